/*
 * Builds two horizontal rows of choices, fonts and colours, from AssetCatalog. A tap stores the
 * chosen value in ViewRenderer's preferences at once, so the last tap of each kind counts even if
 * the screen is left without confirming. The button sends back only the typed text, with
 * RESULT_OK, and closes the screen.
 */
package com.fentalix.elife.photostudio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

/**
 * Takes the text to add, its font and its colour. The text goes back as extra "imageText"; the
 * font file and colour are stored in the preferences that ViewRenderer reads.
 */
public class Text_custom extends Activity {
	private AssetCatalog catalog = new AssetCatalog();
	private SharedPreferences preferences;
	private EditText textInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_custom);
		textInput = (EditText) findViewById(R.id.textInput);
		preferences = getSharedPreferences(ViewRenderer.PREFERENCES, MODE_PRIVATE);
		showOptions((LinearLayout) findViewById(R.id.fonts), catalog.getFontOptions(), ViewRenderer.FONT);
		showOptions((LinearLayout) findViewById(R.id.colors), catalog.getColorOptions(), ViewRenderer.COLOR);
	}

	/**
	 * key decides both the lookup and the preference written: FONT turns the label into a font
	 * file name, and any other key turns it into a colour value.
	 */
	private void showOptions(LinearLayout list, List<OptionItem> options, final String key) {
		for (final OptionItem option : options) {
			View item = getLayoutInflater().inflate(R.layout.horizontal_menu, list, false);
			((ImageView) item.findViewById(R.id.imageview)).setImageResource(option.iconRes);
			((TextView) item.findViewById(R.id.txtview)).setText(option.label);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String value = key.equals(ViewRenderer.FONT) ? catalog.getFontFile(option.label)
							: catalog.getColorValue(option.label);
					// apply writes to disk in the background, but the in-memory preferences hold
					// the value at once, so a later renderText sees it.
					preferences.edit().putString(key, value).apply();
				}
			});
			list.addView(item);
		}
	}

	public void BtnClick(View v) {
		String text = textInput.getText().toString();
		// Empty text is refused because renderText needs text with a size.
		if (text.isEmpty()) {
			Toast.makeText(this, "Type a text first", Toast.LENGTH_SHORT).show();
			return;
		}
		setResult(RESULT_OK, new Intent().putExtra("imageText", text));
		finish();
	}
}

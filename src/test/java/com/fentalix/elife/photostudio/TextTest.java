/*
 * Runs the text tool from end to end. SetFrame starts Text_custom for a result, and the test types
 * into its input, picks from its font and colour lists and presses done. The result is then fed
 * back to SetFrame, and the test checks the text layer, dragging it and its place in the saved
 * merge. The helpers pick list items by label, scan bitmaps for a colour and carry the result
 * between the two activities.
 */
package com.fentalix.elife.photostudio;

import static com.fentalix.elife.photostudio.Editing.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextTest {

	/**
	 * Clicks every child whose txtview label equals code: no match clicks nothing, and several
	 * matches are all clicked.
	 */
	private static void pick(Activity screen, int list, String code) {
		ViewGroup items = (ViewGroup) screen.findViewById(list);
		for (int i = 0; i < items.getChildCount(); i++) {
			View item = items.getChildAt(i);
			if (((TextView) item.findViewById(R.id.txtview)).getText().toString().equals(code)) {
				item.performClick();
			}
		}
	}

	/**
	 * Scans column by column from (left, top) to the far edges and returns on the first pixel that
	 * matches exactly.
	 */
	private static boolean has(Bitmap bitmap, int color, int left, int top) {
		for (int x = left; x < bitmap.getWidth(); x++) {
			for (int y = top; y < bitmap.getHeight(); y++) {
				if (bitmap.getPixel(x, y) == color) {
					return true;
				}
			}
		}
		return false;
	}

	private static Text_custom openText(SetFrame editor) {
		tool(editor, "Text", null);
		// The editor must have started the text screen for a result with request code 1.
		ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(1, started.requestCode);
		return Robolectric.buildActivity(Text_custom.class, started.intent).setup().get();
	}

	private static void returnTo(SetFrame editor, Text_custom text) {
		// Hands the text activity's result code and intent to the editor as if it had returned,
		// then idles so the editor handles them.
		shadowOf(editor).receiveResult(text.getIntent(), shadowOf(text).getResultCode(),
				shadowOf(text).getResultIntent());
		idle();
	}

	@Test
	public void typedTextIsDrawnInItsFontAndColourAndKeptAsALayer() throws Exception {
		SetFrame editor = open();
		Text_custom text = openText(editor);
		((EditText) text.findViewById(R.id.textInput)).setText("Hello");
		pick(text, R.id.fonts, "fam3");
		pick(text, R.id.colors, "c13");
		text.findViewById(R.id.done).performClick();
		assertTrue(text.isFinishing());
		returnTo(editor, text);

		Bitmap shown = shown(editor, R.id.imageText);
		assertTrue(has(shown, Color.BLUE, 0, 0));
		// With the stored font preference removed, rendering "Hello" again must differ from the
		// shown bitmap, showing the fam3 pick took effect.
		text.getSharedPreferences(ViewRenderer.PREFERENCES, Context.MODE_PRIVATE).edit()
				.remove(ViewRenderer.FONT).commit();
		assertFalse(shown.sameAs(new ViewRenderer(editor).renderText("Hello")));

		drag(editor.findViewById(R.id.imageText), 5, 5, 60, 80);
		button(editor, R.id.save);
		Bitmap saved = shown(editor, R.id.displayPhoto);
		assertEquals(editor.frameImage.getWidth(), saved.getWidth());
		// Walks row by row to the first blue pixel of the text bitmap: x wraps to 0 at the width
		// and y then moves down one; has() above ensures such a pixel exists.
		int x = 0, y = 0;
		while (shown.getPixel(x, y) != Color.BLUE) {
			x = (x + 1) % shown.getWidth();
			y += x == 0 ? 1 : 0;
		}
		// The finger ended at (60, 80), so the text is shown at (35, 5) over the frame.
		assertEquals(Color.BLUE, saved.getPixel(35 + x, 5 + y));
	}

	@Test
	public void emptyTextIsRefusedAndBackChangesNothing() throws Exception {
		SetFrame editor = open();
		Text_custom text = openText(editor);
		// Done with an empty input only shows a toast and keeps the screen open.
		text.findViewById(R.id.done).performClick();
		assertEquals("Type a text first", ShadowToast.getTextOfLatestToast());
		assertFalse(text.isFinishing());
		// Back gives RESULT_CANCELED, and after the editor receives it imageText still has no
		// drawable.
		text.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(text).getResultCode());
		returnTo(editor, text);
		assertNull(((ImageView) editor.findViewById(R.id.imageText)).getDrawable());
	}
}

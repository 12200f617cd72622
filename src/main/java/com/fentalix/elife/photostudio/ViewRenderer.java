/*
 * Turns text, or a view that has been laid out, into pictures. renderText reads the font file and
 * colour that Text_custom stored, sets up the paint, and sizes the picture to the measured text
 * bounds.
 */
package com.fentalix.elife.photostudio;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

/**
 * Draws pictures of text and views. renderText takes the font file and colour that Text_custom
 * last stored in the app's preferences.
 */
public class ViewRenderer {
	public static final String PREFERENCES = "text", FONT = "font", COLOR = "color";
	private Context context;

	public ViewRenderer(Context context) {
		this.context = context;
	}

	/**
	 * A transparent picture just large enough for the text, which must not be empty. Without a
	 * stored choice the default font and black are used.
	 */
	public Bitmap renderText(String text) {
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		String font = preferences.getString(FONT, null);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The size is 48 density-independent pixels, so on a screen of density 2 it is 96 px.
		paint.setTextSize(48 * context.getResources().getDisplayMetrics().density);
		paint.setColor(Color.parseColor(preferences.getString(COLOR, "#000000")));
		paint.setTypeface(font == null ? Typeface.DEFAULT : Typeface.createFromAsset(context.getAssets(), font));
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		// Empty text gives zero bounds, and createBitmap rejects a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
		// Drawing at minus the bounds' left and top puts the text's top-left at 0,0; top is
		// negative, so the baseline lands at -top.
		new Canvas(bitmap).drawText(text, -bounds.left, -bounds.top, paint);
		return bitmap;
	}

	/** A picture of the view as laid out, its background included. */
	public Bitmap renderView(View view) {
		// Before layout a view's size is 0 and createBitmap throws, so only a laid-out view can be
		// drawn.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}

/*
 * Frames a picture by filling a larger canvas with the border colour and drawing the photo inset
 * by the border width.
 */
package com.fentalix.elife.photostudio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * Puts a plain border round a picture.
 */
public class PhotoBorder {

	/**
	 * Returns a new picture width pixels larger on every side: the colour round the untouched
	 * photo.
	 */
	public Bitmap addBorder(Bitmap bitmap, String colorHex, int width) {
		// A 600x600 photo with width 5 becomes 610x610. colorHex must be a form Color.parseColor
		// accepts, such as #FFFFFF, or the call throws.
		Bitmap bordered = Bitmap.createBitmap(bitmap.getWidth() + 2 * width,
				bitmap.getHeight() + 2 * width, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bordered);
		canvas.drawColor(Color.parseColor(colorHex));
		canvas.drawBitmap(bitmap, width, width, null);
		return bordered;
	}
}

/*
 * Flattens stacked layers into one ARGB picture and writes pictures to PNG files. The folder
 * depends on the mounted flag given at construction. The two methods share no state, so a merged
 * stack can be passed straight on to exportImage.
 */
package com.fentalix.elife.photostudio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Merges layers into one picture and writes pictures as PNG files.
 */
public class ImageExporter {
	private Boolean sdCardMounted;
	private Context context;

	public ImageExporter(Boolean sdCardMounted, Context context) {
		this.sdCardMounted = sdCardMounted;
		this.context = context;
	}

	/** Draws the layers bottom to top, each at 0,0, on a picture the size of the first. */
	public Bitmap exportStack(Bitmap[] layers) {
		// The first layer sets the size, so the array must not be empty; later layers that are
		// larger are cut at its edges.
		Bitmap merged = Bitmap.createBitmap(layers[0].getWidth(), layers[0].getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(merged);
		for (Bitmap layer : layers) {
			canvas.drawBitmap(layer, 0, 0, null);
		}
		return merged;
	}

	/**
	 * Writes the picture as name.png, in the public Pictures folder when the card is mounted and
	 * in the app's own files otherwise, and returns the file's Uri. The same name writes the same
	 * file again.
	 */
	public String exportImage(Bitmap bitmap, String name) {
		File folder = sdCardMounted
				? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
				: context.getFilesDir();
		// mkdirs creates a missing folder and its result is not checked, so a folder that cannot
		// be made surfaces as the IOException below.
		folder.mkdirs();
		File file = new File(folder, name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The quality value has no effect for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot write " + file, e);
		}
		return Uri.fromFile(file).toString();
	}
}

/*
 * blur scales the source, then blurs every row and afterwards every column of one pixel array in
 * place, each line through blurLine. blurLine runs the trailing box, reverses the line and runs
 * the box again, so the second pass in effect reads ahead. All four byte lanes, alpha included,
 * are averaged on their own.
 */
package com.fentalix.elife.photostudio;

import android.graphics.Bitmap;

/**
 * Stack blur: every pixel becomes the mean of its neighbours within radius along each axis,
 * weighted 1, 2 .. radius+1 .. 2, 1 by their distance. That triangle is two running boxes
 * radius+1 wide, one trailing and one leading, so each row and column costs the same whatever the
 * radius. Edge pixels repeat past the borders.
 */
public class StackBlur {

	/**
	 * Scales the picture by scale, then blurs it; radius 0 leaves the pixels as they are.
	 */
	public Bitmap blur(Bitmap source, float scale, int radius) {
		// Math.max keeps at least one pixel, so a tiny scale still gives a 1x1 picture; scaling is
		// unfiltered.
		int width = Math.max(1, Math.round(source.getWidth() * scale));
		int height = Math.max(1, Math.round(source.getHeight() * scale));
		Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, false);
		int[] pixels = new int[width * height];
		scaled.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int y = 0; y < height; y++) {
			blurLine(pixels, y * width, 1, width, radius);
		}
		for (int x = 0; x < width; x++) {
			blurLine(pixels, x, width, height, radius);
		}
		Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		blurred.setPixels(pixels, 0, width, 0, 0, width, height);
		return blurred;
	}

	private void blurLine(int[] pixels, int start, int step, int length, int radius) {
		int[] line = new int[length];
		for (int i = 0; i < length; i++) {
			line[i] = pixels[start + i * step];
		}
		line = reverse(box(reverse(box(line, radius)), radius));
		for (int i = 0; i < length; i++) {
			pixels[start + i * step] = line[i];
		}
	}

	// Each output is the rounded mean of the input from index i - radius to i.
	private int[] box(int[] line, int radius) {
		int n = line.length, size = radius + 1;
		int[] out = new int[n];
		// Each pass takes one byte lane, shifted down, and ORs its mean back in at the same place.
		// Means never exceed 255 and out starts at zero, so the lanes never mix.
		for (int shift = 0; shift < 32; shift += 8) {
			// Starting from size copies of the first value repeats the edge pixel before index 0.
			int sum = size * (line[0] >>> shift & 0xff);
			for (int i = 0; i < n; i++) {
				// Adding size / 2 before dividing rounds to the nearest value: with radius 1 over
				// 0 and 255, (255 + 1) / 2 = 128.
				out[i] |= (sum + size / 2) / size << shift;
				// The window slides by adding the next value and dropping index i - radius, which
				// is clamped to 0 so the edge copies counted at the start leave first.
				sum += (line[Math.min(i + 1, n - 1)] >>> shift & 0xff)
						- (line[Math.max(i + 1 - size, 0)] >>> shift & 0xff);
			}
		}
		return out;
	}

	private int[] reverse(int[] line) {
		int[] reversed = new int[line.length];
		for (int i = 0; i < line.length; i++) {
			reversed[i] = line[line.length - 1 - i];
		}
		return reversed;
	}
}

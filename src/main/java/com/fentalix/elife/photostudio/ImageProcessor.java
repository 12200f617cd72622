/*
 * Picture effects built on three private engines. mapPixels applies a per-pixel function, mapHsv
 * runs such a function through HSV space, and convolve applies a 3x3 kernel. Every path copies the
 * pixels into an int array and builds its result with toBitmap. Channel values pass through argb,
 * which rounds them, clamps them to 0..255 and keeps the source pixel's alpha. Calls share no
 * state, so one instance can serve every effect.
 */
package com.fentalix.elife.photostudio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import java.util.Random;

/**
 * The picture effects of the Effects menu. Each returns a new picture of the input's size and
 * leaves the input untouched; alpha is kept unless the effect says otherwise.
 */
public class ImageProcessor {

	private interface PixelMap {
		int map(int color);
	}

	/** Dark pixels turn black and light ones white. */
	public Bitmap applyBlackFilter(Bitmap bitmap) {
		return mapPixels(bitmap, c -> {
			// Yellow weighs 225 and turns white; blue weighs 29 and turns black.
			int v = gray(c) < 128 ? 0 : 255;
			return argb(c, v, v, v);
		});
	}

	/** Raises one channel, 1 red, 2 green or 3 blue, by percent. */
	public Bitmap applyBoost(Bitmap bitmap, final int type, final float percent) {
		// A percent of 50 gives a factor of 1.5, so green 100 becomes 150. A negative percent
		// lowers the channel, and a type other than 1, 2 or 3 changes nothing.
		final double f = 1 + percent / 100.0;
		return mapPixels(bitmap, c -> argb(c, Color.red(c) * (type == 1 ? f : 1),
				Color.green(c) * (type == 2 ? f : 1), Color.blue(c) * (type == 3 ? f : 1)));
	}

	public Bitmap applyBrightness(Bitmap bitmap, final int value) {
		// value may be negative; argb clamps the result, so 200 + 80 ends at 255.
		return mapPixels(bitmap, c -> argb(c, Color.red(c) + value, Color.green(c) + value,
				Color.blue(c) + value));
	}

	/** Keeps each channel in the share given for it, 0 to 255. */
	public Bitmap applyColorFilter(Bitmap bitmap, final double red, final double green, final double blue) {
		// A share of 255 keeps a channel whole and 0 removes it; red 200 with share 128 gives
		// 100.39, which rounds to 100.
		return mapPixels(bitmap, c -> argb(c, Color.red(c) * red / 255, Color.green(c) * green / 255,
				Color.blue(c) * blue / 255));
	}

	/** Rounds each channel to the nearest multiple of bitOffset. */
	public Bitmap decreaseColorDepth(Bitmap bitmap, final int bitOffset) {
		// bitOffset must be positive, because zero makes step divide by zero and throw
		// ArithmeticException.
		return mapPixels(bitmap, c -> argb(c, step(Color.red(c), bitOffset),
				step(Color.green(c), bitOffset), step(Color.blue(c), bitOffset)));
	}

	/** Spreads the channels away from the middle grey; value is a percentage. */
	public Bitmap applyContrast(Bitmap bitmap, double value) {
		// A value of 0 gives factor 1 and no change. A value of 100 gives (200 / 100)^2 = 4, so
		// 150 maps to (150 - 127.5) * 4 + 127.5 = 217.5, which rounds to 218. A value of -100
		// gives factor 0, so every channel becomes 127.5, rounded to 128.
		final double f = Math.pow((100 + value) / 100, 2);
		return mapPixels(bitmap, c -> argb(c, (Color.red(c) - 127.5) * f + 127.5,
				(Color.green(c) - 127.5) * f + 127.5, (Color.blue(c) - 127.5) * f + 127.5));
	}

	public Bitmap applyEmboss(Bitmap bitmap) {
		// The weights sum to 0, so a flat area comes out as the offset alone: grey 127.
		return convolve(bitmap, new double[][] {{-1, 0, -1}, {0, 4, 0}, {-1, 0, -1}}, 1, 127);
	}

	public Bitmap applyEngrave(Bitmap bitmap) {
		// The weights sum to 0 here too, so a flat area becomes grey 95.
		return convolve(bitmap, new double[][] {{-2, 0, 0}, {0, 2, 0}, {0, 0, 0}}, 1, 95);
	}

	/** Turns about one pixel in sixteen white, at random, like flea bites. */
	public Bitmap applyFlea(Bitmap bitmap) {
		final Random random = new Random();
		// A new unseeded Random is made on every call, so the pattern differs each time; white
		// pixels keep their own alpha.
		return mapPixels(bitmap, c -> random.nextInt(16) == 0 ? argb(c, 255, 255, 255) : c);
	}

	public Bitmap applyGaussianBlur(Bitmap bitmap) {
		// The weights sum to 16, so flat areas stay as they are. A lone 160 pixel on black keeps
		// 160 * 4 / 16 = 40 at its centre.
		return convolve(bitmap, new double[][] {{1, 2, 1}, {2, 4, 2}, {1, 2, 1}}, 16, 0);
	}

	/** Gamma above 1 brightens the channel, below 1 darkens it. */
	public Bitmap applyGamma(Bitmap bitmap, final double red, final double green, final double blue) {
		return mapPixels(bitmap, c -> argb(c, gamma(Color.red(c), red), gamma(Color.green(c), green),
				gamma(Color.blue(c), blue)));
	}

	public Bitmap applyGrayscale(Bitmap bitmap) {
		return mapPixels(bitmap, c -> {
			int g = gray(c);
			return argb(c, g, g, g);
		});
	}

	/** Multiplies each pixel's hue angle by level. */
	public Bitmap applyHue(Bitmap bitmap, final int level) {
		// colorToHSV gives a hue in 0..360, so level 2 sends 200 to 400 % 360 = 40; level 0 makes
		// every hue 0.
		return mapHsv(bitmap, hsv -> hsv[0] = hsv[0] * level % 360);
	}

	public Bitmap applyInvert(Bitmap bitmap) {
		// Applying it twice restores the exact picture, alpha included.
		return mapPixels(bitmap, c -> argb(c, 255 - Color.red(c), 255 - Color.green(c), 255 - Color.blue(c)));
	}

	/** Mean removal: each pixel minus its neighbours' mean, which sharpens. */
	public Bitmap applyMeanRemove(Bitmap bitmap) {
		// The weights sum to 1, so flat areas are unchanged and only differences from the
		// neighbours are amplified.
		return convolve(bitmap, new double[][] {{-1, -1, -1}, {-1, 9, -1}, {-1, -1, -1}}, 1, 0);
	}

	/** Cuts the corners round with the given radius; they become transparent. */
	public Bitmap roundCorner(Bitmap bitmap, float radius) {
		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
		// The rounded rectangle drawn first is the mask; SRC_IN keeps the photo only where the
		// mask is opaque, so pixels outside the arcs stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return result;
	}

	/** Multiplies the saturation by 1 + level; greys stay grey. */
	public Bitmap applySaturation(Bitmap bitmap, final int level) {
		// Level 0 keeps the saturation, level 1 doubles it up to the cap of 1, and level -1 turns
		// every pixel grey.
		return mapHsv(bitmap, hsv -> hsv[1] = Math.min(1f, hsv[1] * (1 + level)));
	}

	/** Grey tinted by depth times each channel's factor. */
	public Bitmap applySepia(Bitmap bitmap, final int depth, final double red, final double green, final double blue) {
		return mapPixels(bitmap, c -> {
			int g = gray(c);
			// depth 20 with factors 2, 1 and 0 turns grey 100 into (140, 120, 100).
			return argb(c, g + depth * red, g + depth * green, g + depth * blue);
		});
	}

	/** value is the weight of the pixel itself against each of its eight neighbours. */
	public Bitmap applySmooth(Bitmap bitmap, double value) {
		// Dividing by value + 8, the kernel's own sum, keeps flat areas unchanged; value 1 gives a
		// plain 3x3 mean.
		return convolve(bitmap, new double[][] {{1, 1, 1}, {1, value, 1}, {1, 1, 1}}, value + 8, 0);
	}

	/** Keeps only the channels that color has. */
	public Bitmap applyShading(Bitmap bitmap, final int color) {
		// OR-ing in 0xff000000 keeps alpha. With Color.CYAN the red is masked away, so (10, 100,
		// 200) becomes (0, 100, 200).
		return mapPixels(bitmap, c -> c & (color | 0xff000000));
	}

	/** Turns each pixel's hue by degree degrees. */
	public Bitmap applyTint(Bitmap bitmap, final int degree) {
		// degree 90 turns hue 300 into 390 % 360 = 30.
		return mapHsv(bitmap, hsv -> hsv[0] = (hsv[0] + degree) % 360);
	}

	private interface HsvMap {
		void map(float[] hsv);
	}

	private Bitmap mapHsv(Bitmap bitmap, final HsvMap hsvMap) {
		return mapPixels(bitmap, c -> {
			float[] hsv = new float[3];
			Color.colorToHSV(c, hsv);
			hsvMap.map(hsv);
			// Alpha is passed back separately because the HSV array holds only hue, saturation and
			// value.
			return Color.HSVToColor(Color.alpha(c), hsv);
		});
	}

	private Bitmap mapPixels(Bitmap bitmap, PixelMap pixelMap) {
		int[] pixels = pixels(bitmap);
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = pixelMap.map(pixels[i]);
		}
		// toBitmap writes into a new picture, and that is what leaves the input untouched.
		return toBitmap(pixels, bitmap);
	}

	/**
	 * The one 3x3 convolution of the kernel effects: the weighted sum of each pixel and its
	 * neighbours, divided by factor, plus offset. Edge pixels repeat past the borders.
	 */
	private Bitmap convolve(Bitmap bitmap, double[][] kernel, double factor, double offset) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		// Reads come only from in and writes go only to out, so a pixel's new value never feeds
		// its neighbours' sums.
		int[] in = pixels(bitmap), out = new int[in.length];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				double r = 0, g = 0, b = 0;
				for (int ky = 0; ky < 3; ky++) {
					for (int kx = 0; kx < 3; kx++) {
						// Clamping both coordinates repeats the edge: at x = 0 the left column
						// reads x = 0 again.
						int p = in[clamp(y + ky - 1, h - 1) * w + clamp(x + kx - 1, w - 1)];
						r += kernel[ky][kx] * Color.red(p);
						g += kernel[ky][kx] * Color.green(p);
						b += kernel[ky][kx] * Color.blue(p);
					}
				}
				// Only the centre pixel's alpha is kept; the neighbours' alpha plays no part.
				out[y * w + x] = argb(in[y * w + x], r / factor + offset, g / factor + offset, b / factor + offset);
			}
		}
		return toBitmap(out, bitmap);
	}

	private int[] pixels(Bitmap bitmap) {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return pixels;
	}

	private Bitmap toBitmap(int[] pixels, Bitmap like) {
		Bitmap result = Bitmap.createBitmap(like.getWidth(), like.getHeight(), Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, like.getWidth(), 0, 0, like.getWidth(), like.getHeight());
		return result;
	}

	private int gray(int c) {
		// The cast truncates, so (10, 100, 200) gives 2.99 + 58.7 + 22.8 = 84.49, which becomes
		// 84.
		return (int) (0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c));
	}

	private int step(int value, int offset) {
		// Adding half a step before the integer division rounds to the nearest multiple. With
		// offset 64, 100 becomes 128 and 200 becomes 192 (232 / 64 = 3). Red 250 gives 256, which
		// argb clamps to 255.
		return (value + offset / 2) / offset * offset;
	}

	private double gamma(int value, double gamma) {
		// gamma 2 turns 64 into 255 * sqrt(0.251) = 127.75, which rounds to 128.
		return 255 * Math.pow(value / 255.0, 1 / gamma);
	}

	private int clamp(int value, int max) {
		// Used both for channel values, with a max of 255, and for pixel coordinates in convolve,
		// with a max of width or height minus 1.
		return Math.max(0, Math.min(max, value));
	}

	// The pixel's own alpha with the given channels, each rounded and kept within 0..255.
	private int argb(int color, double red, double green, double blue) {
		return Color.argb(Color.alpha(color), clamp((int) Math.round(red), 255),
				clamp((int) Math.round(green), 255), clamp((int) Math.round(blue), 255));
	}
}

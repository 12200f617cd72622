/*
 * Checks effects by their numbers on tiny pictures, and checks through the editing screen and
 * PhotoOptions that an effect code replaces the shown photo. In a 3x3 picture every pixel but one
 * touches an edge, so the kernel checks also cover the repeated borders.
 */
package com.fentalix.elife.photostudio;

import static com.fentalix.elife.photostudio.Editing.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ImageProcessorTest {
	private final ImageProcessor processor = new ImageProcessor();

	/** A 3x3 picture, its middle pixel centre and the rest edge. */
	private static Bitmap picture(int edge, int centre) {
		Bitmap bitmap = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(edge);
		bitmap.setPixel(1, 1, centre);
		return bitmap;
	}

	@Test
	public void effectItemChangesTheShownPhoto() throws Exception {
		// AsyncTask work runs on the calling thread, so the effect is done when tool returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		SetFrame editor = open();
		tool(editor, "Effects", "e19");
		Bitmap shown = shown(editor, R.id.photo);
		// e19 must turn the left half (200, 40, 40) into (55, 215, 215) and the white border
		// black, the inverse of both.
		assertEquals(Color.rgb(55, 215, 215), shown.getPixel(100, 300));
		assertEquals(Color.BLACK, shown.getPixel(2, 2));
	}

	@Test
	public void colourEffectsFollowTheirRules() {
		// The centre is half transparent so that alpha handling shows; the edge is opaque (10,
		// 100, 200).
		Bitmap photo = picture(Color.rgb(10, 100, 200), Color.argb(128, 250, 30, 70));
		assertTrue(processor.applyInvert(processor.applyInvert(photo)).sameAs(photo));
		int gray = processor.applyGrayscale(photo).getPixel(0, 0);
		assertEquals(Color.rgb(84, 84, 84), gray);
		assertEquals(Color.rgb(10, 150, 200), processor.applyBoost(photo, 2, 50f).getPixel(0, 0));
		// With step 64, 10 rounds down to 0, 100 up to 128 and 200 to 192.
		assertEquals(Color.rgb(0, 128, 192), processor.decreaseColorDepth(photo, 64).getPixel(0, 0));
		assertEquals(Color.rgb(0, 100, 200), processor.applyShading(photo, Color.CYAN).getPixel(0, 0));
		Bitmap blackAndWhite = processor.applyBlackFilter(picture(Color.YELLOW, Color.BLUE));
		assertEquals(Color.WHITE, blackAndWhite.getPixel(0, 0));
		assertEquals(Color.BLACK, blackAndWhite.getPixel(1, 1));
		// The channels clamp at 255, but the centre's alpha of 128 must survive.
		assertEquals(128, Color.alpha(processor.applyBrightness(photo, 80).getPixel(1, 1)));
	}

	@Test
	public void convolutionsOfAFlatPicture() {
		Bitmap flat = picture(Color.rgb(90, 90, 90), Color.rgb(90, 90, 90));
		// The emboss and engrave weights sum to 0, so flat 90 becomes their offsets. The other
		// three kernels sum to their divisors and leave 90 as it is.
		assertTrue(processor.applyEmboss(flat).sameAs(picture(Color.rgb(127, 127, 127), Color.rgb(127, 127, 127))));
		assertTrue(processor.applyEngrave(flat).sameAs(picture(Color.rgb(95, 95, 95), Color.rgb(95, 95, 95))));
		assertTrue(processor.applyGaussianBlur(flat).sameAs(flat));
		assertTrue(processor.applySmooth(flat, 100).sameAs(flat));
		assertTrue(processor.applyMeanRemove(flat).sameAs(flat));
		Bitmap spot = picture(Color.BLACK, Color.rgb(160, 160, 160));
		assertEquals(Color.rgb(40, 40, 40), processor.applyGaussianBlur(spot).getPixel(1, 1));
		// After the edge repeats, corner (0,0) meets the centre only at its bottom-right weight of
		// 1, so 160 / 16 = 10.
		assertEquals(Color.rgb(10, 10, 10), processor.applyGaussianBlur(spot).getPixel(0, 0));
	}

	@Test
	public void unknownCodeReturnsTheOriginalAndEffectsDoNotStack() {
		Bitmap photo = picture(Color.RED, Color.RED);
		PhotoOptions options = new PhotoOptions(photo, null);
		// assertSame demands the very same bitmap, not a copy, for an unknown code.
		assertSame(photo, options.applyEffect("e99"));
		options.applyEffect("e19");
		// e19 applied first must not change what e27 starts from: black is expected from e27 on
		// the untouched red.
		assertEquals(Color.BLACK, options.applyEffect("e27").getPixel(0, 0));
	}

	@Test
	public void roundCornerCutsTheCornersOnly() {
		Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		// With radius 45 on 100 px, the corner pixel lies outside the arc and turns transparent.
		// The edge midpoint (50,0) is on a straight side and stays red.
		Bitmap round = processor.roundCorner(photo, 45f);
		assertEquals(0, Color.alpha(round.getPixel(0, 0)));
		assertEquals(Color.RED, round.getPixel(50, 50));
		assertEquals(Color.RED, round.getPixel(50, 0));
	}
}

/*
 * Maps the short option codes used by the editing screen to drawable paths, colour strings and
 * image operations. The get...Items methods each build a new list that pairs a thumbnail drawable
 * id with a code. Each list's codes are the ones a matching lookup accepts: frame codes f0 to f30
 * go to getFrameDrawable, colour codes c1 to c33 go to getColorHex, background codes bg1 to bg10
 * go to getBackgroundDrawable and effect codes e1 to e30 go to applyEffect. The bitmap given to
 * the constructor is the fixed source for every effect, and one ImageProcessor does the pixel
 * work.
 */
package com.fentalix.elife.photostudio;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The only field that changes after construction is frameDrawable, which getFrameDrawable
 * overwrites on each matched code.
 */
public class PhotoOptions {
    /**
     * Created once per instance and reused by every applyEffect call.
     */
    private ImageProcessor processor;
	/**
	 * Source image for applyEffect; it is never replaced, so each effect starts from this same
	 * bitmap rather than from a previous result.
	 */
	private Bitmap bitmap;
	private ImageView imageView;
	/**
	 * Holds the last path chosen by getFrameDrawable and survives between calls, so it is null
	 * until the first matching code.
	 */
	private String frameDrawable;

	/**
	 * The bitmap is kept by reference and read on every applyEffect call.
	 */
	public PhotoOptions(Bitmap bitmap, ImageView imageView) {
		this.bitmap = bitmap;
		this.imageView = imageView;
		// Built once here; applyEffect relies on it being non-null and never recreates it.
		processor = new ImageProcessor();
	}

	public String getFrameDrawable(String frameCode) {
		switch (frameCode) {
		case "f0":
			frameDrawable = "@drawable/f0";
			break;
		case "f1":
			frameDrawable = "@drawable/f1";
			break;
		case "f2":
			frameDrawable = "@drawable/f2";
			break;
		case "f3":
			frameDrawable = "@drawable/f3";
			break;
		case "f4":
			frameDrawable = "@drawable/f4";
			break;
		case "f5":
			frameDrawable = "@drawable/f5";
			break;
		case "f6":
			frameDrawable = "@drawable/f6";
			break;
		case "f7":
			frameDrawable = "@drawable/f7";
			break;
		case "f8":
			frameDrawable = "@drawable/f8";
			break;
		case "f9":
			frameDrawable = "@drawable/f9";
			break;
		case "f10":
			frameDrawable = "@drawable/f10";
			break;
		case "f11":
			frameDrawable = "@drawable/f11";
			break;
		case "f12":
			frameDrawable = "@drawable/f12";
			break;
		case "f13":
			frameDrawable = "@drawable/f13";
			break;
		case "f14":
			frameDrawable = "@drawable/f14";
			break;
		case "f15":
			frameDrawable = "@drawable/f15";
			break;
		case "f16":
			frameDrawable = "@drawable/f16";
			break;
		case "f17":
			frameDrawable = "@drawable/f17";
			break;
		case "f18":
			frameDrawable = "@drawable/f18";
			break;
		case "f19":
			frameDrawable = "@drawable/f19";
			break;
		case "f20":
			frameDrawable = "@drawable/f20";
			break;
		case "f21":
			frameDrawable = "@drawable/f21";
			break;
		case "f22":
			frameDrawable = "@drawable/f22";
			break;
		case "f23":
			frameDrawable = "@drawable/f23";
			break;
		case "f24":
			frameDrawable = "@drawable/f24";
			break;
		case "f25":
			frameDrawable = "@drawable/f25";
			break;
		case "f26":
			frameDrawable = "@drawable/f26";
			break;
		case "f27":
			frameDrawable = "@drawable/f27";
			break;
		case "f28":
			frameDrawable = "@drawable/f28";
			break;
		case "f29":
			frameDrawable = "@drawable/f29";
			break;
		case "f30":
			frameDrawable = "@drawable/f30";
			break;
		}

		return frameDrawable;

	}

	/**
	 * Builds a new list of the nine top-level tools, each with a drawable id and a label; the list
	 * is rebuilt on every call, so changes to it do not affect later calls.
	 */
	public List<OptionItem> getToolItems() {
		List<OptionItem> toolItem = new ArrayList<OptionItem>();
		toolItem.add(new OptionItem(R.drawable.frame, "Frames"));
		toolItem.add(new OptionItem(R.drawable.effects, "Effects"));
		toolItem.add(new OptionItem(R.drawable.text, "Text"));
		toolItem.add(new OptionItem(R.drawable.colorbg, "BgColor"));
		toolItem.add(new OptionItem(R.drawable.bacground, "Bground"));
		toolItem.add(new OptionItem(R.drawable.pip, "Pip"));
		toolItem.add(new OptionItem(R.drawable.sborder, "SBorder"));
		toolItem.add(new OptionItem(R.drawable.mborder, "MBorder"));
		toolItem.add(new OptionItem(R.drawable.mirror, "Mirror"));

		return toolItem;
	}

	/**
	 * The codes f0 to f30, in list order, are exactly the cases getFrameDrawable handles, and f0
	 * is paired with the no-frame thumbnail. Adding a frame needs an entry here and a case there.
	 */
	public List<OptionItem> getFrameItems() {
		List<OptionItem> frameItem = new ArrayList<OptionItem>();
		// f0 is added first, so the no-frame choice is at index 0.
		frameItem.add(new OptionItem(R.drawable.noframe, "f0"));
		frameItem.add(new OptionItem(R.drawable.frame1, "f1"));
		frameItem.add(new OptionItem(R.drawable.frame2, "f2"));
		frameItem.add(new OptionItem(R.drawable.frame3, "f3"));
		frameItem.add(new OptionItem(R.drawable.frame4, "f4"));
		frameItem.add(new OptionItem(R.drawable.frame5, "f5"));
		frameItem.add(new OptionItem(R.drawable.frame6, "f6"));
		frameItem.add(new OptionItem(R.drawable.frame7, "f7"));
		frameItem.add(new OptionItem(R.drawable.frame8, "f8"));
		frameItem.add(new OptionItem(R.drawable.frame9, "f9"));
		frameItem.add(new OptionItem(R.drawable.frame10, "f10"));
		frameItem.add(new OptionItem(R.drawable.frame11, "f11"));
		frameItem.add(new OptionItem(R.drawable.frame12, "f12"));
		frameItem.add(new OptionItem(R.drawable.frame13, "f13"));
		frameItem.add(new OptionItem(R.drawable.frame14, "f14"));
		frameItem.add(new OptionItem(R.drawable.frame15, "f15"));
		frameItem.add(new OptionItem(R.drawable.frame16, "f16"));
		frameItem.add(new OptionItem(R.drawable.frame17, "f17"));
		frameItem.add(new OptionItem(R.drawable.frame18, "f18"));
		frameItem.add(new OptionItem(R.drawable.frame19, "f19"));
		frameItem.add(new OptionItem(R.drawable.frame20, "f20"));
		frameItem.add(new OptionItem(R.drawable.frame21, "f21"));
		frameItem.add(new OptionItem(R.drawable.frame22, "f22"));
		frameItem.add(new OptionItem(R.drawable.frame23, "f23"));
		frameItem.add(new OptionItem(R.drawable.frame24, "f24"));
		frameItem.add(new OptionItem(R.drawable.frame25, "f25"));
		frameItem.add(new OptionItem(R.drawable.frame26, "f26"));
		frameItem.add(new OptionItem(R.drawable.frame27, "f27"));
		frameItem.add(new OptionItem(R.drawable.frame28, "f28"));
		frameItem.add(new OptionItem(R.drawable.frame29, "f29"));
		frameItem.add(new OptionItem(R.drawable.frame30, "f30"));
		
		return frameItem;
	}

	/**
	 * Codes e1 to e30 each match one branch of applyEffect; the thumbnail id is only a preview,
	 * and the code alone selects the operation.
	 */
	public List<OptionItem> getEffectItems() {
		List<OptionItem> effectItem = new ArrayList<OptionItem>();
		// List order follows the numeric suffix, so position i holds code e(i+1).
		effectItem.add(new OptionItem(R.drawable.effect_black, "e1"));
		effectItem.add(new OptionItem(R.drawable.effect_boost_1, "e2"));
		effectItem.add(new OptionItem(R.drawable.effect_boost_2, "e3"));
		effectItem.add(new OptionItem(R.drawable.effect_boost_3, "e4"));
		effectItem.add(new OptionItem(R.drawable.effect_brightness, "e5"));
		effectItem.add(new OptionItem(R.drawable.effect_color_red, "e6"));
		effectItem.add(new OptionItem(R.drawable.effect_color_green, "e7"));
		effectItem.add(new OptionItem(R.drawable.effect_color_blue, "e8"));
		effectItem.add(new OptionItem(R.drawable.effect_color_depth_64, "e9"));
		effectItem.add(new OptionItem(R.drawable.effect_color_depth_32, "e10"));
		effectItem.add(new OptionItem(R.drawable.effect_contrast, "e11"));
		effectItem.add(new OptionItem(R.drawable.effect_emboss, "e12"));
		effectItem.add(new OptionItem(R.drawable.effect_engrave, "e13"));
		effectItem.add(new OptionItem(R.drawable.effect_flea, "e14"));
		effectItem.add(new OptionItem(R.drawable.effect_gaussian_blue, "e15"));
		effectItem.add(new OptionItem(R.drawable.effect_gamma, "e16"));
		effectItem.add(new OptionItem(R.drawable.effect_grayscale, "e17"));
		effectItem.add(new OptionItem(R.drawable.effect_hue, "e18"));
		effectItem.add(new OptionItem(R.drawable.effect_invert, "e19"));
		effectItem.add(new OptionItem(R.drawable.effect_mean_remove, "e20"));
		effectItem.add(new OptionItem(R.drawable.effect_round_corner, "e21"));
		effectItem.add(new OptionItem(R.drawable.effect_saturation, "e22"));
		effectItem.add(new OptionItem(R.drawable.effect_sepia, "e23"));
		effectItem.add(new OptionItem(R.drawable.effect_sepia_green, "e24"));
		effectItem.add(new OptionItem(R.drawable.effect_sepia_blue, "e25"));
		effectItem.add(new OptionItem(R.drawable.effect_smooth, "e26"));
		effectItem.add(new OptionItem(R.drawable.effect_sheding_cyan, "e27"));
		effectItem.add(new OptionItem(R.drawable.effect_sheding_yellow, "e28"));
		effectItem.add(new OptionItem(R.drawable.effect_sheding_green, "e29"));
		effectItem.add(new OptionItem(R.drawable.effect_tint, "e30"));
		
		return effectItem;
	}

	public List<OptionItem> getBackgroundItems() {
		List<OptionItem> backgroundItem = new ArrayList<OptionItem>();
		backgroundItem.add(new OptionItem(R.drawable.bgthumb1, "bg1"));
		backgroundItem.add(new OptionItem(R.drawable.bgthumb2, "bg2"));
		backgroundItem.add(new OptionItem(R.drawable.bgthumb3, "bg3"));
		backgroundItem.add(new OptionItem(R.drawable.bgthumb4, "bg4"));
		backgroundItem.add(new OptionItem(R.drawable.bgthumb5, "bg5"));
		backgroundItem.add(new OptionItem(R.drawable.bgthumb6, "bg6"));
		backgroundItem.add(new OptionItem(R.drawable.bgthumb7, "bg7"));
		backgroundItem.add(new OptionItem(R.drawable.bgthumb8, "bg8"));
		backgroundItem.add(new OptionItem(R.drawable.bgthumb9, "bg9"));
		backgroundItem.add(new OptionItem(R.drawable.bgthumb10, "bg10"));
		return backgroundItem;
	}

	/**
	 * Thirty-three colour swatches whose codes c1 to c33 match the cases in getColorHex.
	 */
	public List<OptionItem> getColorItems() {
		List<OptionItem> colorItem = new ArrayList<OptionItem>();
		colorItem.add(new OptionItem(R.drawable.c1, "c1"));
		colorItem.add(new OptionItem(R.drawable.c2, "c2"));
		colorItem.add(new OptionItem(R.drawable.c3, "c3"));
		colorItem.add(new OptionItem(R.drawable.c4, "c4"));
		colorItem.add(new OptionItem(R.drawable.c5, "c5"));
		colorItem.add(new OptionItem(R.drawable.c6, "c6"));
		colorItem.add(new OptionItem(R.drawable.c7, "c7"));
		colorItem.add(new OptionItem(R.drawable.c8, "c8"));
		colorItem.add(new OptionItem(R.drawable.c9, "c9"));
		colorItem.add(new OptionItem(R.drawable.c10, "c10"));
		colorItem.add(new OptionItem(R.drawable.c11, "c11"));
		colorItem.add(new OptionItem(R.drawable.c12, "c12"));
		colorItem.add(new OptionItem(R.drawable.c13, "c13"));
		colorItem.add(new OptionItem(R.drawable.c14, "c14"));
		colorItem.add(new OptionItem(R.drawable.c15, "c15"));
		colorItem.add(new OptionItem(R.drawable.c16, "c16"));
		colorItem.add(new OptionItem(R.drawable.c17, "c17"));
		colorItem.add(new OptionItem(R.drawable.c18, "c18"));
		colorItem.add(new OptionItem(R.drawable.c19, "c19"));
		colorItem.add(new OptionItem(R.drawable.c20, "c20"));
		colorItem.add(new OptionItem(R.drawable.c21, "c21"));
		colorItem.add(new OptionItem(R.drawable.c22, "c22"));
		colorItem.add(new OptionItem(R.drawable.c23, "c23"));
		colorItem.add(new OptionItem(R.drawable.c24, "c24"));
		colorItem.add(new OptionItem(R.drawable.c25, "c25"));
		colorItem.add(new OptionItem(R.drawable.c26, "c26"));
		colorItem.add(new OptionItem(R.drawable.c27, "c27"));
		colorItem.add(new OptionItem(R.drawable.c28, "c28"));
		colorItem.add(new OptionItem(R.drawable.c29, "c29"));
		colorItem.add(new OptionItem(R.drawable.c30, "c30"));
		colorItem.add(new OptionItem(R.drawable.c31, "c31"));
		colorItem.add(new OptionItem(R.drawable.c32, "c32"));
		colorItem.add(new OptionItem(R.drawable.c33, "c33"));
		return colorItem;
	}

	/**
	 * Returns a #rrggbb string for c1 to c33 and null for any other code, so callers must check
	 * for null before parsing the result. A null code throws NullPointerException from the String
	 * switch.
	 */
	public String getColorHex(String code) {
		String colorCode = null;
		switch (code) {
		case "c1":
			colorCode = "#ffffff";
			break;
		case "c2":
			colorCode = "#c0c0c0";
			break;
		case "c3":
			colorCode = "#808080";
			break;
		case "c4":
			colorCode = "#000000";
			break;
		case "c5":
			colorCode = "#ff0000";
			break;
		case "c6":
			colorCode = "#800000";
			break;
		case "c7":
			colorCode = "#ffff00";
			break;
		case "c8":
			colorCode = "#808000";
			break;
		case "c9":
			colorCode = "#00ff00";
			break;
		case "c10":
			colorCode = "#008000";
			break;
		case "c11":
			colorCode = "#00ffff";
			break;
		case "c12":
			colorCode = "#008080";
			break;
		case "c13":
			colorCode = "#0000ff";
			break;
		case "c14":
			colorCode = "#000080";
			break;
		case "c15":
			colorCode = "#ff00ff";
			break;
		case "c16":
			colorCode = "#800080";
			break;
		case "c17":
			colorCode = "#ff7f50";
			break;
		case "c18":
			colorCode = "#6495ed";
			break;
		case "c19":
			colorCode = "#fff8dc";
			break;
		case "c20":
			colorCode = "#dc143c";
			break;
		case "c21":
			colorCode = "#b22222";
			break;
		case "c22":
			colorCode = "#008b8b";
			break;
		case "c23":
			colorCode = "#b8860b";
			break;
		case "c24":
			colorCode = "#1e90ff";
			break;
		case "c25":
			colorCode = "#ff1493";
			break;
		case "c26":
			colorCode = "#bdb76b";
			break;
		case "c27":
			colorCode = "#00ced1";
			break;
		case "c28":
			colorCode = "#2f4f4f";
			break;
		case "c29":
			colorCode = "#ff8c00";
			break;
		case "c30":
			colorCode = "#9932cc";
			break;
		case "c31":
			colorCode = "#483d8b";
			break;
		case "c32":
			colorCode = "#e9967a";
			break;
		case "c33":
			colorCode = "#8fbc8f";
			break;
		}
		// The local starts as null on each call, unlike getFrameDrawable, so no earlier result
		// carries over to an unmatched code.
		return colorCode;
	}
	// Unknown codes are returned unchanged
	public String getBackgroundDrawable(String backgroundCode) {
		// Starting from the input is what lets unmatched codes pass through; for example, "bg3"
		// becomes "@drawable/bg3" while "custom" comes back as "custom".
		String backgroundDrawable = backgroundCode;
		switch (backgroundCode) {
		case "bg1":
			backgroundDrawable = "@drawable/bg1";
			break;
		case "bg2":
			backgroundDrawable = "@drawable/bg2";
			break;
		case "bg3":
			backgroundDrawable = "@drawable/bg3";
			break;
		case "bg4":
			backgroundDrawable = "@drawable/bg4";
			break;
		case "bg5":
			backgroundDrawable = "@drawable/bg5";
			break;
		case "bg6":
			backgroundDrawable = "@drawable/bg6";
			break;
		case "bg7":
			backgroundDrawable = "@drawable/bg7";
			break;
		case "bg8":
			backgroundDrawable = "@drawable/bg8";
			break;
		case "bg9":
			backgroundDrawable = "@drawable/bg9";
			break;
		case "bg10":
			backgroundDrawable = "@drawable/bg10";
			break;
		}
		return backgroundDrawable;

	}
	
	/**
	 * Runs the ImageProcessor operation chosen by effectName on the constructor's bitmap with
	 * fixed arguments and returns its result. Effects do not stack: each call starts from the same
	 * source, so applying e17 after e19 gives the e17 result on the untouched source. An
	 * unrecognised name returns the source bitmap object itself, and a null name throws
	 * NullPointerException from equals.
	 */
	public Bitmap applyEffect(String effectName){
		// This is the result when no branch matches.
		Bitmap bmp = bitmap;
		if (effectName.equals("e1")) {
			bmp = processor.applyBlackFilter(bitmap);
		} else if (effectName.equals("e2")) {
			// e2 to e4 call the same method with different integer and float pairs: 1 with 40, 2
			// with 30, and 3 with 67.
			bmp = processor.applyBoost(bitmap, 1, 40.0f);
		} else if (effectName.equals("e3")) {
			bmp = processor.applyBoost(bitmap, 2, 30.0f);
		} else if (effectName.equals("e4")) {
			bmp = processor.applyBoost(bitmap, 3, 67.0f);
		} else if (effectName.equals("e5")) {
			// e5 passes a single fixed value of 80; e11 and e26 likewise use fixed values, 70 and
			// 100.
			bmp = processor.applyBrightness(bitmap, 80);
		} else if (effectName.equals("e6")) {
			// e6 to e8 each pass 255 for one channel argument and 0 for the other two.
			bmp = processor.applyColorFilter(bitmap, 255.0, 0.0, 0.0);
		} else if (effectName.equals("e7")) {
			bmp = processor.applyColorFilter(bitmap, 0.0, 255.0, 0.0);
		} else if (effectName.equals("e8")) {
			bmp = processor.applyColorFilter(bitmap, 0.0, 0.0, 255.0);
		} else if (effectName.equals("e9")) {
			// e9 and e10 differ only in the argument, 64 versus 32.
			bmp = processor.decreaseColorDepth(bitmap, 64);
		} else if (effectName.equals("e10")) {
			bmp = processor.decreaseColorDepth(bitmap, 32);
		} else if (effectName.equals("e11")) {
			bmp = processor.applyContrast(bitmap, 70.0);
		} else if (effectName.equals("e12")) {
			bmp = processor.applyEmboss(bitmap);
		} else if (effectName.equals("e13")) {
			bmp = processor.applyEngrave(bitmap);
		} else if (effectName.equals("e14")) {
			bmp = processor.applyFlea(bitmap);
		} else if (effectName.equals("e15")) {
			bmp = processor.applyGaussianBlur(bitmap);
		} else if (effectName.equals("e16")) {
			// The same 1.8 value is passed for all three channel arguments.
			bmp = processor.applyGamma(bitmap, 1.8, 1.8, 1.8);
		} else if (effectName.equals("e17")) {
			bmp = processor.applyGrayscale(bitmap);
		} else if (effectName.equals("e18")) {
			bmp = processor.applyHue(bitmap, 2);
		} else if (effectName.equals("e19")) {
			bmp = processor.applyInvert(bitmap);
		} else if (effectName.equals("e20")) {
			bmp = processor.applyMeanRemove(bitmap);
		} else if (effectName.equals("e21")) {
			bmp = processor.roundCorner(bitmap, 45.0f);
		} else if (effectName.equals("e22")) {
			bmp = processor.applySaturation(bitmap, 1);
		} else if (effectName.equals("e23")) {
			// e23 to e25 all pass 10 as the first number and vary the three factors that follow.
			bmp = processor.applySepia(bitmap, 10, 1.5, 0.6, 0.12);
		} else if (effectName.equals("e24")) {
			bmp = processor.applySepia(bitmap, 10, 0.88, 2.45, 1.43);
		} else if (effectName.equals("e25")) {
			bmp = processor.applySepia(bitmap, 10, 1.2, 0.87, 2.1);
		} else if (effectName.equals("e26")) {
			bmp = processor.applySmooth(bitmap, 100.0);
		} else if (effectName.equals("e27")) {
			// e27 to e29 differ only in the Color constant passed.
			bmp = processor.applyShading(bitmap, Color.CYAN);
		} else if (effectName.equals("e28")) {
			bmp = processor.applyShading(bitmap, Color.YELLOW);
		} else if (effectName.equals("e29")) {
			bmp = processor.applyShading(bitmap, Color.GREEN);
		} else if (effectName.equals("e30")) {
			bmp = processor.applyTint(bitmap, 100);
		}
		return bmp;
	}
}

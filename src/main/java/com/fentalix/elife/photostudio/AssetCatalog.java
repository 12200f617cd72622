/*
 * Maps short selection codes to font file names and colour values, and builds the preview lists a
 * picker can show. getFontOptions and getColorOptions each return a fresh ArrayList of OptionItem
 * entries, each built from a drawable resource id and a code such as "fam7" or "c12". getFontFile
 * and getColorValue turn a chosen code back into a font file name or a "#rrggbb" hex string. The
 * pairs share no state and stay in step only because the code strings are typed identically in
 * both, so a new entry must go into the list and into the matching switch.
 */
package com.fentalix.elife.photostudio;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields, so every instance gives the same results and the methods may be called in any
 * order.
 */
public class AssetCatalog {
    /**
     * Looks up the font file name for a code that getFontOptions hands out, "fam1" to "fam29". A
     * Java switch on a null String throws NullPointerException, so code must not be null. Any
     * other unlisted string, such as "fam30" or "", matches no case and leaves fontFile null.
     */
    public String getFontFile(String code) {
        // Starts as null so that an unmatched code reaches the return with null.
        String fontFile = null;
        switch (code) {
            case "fam1":
                fontFile = "bernadette.ttf";
                break;
            case "fam2":
                fontFile = "blazed.ttf";
                break;
            case "fam3":
                // Names are returned exactly as written, including the upper-case ".TTF" here and
                // for fam22 and the ".otf" for fam15, so whatever loads the file must use the same
                // spelling.
                fontFile = "bloody.TTF";
                break;
            case "fam4":
                fontFile = "bonzai.ttf";
                break;
            case "fam5":
                fontFile = "butterflies.ttf";
                break;
            case "fam6":
                fontFile = "celticmd.ttf";
                break;
            case "fam7":
                fontFile = "chinese.ttf";
                break;
            case "fam8":
                fontFile = "curlystars.ttf";
                break;
            case "fam9":
                fontFile = "dkmoonlight.ttf";
                break;
            case "fam10":
                fontFile = "dynamix.ttf";
                break;
            case "fam11":
                fontFile = "flame.ttf";
                break;
            case "fam12":
                fontFile = "flaming_tears.ttf";
                break;
            case "fam13":
                fontFile = "glitter_campus.ttf";
                break;
            case "fam14":
                fontFile = "hotsecretary.ttf";
                break;
            case "fam15":
                fontFile = "infinite_stroke_bolder.otf";
                break;
            case "fam16":
                fontFile = "it_scary_now.ttf";
                break;
            case "fam17":
                fontFile = "jandahappyday.ttf";
                break;
            case "fam18":
                fontFile = "Jelly_crazies.ttf";
                break;
            case "fam19":
                fontFile = "manga_style.ttf";
                break;
            case "fam20":
                fontFile = "royal-inferno.ttf";
                break;
            case "fam21":
                fontFile = "shanghai.ttf";
                break;
            case "fam22":
                fontFile = "spiral.TTF";
                break;
            case "fam23":
                fontFile = "sportsjersey.ttf";
                break;
            case "fam24":
                fontFile = "stitch_school.ttf";
                break;
            case "fam25":
                fontFile = "supermario.ttf";
                break;
            case "fam26":
                fontFile = "sweet_sensations_personal_use.ttf";
                break;
            case "fam27":
                fontFile = "varsity_regular.ttf";
                break;
            case "fam28":
                fontFile = "zenzai_itachi.ttf";
                break;
            case "fam29":
                fontFile = "zombiecontrolcond.ttf";
                break;


        }
        // Example: "fam11" returns "flame.ttf", while "FAM11" returns null because String switch
        // matching is case-sensitive.
        return fontFile;
    }


    /**
     * Builds a new list on each call, so a caller may change it without affecting later calls. The
     * 29 entries run in code order, so position p holds code "fam" + (p + 1): position 0 is "fam1"
     * and position 28 is "fam29", each one a code that getFontFile maps to a file.
     */
    public List<OptionItem> getFontOptions() {
        List<OptionItem> options = new ArrayList<>();

        // The preview drawable and the code on each line must refer to the same font. Nothing
        // checks that they agree, so a mismatched pair would show one preview and load another
        // file.
        options.add(new OptionItem(R.drawable.bernadette, "fam1"));
        options.add(new OptionItem(R.drawable.blazed, "fam2"));
        options.add(new OptionItem(R.drawable.bloody, "fam3"));
        options.add(new OptionItem(R.drawable.bonzai, "fam4"));
        options.add(new OptionItem(R.drawable.butterflies, "fam5"));
        options.add(new OptionItem(R.drawable.celticmd, "fam6"));
        options.add(new OptionItem(R.drawable.chinese, "fam7"));
        options.add(new OptionItem(R.drawable.curlystars, "fam8"));
        options.add(new OptionItem(R.drawable.dkmoonlight, "fam9"));
        options.add(new OptionItem(R.drawable.dynamix, "fam10"));
        options.add(new OptionItem(R.drawable.flame, "fam11"));
        options.add(new OptionItem(R.drawable.flaming_tears, "fam12"));
        options.add(new OptionItem(R.drawable.glitter_campus, "fam13"));
        options.add(new OptionItem(R.drawable.hotsecretary, "fam14"));
        options.add(new OptionItem(R.drawable.infinite_stroke_bolder, "fam15"));
        options.add(new OptionItem(R.drawable.it_scary_now, "fam16"));
        options.add(new OptionItem(R.drawable.jandahappyday, "fam17"));
        options.add(new OptionItem(R.drawable.jelly_crazies, "fam18"));
        options.add(new OptionItem(R.drawable.manga_style, "fam19"));
        options.add(new OptionItem(R.drawable.royal_inferno, "fam20"));
        options.add(new OptionItem(R.drawable.shanghai, "fam21"));
        options.add(new OptionItem(R.drawable.spiri, "fam22"));
        options.add(new OptionItem(R.drawable.sportsjersey, "fam23"));
        options.add(new OptionItem(R.drawable.stitch_school, "fam24"));
        options.add(new OptionItem(R.drawable.supermario, "fam25"));
        options.add(new OptionItem(R.drawable.sweet_sensations_personal_use, "fam26"));
        options.add(new OptionItem(R.drawable.varsity_regular, "fam27"));
        options.add(new OptionItem(R.drawable.zenzai_itachi, "fam28"));
        options.add(new OptionItem(R.drawable.zombiecontrolcond, "fam29"));

        return options;
    }

    /**
     * Returns a new list of 33 entries, c1 to c33 in order, each pairing a swatch drawable with a
     * code that getColorValue accepts. Position p holds "c" + (p + 1), so position 32 is "c33".
     */
    public List<OptionItem> getColorOptions() {
        List<OptionItem> options = new ArrayList<>();
        options.add(new OptionItem(R.drawable.c1, "c1"));
        options.add(new OptionItem(R.drawable.c2, "c2"));
        options.add(new OptionItem(R.drawable.c3, "c3"));
        options.add(new OptionItem(R.drawable.c4, "c4"));
        options.add(new OptionItem(R.drawable.c5, "c5"));
        options.add(new OptionItem(R.drawable.c6, "c6"));
        options.add(new OptionItem(R.drawable.c7, "c7"));
        options.add(new OptionItem(R.drawable.c8, "c8"));
        options.add(new OptionItem(R.drawable.c9, "c9"));
        options.add(new OptionItem(R.drawable.c10, "c10"));
        options.add(new OptionItem(R.drawable.c11, "c11"));
        options.add(new OptionItem(R.drawable.c12, "c12"));
        options.add(new OptionItem(R.drawable.c13, "c13"));
        options.add(new OptionItem(R.drawable.c14, "c14"));
        options.add(new OptionItem(R.drawable.c15, "c15"));
        options.add(new OptionItem(R.drawable.c16, "c16"));
        options.add(new OptionItem(R.drawable.c17, "c17"));
        options.add(new OptionItem(R.drawable.c18, "c18"));
        options.add(new OptionItem(R.drawable.c19, "c19"));
        options.add(new OptionItem(R.drawable.c20, "c20"));
        options.add(new OptionItem(R.drawable.c21, "c21"));
        options.add(new OptionItem(R.drawable.c22, "c22"));
        options.add(new OptionItem(R.drawable.c23, "c23"));
        options.add(new OptionItem(R.drawable.c24, "c24"));
        options.add(new OptionItem(R.drawable.c25, "c25"));
        options.add(new OptionItem(R.drawable.c26, "c26"));
        options.add(new OptionItem(R.drawable.c27, "c27"));
        options.add(new OptionItem(R.drawable.c28, "c28"));
        options.add(new OptionItem(R.drawable.c29, "c29"));
        options.add(new OptionItem(R.drawable.c30, "c30"));
        options.add(new OptionItem(R.drawable.c31, "c31"));
        options.add(new OptionItem(R.drawable.c32, "c32"));
        options.add(new OptionItem(R.drawable.c33, "c33"));
        return options;
    }

    /**
     * Translates a colour code into a seven-character "#rrggbb" string in lower-case hex. As with
     * getFontFile, null input throws NullPointerException from the String switch, and any code
     * outside "c1" to "c33" returns null, so a caller that parses the result must handle null
     * first.
     */
    public String getColorValue(String color) {
        String colorValue = null;
        switch (color) {
            // Each case sets one value and then breaks. Removing a break would let the next case
            // overwrite the value, so "c1" would come back with the string for "c2".
            case "c1":
                colorValue = "#ffffff";
                break;
            case "c2":
                colorValue = "#c0c0c0";
                break;
            case "c3":
                colorValue = "#808080";
                break;
            case "c4":
                colorValue = "#000000";
                break;
            case "c5":
                colorValue = "#ff0000";
                break;
            case "c6":
                colorValue = "#800000";
                break;
            case "c7":
                colorValue = "#ffff00";
                break;
            case "c8":
                colorValue = "#808000";
                break;
            case "c9":
                colorValue = "#00ff00";
                break;
            case "c10":
                colorValue = "#008000";
                break;
            case "c11":
                colorValue = "#00ffff";
                break;
            case "c12":
                colorValue = "#008080";
                break;
            case "c13":
                colorValue = "#0000ff";
                break;
            case "c14":
                colorValue = "#000080";
                break;
            case "c15":
                colorValue = "#ff00ff";
                break;
            case "c16":
                colorValue = "#800080";
                break;
            case "c17":
                colorValue = "#ff7f50";
                break;
            case "c18":
                colorValue = "#6495ed";
                break;
            case "c19":
                colorValue = "#fff8dc";
                break;
            case "c20":
                colorValue = "#dc143c";
                break;
            case "c21":
                colorValue = "#b22222";
                break;
            case "c22":
                colorValue = "#008b8b";
                break;
            case "c23":
                colorValue = "#b8860b";
                break;
            case "c24":
                colorValue = "#1e90ff";
                break;
            case "c25":
                colorValue = "#ff1493";
                break;
            case "c26":
                colorValue = "#bdb76b";
                break;
            case "c27":
                colorValue = "#00ced1";
                break;
            case "c28":
                colorValue = "#2f4f4f";
                break;
            case "c29":
                colorValue = "#ff8c00";
                break;
            case "c30":
                colorValue = "#9932cc";
                break;
            case "c31":
                colorValue = "#483d8b";
                break;
            case "c32":
                colorValue = "#e9967a";
                break;
            case "c33":
                colorValue = "#8fbc8f";
                break;

        }

        // Example: "c13" returns "#0000ff", while "c34" returns null.
        return colorValue;
    }
}

/*
 * Holds a drawable id and a label; Text_custom looks fonts and colours up by that label.
 */
package com.fentalix.elife.photostudio;

/**
 * One entry of a picker: the drawable shown as its thumbnail and the code its clicks dispatch on.
 */
public class OptionItem {
	public int iconRes;
	public String label;

	public OptionItem(int iconRes, String label) {
		this.iconRes = iconRes;
		this.label = label;
	}
}

/*
 * Pairs a name with PNG bytes for ImageSaver; getImageBytes returns the very array it was given,
 * not a copy.
 */
package com.fentalix.elife.photostudio;

/**
 * A saved picture as ImageSaver stores it: its name (the day it was saved) and its PNG bytes.
 */
public class SavedImage {
	private String name;
	private byte[] imageBytes;

	public SavedImage(String name, byte[] imageBytes) {
		this.name = name;
		this.imageBytes = imageBytes;
	}

	public String getName() {
		return name;
	}

	public byte[] getImageBytes() {
		return imageBytes;
	}
}

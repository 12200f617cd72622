/*
 * Reads every saved picture once in onCreate and hands the list to a PhotoItemAdapter. The helper
 * can be closed at once because the list already holds the names and bytes.
 */
package com.fentalix.elife.photostudio;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

/**
 * Lists every saved picture, name and image.
 */
public class MyGallery extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mygallery);
		ListView list = (ListView) findViewById(R.id.galleryList);
		ImageSaver imageSaver = new ImageSaver(this);
		list.setAdapter(new PhotoItemAdapter(this, imageSaver.getAllImages()));
		imageSaver.close();
	}
}

/*
 * Start screen that asks the gallery for a picture and, when a picture Uri comes back, starts
 * SetFrame with that Uri as the string extra "ImageUri". The developer button hands the work to
 * StoreLinkOpener.
 */
package com.fentalix.elife.photostudio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

/**
 * Start screen: picks a photo from the gallery and opens it in SetFrame.
 */
public class ChoosePhoto extends Activity {
	/**
	 * Request codes tell onActivityResult which started activity is answering; only PICK_PHOTO is
	 * acted on here.
	 */
	private static final int PICK_PHOTO = 1, EDIT_PHOTO = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_photo);
	}

	/**
	 * Click handler shared by both buttons; it dispatches on the view id, so any other id does
	 * nothing.
	 */
	public void BtnClick(View v) {
		switch (v.getId()) {
		case R.id.pick:
			Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			pick.setType("image/*");
			startActivityForResult(pick, PICK_PHOTO);
			break;
		case R.id.developer:
			new StoreLinkOpener(this).openDeveloperPage();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or a result without a Uri, leaves the start screen as it is.
		if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
			Intent edit = new Intent(this, SetFrame.class);
			edit.putExtra("ImageUri", data.getData().toString());
			startActivityForResult(edit, EDIT_PHOTO);
		}
	}
}

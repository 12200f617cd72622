/*
 * Helpers shared by the editor tests. photo writes a known two-colour PNG to the cache folder, and
 * open starts SetFrame on it. tap, tool, drag and button drive the screen, then run the main
 * looper so posted work is done before any assertion. shown reads the bitmap that an ImageView
 * displays.
 */
package com.fentalix.elife.photostudio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: a picked photo, the editing screen opened on it, and taps on its menus. */
class Editing {
	/**
	 * A distinct red and blue let a test tell which half of the photo, or which effect, reached a
	 * pixel.
	 */
	static final int PHOTO = Color.rgb(200, 40, 40), RIGHT = Color.rgb(40, 40, 200);

	/** A 600x600 photo file, its left half PHOTO and its right half RIGHT. */
	static Uri photo() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(PHOTO);
		Canvas canvas = new Canvas(bitmap);
		// The clip limits drawColor to x 300..599, so the left half stays PHOTO.
		canvas.clipRect(300, 0, 600, 600);
		canvas.drawColor(RIGHT);
		// The file name is the same on every call, so a second photo() overwrites the first.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Uri.fromFile(file);
	}

	static SetFrame open() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetFrame.class);
		intent.putExtra("ImageUri", photo().toString());
		SetFrame editor = Robolectric.buildActivity(SetFrame.class, intent).setup().get();
		idle();
		return editor;
	}

	static void idle() {
		// Runs every task queued on the main looper now, so work the screen posted has finished
		// before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the item with this label as the menu's own adapter binds it. */
	static void tap(RecyclerView menu, String label) {
		RecyclerView.Adapter adapter = menu.getAdapter();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			// A new holder of view type 0 is created and bound for each position, so the label is
			// checked exactly as the adapter sets it, without a layout pass.
			SetFrame.MenuAdapter.ItemHolder holder = (SetFrame.MenuAdapter.ItemHolder) adapter.createViewHolder(menu, 0);
			adapter.bindViewHolder(holder, i);
			if (holder.label.getText().toString().equals(label)) {
				// The click goes to the thumbnail, so the item's listener must be on that view.
				holder.thumbnail.performClick();
				idle();
				return;
			}
		}
		// Finding no match fails at once, so a renamed or missing item cannot pass unnoticed.
		throw new AssertionError("no item " + label);
	}

	static void tool(SetFrame editor, String tool, String item) {
		tap(editor.menuRecycler, tool);
		if (item != null) {
			// A null item only opens the tool.
			tap(editor.subMenuRecycler, item);
		}
	}

	static Bitmap shown(SetFrame editor, int id) {
		// Both casts assume an ImageView holding a BitmapDrawable; anything else throws
		// ClassCastException.
		return ((BitmapDrawable) ((ImageView) editor.findViewById(id)).getDrawable()).getBitmap();
	}

	/** A one-finger drag from (x0, y0) to (x1, y1), then release. */
	static void drag(View view, float x0, float y0, float x1, float y1) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
		// The events fall at 0, 10 and 20 ms, and the single MOVE jumps straight to the end point.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, y1, 0));
		idle();
	}

	static void button(SetFrame editor, int id) {
		editor.findViewById(id).performClick();
		idle();
	}
}

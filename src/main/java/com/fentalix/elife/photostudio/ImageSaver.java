/*
 * SQLite helper for saved pictures, kept in one images table of auto-increment id, name and PNG
 * blob. save appends a row, and getAllImages reads every row back in id order as SavedImage
 * objects. Each call opens the database through the helper; the caller closes it.
 */
package com.fentalix.elife.photostudio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Keeps the saved pictures, name and PNG bytes, in an SQLite database.
 */
public class ImageSaver extends SQLiteOpenHelper {

	public ImageSaver(Context context) {
		// This is version 1 of images.db; onCreate runs only when the file does not exist yet.
		super(context, "images.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE images (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, image BLOB)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void save(SavedImage image) {
		ContentValues values = new ContentValues();
		values.put("name", image.getName());
		values.put("image", image.getImageBytes());
		// Every call adds a row, so saving the same name twice keeps both.
		getWritableDatabase().insert("images", null, values);
	}

	/** Every saved picture, oldest first. */
	public ArrayList<SavedImage> getAllImages() {
		ArrayList<SavedImage> images = new ArrayList<SavedImage>();
		Cursor cursor = getReadableDatabase().query("images", new String[] {"name", "image"},
				null, null, null, null, "id");
		while (cursor.moveToNext()) {
			images.add(new SavedImage(cursor.getString(0), cursor.getBlob(1)));
		}
		cursor.close();
		return images;
	}
}

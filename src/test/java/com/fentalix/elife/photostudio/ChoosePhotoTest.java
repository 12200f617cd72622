/*
 * Robolectric checks of the start screen. A pick result opens SetFrame with the Uri, and SetFrame
 * shows the photo with a border and moves and turns it by touch. The developer button opens the
 * store page, or the web page when no market app resolves. Touch events are built by hand so that
 * multi-finger gestures replay exactly.
 */
package com.fentalix.elife.photostudio;

import static com.fentalix.elife.photostudio.Editing.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ChoosePhotoTest {

	/**
	 * Builds one event that carries every finger given as x, y pairs, with pointer ids 0, 1 and so
	 * on in order. The pointer count is half the number of values, so an odd last value is
	 * dropped. The precision fields are 1 and all other fields are zero.
	 */
	private static MotionEvent fingers(int action, float... xy) {
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Two fingers 100 px apart turn a quarter turn about their midpoint, then lift. */
	private static void quarterTurn(View view) {
		// Puts pointer index 1 into the action, so POINTER_DOWN and POINTER_UP refer to the second
		// finger.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		view.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 100, 100));
		view.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | second, 100, 100, 200, 100));
		// The pair goes from horizontal (100,100)-(200,100) to vertical (150,50)-(150,150). The
		// midpoint stays at (150,100) and the spacing at 100 px, so this is a 90 degree turn at
		// scale 1.
		view.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 150, 50, 150, 150));
		view.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP | second, 150, 50, 150, 150));
		view.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, 150, 50));
	}

	/** Where the image point under the view's centre at the start is shown now. */
	private static float[] centre(ImageView view) {
		// Integer division halves the size, so an odd width or height rounds down.
		float[] point = {view.getWidth() / 2, view.getHeight() / 2};
		view.getImageMatrix().mapPoints(point);
		return point;
	}

	@Test
	public void pickedPhotoOpensTheEditorBorderedAndDraggable() throws Exception {
		ChoosePhoto start = Robolectric.buildActivity(ChoosePhoto.class).setup().get();
		start.findViewById(R.id.pick).performClick();
		ShadowActivity shadow = shadowOf(start);
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri photo = photo();
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		Intent edit = shadow.getNextStartedActivity();
		assertEquals(photo.toString(), edit.getStringExtra("ImageUri"));

		SetFrame editor = Robolectric.buildActivity(SetFrame.class, edit).setup().get();
		idle();
		Bitmap shown = shown(editor, R.id.photo);
		// The width is 610 = 600 + 2 * 5. Pixel (2,2) lies in the white border, and (100,300) in
		// the photo's left half.
		assertEquals(610, shown.getWidth());
		assertEquals(Color.WHITE, shown.getPixel(2, 2));
		assertEquals(PHOTO, shown.getPixel(100, 300));
		ImageView photoView = (ImageView) editor.findViewById(R.id.photo);
		drag(photoView, 100, 100, 130, 90);
		float[] matrix = new float[9];
		photoView.getImageMatrix().getValues(matrix);
		// Matrix entries 2 and 5 are the x and y translation, so they must equal the drag of +30
		// and -10.
		assertEquals(30f, matrix[2], 0.01f);
		assertEquals(-10f, matrix[5], 0.01f);

		// The centre recorded after one turn must still be in place, within half a pixel, after a
		// second turn. Meanwhile entry 0 must show the full half turn, since cos 180° = -1.
		quarterTurn(photoView);
		float[] turned = centre(photoView);
		quarterTurn(photoView);
		photoView.getImageMatrix().getValues(matrix);
		assertEquals(-1f, matrix[0], 0.01f);
		assertArrayEquals(turned, centre(photoView), 0.5f);
	}

	@Test
	public void moreAppsOpensTheDevelopersPage() {
		ChoosePhoto start = Robolectric.buildActivity(ChoosePhoto.class).setup().get();
		start.findViewById(R.id.developer).performClick();
		assertEquals("market://developer?id=Example Developer",
				shadowOf(start).getNextStartedActivity().getData().toString());
	}

	@Test
	public void withoutAMarketAppTheWebPageOpens() {
		ChoosePhoto start = Robolectric.buildActivity(ChoosePhoto.class).setup().get();
		// With checkActivities on, starting an intent that nothing resolves fails. Only the web
		// intent gets a resolver below, so the web Uri is the one expected to start.
		shadowOf(start.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/developer?id=Example Developer"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// The resolver matches this exact intent, so its Uri must equal the one the opener builds.
		shadowOf(start.getPackageManager()).addResolveInfoForIntent(web, browser);
		start.findViewById(R.id.developer).performClick();
		assertEquals(web.getData(), shadowOf(start).getNextStartedActivity().getData());
	}
}

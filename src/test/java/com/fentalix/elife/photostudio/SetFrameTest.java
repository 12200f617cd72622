/*
 * Drives the SetFrame editor under Robolectric through its tools, drag gestures and buttons, then
 * checks the bitmaps shown in its views, the toasts, the dialogs and the intents it starts. Each
 * test opens a fresh editor with open() and works through the static helpers imported from Editing
 * (tool, tap, drag, button, shown, idle). The private helpers here read a view's bitmap background
 * and the latest alert dialog. Order matters in several tests: a save must come before sharing,
 * the gallery and the save dialog's buttons, and after one save both further saves and tool picks
 * are refused.
 */
package com.fentalix.elife.photostudio;

import static com.fentalix.elife.photostudio.Editing.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetFrameTest {

	/**
	 * Assumes the view's background is a BitmapDrawable; a ColorDrawable background, as the colour
	 * tool sets, would throw ClassCastException here.
	 */
	private static Bitmap background(View view) {
		return ((BitmapDrawable) view.getBackground()).getBitmap();
	}

	/**
	 * Reads whichever AlertDialog was shown last, so callers must use it right after the step that
	 * opened the dialog they mean.
	 */
	private static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Clicks a button of the latest dialog, then idles so the work the click posts has run before
	 * the test checks its result.
	 */
	private static void press(int button) {
		dialog().getButton(button).performClick();
		idle();
	}

	@Test
	public void frameLiesOverThePhotoFrameSized() throws Exception {
		SetFrame editor = open();
		tool(editor, "Frames", "f1");
		Bitmap frame = shown(editor, R.id.frame);
		assertEquals(editor.frameImage.getWidth(), frame.getWidth());
		assertEquals(editor.frameImage.getHeight(), frame.getHeight());
		// The centre pixel is fully transparent and a pixel near the corner is fully opaque, so
		// the frame covers the edge and leaves the middle of the photo clear.
		assertEquals(0, Color.alpha(frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2)));
		assertEquals(255, Color.alpha(frame.getPixel(2, 2)));
		assertEquals(View.VISIBLE, editor.frameImage.getVisibility());
	}

	@Test
	public void backgroundColourShowsBehindAndIsSavedAfterADrag() throws Exception {
		SetFrame editor = open();
		tool(editor, "BgColor", "c13");
		assertEquals(Color.BLUE, ((ColorDrawable) editor.bgImageView.getBackground()).getColor());
		// The drag moves the photo off its starting place, so pixel (5, 5) of the saved picture is
		// expected to show the backdrop colour rather than the photo.
		drag(editor.findViewById(R.id.photo), 10, 10, 200, 200);
		button(editor, R.id.save);
		assertEquals(Color.BLUE, shown(editor, R.id.displayPhoto).getPixel(5, 5));
	}

	@Test
	public void backgroundPictureShowsBehindAndIsSavedAfterADrag() throws Exception {
		SetFrame editor = open();
		tool(editor, "Bground", "bg3");
		// The expected colour is the top-left pixel of the decoded bg3 resource, which the
		// backdrop must also show at (5, 5).
		int bg3 = BitmapFactory.decodeResource(editor.getResources(), R.drawable.bg3).getPixel(0, 0);
		assertEquals(bg3, background(editor.bgImageView).getPixel(5, 5));
		drag(editor.findViewById(R.id.photo), 10, 10, 200, 200);
		button(editor, R.id.save);
		// Only the bits the mask keeps are compared, so a difference confined to the low bits of a
		// channel after saving still passes.
		assertEquals(bg3 & 0xfff8fcf8, shown(editor, R.id.displayPhoto).getPixel(5, 5) & 0xfff8fcf8);
	}

	/** Columns of the backdrop's middle row that are neither photo colour: the blurred band. */
	private static int blurredColumns(SetFrame editor) {
		Bitmap backdrop = background(editor.bgImageView);
		int mixed = 0;
		for (int x = 0; x < backdrop.getWidth(); x++) {
			int c = backdrop.getPixel(x, backdrop.getHeight() / 2);
			// A column counts only when its middle pixel matches neither PHOTO nor RIGHT; with no
			// blur every pixel is one of the two and the result is 0.
			mixed += c == PHOTO || c == RIGHT ? 0 : 1;
		}
		return mixed;
	}

	@Test
	public void pipBlursTheBackdropAsTheSeekBarSays() throws Exception {
		SetFrame editor = open();
		tool(editor, "Pip", null);
		int atTen = blurredColumns(editor);
		// Right after picking Pip the backdrop already has more than ten blurred columns.
		assertTrue(atTen > 10);
		SeekBar seekBar = (SeekBar) editor.findViewById(R.id.seekBar);
		// setProgress from code still calls the seek bar's listener, so the backdrop is rebuilt
		// without a touch; 60 widens the band and 0 removes it.
		seekBar.setProgress(60);
		assertTrue(blurredColumns(editor) > atTen);
		seekBar.setProgress(0);
		assertEquals(0, blurredColumns(editor));
	}

	@Test
	public void singleBorderIsReplacedByTheNextPick() throws Exception {
		SetFrame editor = open();
		tool(editor, "SBorder", "c13");
		// The second pick replaces the first border: the width stays 630, red c5 is at (5, 5) and
		// white at (12, 12), with no ring left from c13.
		tap(editor.subMenuRecycler, "c5");
		Bitmap shown = shown(editor, R.id.photo);
		assertEquals(630, shown.getWidth());
		assertEquals(Color.RED, shown.getPixel(5, 5));
		assertEquals(Color.WHITE, shown.getPixel(12, 12));
	}

	@Test
	public void multipleBordersAddUp() throws Exception {
		SetFrame editor = open();
		tool(editor, "MBorder", "c13");
		tap(editor.subMenuRecycler, "c5");
		Bitmap shown = shown(editor, R.id.photo);
		// Each pick adds a border: 650 is 20 wider than the single-border 630, with red c5
		// outermost at (5, 5) and the earlier c13 inside it at (15, 15).
		assertEquals(650, shown.getWidth());
		assertEquals(Color.RED, shown.getPixel(5, 5));
		assertEquals(Color.BLUE, shown.getPixel(15, 15));
	}

	@Test
	public void mirrorDragSetsTheGapAndApplyKeepsIt() throws Exception {
		SetFrame editor = open();
		tool(editor, "Mirror", null);
		// Entering Mirror gives a height of 610 * 2 - 40 = 1180.
		assertEquals(610 * 2 - 40, shown(editor, R.id.photo).getHeight());
		View photo = editor.findViewById(R.id.photo);
		// A drag that starts and ends at (50, 150) still sets the gap, and the height becomes 610
		// * 2 - 300 = 920.
		drag(photo, 50, 150, 50, 150);
		assertEquals(610 * 2 - 300, shown(editor, R.id.photo).getHeight());
		// A drag up to y = -20 leaves the height at 920.
		drag(photo, 50, 150, 50, -20);
		assertEquals(610 * 2 - 300, shown(editor, R.id.photo).getHeight());
		// Applying hides the switch line, and the later drag no longer changes the height.
		button(editor, R.id.applymef);
		assertEquals(View.INVISIBLE, editor.findViewById(R.id.switchln).getVisibility());
		drag(photo, 50, 150, 50, 250);
		assertEquals(610 * 2 - 300, shown(editor, R.id.photo).getHeight());
		// A border on the applied mirror adds 20: 920 + 20 = 940.
		tool(editor, "MBorder", "c5");
		assertEquals(610 * 2 - 300 + 20, shown(editor, R.id.photo).getHeight());
		button(editor, R.id.save);
		assertEquals(Color.BLUE, shown(editor, R.id.displayPhoto).getPixel(5, 5));
	}

	@Test
	public void saveMergesTheLayersStoresThemOnceAndRefusesMore() throws Exception {
		SetFrame editor = open();
		tool(editor, "Frames", "f1");
		button(editor, R.id.save);
		Bitmap saved = shown(editor, R.id.displayPhoto);
		int f1 = BitmapFactory.decodeResource(editor.getResources(), R.drawable.f1).getPixel(0, 0);
		// The frame's top-left pixel survives the merge, while a point 20 pixels left of centre
		// still shows the photo.
		assertEquals(f1, saved.getPixel(2, 2));
		assertEquals(PHOTO, saved.getPixel(saved.getWidth() / 2 - 20, saved.getHeight() / 2));
		// The share view inside the dialog shows that the post-save dialog is the latest one.
		assertNotNull(dialog().findViewById(R.id.shareImage));
		// A new ImageSaver over the same context reads the stored images back, and exactly one is
		// there.
		ImageSaver imageSaver = new ImageSaver(editor);
		assertEquals(1, imageSaver.getAllImages().size());
		byte[] png = imageSaver.getAllImages().get(0).getImageBytes();
		// Decoding the stored PNG bytes checks that they hold the merged picture at its shown
		// width.
		assertEquals(saved.getWidth(), BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());

		// After the first save, a second save and a tool pick each only show a toast (the two
		// texts differ), and the store still holds one image.
		button(editor, R.id.save);
		assertEquals("Image already saved, share or create new", ShadowToast.getTextOfLatestToast());
		tool(editor, "Frames", null);
		assertEquals("Image already saved, only share or create new", ShadowToast.getTextOfLatestToast());
		assertEquals(1, imageSaver.getAllImages().size());
	}

	@Test
	public void shareNeedsASaveThenSendsTheSavedPicture() throws Exception {
		SetFrame editor = open();
		// Sharing before any save only shows a toast and starts nothing.
		button(editor, R.id.shareImg);
		assertEquals("Save image first before sharing", ShadowToast.getTextOfLatestToast());
		button(editor, R.id.save);
		button(editor, R.id.shareImg);
		// The positive button of the post-save dialog starts the share.
		press(DialogInterface.BUTTON_POSITIVE);
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps an ACTION_SEND whose EXTRA_STREAM is a file URI; decoding that file
		// must give the shown picture's width.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(shown(editor, R.id.displayPhoto).getWidth(),
				BitmapFactory.decodeFile(uri.getPath()).getWidth());
	}

	@Test
	public void rateUsOpensTheMarketPage() throws Exception {
		SetFrame editor = open();
		button(editor, R.id.save);
		// The neutral button of the post-save dialog opens the market page for the app's package.
		press(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("market://details?id=com.fentalix.elife.photostudio",
				shadowOf(editor).getNextStartedActivity().getData().toString());
	}

	@Test
	public void helpShowsTheHelpText() throws Exception {
		SetFrame editor = open();
		button(editor, R.id.help);
		assertEquals(editor.getString(R.string.help_text), shadowOf(dialog()).getMessage().toString());
	}

	@Test
	public void myGalleryListsTheSavedPicture() throws Exception {
		SetFrame editor = open();
		button(editor, R.id.save);
		button(editor, R.id.openg);
		Intent intent = shadowOf(editor).getNextStartedActivity();
		// The gallery is built from the intent the editor started, so it lists what the save
		// stored.
		MyGallery gallery = Robolectric.buildActivity(MyGallery.class, intent).setup().get();
		ListView list = (ListView) gallery.findViewById(R.id.galleryList);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// The row's label is expected to be the current date in yyyy-MM-dd form.
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		assertEquals(today, ((TextView) row.findViewById(R.id.txtViewer)).getText().toString());
		android.widget.ImageView image = (android.widget.ImageView) row.findViewById(R.id.imgView);
		assertEquals(shown(editor, R.id.displayPhoto).getWidth(),
				((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void closeReturnsOkAndFinishes() throws Exception {
		SetFrame editor = open();
		button(editor, R.id.close);
		// Close sets RESULT_OK before finishing.
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		assertTrue(editor.isFinishing());
	}
}

/*
 * Shows the help string resource in a dialog whose single OK button only closes it.
 */
package com.fentalix.elife.photostudio;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows how the editing screen is used.
 */
public class HelpDialog {
	private Context context;

	public HelpDialog(Context context) {
		this.context = context;
	}

	public void show() {
		new AlertDialog.Builder(context)
				.setTitle("Help")
				.setMessage(R.string.help_text)
				.setPositiveButton("OK", null)
				.show();
	}
}

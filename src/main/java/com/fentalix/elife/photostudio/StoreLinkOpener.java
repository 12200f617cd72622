/*
 * Opens Play Store pages for this app and for a developer listing. Each method tries the store
 * app's market: URI first and falls back to the web address when no activity handles it.
 */
package com.fentalix.elife.photostudio;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class StoreLinkOpener {
	private Context context;

	public StoreLinkOpener(Context context) {
		this.context = context;
	}

	public void openAppRating() {
		try {
			// The package name comes from the context, so the page shown is for whichever app this
			// code runs in.
			Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
			Intent goToMarketIntent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(goToMarketIntent);
			
		} catch (ActivityNotFoundException e) {
			// Only ActivityNotFoundException triggers this fallback; any exception from the second
			// startActivity reaches the caller.
			Uri uri = Uri
					.parse("https://play.google.com/store/apps/details?id="
							+ context.getPackageName());
			Intent openPage = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(openPage);
		}
	}

	public void openDeveloperPage() {
		try {
			Uri uri = Uri.parse("market://developer?id=Example Developer");
			Intent goToMarketIntent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(goToMarketIntent);
			
		} catch (ActivityNotFoundException e) {
			Uri uri = Uri
					.parse("https://play.google.com/store/apps/developer?id=Example Developer");
			Intent openPage = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(openPage);
		}
	}
}

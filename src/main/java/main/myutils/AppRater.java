/*
 * Keeps a launch count and a never-again flag in the "apprater" preferences. The caller builds it
 * with the dialog texts and the activity, then calls appLaunched on each start. From the third
 * counted launch on, every launch shows the dialog until the positive button sets the flag. The
 * negative button sets the count back to zero. Closing the dialog without either button leaves the
 * count as it is, so it shows again on the next launch.
 */
package main.myutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks the user to rate the app, from the third launch on, until the user rates it. Later starts
 * the count again.
 */
public class AppRater {

	private static final String PREFS_NAME = "apprater";
	private static final String LAUNCH_COUNT = "launch_count";
	private static final String DONT_SHOW_AGAIN = "dontshowagain";
	private static final int LAUNCHES_UNTIL_PROMPT = 3;

	private String appName;
	private String rateTitle;
	private String rateMessage;
	private String rateNow;
	private String rateLater;
	/**
	 * Null when the six-argument constructor is used; the message then has no extra paragraph.
	 */
	private String adfreeInfo;
	private Activity activity;

	public AppRater(String appName, String rateTitle, String rateMessage, String rateNow, String rateLater, Activity activity) {
		this(appName, rateTitle, rateMessage, rateNow, rateLater, null, activity);
	}

	public AppRater(String appName, String rateTitle, String rateMessage, String rateNow, String rateLater, String adfreeInfo, Activity activity) {
		this.appName = appName;
		this.rateTitle = rateTitle;
		this.rateMessage = rateMessage;
		this.rateNow = rateNow;
		this.rateLater = rateLater;
		this.adfreeInfo = adfreeInfo;
		this.activity = activity;
	}

	public void appLaunched() {
		final SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Once the app has been rated, this returns before counting, so the stored count stops
		// changing.
		if (prefs.getBoolean(DONT_SHOW_AGAIN, false)) {
			return;
		}

		// The new count is saved before it is compared. Launches 1 and 2 store 1 and 2 with no
		// dialog; launch 3 stores 3 and shows it.
		int launchCount = prefs.getInt(LAUNCH_COUNT, 0) + 1;
		prefs.edit().putInt(LAUNCH_COUNT, launchCount).commit();

		if (launchCount >= LAUNCHES_UNTIL_PROMPT) {
			showRateDialog(prefs);
		}
	}

	private void showRateDialog(final SharedPreferences prefs) {
		// The rate message names the app through its %1$s.
		String message = String.format(rateMessage, appName);
		if (adfreeInfo != null) {
			message = message + "\n\n" + adfreeInfo;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(rateTitle);
		builder.setMessage(message);
		builder.setPositiveButton(rateNow, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The flag is written before the store page is opened, so the prompt stays off
				// from then on.
				prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).commit();
				// The market URI names this activity's own package, so it opens that app's store
				// page.
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(rateLater, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Starting the count again from 0 means the dialog next appears on the third
				// launch after this one.
				prefs.edit().putInt(LAUNCH_COUNT, 0).commit();
				dialog.dismiss();
			}
		});
		builder.show();
	}
}

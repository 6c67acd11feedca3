// Stand-in for the more-games/ad service (not available); see README. It keeps what it was asked and
// sends nothing over the network.
package com.MoreGames.API;

import android.app.Activity;
import android.app.AlertDialog;

public final class a {
	public static Activity activity;
	public static int menuPresses;

	/** Start-up. */
	public static void a(Activity started) {
		activity = started;
	}

	/** After each main menu button. */
	public static void b() {
		menuPresses++;
	}

	/** Shows the more-games page: here a plain dialog, as the service is a stand-in. */
	public static void show(Activity from) {
		new AlertDialog.Builder(from).setTitle("More games").setMessage("The more-games service is not available here.")
				.setPositiveButton(android.R.string.ok, null).show();
	}
}

// Stand-in for the more-games/ad service's milestone report (not available); see README. It keeps the
// reports and sends nothing over the network.
package com.MoreGames.API;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class c {
	public static final List<String> reported = new ArrayList<>();

	public static void a(Activity activity, String url) {
		reported.add(url);
	}
}

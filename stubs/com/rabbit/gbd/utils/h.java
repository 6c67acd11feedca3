// Stand-in for the engine's clock (the engine itself is not available); see README.
package com.rabbit.gbd.utils;

import android.os.SystemClock;

public final class h {
	private static long lastFrame;

	/** Time now in ms. */
	public static long a() {
		return System.currentTimeMillis();
	}

	/** Seconds since the previous call, the length of the last frame. */
	public static float b() {
		long now = SystemClock.uptimeMillis();
		float seconds = lastFrame == 0 ? 1 / 60f : (now - lastFrame) / 1000f;
		lastFrame = now;
		return seconds;
	}
}

package com.game.BubbleShoot.banner;

import android.view.View;

/**
 * Shows or hides the banner strip. The ad service behind the banner is not available here, so the
 * strip that MainBridge hands in is a plain stand-in.
 */
public final class BannerControl {
	public static View strip;

	public static void show() {
		strip.setVisibility(View.VISIBLE);
	}

	public static void hide() {
		strip.setVisibility(View.GONE);
	}
}

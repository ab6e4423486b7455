package com.evvivan.u3d.plugins.inmobi;

import android.view.View;

/**
 * Takes the banner off the screen and keeps it, so that a later load and showBanner bring it back.
 */
class HideBannerNowTask implements Runnable {
	final AdAgent adagent;

	HideBannerNowTask(AdAgent adagent) {
		this.adagent = adagent;
	}

	@Override
	public void run() {
		// Only the visibility changes; adagent.banner must already exist, or this throws
		// NullPointerException.
		adagent.banner.setVisibility(View.GONE);
	}
}

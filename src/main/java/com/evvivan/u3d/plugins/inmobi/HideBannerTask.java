package com.evvivan.u3d.plugins.inmobi;

import android.view.View;

/**
 * Dismisses the banner: stops its loading and takes it off the screen.
 */
class HideBannerTask implements Runnable {
	final AdAgent adagent;

	HideBannerTask(AdAgent adagent) {
		this.adagent = adagent;
	}

	@Override
	public void run() {
		// Unlike HideBannerNowTask, loading stops as well, so the banner no longer refreshes while
		// hidden.
		adagent.banner.stopLoading();
		adagent.banner.setVisibility(View.GONE);
	}
}

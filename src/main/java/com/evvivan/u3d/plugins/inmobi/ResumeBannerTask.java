package com.evvivan.u3d.plugins.inmobi;

/**
 * Loads the banner again, so that its refreshing starts again.
 */
class ResumeBannerTask implements Runnable {
	final AdAgent adagent;

	ResumeBannerTask(AdAgent adagent) {
		this.adagent = adagent;
	}

	@Override
	public void run() {
		// Works after PauseBannerTask or HideBannerTask alike, since both only stop loading.
		adagent.banner.loadBanner();
	}
}

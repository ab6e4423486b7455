package com.evvivan.u3d.plugins.inmobi;

/**
 * Stops the banner's loading, so that it no longer refreshes.
 */
class PauseBannerTask implements Runnable {
	final AdAgent adagent;

	PauseBannerTask(AdAgent adagent) {
		this.adagent = adagent;
	}

	@Override
	public void run() {
		// The banner stays on screen; ResumeBannerTask starts a new request.
		adagent.banner.stopLoading();
	}
}

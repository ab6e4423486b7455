package com.evvivan.u3d.plugins.inmobi;

/**
 * Shows again a banner that a first-load failure took off the screen, once a later load succeeds.
 */
class ShowBannerAfterFailureTask extends ShowBannerTaskRunnable {
	ShowBannerAfterFailureTask(AdAgent adagent) {
		// run() comes from ShowBannerTaskRunnable, so Unity also gets MSG_BANNER_SHOWN.
		super(adagent);
	}
}

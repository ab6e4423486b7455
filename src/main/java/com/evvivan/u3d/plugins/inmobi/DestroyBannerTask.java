package com.evvivan.u3d.plugins.inmobi;

/**
 * Takes a banner whose first load failed off the screen; the object stays, so that a later success
 * shows it again through ShowBannerAfterFailureTask.
 */
class DestroyBannerTask extends HideBannerNowTask {
	/**
	 * run() comes from HideBannerNowTask: the banner is hidden, its loading is left running.
	 */
	DestroyBannerTask(AdAgent adagent) {
		super(adagent);
	}
}

package com.evvivan.u3d.plugins.inmobi;

import android.view.View;

/**
 * Makes the loaded banner and its container visible and tells Unity it is shown.
 */
class ShowBannerTaskRunnable implements Runnable {
	final AdAgent adagent;

	ShowBannerTaskRunnable(AdAgent adagent) {
		this.adagent = adagent;
	}

	@Override
	public void run() {
		// Both views are set: a visible banner inside a hidden container is still not shown.
		adagent.bannerContainer.setVisibility(View.VISIBLE);
		adagent.banner.setVisibility(View.VISIBLE);
		adagent.sendUnityMessage(AdAgent.MSG_BANNER_SHOWN, "");
	}
}

/*
 * Calls show() on whichever interstitial the agent holds when run, not when created.
 */
package com.evvivan.u3d.plugins.inmobi;

/**
 * Shows the loaded interstitial.
 */
class ShowInterstitialTask implements Runnable {
	final AdAgent adagent;

	ShowInterstitialTask(AdAgent adagent) {
		this.adagent = adagent;
	}

	@Override
	public void run() {
		adagent.interstitial.show();
	}
}

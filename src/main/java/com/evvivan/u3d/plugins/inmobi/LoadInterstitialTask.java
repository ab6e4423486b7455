/*
 * Runs on the UI thread to record the auto-show choice and request an interstitial, creating it
 * and attaching its listener on first use.
 */
package com.evvivan.u3d.plugins.inmobi;

import com.inmobi.monetization.IMInterstitial;

class LoadInterstitialTask implements Runnable {
	final AdAgent adagent;
	private final boolean autoShow;
	
	LoadInterstitialTask(AdAgent adagent, boolean autoShow) {
		this.adagent = adagent;
		this.autoShow = autoShow;
	}

	@Override
	public void run() {
		adagent.autoShowInterstitial = autoShow;
		// Later loads reuse the same interstitial and listener.
		if(adagent.interstitial == null){
			adagent.interstitial = new IMInterstitial(adagent.activity,
					adagent.appId);
			adagent.interstitial.setIMInterstitialListener(new InterstitialListener(adagent));
		}
		adagent.interstitialRequested = true;
		adagent.interstitial.loadInterstitial();		
	}
}

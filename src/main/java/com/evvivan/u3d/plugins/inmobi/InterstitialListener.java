package com.evvivan.u3d.plugins.inmobi;

import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import java.util.Map;

/**
 * Passes the interstitial's callbacks on to Unity, and shows a loaded interstitial at once when
 * autoShow was asked for.
 */
class InterstitialListener implements IMInterstitialListener {
	final AdAgent adagent;

	InterstitialListener(AdAgent adagent) {
		this.adagent = adagent;
	}

	@Override
	public void onInterstitialLoaded(IMInterstitial arg0) {
		adagent.sendUnityMessage(AdAgent.MSG_F, "");
		if (adagent.autoShowInterstitial) {
			arg0.show();
		}
	}

	@Override
	public void onInterstitialFailed(IMInterstitial arg0, IMErrorCode arg1) {
		adagent.sendUnityMessage(AdAgent.MSG_G, arg1.toString());
	}

	@Override
	public void onShowInterstitialScreen(IMInterstitial arg0) {
		adagent.sendUnityMessage(AdAgent.MSG_H, "");
	}

	@Override
	public void onDismissInterstitialScreen(IMInterstitial arg0) {
		adagent.sendUnityMessage(AdAgent.MSG_I, "");
	}

	@Override
	public void onLeaveApplication(IMInterstitial arg0) {
		adagent.sendUnityMessage(AdAgent.MSG_J, "");
	}

	@Override
	public void onInterstitialInteraction(IMInterstitial arg0, Map<String, String> arg1) {
		adagent.sendUnityMessage(AdAgent.MSG_L, "");
	}
}

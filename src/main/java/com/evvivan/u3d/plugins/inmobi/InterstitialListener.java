/*
 * Sends each interstitial callback to Unity through AdAgent.sendUnityMessage, each under its own
 * message constant. The text is empty except on failure, where it carries the error code.
 */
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
	public void onInterstitialLoaded(IMInterstitial interstitial) {
		adagent.sendUnityMessage(AdAgent.MSG_INTERSTITIAL_LOADED, "");
		// The flag is read when the load answers, not when the load was requested.
		if (adagent.autoShowInterstitial) {
			// The loaded message has already gone out, so Unity receives it before the
			// screen-shown message that show() leads to.
			interstitial.show();
		}
	}

	@Override
	public void onInterstitialFailed(IMInterstitial interstitial, IMErrorCode errorCode) {
		// toString gives the constant's name, so Unity receives e.g. "INVALID_REQUEST".
		adagent.sendUnityMessage(AdAgent.MSG_INTERSTITIAL_FAILED, errorCode.toString());
	}

	@Override
	public void onShowInterstitialScreen(IMInterstitial interstitial) {
		adagent.sendUnityMessage(AdAgent.MSG_INTERSTITIAL_SCREEN_SHOWN, "");
	}

	@Override
	public void onDismissInterstitialScreen(IMInterstitial interstitial) {
		adagent.sendUnityMessage(AdAgent.MSG_INTERSTITIAL_SCREEN_DISMISSED, "");
	}

	@Override
	public void onLeaveApplication(IMInterstitial interstitial) {
		adagent.sendUnityMessage(AdAgent.MSG_INTERSTITIAL_LEAVE_APPLICATION, "");
	}

	@Override
	public void onInterstitialInteraction(IMInterstitial interstitial, Map<String, String> params) {
		// The interaction params are dropped, and Unity receives empty text.
		adagent.sendUnityMessage(AdAgent.MSG_INTERSTITIAL_INTERACTION, "");
	}
}

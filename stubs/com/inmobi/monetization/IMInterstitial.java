package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.commons.InMobi;

/**
 * Stand-in for the InMobi SDK's interstitial: loadInterstitial answers on the main thread by the
 * same app id rule as IMBanner, and show() of a loaded interstitial opens its screen once.
 */
public class IMInterstitial {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final String appId;
	private IMInterstitialListener listener;
	private boolean loaded;

	public IMInterstitial(Activity activity, String appId) {
		this.appId = appId;
	}

	public void setIMInterstitialListener(IMInterstitialListener listener) {
		this.listener = listener;
	}

	public void loadInterstitial() {
		handler.post(() -> {
			InMobi.debug("interstitial request " + appId);
			loaded = IMBanner.isInMobiId(appId);
			if (loaded) {
				listener.onInterstitialLoaded(this);
			} else {
				listener.onInterstitialFailed(this, IMErrorCode.INVALID_REQUEST);
			}
		});
	}

	public void show() {
		if (loaded) {
			loaded = false;
			listener.onShowInterstitialScreen(this);
		}
	}
}

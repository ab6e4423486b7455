package com.inmobi.monetization;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.inmobi.commons.InMobi;

/**
 * Stand-in for the InMobi SDK's banner: a view of one solid colour whose loadBanner answers its
 * listener on the main thread, succeeding for an InMobi app id (32 hex digits) and failing for any
 * other, then loading again every refresh interval until stopLoading or destroy.
 */
public class IMBanner extends View {
	public static final int INMOBI_AD_UNIT_320X50 = 1;
	public static final int INMOBI_AD_UNIT_300X250 = 2;
	public static final int INMOBI_AD_UNIT_468X60 = 3;
	public static final int INMOBI_AD_UNIT_728X90 = 4;
	public static final int INMOBI_AD_UNIT_120X600 = 5;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable answer = this::answer;
	private final String appId;
	private int adSize;
	private int refreshInterval;
	private IMBannerListener listener;

	public IMBanner(Activity activity, String appId, int adSize) {
		super(activity);
		this.appId = appId;
		this.adSize = adSize;
		setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
	}

	static boolean isInMobiId(String appId) {
		return appId != null && appId.matches("[0-9a-fA-F]{32}");
	}

	public void setAdSize(int adSize) {
		this.adSize = adSize;
	}

	public void setIMBannerListener(IMBannerListener listener) {
		this.listener = listener;
	}

	public void setRefreshInterval(int seconds) {
		this.refreshInterval = seconds;
	}

	public void loadBanner() {
		handler.removeCallbacks(answer);
		handler.post(answer);
	}

	public void stopLoading() {
		handler.removeCallbacks(answer);
	}

	public void destroy() {
		stopLoading();
	}

	private void answer() {
		InMobi.debug("banner request " + appId + " ad size " + adSize);
		if (listener != null) {
			if (isInMobiId(appId)) {
				listener.onBannerRequestSucceeded(this);
			} else {
				listener.onBannerRequestFailed(this, IMErrorCode.INVALID_REQUEST);
			}
		}
		if (refreshInterval > 0) {
			handler.postDelayed(answer, refreshInterval * 1000L);
		}
	}
}

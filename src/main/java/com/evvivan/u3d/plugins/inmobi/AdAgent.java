/*
 * Keeps one shared agent that drives InMobi banner and interstitial ads for a Unity game.
 * Unity-facing calls check the flags, update state and post Runnable tasks to the activity's UI
 * thread, and those tasks build or change the views. The agent is also the banner listener,
 * relaying request and screen events back to Unity through UnitySendMessage. initialize must run
 * first, because every load call refuses to proceed without an app ID. Fields such as banner,
 * bannerContainer, density and the refresh settings are shared with the task classes, and
 * bannerRebuildPending keeps callbacks from a replaced banner from changing the new banner's
 * state.
 */
package com.evvivan.u3d.plugins.inmobi;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.inmobi.commons.InMobi;
import com.inmobi.commons.InMobi.LOG_LEVEL;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

public class AdAgent implements IMBannerListener{
		
	// Names of the callback methods on the Unity side
	private static final String MSG_BANNER_LOADED = "a";
	private static final String MSG_BANNER_FAILED = "b";
	private static final String MSG_BANNER_SCREEN_SHOWN = "c";
	private static final String MSG_BANNER_SCREEN_DISMISSED = "d";
	private static final String MSG_LEAVE_APPLICATION = "e";
	static final String MSG_INTERSTITIAL_LOADED = "f";
	static final String MSG_INTERSTITIAL_FAILED = "g";
	static final String MSG_INTERSTITIAL_SCREEN_SHOWN = "h";
	static final String MSG_INTERSTITIAL_SCREEN_DISMISSED = "i";
	static final String MSG_INTERSTITIAL_LEAVE_APPLICATION = "j";
	static final String MSG_BANNER_SHOWN = "k";
	static final String MSG_INTERSTITIAL_INTERACTION = "l";	
	private static final String UNITY_OBJECT_NAME = "InmobiAdAgent";
    /**
     * Created lazily by getInstance; the banner tasks register this same object as the banner
     * listener.
     */
    static AdAgent instance = null;
    private boolean enabled = true;
    RelativeLayout bannerContainer;
    IMBanner banner;
    IMInterstitial interstitial;
    String appId;
    /**
     * Captured once when the singleton is built; every later UI post and added view goes through
     * this activity.
     */
    Activity activity = UnityPlayer.currentActivity;
    boolean hideBannerVisual = false;
    boolean autoShowInterstitial = false;
    boolean interstitialRequested = false;
    private boolean loggingEnabled = false;
    float density = 0;
    boolean refreshEnabled = false;
    int refreshInterval = 0;
    private boolean bannerLoaded = false;
    boolean bannerShown = false;
    boolean bannerFailed = false;
    private boolean bannerPaused = false;
    /**
     * Set by a load call until its task has taken the listener off the old banner; the old
     * banner's request callbacks meanwhile are ignored.
     */
    boolean bannerRebuildPending = false;
    
    /**
     * Both manifest checks run even if the first one fails, so each missing entry is logged. If
     * either check fails, enabled stays false, every public action becomes a no-op, and density is
     * never read.
     */
    private AdAgent(){
        if(!ManifestUtils.checkPermission("android.permission.INTERNET", true, "ad won't display")){
        	enabled = false;
        }
		if(!ManifestUtils.checkActivityDeclared("com.inmobi.androidsdk.IMBrowserActivity", true, "ad won't display")){
			enabled = false;
		}
        if(enabled){
	        DisplayMetrics metrics = new DisplayMetrics();
	        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	        density = metrics.density;
        }
    }
    
	private void destroyBanner(){
		if(banner!= null){
			activity.runOnUiThread(new DestroyBannerTask(this));
		}
	}
	

	void sendUnityMessage(String method, String message){
		UnityPlayer.UnitySendMessage(AdAgent.UNITY_OBJECT_NAME, method, message);
	}
	
	/**
	 * Clears bannerLoaded first, so pause, resume and show are ignored until the next successful
	 * request.
	 */
	private void dismissBanner(){
		if(enabled){
			bannerLoaded = false;
			if(banner!= null){
				activity.runOnUiThread(new HideBannerTask(this));			
			}
		}
	}

	public static AdAgent getInstance(){
		if(AdAgent.instance == null){
			AdAgent.instance = new AdAgent();		
		}
		return AdAgent.instance;
	}

	/**
	 * Must precede any load call; with a null, empty or whitespace-only app ID, later loads log an
	 * error and return.
	 */
	public void initialize(String appId, boolean loggingEnable){
		this.appId = appId;
		this.loggingEnabled = loggingEnable; 
		if(loggingEnabled){
			InMobi.setLogLevel(LOG_LEVEL.DEBUG);
		}else{
			InMobi.setLogLevel(LOG_LEVEL.NONE);
		}
		InMobi.initialize(activity, this.appId);
	}
	
	public void setLogging(boolean logging){
		this.loggingEnabled = logging; 
		if(loggingEnabled){
			InMobi.setLogLevel(LOG_LEVEL.DEBUG);
		}else{
			InMobi.setLogLevel(LOG_LEVEL.NONE);
		}
	}

	public void loadBanner(int sizeType, int pos) {
		this.loadBanner(sizeType, pos,false);
	}
	
	/**
	 * Resets all per-banner flags before posting the rebuild. It also sets bannerRebuildPending,
	 * so callbacks from the banner being replaced are dropped until the task detaches its
	 * listener.
	 */
	public void loadBanner(int sizeType, int pos, boolean hideBannerVisual) {
		if(enabled){
		    if(appId == null || appId.trim().equals("")){
		        ManifestUtils.logInfo("Error: Invalid App ID.");
				return;
		    }
		    this.bannerLoaded = false;
			this.bannerShown = false;
			this.bannerFailed = false;
			this.bannerPaused = false;
			this.bannerRebuildPending = true;
			activity.runOnUiThread(new ShowBannerTask(this,hideBannerVisual,sizeType,pos));
		}
	}

	public void loadBannerWithMargin(int sizeType, int offsetY, int offsetX, boolean hideBannerVisual) {
		if(enabled){
			if(appId == null || appId.trim().equals("")){
				ManifestUtils.logInfo("Error: Invalid App ID.");
				return;
			}
		    this.bannerLoaded = false;
			this.bannerShown = false;
			this.bannerFailed = false;
			this.bannerPaused = false;
			this.bannerRebuildPending = true;
			// offsetY arrives before offsetX here but is passed to the task as X then Y.
			activity.runOnUiThread(new ShowBannerWithMarginTask(this,hideBannerVisual,sizeType,offsetX,offsetY));
		}
	}


	public void resumeBanner(){
		if(enabled && this.bannerLoaded){
			this.bannerPaused = false;
			if(banner!= null){
				activity.runOnUiThread(new ResumeBannerTask(this) );			
			}
		}
	}
	
	public void pauseBanner(){
		if(enabled && this.bannerLoaded){
			this.bannerPaused = true;
			if(banner!= null){
				activity.runOnUiThread(new PauseBannerTask(this));			
			}
		}
	}
	
	public void showBanner(){
		if(enabled && this.bannerLoaded && banner != null){
			activity.runOnUiThread(new ShowBannerTaskRunnable(this));
		}
	}
	
	public void hideBanner(){
		if(enabled){
			this.bannerLoaded = false;
			if(banner!= null){
				activity.runOnUiThread(new HideBannerNowTask(this));
			}
		}
	}
	
	public void loadInterstitial() {
		this.loadInterstitial(false);
	}
	
	public void loadInterstitial(boolean autoShow) {
		
		if(enabled){
		    if(appId == null || appId.trim().equals("")){
		        ManifestUtils.logInfo("Error: Invalid App ID.");
				return;
		    }
		    activity.runOnUiThread(new LoadInterstitialTask(this,autoShow));
		}
	}
	
	/**
	 * interstitialRequested is only set later, on the UI thread, by LoadInterstitialTask, so a
	 * first show call made right after loadInterstitial may still be skipped.
	 */
	public void showInterstitial(){
		if(enabled && interstitialRequested && interstitial != null){
			activity.runOnUiThread(new ShowInterstitialTask(this));
		}
	}
	
	public void hideBannerNow(){
		this.dismissBanner();
	}
	
	/**
	 * Worked values: 30 stores 30, 0 stores 0 and -5 stores -1. refreshEnabled is set in every
	 * case, and the banner tasks apply the value when they build the next banner.
	 */
	public void setRefreshInterval(int seconds){
		this.refreshEnabled = true;
		if(seconds == 0){
			this.refreshInterval = 0;
		}else if(seconds >0){
			this.refreshInterval = seconds;
		}else{
			this.refreshInterval = -1;
		}
		
	}

	@Override
	public void onBannerInteraction(IMBanner imBanner, Map<String, String> params) {
		// Unused
	}

	@Override
	public void onBannerRequestFailed(IMBanner imBanner, IMErrorCode errorCode) {
		// Drops failures reported while a rebuild is pending, since they belong to the banner
		// about to be replaced.
		if(bannerRebuildPending) return;
		this.sendUnityMessage(AdAgent.MSG_BANNER_FAILED,errorCode.toString());
		// Only a failure with no success since the last load destroys the banner and sets
		// bannerFailed; after a success, only the message is sent.
		if(!bannerLoaded){
			destroyBanner();
			bannerFailed = true;
		}
	}

	@Override
	public void onBannerRequestSucceeded(IMBanner imBanner) {
		if(bannerRebuildPending) return;
		this.bannerLoaded = true;
		this.sendUnityMessage(AdAgent.MSG_BANNER_LOADED,"");
		// bannerShown limits this block to the first success after a load, so refreshes do not
		// resend the shown message. If the view is not visible but an earlier request failed, the
		// banner is shown again unless it was paused or loaded as a hidden banner.
		if(this.banner != null && !this.bannerShown){
			if(this.banner.getVisibility() == View.VISIBLE){
				this.sendUnityMessage(AdAgent.MSG_BANNER_SHOWN,"");
			}else if(bannerFailed && !bannerPaused && !hideBannerVisual){
				activity.runOnUiThread(new ShowBannerAfterFailureTask(this));
			}
			this.bannerShown = true;
		}
	}

	@Override
	public void onDismissBannerScreen(IMBanner imBanner) {
		sendUnityMessage(AdAgent.MSG_BANNER_SCREEN_DISMISSED,"");
	}

	@Override
	public void onLeaveApplication(IMBanner imBanner) {
		sendUnityMessage(AdAgent.MSG_LEAVE_APPLICATION,"");
	}

	@Override
	public void onShowBannerScreen(IMBanner imBanner) {
		sendUnityMessage(AdAgent.MSG_BANNER_SCREEN_SHOWN,"");
	}

}

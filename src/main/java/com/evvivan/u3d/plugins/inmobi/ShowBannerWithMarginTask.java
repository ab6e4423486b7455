/*
 * Performs the same banner rebuild as the position-based task, but places the banner with margins
 * from the container's top-left instead of alignment rules. It also catches some exceptions while
 * starting the request. The old banner's listener is still cleared before bannerRebuildPending is
 * dropped, so its late callbacks stay ignored.
 */
package com.evvivan.u3d.plugins.inmobi;

import android.view.InflateException;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.inmobi.monetization.IMBanner;

class ShowBannerWithMarginTask implements Runnable {
	final AdAgent adagent;
	private final boolean hideBannerVisual;
	private final int sizeType;
	private final int offsetX;
	private final int offsetY;
	/**
	 * Takes offsetX before offsetY; AdAgent.loadBannerWithMargin receives them in the opposite
	 * order and swaps them when calling this constructor.
	 */
	ShowBannerWithMarginTask(AdAgent adagent, boolean hideBannerVisual,int sizeType,int offsetX,int offsetY) {
		this.adagent = adagent;
		this.hideBannerVisual = hideBannerVisual;
		this.sizeType = sizeType;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	@Override
	public void run() {
		// The container must leave its previous parent before addContentView re-adds it below.
		if(adagent.bannerContainer != null){
			FrameLayout parent = (FrameLayout)adagent.bannerContainer.getParent();
			if(parent!= null){
				parent.removeView(adagent.bannerContainer);
			}
			adagent.bannerContainer.removeAllViews();
		}else{
			adagent.bannerContainer = new RelativeLayout(adagent.activity);
		}
		if(adagent.banner != null){
			adagent.banner.stopLoading();
			adagent.banner.setIMBannerListener(null);
			adagent.banner.destroy();
			adagent.banner = null;
		}
		adagent.bannerRebuildPending = false;
		adagent.banner = new IMBanner(adagent.activity, adagent.appId, IMBanner.INMOBI_AD_UNIT_320X50);
		adagent.hideBannerVisual = hideBannerVisual;
		RelativeLayout.LayoutParams lparams = null;
		// Dimensions are dp scaled by density and rounded: at density 2.0, 468x60 becomes
		// (int)936.5 = 936 by (int)120.5 = 120.
		switch(sizeType){
		case 0:
            adagent.banner.setAdSize(IMBanner.INMOBI_AD_UNIT_320X50);
            lparams = new RelativeLayout.LayoutParams(
                    (int) (320*adagent.density + 0.5f), (int) (50*adagent.density + 0.5f));
		break;
		case 1:
            adagent.banner.setAdSize(IMBanner.INMOBI_AD_UNIT_320X50);
            lparams = new RelativeLayout.LayoutParams(
                    (int) (320*adagent.density + 0.5f), (int) (50*adagent.density + 0.5f));
		break;
		case 2:
            adagent.banner.setAdSize(IMBanner.INMOBI_AD_UNIT_300X250);
            lparams = new RelativeLayout.LayoutParams(
                    (int) (300*adagent.density + 0.5f), (int) (250*adagent.density + 0.5f));
		break;
		case 3:
            adagent.banner.setAdSize(IMBanner.INMOBI_AD_UNIT_468X60);
            lparams = new RelativeLayout.LayoutParams(
                    (int) (468*adagent.density + 0.5f), (int) (60*adagent.density + 0.5f));
		break;
		case 4:
            adagent.banner.setAdSize(IMBanner.INMOBI_AD_UNIT_728X90);
            lparams = new RelativeLayout.LayoutParams(
                    (int) (728*adagent.density + 0.5f), (int) (90*adagent.density + 0.5f));
		break;
		case 5:
            adagent.banner.setAdSize(IMBanner.INMOBI_AD_UNIT_120X600);
            lparams = new RelativeLayout.LayoutParams(
                    (int) (120*adagent.density + 0.5f), (int) (600*adagent.density + 0.5f));
		break;
		default:
            adagent.banner.setAdSize(IMBanner.INMOBI_AD_UNIT_320X50);
            lparams = new RelativeLayout.LayoutParams(
                    (int) (320*adagent.density + 0.5f), (int) (50*adagent.density + 0.5f));
		}

        
        adagent.activity.addContentView(adagent.bannerContainer,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
        
        
        // Margins are used as given, not scaled by density. For sizeType 0 the left margin stays 0
        // and only the vertical offset applies. Example: sizeType 2 with offsetX 10 and offsetY 40
        // puts the 300x250 banner 10 pixels right of and 40 pixels below the top-left corner.
        if(sizeType != 0){
        	lparams.leftMargin = this.offsetX;
        }
        lparams.topMargin = this.offsetY;
        
        adagent.bannerContainer.addView(adagent.banner,lparams);
        adagent.bannerContainer.setVisibility(View.VISIBLE);
        
        if(!adagent.hideBannerVisual){
        	adagent.banner.setVisibility(View.VISIBLE);
        }else{
        	adagent.banner.setVisibility(View.GONE);
        }
        // set the listener
        try{
	        // An InflateException, IllegalArgumentException or NullPointerException from setting
	        // the listener, the interval or the request is printed and swallowed. The new banner
	        // stays in the container, and the steps after the throwing call are skipped.
	        adagent.banner.setIMBannerListener(AdAgent.instance);

	        // set the refresh rate if needed

	        if (adagent.refreshEnabled) {
	        	adagent.banner.setRefreshInterval(adagent.refreshInterval);
	        }

	        // start the request to load the ad
	        adagent.banner.loadBanner();        
        }catch(InflateException e){
        	e.printStackTrace();
        }catch(IllegalArgumentException ae){
        	ae.printStackTrace();
        }catch(NullPointerException ne){
        	ne.printStackTrace();
        }
	}
}

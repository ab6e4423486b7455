/*
 * Rebuilds the banner on the UI thread. It detaches and empties the shared container or creates
 * it, tears down any previous banner, and builds a new one sized from sizeType. The banner is then
 * placed with RelativeLayout rules chosen by pos, and the request is started. bannerRebuildPending
 * is cleared only after the old banner's listener has been removed, which lets AdAgent ignore that
 * banner's late callbacks.
 */
package com.evvivan.u3d.plugins.inmobi;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.inmobi.monetization.IMBanner;

class ShowBannerTask implements Runnable {
	final AdAgent adagent;
	private final boolean hideBannerVisual;
	private final int sizeType;
	private final int pos;
	ShowBannerTask(AdAgent adagent, boolean hideBannerVisual,int sizeType,int pos) {
		this.adagent = adagent;
		this.hideBannerVisual = hideBannerVisual;
		this.sizeType = sizeType;
		this.pos = pos;
	}

	@Override
	public void run() {
		// The container was added with addContentView, so it must leave its parent before being
		// re-added below; Android rejects adding a view that already has a parent.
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
			// The listener is cleared before destroy, so the old banner cannot report to AdAgent
			// once the pending flag is dropped.
			adagent.banner.setIMBannerListener(null);
			adagent.banner.destroy();
			adagent.banner = null;
		}
		adagent.bannerRebuildPending = false;
		adagent.banner = new IMBanner(adagent.activity, adagent.appId, IMBanner.INMOBI_AD_UNIT_320X50);
		adagent.hideBannerVisual = hideBannerVisual;
		RelativeLayout.LayoutParams lparams = null;
		// Sizes are dp converted to pixels with rounding: at density 1.5, 320x50 gives (int)480.5
		// = 480 by (int)75.5 = 75. Cases 0 and 1, and any unknown value, all use 320x50.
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

        
        // A full-screen container lets the rules below position the banner anywhere on screen.
        adagent.activity.addContentView(adagent.bannerContainer,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
        
        // Values 0 to 8 pick a top, bottom or vertically centred row with centre, left or right
        // alignment. Any other value adds no rule, which leaves the banner at the container's
        // top-left.
        switch(pos){
        case 0:
        	lparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        	lparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        break;
        case 1:
        	lparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        	lparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        break;
        case 2:
        	lparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        	lparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        break;
        case 3:
        	lparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        	lparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        break;
        case 4:
        	lparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        	lparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        break;
        case 5:
        	lparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        	lparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        break;
        case 6:
        	lparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        break;
        case 7:
        	lparams.addRule(RelativeLayout.CENTER_VERTICAL);
        	lparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        break;
        case 8:
        	lparams.addRule(RelativeLayout.CENTER_VERTICAL);
        	lparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        break;
        }
        adagent.bannerContainer.addView(adagent.banner,lparams);
        adagent.bannerContainer.setVisibility(View.VISIBLE);
        
        // A hidden banner still loads, with visibility GONE. The listener set next is
        // AdAgent.instance, the same object as adagent, because the private constructor is only
        // called from getInstance.
        if(!adagent.hideBannerVisual){
        	adagent.banner.setVisibility(View.VISIBLE);
        }else{
        	adagent.banner.setVisibility(View.GONE);
        }
        // set the listener
        adagent.banner.setIMBannerListener(AdAgent.instance);

        // set the refresh rate if needed

        if (adagent.refreshEnabled) {
        	// Runs only after setRefreshInterval has been called at least once; otherwise the
        	// banner's own interval is left unchanged.
        	adagent.banner.setRefreshInterval(adagent.refreshInterval);
        }

        // start the request to load the ad
        adagent.banner.loadBanner();        
	}
}

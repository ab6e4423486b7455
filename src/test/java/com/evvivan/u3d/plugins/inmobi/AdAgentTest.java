/*
 * Drives AdAgent through its public calls as Unity would, and checks results by reading what was
 * logged: Unity messages under the tag "Unity", SDK lines under "InMobi", toasts through
 * ShadowToast, and banner placement through its LayoutParams. Posted UI work and the SDK's answers
 * run when the main looper is advanced, so each step is followed by idle or toast. Every test
 * starts from a cleared singleton and a new activity. unity() empties the log, so each assertion
 * sees only what arrived since the previous read.
 */
package com.evvivan.u3d.plugins.inmobi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.inmobi.monetization.IMErrorCode;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The jobs as Unity calls them, on the SDK and engine stand-ins, at density 1.5. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class AdAgentTest {
	/**
	 * Thirty-two hex digits is the only form for which IMBanner and IMInterstitial report success;
	 * the tests use "not-an-inmobi-id" to get INVALID_REQUEST instead.
	 */
	private static final String APP_ID = "0123456789abcdef0123456789abcdef";
	private Activity activity;

	/**
	 * Each test gets a new activity as UnityPlayer.currentActivity, with INTERNET granted, and a
	 * cleared singleton, so getInstance builds a fresh agent against that activity.
	 */
	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
		AdAgent.instance = null;
	}

	/**
	 * Clears the singleton again because some tests build several agents; false keeps SDK debug
	 * logging off, so only the initialize line reaches the "InMobi" log.
	 */
	private AdAgent agent(String appId) {
		AdAgent.instance = null;
		AdAgent agent = AdAgent.getInstance();
		agent.initialize(appId, false);
		return agent;
	}

	/**
	 * Advances the main looper's clock, running everything posted or delayed within that span,
	 * such as banner answers and the refreshes due each interval.
	 */
	private void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** The messages Unity got since the last call, as method and text. */
	private List<String> unity() {
		// UnitySendMessage logs "object method text"; dropping the object name and trimming leaves
		// just the method when the text is empty, so "InmobiAdAgent a " becomes "a", while a
		// failure keeps its code, as in "b INVALID_REQUEST".
		List<String> got = ShadowLog.getLogsForTag("Unity").stream()
				.map(item -> item.msg.replace("InmobiAdAgent ", "").trim()).collect(Collectors.toList());
		// This empties every tag, not only "Unity", so a later read of another tag sees only newer
		// lines.
		ShadowLog.clear();
		return got;
	}

	private static String toast() {
		// Toasts come from a posted task, so pending main-looper work runs first; null means no
		// toast was made.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void startEnablesAgentWithManifestAndPermission() {
		// With INTERNET granted, getInstance alone reads the hdpi density and makes no toast.
		AdAgent agent = AdAgent.getInstance();
		assertEquals(1.5f, agent.density, 0f);
		assertNull(toast());
	}

	@Test
	public void startDisablesAgentWithoutPermissionOrActivity() {
		// A denied permission, and then a missing IMBrowserActivity, each give a toast naming it;
		// after that the agent creates no banner and sends Unity nothing.
		shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.INTERNET);
		AdAgent agent = agent(APP_ID);
		assertTrue(toast().contains("Permission \"android.permission.INTERNET\" is not declared"));
		assertTrue(ShadowLog.getLogsForTag("EvviVan-Inmobi-Ad").get(0).msg.contains("ad won't display"));
		agent.loadBanner(0, 0);
		idle(1);
		assertNull(agent.banner);
		assertEquals(List.of(), unity());

		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
		shadowOf(activity.getPackageManager())
				.removeActivity(new ComponentName(activity, "com.inmobi.androidsdk.IMBrowserActivity"));
		agent = agent(APP_ID);
		assertTrue(toast().contains("Activity \"com.inmobi.androidsdk.IMBrowserActivity\" is not declared"));
		agent.loadInterstitial(true);
		idle(1);
		assertEquals(List.of(), unity());
	}

	@Test
	public void initializeAndSetLoggingReachTheSdk() {
		AdAgent agent = AdAgent.getInstance();
		// With debug logging on, each banner answer adds one "InMobi" line, so initialize plus one
		// load gives two; after setLogging(false), a load adds none.
		agent.initialize(APP_ID, true);
		assertEquals("initialize " + APP_ID, ShadowLog.getLogsForTag("InMobi").get(0).msg);
		agent.loadBanner(0, 0);
		idle(1);
		assertEquals(2, ShadowLog.getLogsForTag("InMobi").size());
		agent.setLogging(false);
		ShadowLog.clear();
		agent.loadBanner(0, 0);
		idle(1);
		assertEquals(List.of(), ShadowLog.getLogsForTag("InMobi"));
	}

	@Test
	public void loadBannerPlacesScaledBannerAndTellsUnity() {
		AdAgent agent = agent(APP_ID);
		// At density 1.5, size type 2 gives 450 by 375, which is 300 by 250 scaled; position 3
		// gives the bottom and horizontal-centre rules.
		agent.loadBanner(2, 3);
		idle(1);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) agent.banner.getLayoutParams();
		assertEquals(450, params.width);
		assertEquals(375, params.height);
		assertTrue(params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);
		assertTrue(params.getRules()[RelativeLayout.CENTER_HORIZONTAL] != 0);
		assertEquals(View.VISIBLE, agent.banner.getVisibility());
		// Unity gets "a" for the load and "k" when the banner is shown.
		assertEquals(List.of("a", "k"), unity());

		// With the third argument true, the banner loads but stays hidden, so only "a" arrives.
		agent.loadBanner(0, 0, true);
		idle(1);
		assertEquals(View.GONE, agent.banner.getVisibility());
		assertEquals(List.of("a"), unity());

		// A blank app id fails at once with a toast and no banner, with no looper time needed
		// beyond toast()'s own idle.
		agent = agent(" ");
		agent.loadBanner(0, 0);
		assertEquals("Error: Invalid App ID.", toast());
		assertNull(agent.banner);
	}

	@Test
	public void loadBannerWithMarginLeavesOffsetXOutForSizeTypeZero() {
		AdAgent agent = agent(APP_ID);
		// Size type 2 takes 30 as the top margin and 40 as the left margin.
		agent.loadBannerWithMargin(2, 30, 40, false);
		idle(1);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) agent.banner.getLayoutParams();
		assertEquals(30, params.topMargin);
		assertEquals(40, params.leftMargin);
		assertEquals(List.of("a", "k"), unity());

		// Size type 0 keeps the top margin but drops the x offset, so leftMargin is 0.
		agent.loadBannerWithMargin(0, 30, 40, false);
		idle(1);
		params = (RelativeLayout.LayoutParams) agent.banner.getLayoutParams();
		assertEquals(30, params.topMargin);
		assertEquals(0, params.leftMargin);
	}

	@Test
	public void showHideAndDismissBanner() {
		AdAgent agent = agent(APP_ID);
		// The 30-second interval is what the idle(30) below waits out.
		agent.setRefreshInterval(30);
		agent.loadBanner(0, 0, true);
		idle(1);
		agent.showBanner();
		assertEquals(View.VISIBLE, agent.banner.getVisibility());
		assertEquals(List.of("a", "k"), unity());
		agent.hideBanner();
		assertEquals(View.GONE, agent.banner.getVisibility());
		// Right after hideBanner, showBanner leaves the banner hidden.
		agent.showBanner();
		assertEquals(View.GONE, agent.banner.getVisibility());
		// Once 30 seconds pass, showBanner shows it again, and Unity gets a fresh "a" and "k".
		idle(30);
		agent.showBanner();
		assertEquals(View.VISIBLE, agent.banner.getVisibility());
		assertEquals(List.of("a", "k"), unity());

		// hideBannerNow hides it, and no message follows across two 30-second intervals.
		agent.hideBannerNow();
		assertEquals(View.GONE, agent.banner.getVisibility());
		idle(60);
		assertEquals(List.of(), unity());
	}

	@Test
	public void pauseAndResumeStopAndRestartRefresh() {
		AdAgent agent = agent(APP_ID);
		agent.setRefreshInterval(30);
		agent.loadBanner(0, 0);
		idle(1);
		assertEquals(List.of("a", "k"), unity());
		// The refresh answers again after 30 seconds with "a" and no new "k".
		idle(30);
		assertEquals(List.of("a"), unity());
		// Pausing stops the refresh: 90 seconds, three intervals, pass with no message.
		agent.pauseBanner();
		idle(90);
		assertEquals(List.of(), unity());
		// Resuming loads at once and then every 30 seconds, so 31 seconds hold answers at 0 and
		// 30, giving two "a".
		agent.resumeBanner();
		idle(31);
		assertEquals(List.of("a", "a"), unity());
	}

	@Test
	public void bannerCallbacksReachUnity() {
		// An invalid id fails the first load: Unity gets "b" with the code, and the banner is
		// hidden.
		AdAgent agent = agent("not-an-inmobi-id");
		agent.loadBanner(0, 0);
		idle(1);
		assertEquals(List.of("b INVALID_REQUEST"), unity());
		assertEquals(View.GONE, agent.banner.getVisibility());

		// The callbacks are called directly here. Success shows the banner again with "a" and "k",
		// and a later failure leaves it visible. Screen shown, dismissed and leave-app then send
		// "c", "d" and "e".
		agent.onBannerRequestSucceeded(agent.banner);
		assertEquals(View.VISIBLE, agent.banner.getVisibility());
		agent.onBannerRequestFailed(agent.banner, IMErrorCode.INVALID_REQUEST);
		assertEquals(View.VISIBLE, agent.banner.getVisibility());
		agent.onShowBannerScreen(agent.banner);
		agent.onDismissBannerScreen(agent.banner);
		agent.onLeaveApplication(agent.banner);
		assertEquals(List.of("a", "k", "b INVALID_REQUEST", "c", "d", "e"), unity());
	}

	@Test
	public void interstitialLoadsShowsAndReportsFailure() {
		AdAgent agent = agent(APP_ID);
		// Showing before any load sends Unity nothing.
		agent.showInterstitial();
		// With autoShow true, the load sends "f" and the interstitial shows itself, sending "h".
		agent.loadInterstitial(true);
		idle(1);
		assertEquals(List.of("f", "h"), unity());
		// Without autoShow only "f" arrives, and "h" waits for showInterstitial.
		agent.loadInterstitial();
		idle(1);
		assertEquals(List.of("f"), unity());
		agent.showInterstitial();
		assertEquals(List.of("h"), unity());

		// An invalid id sends "g" with the error code.
		agent("not-an-inmobi-id").loadInterstitial(true);
		idle(1);
		assertEquals(List.of("g INVALID_REQUEST"), unity());
	}
}

/*
 * Drives a launched AppActivity under Robolectric and checks each call Lua would make by what it
 * leaves behind: log lines from AdvManager, AppWallConfig and Cocos2dxLuaJavaBridge, the shadowed
 * alarm manager, started services, dialogs and shared preferences. launch() builds a fresh
 * activity before each test, so onCreate has already run when a test starts. fromLua runs a call
 * on a worker thread and then drains the main looper, so UI-thread work is done before any
 * assertion. lastLog reads the newest line for a tag, which is why some tests reset the log
 * between calls.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Jobs 1 to 11: the app launched as the launcher does, then called as Lua calls it. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	private Application app;
	private AppActivity activity;

	@Before
	public void launch() {
		app = RuntimeEnvironment.getApplication();
		// The launch intent comes from the package manager, so this resolves only if the manifest
		// names AppActivity as the launcher, which the first test also asserts.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup() drives the activity through onCreate to resumed and visible, so the ad init,
		// alarm and push service start in onCreate have all happened.
		activity = Robolectric.buildActivity(AppActivity.class, launcher).setup().get();
	}

	/** Calls from another thread, as the engine's bridge does, then lets the UI thread run. */
	private static void fromLua(Runnable call) throws InterruptedException {
		Thread thread = new Thread(call);
		thread.start();
		thread.join();
		// Idling runs everything the call posted to the main looper; without it, work handed to
		// the UI thread would still be queued when the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		// With no line for the tag, this index is -1 and get throws, so a call that never happened
		// fails with an exception rather than an assertion.
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void startSetsUpAdsAlarmAndPushService() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(AppActivity.class.getName(), launcher.getComponent().getClassName());
		// AdvManager logs each call with its enabled flag, so this line shows onCreate loaded an
		// interstitial once with ads enabled.
		assertEquals("loadInterstitialAdv enabled=true", lastLog("AdvManager"));
		long alarmAt = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().triggerAtTime;
		// startTimeInfo(24*3600) seconds should trigger 86,400,000 ms from now; the 60000 ms delta
		// allows for time passing between scheduling and this check.
		assertEquals(System.currentTimeMillis() + 24 * 3600 * 1000L, alarmAt, 60000);
		assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void adCallsReachTheAdManagerOnTheUiThread() throws Exception {
		fromLua(AdvertisementFactory::_showAdvDialog);
		assertEquals("showRectAdvDialogSync enabled=true", lastLog("AdvManager"));
		// _showfullScreenAdv and _showEnterAdv both log showInterstitialAdv, so without clearing
		// the log the second check could pass on the first call's line.
		ShadowLog.reset();
		fromLua(AdvertisementFactory::_showfullScreenAdv);
		assertEquals("showInterstitialAdv enabled=true", lastLog("AdvManager"));
		ShadowLog.reset();
		fromLua(AdvertisementFactory::_showEnterAdv);
		assertEquals("showInterstitialAdv enabled=true", lastLog("AdvManager"));
		fromLua(() -> AdvertisementFactory.getInstance().showRateDialog());
		assertEquals("showRateDialog enabled=true", lastLog("AdvManager"));
		// AdvManager's isInterstitialAdvLoaded and isEnterAdvExcuted return false, and the
		// factory's static accessors are expected to report the same.
		assertFalse(AdvertisementFactory.isInterstitialAdvLoaded());
		assertFalse(AdvertisementFactory.isEnterAdvExcuted());
	}

	@Test
	public void exitWithNoAdShownHandsLuaAnEmptyString() throws Exception {
		// showExitInterstitialAdv returns false, and the test expects Lua function 7 to receive ""
		// while the activity stays open.
		fromLua(() -> AdvertisementFactory._showExitAdv(7));
		assertEquals("showExitInterstitialAdv enabled=true", lastLog("AdvManager"));
		assertEquals("lua function 7 <- \"\"", lastLog("Cocos2dxLuaJavaBridge"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void rateDialogValueSwitchesAdsOffAndOn() throws Exception {
		// Called directly rather than through fromLua: 0 is expected to switch ads off, seen as
		// enabled=false in the next log line, and 1 to switch them back on.
		AdvertisementFactory._showRateDialog(0);
		fromLua(AdvertisementFactory::_showAdvDialog);
		assertEquals("showRectAdvDialogSync enabled=false", lastLog("AdvManager"));
		AdvertisementFactory._showRateDialog(1);
		fromLua(AdvertisementFactory::_showAdvDialog);
		assertEquals("showRectAdvDialogSync enabled=true", lastLog("AdvManager"));
	}

	@Test
	public void bannerDialogHoldsABlack500By500View() throws Exception {
		fromLua(() -> AdvertisementFactory._showBannerAdv(3));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		View banner = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(Color.BLACK, ((ColorDrawable) banner.getBackground()).getColor());
		assertEquals(500, banner.getLayoutParams().width);
		assertEquals(500, banner.getLayoutParams().height);
	}

	@Test
	public void appWallOpensAndItsCountIsParsed() throws Exception {
		fromLua(AppWall_SDK::IntentActivity);
		assertEquals("open the app wall", lastLog("AppWallConfig"));
		// AppWallConfig.getTitleNum returns the string "0", so getNum is expected to parse it to
		// the int 0.
		assertEquals(0, AppWall_SDK.getNum());
	}

	@Test
	public void pushContentIsStoredForTheReminders() {
		AlarmUtil.setPushcontent("a|b|c");
		// ReminderTest reads the same "preference_piano_push" file and "piano_push" key to find
		// the reminder texts.
		assertEquals("a|b|c", app.getSharedPreferences("preference_piano_push", Context.MODE_PRIVATE).getString("piano_push", ""));
	}
}

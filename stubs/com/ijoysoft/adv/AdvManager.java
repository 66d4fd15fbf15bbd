/*
 * Stand-in for the ad SDK's manager. There is no ad network here: nothing loads or shows, so
 * every question answers false, each load or show call is logged with the enabled state, and no
 * runnable handed in is ever run.
 */
package com.ijoysoft.adv;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AdvManager {
	private static final AdvManager instance = new AdvManager();
	private boolean advEnabled;

	public static AdvManager getInstance() {
		return instance;
	}

	public void init(Context context, AdvConfigure configure) {
		advEnabled = configure.advEnabled;
	}

	public void setAdvEnabled(boolean enabled) {
		advEnabled = enabled;
	}

	private void log(String call) {
		Log.i("AdvManager", call + " enabled=" + advEnabled);
	}

	public void loadInterstitialAdv(Activity activity) {
		log("loadInterstitialAdv");
	}

	public void showRectAdvDialogSync(Activity activity, boolean b) {
		log("showRectAdvDialogSync");
	}

	public void showInterstitialAdv(Activity activity, boolean b) {
		log("showInterstitialAdv");
	}

	public void showRateDialog(Activity activity, Runnable onEnd) {
		log("showRateDialog");
	}

	public boolean showExitInterstitialAdv(Activity activity, Runnable onEnd, boolean b) {
		log("showExitInterstitialAdv");
		return false;
	}

	public boolean canShowRateDialog() {
		return false;
	}

	public boolean isInterstitialAdvLoaded() {
		return false;
	}

	public boolean isEnterAdvExcuted() {
		return false;
	}
}

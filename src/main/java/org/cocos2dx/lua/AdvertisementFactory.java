/*
 * Wraps AdvManager in a process-wide singleton that shows interstitial, rect, exit and rate ads
 * for the game. init stores the activity in a static field, then configures and preloads ads. It
 * must run on the object from getInstance before any other method, because the static underscore
 * methods read both activity and instance. Those static entry points move to the UI thread with
 * runOnUiThread before touching ads. Exit results go back to Lua on the GL thread through
 * Cocos2dxLuaJavaBridge.
 */
package org.cocos2dx.lua;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ijoysoft.adv.AdvConfigure;
import com.ijoysoft.adv.AdvManager;
import com.lb.library.AndroidUtil;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

@SuppressLint("NewApi")
public class AdvertisementFactory {
	/**
	 * Shared by every static method and null until init runs, so calling any of them earlier
	 * throws NullPointerException.
	 */
	private static Activity activity;
	private static AdvertisementFactory instance;
	private static boolean advloaded = false;
	public static AdvertisementFactory getInstance() {
		if (instance == null) {
			instance = new AdvertisementFactory();
		}
		return instance;
	}
	
	
	public void init(AppActivity _activity)
	{
		activity = _activity;
		// Ads are configured on the application context rather than the activity, with first-show
		// and repeat-load behaviour set for the interstitial and rect formats before anything is
		// loaded.
		AdvManager.getInstance().init(activity.getApplicationContext(), 
				new AdvConfigure()
				.setAdvEnabled(true)						
				.setRateProbability(1.0f)						

				.setShowRateAdv(false)							
				.setShowRemindButton(false)						

				.setInterstitialRepeatLoadAllowed(true)
				.setRectFirstShow(true)							
				.setInterstitialFirstShow(true)					
				.setInterstitialRepeatLoadAllowed(true)			
				.setInterstitialFirstRepeatLoadAllowed(true)	
				.setInterstitialId("ew]w'']'Oz]4S<SS9#<@<\"K949#l@@4GKSS@SK")	
				.setRectId("ew]w'']'Oz]4S<SS9#<@<\"K949#l<4GSG<<GS#")
				.setBannerId("ew]w'']'Oz]4S<SS9#<@<\"K949#lKS@4S99KS@"));
		// Preloads an interstitial so later showInterstitialAdv and isInterstitialAdvLoaded calls
		// can find one ready.
		AdvManager.getInstance().loadInterstitialAdv(activity);
	}
	
	public static void _showAdvDialog()
	{
		// The rect dialog creates views, so it is shown from the UI thread.
		activity.runOnUiThread(new Runnable() { 
            public void run() {
            	AdvManager.getInstance().showRectAdvDialogSync(activity, false);
            }
		});
	}
	
	public void showfullScreenAdv()
	{
		AdvManager.getInstance().showInterstitialAdv(activity, false);
	}
	
	public static void _showfullScreenAdv()
	{
		activity.runOnUiThread(new Runnable() { 
            public void run() {
            	instance.showfullScreenAdv();
            }
		});
	}

	/**
	 * Tries the rate dialog first, then the exit interstitial. Either one gets exitApp, which ends
	 * the app when it finishes. If neither is shown, Lua gets returnId with an empty string.
	 */
	public void showExitAdv(final int returnId)
	{
		if (AdvManager.getInstance().canShowRateDialog()) {
			AdvManager.getInstance().showRateDialog(activity, exitApp);
			return;
		} else if (AdvManager.getInstance().showExitInterstitialAdv(activity, exitApp, true)) {
			return;
		}
		((Cocos2dxActivity)activity).runOnGLThread(new Runnable() {
            public void run() {
            	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(returnId, "");
            }
        });
		
	}
	
	/**
	 * Shared exit callback: calls AndroidUtil.end on the activity, then System.exit(0) ends the
	 * whole process.
	 */
	Runnable exitApp = new Runnable() {

		@Override
		public void run() {
			AndroidUtil.end(activity);
			System.exit(0);
		}
	}; 
	
	public static void _showExitAdv(final int returnId)
	{
		activity.runOnUiThread(new Runnable() { 
            public void run() {
            	instance.showExitAdv(returnId);
            }
		});
	}
	
	public void showEnterAdv(){
		activity.runOnUiThread(new Runnable() { 
            public void run() {
            	instance.showfullScreenAdv();
            }
		});
	}
	
	public static void _showEnterAdv()
	{
		// This posts to the UI thread, and showEnterAdv posts again, so the interstitial is
		// requested two UI-loop turns after the call.
		activity.runOnUiThread(new Runnable() { 
			public void run() {
				instance.showEnterAdv();
			}
		});
	}
	
	public static boolean isInterstitialAdvLoaded()
	{
		advloaded = AdvManager.getInstance().isInterstitialAdvLoaded();
		return advloaded;
	}
	public static boolean isEnterAdvExcuted()
	{
		return AdvManager.getInstance().isEnterAdvExcuted();
	}

	public void showRateDialog() {
		AdvManager.getInstance().showRateDialog(activity, new Runnable() {
			@Override
			public void run() {
				
			}
		});
	}
	
	
	/**
	 * Despite its name, this only toggles ads: value 1 enables them, and any other value, such as
	 * 0 or 2, disables them.
	 */
	public static void _showRateDialog(int value) {
		if (value == 1) 
			AdvManager.getInstance().setAdvEnabled(true);
		else
			AdvManager.getInstance().setAdvEnabled(false);
	}
	
	public void showBannerAdv(int return_id) {
		// Builds a black panel offset to (100, 100) and shows it inside a plain Dialog.
		LinearLayout layout = new LinearLayout(activity);
		layout.setBackgroundColor(android.graphics.Color.BLACK);
		layout.setVisibility(android.view.View.VISIBLE);
		layout.setX(100);
		layout.setY(100);
		
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(500,100);
		// Width and height are overwritten after construction, so the panel ends up 500 by 500
		// pixels, not 500 by 100.
		params.width = 500;
		params.height = 500;
		layout.setLayoutParams(params);
		
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(layout, params);
		dialog.show();
	}
	
	public static void _showBannerAdv(final int return_id)
	{
		activity.runOnUiThread(new Runnable() { 
            public void run() {
            	instance.showBannerAdv(return_id);
            }
		});
	}

}

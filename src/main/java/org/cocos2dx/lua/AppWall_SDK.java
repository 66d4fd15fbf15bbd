/*
 * Configures the app-wall library with fixed parameters and keeps the context as a
 * Cocos2dxActivity. Static calls from Lua use that activity to open the wall on the UI thread or
 * to read the title count. init must run before IntentActivity or getNum, because both read the
 * static activity.
 */
package org.cocos2dx.lua;

import android.content.Context;

import com.ijoysoft.appwall.AppWallConfig;
import com.ijoysoft.appwall.AppWallParams;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppWall_SDK 
{
	private static Cocos2dxActivity activity;
	private static AppWall_SDK instance;
	private static int num = 1;
	
	public static AppWall_SDK getInstance(){
		if(instance == null){
			instance = new AppWall_SDK();
		}
		return instance;
	}
	
	public void setNum(int n)
	{
		// Assigns only on change, which gives the same result as a plain assignment.
		if(n!=num)
		{
			num=n;
		}
	}
	
	public void init(Context mActivity) {
		AppWallConfig.init(mActivity, new AppWallParams()
				.setAutoSkip(false)
				.setTarget(0)
				
				.setFirstUrl("vLL'Fll@Bw''mh$LB1hfww''Be^6l")
		 		.setSecondUrl("vLL'1Fll1\"Bw6wo^fw(1Be^6lw''mh$Ll")
		 		
				.setFirstName("mh$LHh1LRw6/By6I")
				.setSecondName("mh$LHh1LRw6/By6I")
				
				.setCampaignSource("mh$L'hwf^LhI/1")
				.setCampaign("mh$Lmw6/"));
		// Throws ClassCastException if the context passed in is not a Cocos2dxActivity.
		activity = (Cocos2dxActivity) mActivity;
    }
	
	public static void IntentActivity()
	{
		activity.runOnUiThread(new Runnable() { 
			public void run() {
				AppWallConfig.IntentActivity(activity);
			}
		});
	}
	
	public static int getNum() {
		// The count arrives as a string; "2" sets num to 2, and non-numeric text throws
		// NumberFormatException.
		getInstance().setNum(Integer.parseInt(AppWallConfig.getTitleNum(activity)));
		return num;
	}
	
}

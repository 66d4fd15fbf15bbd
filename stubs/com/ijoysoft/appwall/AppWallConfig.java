/*
 * Stand-in for the app wall: it takes the parameters and drops them, logs a request to open the
 * wall, and has no entries, so the title count is "0".
 */
package com.ijoysoft.appwall;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AppWallConfig {
	public static void init(Context context, AppWallParams appWallParams) {
	}

	public static void IntentActivity(Activity activity) {
		Log.i("AppWallConfig", "open the app wall");
	}

	public static String getTitleNum(Context context) {
		return "0";
	}
}

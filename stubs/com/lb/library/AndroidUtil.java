/*
 * Stand-in for the maker's utility library: end finishes the activity.
 */
package com.lb.library;

import android.app.Activity;

public class AndroidUtil {

	public static void end(Activity activity) {
		activity.finish();
	}
}

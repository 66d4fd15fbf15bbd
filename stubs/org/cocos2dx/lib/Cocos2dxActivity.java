/*
 * Stand-in for the cocos2d-x engine's activity: there is no engine and no GL thread here.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

	/** With no GL thread, the runnable runs on the caller's thread. */
	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}

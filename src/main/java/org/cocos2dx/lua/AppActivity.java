package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity: sets up the ads, the app wall, the daily reminder alarm and the push
 * service.
 */
public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdvertisementFactory.getInstance().init(this);
		AppWall_SDK.getInstance().init(this);
		AlarmUtil.getInstance().init(this);
		AlarmUtil.getInstance().startTimeInfo(24*3600);
		if (!PushService.isServiceRunning(this, PushService.class.getName())) {
			startService(new Intent(this, PushService.class));
		}
	}
}

/*
 * Handles the alarm broadcast. It reads the pipe-separated messages from preferences, falling back
 * to PushService.content, and advances a stored index. It then posts a notification that opens
 * AppActivity and reschedules the alarm through AlarmUtil 24 hours later. Each delivery therefore
 * chains to the next one.
 */
package org.cocos2dx.lua;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import music.game.blacktiles.piano.tiles.R;

public class ConsumeReceiver extends BroadcastReceiver {

	public static final String ACTION_END = "com.pianotitels.ConsumeReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		if(ACTION_END.equals(intent.getAction())){
			Log.e("push_service","push_service foreach");				
			SharedPreferences preference = context.getSharedPreferences("preference_piano_push", Context.MODE_PRIVATE);
			// With nothing saved, the built-in list is joined with '|' so the split below gives
			// those same messages back.
			String content = preference.getString("piano_push", TextUtils.join("|", PushService.content));
			String[] msgs = content.split("\\|");
			int maxindex = msgs.length;
			// The index is kept in preferences so rotation survives process death. With 3
			// messages: a stored 0 becomes 1 and shows msgs[1] as id 1002; a stored 1 shows
			// msgs[2] as id 1003; a stored 2 saves 3, wraps to 0 and shows msgs[0] as id 1001. The
			// cycle then repeats.
			int index = preference.getInt("index", 0);
			
			if(index >= maxindex){
				index = 0;
			}
			index++;
			preference.edit().putInt("index", index).commit();
				
			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			int NotificationIcon = R.drawable.ic_launcher;
			// A reference comparison with the literal; it replaces the initial empty title with
			// the default.
			if(PushService.title == ""){
				PushService.title = "Black PianoTiles";
			}
			CharSequence tickerText = PushService.title;
			long when = System.currentTimeMillis();
			Notification notification = new Notification(NotificationIcon, tickerText, when);
			notification.defaults = Notification.DEFAULT_ALL;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			Intent notificationIntent = new Intent(context, AppActivity.class);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
			if(index >=maxindex){
				index = 0;
			}
			notification.setLatestEventInfo(context,  PushService.title, msgs[index], contentIntent);
			index++;
			if(notification != null){
				Log.e("notifacation", "notifacation is ok");
				// The id is 1000+index, so each message slot replaces its own earlier notification
				// instead of stacking.
				mNotificationManager.notify(1000+index, notification);
			}
			
			// The receiver may run in a fresh process where AlarmUtil has no context yet, so init
			// must come before the reschedule.
			AlarmUtil.getInstance().init(context.getApplicationContext());
			// 24*3600 = 86400 seconds, so the next broadcast comes one day later.
			AlarmUtil.getInstance().startTimeInfo(24*3600);
		}
	}

}

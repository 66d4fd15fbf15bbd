/*
 * Background service that posts a re-engagement notification at most once a day. onStart records a
 * start time in SharedPreferences and launches a single worker thread that wakes every two
 * minutes. Once more than 24 hours have passed, the worker resets the clock and posts the next
 * message, cycling through content. The message list is static state shared with setPushcontent
 * and is persisted as one '|'-separated string, so onCreate can restore it after a restart.
 * onDestroy interrupts the worker, which ends its loop.
 */
package org.cocos2dx.lua;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import music.game.blacktiles.piano.tiles.R;

public class PushService extends Service {
    /**
     * Set in onCreate, and setPushcontent depends on it, so that call works only after the service
     * has been created.
     */
    private static PushService instance;
    Thread myThread = null;
    public static String title = "";
    public static String[] content = {"Go back and continue your adventure", "Rescue the squirrel and be hero",
            "New levels is unlocked,Go back challenge it"};
    long startTime = 0;
    int notifyCount =0;
    /**
     * Message count. index wraps to 0 on reaching it, so with three messages the order is 0, 1, 2,
     * 0.
     */
    int maxindex = content.length;
    int index = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        stopForeground(false);
        instance = this;
        SharedPreferences preference = getSharedPreferences("preference_piano_push", Context.MODE_PRIVATE);
        // On first run nothing is stored, so the built-in messages are joined with '|' and then
        // split back into the same three.
        String content = preference.getString("piano_push", TextUtils.join("|", PushService.content));
        startTime = preference.getLong("start_time", 0);
        // The pipe is escaped because split takes a regex, where a bare | would split between
        // every character.
        PushService.content = content.split("\\|");
        maxindex = PushService.content.length;
        Log.e("push_service","push_service onCreate");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.e("push_service","push_service start");
        // Every start restarts the 24-hour window from now, so restarting the service delays the
        // next notification.
        startTime = System.currentTimeMillis();
        SharedPreferences preference = getSharedPreferences("preference_piano_push", Context.MODE_PRIVATE);
        preference.edit().putLong("start_time", startTime).commit();
		// Keeps a second worker from starting when onStartCommand is delivered again to the same
		// service.
		if (myThread == null){
			myThread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						while(true){
							// Polls every 120000 ms, so a notification fires within two minutes
							// after the 86400000 ms (24 hour) mark.
							Thread.sleep(1000*60*2);
							Log.e("push_service","push_service foreach");	
							Log.e("---->", ""+(System.currentTimeMillis() - startTime));
							if((System.currentTimeMillis() - startTime) > 24*3600*1000){
								// The clock is reset and saved before posting, so the next message
								// waits a full day even if the process restarts in between.
								startTime = System.currentTimeMillis();
								SharedPreferences preference = getSharedPreferences("preference_piano_push", Context.MODE_PRIVATE);
								preference.edit().putLong("start_time", startTime).commit();
								
								// The notification plays the default sound, vibration and lights,
								// cancels itself when tapped and opens AppActivity.
								NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
								int NotificationIcon = R.drawable.ic_launcher;
								if(title == ""){
									title = "Black PianoTiles";
								}
								CharSequence tickerText = title;
								long when = System.currentTimeMillis();
								Notification notification = new Notification(NotificationIcon, tickerText, when);
								notification.defaults = Notification.DEFAULT_ALL;
								notification.flags = Notification.FLAG_AUTO_CANCEL;
								Context context = getApplicationContext();
								Intent notificationIntent = new Intent(context, AppActivity.class);
								PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
								// The check runs before use so that a shorter list from
								// setPushcontent also wraps: index 2 with a new two-item list
								// reads item 0.
								if(index >=maxindex){
									index = 0;
								}
								notification.setLatestEventInfo(context,  title, content[index], contentIntent);
								index++;
								if(notification != null){
									Log.e("notifacation", "notifacation is ok");
									// notifyCount increases on every send, giving ids 1000, 1001, and
									// so on, so earlier notifications are kept rather than replaced.
									mNotificationManager.notify(notifyCount+1000, notification);
									notifyCount++;
								}
							}
						}
					} catch (InterruptedException e) {
						// An interrupt from onDestroy arrives here while the thread sleeps, and
						// the thread then ends.
						e.printStackTrace();
					}
				}
				
			});
			
			myThread.start();
		}
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // START_REDELIVER_INTENT asks the system to recreate a killed service and redeliver the
        // intent, which runs onStart again and resets the clock.
        return START_REDELIVER_INTENT;
    }

    public void onDestroy() {
        stopForeground(true);
        if (myThread != null){
            myThread.interrupt();
        }
        super.onDestroy();
        Log.e("push_service","push_service destroy");
    }

    /**
     * Scans at most 500 running services and requires an exact match on the full class name;
     * returns false when nothing matches.
     */
    public static boolean isServiceRunning(Context mContext,String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(500);

        Log.i("RestartPlayerServiceReceiver", "运行的服务数量"+serviceList.size());
        for (int i = 0; i < serviceList.size(); i++) {
        	
            if (serviceList.get(i).service.getClassName().equals(className)) {
                
            	isRunning = true;
                break;
            }
        }
        return isRunning;
    }
    
    public void _setPushcontent(String contents){
		// Replaces the list the worker reads and saves the raw string so that onCreate restores
		// it; index keeps its value and wraps on the next send.
		content = contents.split("\\|");
		
		maxindex = content.length;
		SharedPreferences preference = getSharedPreferences("preference_piano_push", Context.MODE_PRIVATE);
		preference.edit().putString("piano_push", contents).commit();
	}
	
	public static void setPushcontent(String contents){
		instance._setPushcontent(contents);
		
	}

}

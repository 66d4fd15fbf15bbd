/*
 * Schedules a single wall-clock alarm that broadcasts ConsumeReceiver.ACTION_END after a delay,
 * and stores the push message text that the receiver reads. startTimeInfo cancels the previous
 * pending broadcast before it sets a new one, so repeated calls keep one alarm queued. init must
 * supply the context and AlarmManager first. Pipe-separated text given to setPushcontent is saved
 * under the same preference file and key that ConsumeReceiver reads.
 */
package org.cocos2dx.lua;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class AlarmUtil {
	private static AlarmUtil instance;
	private Context mContext;
	private AlarmManager mManager;
	public static String title = "";
	public static String[] content = {"Go back and continue your adventure", "Rescue the squirrel and be hero", 
		"New levels is unlocked,Go back challenge it"};
	
	long startTime = 0;
	int maxindex = content.length;
	int index = 0;
	
	/**
	 * Synchronized, so concurrent first calls still create a single instance.
	 */
	public static synchronized AlarmUtil getInstance(){
		if(instance == null){
			instance = new AlarmUtil();
		}
		return instance;
	}
	
	public void init(Context mContext){
		this.mContext = mContext;
		this.mManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
	}

	public void startTimeInfo(final int second){
		closeAlarmTime();
		setAlarmTime(second);
	}	
	
	private void setAlarmTime(int second) {
		long systemTime = System.currentTimeMillis();
		// Computed in int, so second must stay below about 2,147,483 for the product to fit; 86400
		// gives 86,400,000 ms.
		systemTime += second * 1000;
		Intent i = new Intent(ConsumeReceiver.ACTION_END);
		i.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		// The same action, request code 0 and flags yield an equal PendingIntent, which is what
		// lets closeAlarmTime cancel the alarm set here.
		PendingIntent broadCast = PendingIntent.getBroadcast(mContext, 0, i, 0);
		if(mManager != null){
			// RTC_WAKEUP fires at an absolute wall-clock time and wakes the device if it is
			// asleep.
			mManager.set(AlarmManager.RTC_WAKEUP, systemTime , broadCast);
		}
	}


	private void closeAlarmTime() {
		Intent i = new Intent(ConsumeReceiver.ACTION_END);
		i.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		PendingIntent broadCast = PendingIntent.getBroadcast(mContext, 0, i, 0);
		if(null != mManager){
			mManager.cancel(broadCast);
		}
	}
	
	public void _setPushcontent(String contents){
		// split takes a regex, so the pipe is escaped; "a|b|c" gives three messages. mContext is
		// used below, so init must have run.
		content = contents.split("\\|");
		
		maxindex = content.length;
		SharedPreferences preference = mContext.getSharedPreferences("preference_piano_push", Context.MODE_PRIVATE);
		preference.edit().putString("piano_push", contents).commit();
	}
	
	public static void setPushcontent(String contents){
		// Throws NullPointerException unless getInstance has already created the instance.
		instance._setPushcontent(contents);
		
	}
}

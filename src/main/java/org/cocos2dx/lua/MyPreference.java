/*
 * Typed wrapper over the "preference_piano_push" file that the push code also uses, storing push
 * text, index and time under keys of its own. Each setter commits synchronously and each getter
 * returns the caller's argument when the key is absent. Its keys differ from "piano_push", "index"
 * and "start_time", so the other classes here do not read what it writes.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPreference {

	private static final String KEY_PUSH_CONTEXT = "key_push_context";
	private static final String KEY_PUSH_INDEX = "key_push_index";
	private static final String KEY_PUSH_TIME = "key_push_time";
	private SharedPreferences mPreferences;

	public MyPreference(Context context) {
		mPreferences = context.getSharedPreferences("preference_piano_push", Context.MODE_PRIVATE);
	}

	public void set_push_context(String value) {
		// commit writes to disk synchronously before returning, blocking the calling thread.
		mPreferences.edit().putString(KEY_PUSH_CONTEXT, value).commit();
	}

	public String get_push_context(String value) {
		// The argument is only the default returned when nothing is stored.
		return mPreferences.getString(KEY_PUSH_CONTEXT, value);
	}
	
	public void set_push_index(int value){
		mPreferences.edit().putInt(KEY_PUSH_INDEX, value).commit();
	}
	
	public int get_push_index(int value){
		return mPreferences.getInt(KEY_PUSH_INDEX, value);
	}
	
	public void set_push_time(long time){
		mPreferences.edit().putLong(KEY_PUSH_TIME, time).commit();
	}
	
	public long get_push_time(long time){
		return mPreferences.getLong(KEY_PUSH_TIME, time);
	}

}

/*
 * Checks the reminder chain under Robolectric: the alarm that posts a notification and schedules
 * the next one, the alarm fired with no prior init, PushService start handling, the
 * running-service check, and MyPreference round trips. setUp gives every test the same
 * "preference_piano_push" file, the shadowed alarm manager and the notification manager. fireAlarm
 * is the core step: it clears notifications, fires the pending alarm, and asserts that a new alarm
 * one day ahead is scheduled and exactly one notification is posted.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

/** Jobs 12 to 14: the daily alarm, the push service and the push settings. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
	/**
	 * One day in milliseconds, 86,400,000; the L makes it a long to match triggerAtTime.
	 */
	private static final long DAY = 24 * 3600 * 1000L;
	private Application app;
	private ShadowAlarmManager alarms;
	private NotificationManager notifications;
	private SharedPreferences preference;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		alarms = shadowOf(app.getSystemService(AlarmManager.class));
		notifications = app.getSystemService(NotificationManager.class);
		preference = app.getSharedPreferences("preference_piano_push", Context.MODE_PRIVATE);
	}

	/** Fires the scheduled alarm through the host and returns the one notification it posts. */
	private Notification fireAlarm() throws Exception {
		// Clearing first makes the size check below count only what this firing posted.
		notifications.cancelAll();
		// getNextScheduledAlarm removes the alarm from the shadow's list, unlike peek, so the peek
		// below can only see an alarm scheduled by this firing; send() delivers the PendingIntent
		// as the system would.
		alarms.getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(System.currentTimeMillis() + DAY, alarms.peekNextScheduledAlarm().triggerAtTime, 60000);
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
		return shadowOf(notifications).getAllNotifications().get(0);
	}

	private static String text(Notification notification) {
		// Throws NullPointerException if the notification has no text.
		return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	@Test
	public void firedAlarmsPostTheTextsInTurnAndSetTheNextDay() throws Exception {
		Robolectric.buildActivity(AppActivity.class).setup();
		// With "a|b|c" the assertions expect the texts b, c, a, b: the first firing uses the
		// second entry and the cycle wraps after the last.
		AlarmUtil.setPushcontent("a|b|c");
		Notification first = fireAlarm();
		assertEquals("Black PianoTiles", first.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("b", text(first));
		assertEquals(AppActivity.class.getName(), shadowOf(first.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals("c", text(fireAlarm()));
		assertEquals("a", text(fireAlarm()));
		assertEquals("b", text(fireAlarm()));
	}

	@Test
	public void alarmInAFreshProcessStillPostsAndSetsTheNextDay() throws Exception {
		// Clearing AlarmUtil's static instance by reflection makes the broadcast arrive as if init
		// had never run in this process.
		Field instance = AlarmUtil.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// commit writes synchronously, so the texts are stored before the broadcast is handled.
		preference.edit().putString("piano_push", "a|b").commit();
		app.sendBroadcast(new Intent(ConsumeReceiver.ACTION_END));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("b", text(shadowOf(notifications).getAllNotifications().get(0)));
		assertEquals(System.currentTimeMillis() + DAY, alarms.peekNextScheduledAlarm().triggerAtTime, 60000);
	}

	@Test
	public void eachServiceStartRestartsTheWindowWithOneLoopThread() {
		// Flags 0 and startId 1; the start is expected to store "start_time" as the current time,
		// within a minute.
		ServiceController<PushService> service = Robolectric.buildService(PushService.class).create().startCommand(0, 1);
		assertEquals(System.currentTimeMillis(), preference.getLong("start_time", 0), 60000);
		Thread loop = service.get().myThread;
		assertTrue(loop.isAlive());
		// A second start must keep the same myThread object, so repeated starts never spawn a
		// second loop thread.
		service.startCommand(0, 2);
		assertSame(loop, service.get().myThread);
		PushService.setPushcontent("x|y");
		// PushService.setPushcontent writes the same key that AlarmUtil.setPushcontent writes.
		assertEquals("x|y", preference.getString("piano_push", ""));
	}

	@Test
	public void runningPushServiceIsFoundAndNotStartedAgain() {
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, PushService.class);
		// The faked service list holds only PushService, so isServiceRunning must match by class
		// name and report false for ConsumeReceiver.
		shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
		assertTrue(PushService.isServiceRunning(app, PushService.class.getName()));
		assertFalse(PushService.isServiceRunning(app, ConsumeReceiver.class.getName()));
		Robolectric.buildActivity(AppActivity.class).setup();
		// Since PushService already counts as running, launching AppActivity must start no
		// service.
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void pushSettingsAreReadBackAndUnsetOnesGiveTheDefault() {
		MyPreference settings = new MyPreference(app);
		assertEquals("none", settings.get_push_context("none"));
		assertEquals(-1, settings.get_push_index(-1));
		assertEquals(-1L, settings.get_push_time(-1L));
		settings.set_push_context("a|b");
		settings.set_push_index(2);
		settings.set_push_time(123L);
		// A fresh instance reads back the values, proving they were persisted rather than held in
		// the first object.
		MyPreference reread = new MyPreference(app);
		assertEquals("a|b", reread.get_push_context(""));
		assertEquals(2, reread.get_push_index(0));
		assertEquals(123L, reread.get_push_time(0L));
	}
}

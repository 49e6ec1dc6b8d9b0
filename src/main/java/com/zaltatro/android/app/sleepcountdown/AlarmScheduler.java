/*
 * Keeps the stored alarms and a single system wake-up alarm in step. Add, save, delete and enable
 * calls write through AlarmStore first. Then refreshNextAlarm scans the enabled alarms, picks the
 * earliest trigger and registers one broadcast to AlarmReceiver for it, or cancels that broadcast
 * when no alarm is left. Repeating alarms are stored with alarm time 0 and are recomputed on each
 * scan. One-shot alarms keep an absolute time and are disabled once that time has passed.
 */
package com.zaltatro.android.app.sleepcountdown;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.framework.database.AlarmStore;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * This is the backend API to create new alarms, delete alarms, or query alarms.
 */
public class AlarmScheduler {
	/**
	 * 增加闹钟
	 * <p>
	 * effect: a) persist the alarm in the database b) refresh the next alarm
	 * at AlarmManager
	 */
	public static void addAlarm(Context context, KGAlarm alarm) {
		// A null URI means the insert failed, and then nothing is scheduled.
		Uri uri = AlarmStore.insertAlarm(alarm);

		// Swap in the new id
		if (uri != null) {
			alarm.setId((int) ContentUris.parseId(uri));
			if (alarm.isEnabled()) {
				// scheduleTime only shows a toast with the time left, while the real system alarm
				// is set by refreshNextAlarm.
				scheduleTime(context, alarm.getHour(), alarm.getMinutes(), alarm.getDaysOfWeek());
			}
			refreshNextAlarm(context);
		}
	}

	/**
	 * 保存闹钟
	 */
	public static void saveAlarm(Context context, KGAlarm alarm) {
		AlarmStore.updateAlarm(alarm);
		scheduleTime(context, alarm.getHour(), alarm.getMinutes(), alarm.getDaysOfWeek());
		refreshNextAlarm(context);
	}

	/**
	 * 删除闹钟
	 * 
	 * @param alarmId
	 *            闹钟id
	 */
	public static void deleteAlarm(Context context, int alarmId) {
		if (alarmId == -1) {
			return;
		}

		AlarmStore.deleteAlarm(alarmId);
		refreshNextAlarm(context);
	}

	/**
	 * 闹钟的响铃时间（毫秒值）
	 * 
	 * @return 闹钟的响铃时间
	 */
	private static long nextTriggerMillis(KGAlarm alarm) {
		return computeNextTrigger(alarm.getHour(), alarm.getMinutes(), alarm.getDaysOfWeek()).getTimeInMillis();
	}

	/**
	 * 计算下次闹钟响铃的时间
	 * 
	 * @param hour
	 *            时间
	 * @param minute
	 *            分钟
	 * @param daysOfWeek
	 *            哪天
	 * @return 下一次触发响铃的时间
	 */
	private static Calendar computeNextTrigger(int hour, int minute, RepeatDays daysOfWeek) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// A time at or before the current minute rolls to tomorrow. For example, at 14:30 an alarm
		// for 07:00 becomes tomorrow at 07:00, and 14:30 itself also rolls over.
		int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
		int nowMinute = calendar.get(Calendar.MINUTE);

		// Set time before or after now?
		if (hour < nowHour || hour == nowHour && minute <= nowMinute) {
			// Set to tomorrow
			calendar.add(Calendar.DAY_OF_YEAR, 1);
		}
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		// daysUntilNext returns -1 for an empty mask, leaving the date unchanged. Otherwise it
		// returns the days to the next chosen weekday, counting Monday first. For example, landing
		// on a Wednesday with only Friday set adds 2, and landing on a chosen day adds 0.
		int addDays = daysOfWeek.daysUntilNext(calendar);
		if (addDays > 0) {
			calendar.add(Calendar.DAY_OF_WEEK, addDays);
		}
		return calendar;
	}

	/**
	 * 刷新下一个闹钟
	 */
	public static void refreshNextAlarm(Context context) {
		KGAlarm alarm = findNextAlarm(context);
		if (alarm != null) {
			// The time used here is the one findNextAlarm filled in, so a repeating alarm is
			// scheduled at its freshly computed trigger.
			scheduleAlarm(context, alarm, alarm.getAlarmTime());
		} else {
			cancelAlarm(context);
		}
	}

	/**
	 * 取消闹钟
	 * 
	 * @param context
	 *            当前的应用程序context
	 */
	static void cancelAlarm(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// This matches the intent scheduleAlarm registers in action, class and request code 0.
		// Extras don't count for PendingIntent matching, so the cancel reaches that intent.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, new Intent("com.zaltatro.android.action.ALARM_ALERT")
				.setClass(context, AlarmReceiver.class), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		am.cancel(sender);

		saveNextAlarmText(context, "");
	}

	/**
	 * 关闭所有闹钟
	 */
	public static void cancelAllAlarms(Context context) {
		// Disabling each stored alarm leaves its alarm time as it is, and no refresh follows.
		cancelAlarm(context);
		ArrayList<KGAlarm> alarms = AlarmStore.getAlarms();
		for (int i = 0; i < alarms.size(); i++) {
			KGAlarm alarm = alarms.get(i);
			alarm.setEnabled(false);
			AlarmStore.updateAlarm(alarm);
		}
	}

	/**
	 * 找到下一个闹钟
	 */
	public static KGAlarm findNextAlarm(Context context) {
		KGAlarm nextAlarm = null;
		// Starts at Long.MAX_VALUE so the first usable alarm always wins. Null is returned when no
		// alarm is usable.
		long alarmTime = Long.MAX_VALUE;
		long nowTime = System.currentTimeMillis();
		Cursor cursor = AlarmStore.getEnabledAlarms();
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					KGAlarm alarm = new KGAlarm(cursor);
					// Time 0 marks a repeating alarm, whose trigger is computed now. A stored time
					// already in the past means a one-shot alarm has expired, so it is disabled in
					// the store and skipped.
					if (alarm.getAlarmTime() == 0) {
						alarm.setAlarmTime(nextTriggerMillis(alarm));
					} else {
						if (alarm.getAlarmTime() < nowTime) {
							setAlarmEnabled(context, alarm, false);
							// In a do-while, continue jumps to the moveToNext condition, so the
							// scan goes on.
							continue;
						}
					}
					if (alarm.getAlarmTime() < alarmTime) {
						nextAlarm = alarm;
						alarmTime = alarm.getAlarmTime();
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return nextAlarm;
	}

	/**
	 * 设置闹钟
	 * 
	 * @param atTimeInMillis
	 *            闹钟响铃的时间
	 */
	private static void scheduleAlarm(Context context, KGAlarm alarm, long atTimeInMillis) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent("com.zaltatro.android.action.ALARM_ALERT");
		intent.setClass(context, AlarmReceiver.class);
		Parcel out = Parcel.obtain();
		// The alarm is marshalled to a raw byte array and carried as an extra rather than as a
		// Parcelable.
		alarm.writeToParcel(out, 0);
		out.setDataPosition(0);
		intent.putExtra("com.zaltatro.android.action.ALARM_RAW_DATA", out.marshall());
		// Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier registration. RTC_WAKEUP
		// fires at wall-clock time and wakes the device.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		am.set(AlarmManager.RTC_WAKEUP, atTimeInMillis, sender);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(atTimeInMillis);
		String timeString = formatNextAlarm(context, c);
		saveNextAlarmText(context, timeString);
	}

	public static void setAlarmEnabled(Context context, int id, boolean enabled) {
		setAlarmEnabledById(context, id, enabled);
		refreshNextAlarm(context);
	}

	/**
	 * 设置闹钟响铃状态
	 */
	private static void setAlarmEnabledById(Context context, int id, boolean enabled) {
		KGAlarm alarm = AlarmStore.getAlarm(id);
		setAlarmEnabled(context, alarm, enabled);
	}

	private static void setAlarmEnabled(Context context, KGAlarm alarm, boolean enabled) {
		if (alarm != null) {
			alarm.setEnabled(enabled);
			if (enabled) {
				// On enabling, a repeating alarm stores 0 so that scans recompute it, while a
				// one-shot alarm stores its next absolute trigger. Disabling leaves the time
				// unchanged.
				alarm.setAlarmTime(alarm.getDaysOfWeek().hasAnyDay() ? 0 : nextTriggerMillis(alarm));
			}
			AlarmStore.updateAlarm(alarm);
		}
	}

	/**
	 * 标记闹钟过期
	 */
	public static void disableExpiredAlarms(Context context) {
		Cursor enabledAlarmsCursor = AlarmStore.getEnabledAlarms();
		long now = System.currentTimeMillis();
		if (enabledAlarmsCursor.moveToFirst()) {
			do {
				KGAlarm a = new KGAlarm(enabledAlarmsCursor);
				// Only one-shot alarms with a past time are disabled, and repeating alarms with
				// time 0 are kept. No refresh is done here.
				if (a.getAlarmTime() != 0 && a.getAlarmTime() < now) {
					setAlarmEnabled(context, a, false);
				}
			} while (enabledAlarmsCursor.moveToNext());
		}
		enabledAlarmsCursor.close();
	}

	/**
	 * 创建时间显示格式
	 */
	private static String formatNextAlarm(final Context context, Calendar calendar) {
		String timeString = "";
		if (calendar != null) {
			// Gives the short weekday name followed by the hour and two-digit minutes. A null
			// calendar yields an empty string.
			timeString = (String) DateFormat.format("E k:mm", calendar);
		}
		return timeString;
	}

	/**
	 * 保存闹钟下次响铃时间的文字描述
	 */
	private static void saveNextAlarmText(Context context, String timeString) {
		Settings.System.putString(context.getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED, timeString);
	}

	/**
	 * 计算响铃时间，弹出消息框
	 */
	public static void scheduleTime(Context context, int hour, int minute, RepeatDays daysOfWeek) {
		long timeInMillis = computeNextTrigger(hour, minute, daysOfWeek).getTimeInMillis();
		displayToast(context, timeInMillis);
	}

	/**
	 * 显示消息框
	 */
	private static void displayToast(Context context, long timeInMillis) {
		String toastText = formatRemaining(context, timeInMillis);
		Toast toast = Toast.makeText(KugouApplication.getAppContext(), toastText, Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * Format the time left until timeInMillis as days, hours and minutes.
	 * <p>
	 * 合理时间格式化
	 */
	private static String formatRemaining(Context context, long timeInMillis) {
		long delta = timeInMillis - System.currentTimeMillis();

		// Hours and minutes are truncated from the millisecond gap, and then the hours are split
		// into days. For example, a gap of 1 day, 2 hours and 5 minutes gives days 1, hours 2 and
		// minutes 5.
		long hours = delta / (1000 * 60 * 60);
		long minutes = delta / (1000 * 60) % 60;
		long days = hours / 24;
		hours = hours % 24;
		String daySeq = days == 0 ? "" : days == 1 ? context.getString(R.string.day) : context.getString(
				R.string.days, Long.toString(days));
		String minSeq = minutes == 0 ? "" : minutes == 1 ? context.getString(R.string.minute) : context.getString(
				R.string.minutes, Long.toString(minutes));
		String hourSeq = hours == 0 ? "" : hours == 1 ? context.getString(R.string.hour) : context.getString(
				R.string.hours, Long.toString(hours));

		boolean dispDays = days > 0;
		boolean dispHour = hours > 0;
		boolean dispMinute = minutes > 0;

		// The index packs which parts are nonzero, with days as 1, hours as 2 and minutes as 4, so
		// the format array needs eight entries. Hours and minutes with no days give index 6.
		int index = (dispDays ? 1 : 0) | (dispHour ? 2 : 0) | (dispMinute ? 4 : 0);
		String[] formats = context.getResources().getStringArray(R.array.alarm_set);
		return String.format(formats[index], daySeq, hourSeq, minSeq);
	}
}

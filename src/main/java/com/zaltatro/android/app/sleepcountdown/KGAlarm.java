/*
 * Holds one alarm's settings and moves it between components as a Parcel. It is built either with
 * defaults taken from the current clock or from a cursor row, exposes plain getters and setters,
 * and writes its fields in a fixed order that CREATOR must read back in the same order.
 * AlarmReceiver rebuilds it from marshalled bytes through CREATOR.
 */
package com.zaltatro.android.app.sleepcountdown;

import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

/**
 * 闹钟数据，可通过Parcel传递
 *
 */

public class KGAlarm implements Parcelable {

	int id;
	boolean enabled;
	int hour, minutes;
	/**
	 * Must be non-null before writeToParcel, which reads its mask; both constructors set it.
	 */
	RepeatDays daysOfWeek;
	long alarmTime;
	boolean vibrate;
	String message;
	Uri alert;
	int times;
	int interval;
	/**
	 * Not read from the cursor, so a row-built alarm keeps false here.
	 */
	boolean active;

	public KGAlarm() {
		// Id stays -1 until set from a cursor or setId; hour and minutes default to the current
		// local time.
		id = -1;
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		hour = c.get(Calendar.HOUR_OF_DAY);
		minutes = c.get(Calendar.MINUTE);
		vibrate = true;
		// A mask of 0 means no repeat days, so AlarmReceiver disables such an alarm after it
		// fires.
		daysOfWeek = new RepeatDays(0);
		alert = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_ALARM);
		times = 1; // 默认循环1次
		interval = 0;// 默认间隔0
	}
	
	/**
	 * 
	 * @param c 保存了alarm的所有属性
	 */
	public KGAlarm(Cursor c) {
		// Each column is looked up by name and a missing one throws IllegalArgumentException;
		// enabled and vibrate are true only when stored as 1.
		setId(c.getInt(c.getColumnIndexOrThrow("_id")));
		setEnabled(c.getInt(c.getColumnIndexOrThrow("enabled")) == 1);
        setHour(c.getInt(c.getColumnIndexOrThrow("hour")));
        setMinutes(c.getInt(c.getColumnIndexOrThrow("minutes")));      
        setDaysOfWeek(new RepeatDays(c.getInt(c.getColumnIndexOrThrow("days_of_week"))));      
        setAlarmTime(c.getLong(c.getColumnIndexOrThrow("alarm_time")));       
        setVibrate(c.getInt(c.getColumnIndexOrThrow("vibrate")) == 1);        
        setMessage(c.getString(c.getColumnIndexOrThrow("message")));      
        setAlert(Uri.parse(c.getString(c.getColumnIndexOrThrow("alert"))));
        setTimes(c.getInt(c.getColumnIndexOrThrow("times")));
        setInterval(c.getInt(c.getColumnIndexOrThrow("interval")));
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinutes() {
		return minutes;
	}

	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}

	public RepeatDays getDaysOfWeek() {
		return daysOfWeek;
	}

	public void setDaysOfWeek(RepeatDays daysOfWeek) {
		this.daysOfWeek = daysOfWeek;
	}

	public long getAlarmTime() {
		return alarmTime;
	}

	public void setAlarmTime(long alarmTime) {
		this.alarmTime = alarmTime;
	}

	public boolean isVibrate() {
		return vibrate;
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Uri getAlert() {
		return alert;
	}

	public void setAlert(Uri alert) {
		this.alert = alert;
	}

	public int getTimes() {
		return times;
	}

	public void setTimes(int times) {
		this.times = times;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order is id, enabled, hour, minutes, days mask, alarm time, vibrate, message,
		// alert, active, times, interval; booleans are written as 1 or 0.
		dest.writeInt(this.id);
		dest.writeInt(this.enabled ? 1 : 0);
		dest.writeInt(this.hour);
		dest.writeInt(this.minutes);
		dest.writeInt(this.daysOfWeek.getMask());
		dest.writeLong(this.alarmTime);
		dest.writeInt(this.vibrate ? 1 : 0);
		dest.writeString(this.message);
		dest.writeParcelable(this.alert, flags);
		dest.writeInt(this.active ? 1 : 0);
		dest.writeInt(this.times);
		dest.writeInt(this.interval);
	}

	/**
	 * Parcelable code looks up this static field by name to rebuild instances; AlarmReceiver calls
	 * it directly.
	 */
	public static final Parcelable.Creator CREATOR = new AlarmCreator();//CREATOR 固定写法

}

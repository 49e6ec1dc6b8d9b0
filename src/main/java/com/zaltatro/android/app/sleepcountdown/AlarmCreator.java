/*
 * Rebuilds KGAlarm objects from a Parcel for Android's Parcelable machinery, with createFromParcel
 * and newArray delegating to readAlarm and newAlarmArray.
 */
package com.zaltatro.android.app.sleepcountdown;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

class AlarmCreator implements Parcelable.Creator<KGAlarm> {
	@Override
	public KGAlarm createFromParcel(Parcel p) {
		return readAlarm(p);
	}
	@Override
	public KGAlarm[] newArray(int size) {
		return newAlarmArray(size);
	}
	/**
	 * Fields must be read in the writer's order. Booleans travel as ints, with only 1 meaning
	 * true, and the repeat days travel as a RepeatDays bit mask.
	 */
	public KGAlarm readAlarm(Parcel p) {
		KGAlarm a = new KGAlarm();
		a.id = p.readInt();
		a.enabled = p.readInt() == 1;
		a.hour = p.readInt();
		a.minutes = p.readInt();
		a.daysOfWeek = new RepeatDays(p.readInt());
		a.alarmTime = p.readLong();
		a.vibrate = p.readInt() == 1;
		a.message = p.readString();
		a.alert = (Uri) p.readParcelable(null);
		a.active = (p.readInt() == 1 ? true : false);
		a.times = p.readInt();
		a.interval = p.readInt();
		return a;
	}
	public KGAlarm[] newAlarmArray(int size) {
		return new KGAlarm[size];
	}

}

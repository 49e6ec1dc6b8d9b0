/*
 * Binds a list of KGAlarm items to alarm rows. Each row shows a zero-padded time, the highlighted
 * repeat days and a checked or unchecked image for the enabled state. Rows are recycled through
 * AlarmItemHolder tags. A tap on a row's checkbox is passed by position to the AlarmToggleCallback
 * given at construction, and that callback decides what toggling does.
 */
package com.zaltatro.android.app.sleepcountdown;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.android.common.adapter.BaseListAdapter;
import com.zaltatro.tv.android.R;

import java.util.List;

public class AlarmListAdapter extends BaseListAdapter {
	private LayoutInflater inflater = null;
	private Context context = null;
	AlarmToggleCallback toggleListener = null;
	public AlarmListAdapter(Context context, List<?> list, AlarmToggleCallback toggleListener) {
		super(list);
		this.context = context;
		this.toggleListener = toggleListener;
		// An Activity supplies its own inflater, and any other context falls back to the system
		// inflater service.
		if (this.context instanceof Activity) {
			inflater = ((Activity)this.context).getLayoutInflater();
		} else {
			inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AlarmItemHolder alarmItemHolder = null;
		// Only a fresh row is inflated and its views looked up. A recycled row brings its holder
		// back through the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.music_alarm_item, null);
			alarmItemHolder = new AlarmItemHolder();
			alarmItemHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.alarm_item);
			alarmItemHolder.timeText = (TextView) convertView.findViewById(R.id.time_text);
			alarmItemHolder.weeksText = (TextView) convertView.findViewById(R.id.weeks_text);
			alarmItemHolder.activeCheckbox = (ImageView) convertView.findViewById(R.id.active_checkbox);
			convertView.setTag(alarmItemHolder);
		} else {
			alarmItemHolder = (AlarmItemHolder) convertView.getTag();
		}
		final KGAlarm alarm = (KGAlarm) getItem(position);
		if (alarm != null) {
			// A new listener is set on every bind because a recycled row can show a different
			// position. It captures the current position.
			alarmItemHolder.activeCheckbox.setOnClickListener(new AlarmToggleClickListener(this, position));
			if (alarm.isEnabled()) {
				alarmItemHolder.activeCheckbox.setImageDrawable(context.getResources().getDrawable(
						R.drawable.preference_checkbox_checked));
			} else {
				alarmItemHolder.activeCheckbox.setImageDrawable(context.getResources().getDrawable(
						R.drawable.preference_checkbox_unchecked));
			}
			alarmItemHolder.timeText.setText(formatTime(alarm));
			alarmItemHolder.weeksText.setText(alarm.getDaysOfWeek().describe(context, false));
		}
		return convertView;
	}
	/**
	 * Pads each part to two digits, so hour 7 and minute 5 give 07:05.
	 */
	private String formatTime(KGAlarm alarm) {
		String hourText = alarm.getHour() < 10 ? "0" + alarm.getHour() : "" + alarm.getHour();
		String minuteText = alarm.getMinutes() < 10 ? "0" + alarm.getMinutes() : "" + alarm.getMinutes();
		return new StringBuilder(hourText).append(":").append(minuteText).toString();
	}
}

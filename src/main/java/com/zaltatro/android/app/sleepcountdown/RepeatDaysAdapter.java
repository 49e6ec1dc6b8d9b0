/*
 * Feeds the seven repeat-day rows of the alarm editor. Each row shows a Monday-first day name and
 * a checkbox that mirrors the flag at the same index of a shared boolean array. The array is held
 * by reference, so the editor's changes show after notifyDataSetChanged. Rows are recycled through
 * RepeatItemHolder tags.
 */
package com.zaltatro.android.app.sleepcountdown;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.tv.android.R;

public class RepeatDaysAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Context context = null;
	private boolean[] repeatDays = new boolean[7];
	private final String[] dayNames = new String[]{"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
	public RepeatDaysAdapter(Context context, boolean[] repeatDays) {
		this.context = context;
		this.repeatDays = repeatDays;
		if (this.context instanceof Activity) {
			inflater = ((Activity)this.context).getLayoutInflater();
		} else {
			inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}
	/**
	 * Takes the caller's array by reference, and rows redraw only after notifyDataSetChanged.
	 */
	public void setRepeatDays(boolean[] repeatDays) {
		this.repeatDays = repeatDays;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RepeatItemHolder repeatItemHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.music_alarm_repeat_item, null);
			repeatItemHolder = new RepeatItemHolder();
			repeatItemHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
			repeatItemHolder.dayText = (TextView) convertView.findViewById(R.id.repeat_sign);
			repeatItemHolder.checkBox = (CheckBox) convertView.findViewById(R.id.repeat_check_box);
			convertView.setTag(repeatItemHolder);
		} else {
			repeatItemHolder = (RepeatItemHolder) convertView.getTag();
		}
		// The position indexes both the day names and the flags. The row count is the array
		// length, which must stay at seven to match the names.
		repeatItemHolder.dayText.setText(dayNames[position]);
		if (repeatDays[position] == true) {
			repeatItemHolder.checkBox.setChecked(true);
		} else {
			repeatItemHolder.checkBox.setChecked(false);
		}
		return convertView;
	}
	@Override
	public int getCount() {
		return repeatDays.length;
	}
	@Override
	public Object getItem(int position) {
		// Rows carry no item object, and the position alone identifies the day.
		return null;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
}

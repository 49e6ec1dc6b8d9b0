/*
 * Runs a page that creates or edits one alarm. onActivityCreated works in a fixed order: it sets
 * up the title bar, reads the optional alarm argument to choose new or edit mode, looks up views
 * and attaches listeners, and then fills in the time and repeat days. That last step needs the
 * views already found. The hour, minute and repeatDays fields hold the edited state that the arrow
 * buttons and the repeat list change. saveNewAlarm and updateAlarm turn that state into a KGAlarm
 * for AlarmScheduler.
 */
package com.zaltatro.android.app.sleepcountdown;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.tv.android.R;

import java.util.Calendar;

public class MusicAlarmEditorActivity extends DelegateFragment {
	private final int TYPE_HOUR = 1;
	private final int TYPE_MINUTE = 2;
	private final long holdDelay = 300;
	long pressDelay = holdDelay;
	private ImageButton hoursUpButton = null;
	private ImageButton hoursDownButton = null;
	private ImageButton minutesUpButton = null;
	private ImageButton minutesDownButton = null;
	private TextView hoursText = null;
	private TextView minutesText = null;
	private ListView repeatSelectList = null;
	private Button saveButton = null;
	private Button deleteButton = null;
	/**
	 * Holds Monday-first flags for the seven days, and the repeat list adapter reads this same
	 * array.
	 */
	boolean[] repeatDays = new boolean[7]; //重复选择
	int hour = 0;
	int minute = 0;
	RepeatDaysAdapter repeatAdapter = null;
	KGAlarm editingAlarm = null;
	/**
	 * Set by loadAlarmArgs and read by bindAlarmState to choose the defaults.
	 */
	int editMode = 1;// 1-新建，2-编辑
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.music_alarm_editor_activity, container, false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initActionBar();
		// loadAlarmArgs overwrites this title when no alarm was passed.
		getTitleDelegate().setTitle((CharSequence) "编辑闹钟");
		loadAlarmArgs();
		bindViews();
		bindAlarmState();
	}
	/**
	 * 初始化ActionBar
	 */
	private void initActionBar() {
		initPageDelegate();
		setupDelegates();
		getTitleDelegate().setSearchVisible(false);
	}
	private void loadAlarmArgs() {
		// Without an alarm entry the page creates a new alarm. With one, it edits that object in
		// place.
		editingAlarm = getArguments().getParcelable("alarm");
		if (editingAlarm == null) {
			getTitleDelegate().setTitle((CharSequence) "添加新闹钟");
			editMode = 1;
		} else {
			editMode = 2;
		}
	}
	private void bindAlarmState() {
		// The adapter gets the repeatDays array itself, so later writes to it show after
		// notifyDataSetChanged.
		repeatAdapter = new RepeatDaysAdapter(getHostActivity(), repeatDays);
		repeatSelectList.setAdapter(repeatAdapter);
		repeatAdapter.notifyDataSetChanged();
		if (editMode == 2) {
			hour = editingAlarm.getHour();
			minute = editingAlarm.getMinutes();
			// Edit mode replaces the array with the alarm's days and hands the new array to the
			// adapter too, keeping both on one array.
			repeatDays = editingAlarm.getDaysOfWeek().toBooleanArray();
			repeatAdapter.setRepeatDays(repeatDays);
			repeatAdapter.notifyDataSetChanged();
		} else {
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());
			hour = cal.get(Calendar.HOUR_OF_DAY);
			minute = cal.get(Calendar.MINUTE);
			// A new alarm defaults to one minute from now, carrying into the hour. For example,
			// 10:59 gives 11:00 and 23:59 gives 00:00.
			if (minute == 59) {
				hour = (hour + 1) % 24;
				minute = 0;
			} else {
				minute += 1;
			}
			// A new alarm has nothing to delete, so the delete button is hidden.
			deleteButton.setVisibility(View.GONE);
		}
		showTime(hour, minute);
	}
	private final int ACTION_HOURS_UP = 1;
	private final int ACTION_HOURS_DOWN = 2;
	private final int ACTION_MINUTES_UP = 3;
	private final int ACTION_MINUTES_DOWN = 4;
	int stepHour(boolean up) {
		if (up) {
			hour += 1;
		} else {
			hour -= 1;
		}
		// Wraps within 0 to 23, so up from 23 gives 0 and down from 0 gives 23. Minutes never
		// carry into hours.
		if (hour == 24) {
			hour = 0;
		}
		if (hour < 0) {
			hour = 23;
		}
		return hour;
	}
	final int stepMinute(boolean up) {
		if (up) {
			minute += 1;
		} else {
			minute -= 1;
		}
		// Wraps within 0 to 59 in the same way, without changing the hour.
		if (minute == 60) {
			minute = 0;
		}
		if (minute < 0) {
			minute = 59;
		}
		return minute;
	}
	/**
	 * One listener instance serves all four arrow buttons. These listeners are built during field
	 * initialization, before any view exists.
	 */
	private View.OnClickListener buttonClickListener = new TimeAdjustClickListener(this);

	Handler holdHandler = new RepeatAdjustHandler(this);

	private View.OnTouchListener touchListener = new TimeAdjustTouchListener(this);

	void showTime(int hour, int minute) {
		String hourText = hour > 9 ? "" + hour : "0" + hour;
		String minuteText = minute > 9 ? "" + minute : "0" + minute;
		hoursText.setText(hourText);
		minutesText.setText(minuteText);
	}
	private View.OnClickListener saveDeleteListener = new AlarmEditClickListener(this);
	private BroadcastReceiver exitReceiver = new AlarmEditorExitReceiver(this);
	private void bindViews() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zaltatro.android.app_exit");
		// The receiver is unregistered in onDestroyView, so the app-exit broadcast reaches this
		// page only while its view exists.
		registerReceiverWithFilter(exitReceiver, filter);
		hoursUpButton = (ImageButton) findView(R.id.hours_uptor);
		hoursDownButton = (ImageButton) findView(R.id.hours_downtor);
		minutesUpButton = (ImageButton) findView(R.id.minutes_uptor);
		minutesDownButton = (ImageButton) findView(R.id.minutes_downtor);
		hoursUpButton.setOnTouchListener(touchListener);
		hoursDownButton.setOnTouchListener(touchListener);
		minutesUpButton.setOnTouchListener(touchListener);
		minutesDownButton.setOnTouchListener(touchListener);
		hoursUpButton.setOnClickListener(buttonClickListener);
		hoursDownButton.setOnClickListener(buttonClickListener);
		minutesUpButton.setOnClickListener(buttonClickListener);
		minutesDownButton.setOnClickListener(buttonClickListener);
		hoursText = (TextView) findView(R.id.hours_text);
		minutesText = (TextView) findView(R.id.minutes_text);
		repeatSelectList = (ListView) findView(R.id.alarm_repeat_select_list);
		repeatSelectList.setCacheColorHint(0);
		repeatSelectList.setOnItemClickListener(repeatItemClickListener);
		saveButton = (Button) findView(R.id.save_alarm_btn);
		deleteButton = (Button) findView(R.id.delete_alarm_btn);
		saveButton.setOnClickListener(saveDeleteListener);
		deleteButton.setOnClickListener(saveDeleteListener);
	}
	private RepeatDays buildRepeatMask(boolean[] repeatDays) {
		RepeatDays repeat = new RepeatDays(0);
		// Index i sets bit i, Monday first as in RepeatDays. For example, Monday and Wednesday
		// checked give mask 5, and nothing checked gives 0, which is a one-shot alarm.
		for (int i = 0; i < repeatDays.length; i++) {
			repeat.setDay(i, repeatDays[i]);
		}
		return repeat;
	}
	final void saveNewAlarm() {
		KGAlarm newAlarm = new KGAlarm();
		newAlarm.setEnabled(true);
		newAlarm.setHour(hour);
		newAlarm.setMinutes(minute);
		newAlarm.setDaysOfWeek(buildRepeatMask(repeatDays));
		newAlarm.setAlert(Uri.parse(""));
		// Alarm time 0 lets the scheduler compute the trigger from the hour, minutes and days.
		newAlarm.setAlarmTime(0L);
		newAlarm.setMessage("");
		newAlarm.setVibrate(false);
		// addAlarm stores the alarm, takes its new id, shows the time left and refreshes the
		// system alarm.
		AlarmScheduler.addAlarm(getHostActivity(), newAlarm);
	}
	final void updateAlarm() {
		if (editingAlarm != null) {
			editingAlarm.setHour(hour);
			editingAlarm.setMinutes(minute);
			editingAlarm.setDaysOfWeek(buildRepeatMask(repeatDays));
			editingAlarm.setEnabled(true);
			// Saving re-enables the alarm and resets its time to 0, so the next scan derives the
			// trigger from the new hour and minutes instead of a stale stored time.
			editingAlarm.setAlarmTime(0L);
			AlarmScheduler.saveAlarm(getHostActivity(), editingAlarm);
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unregisterReceiverSafely(exitReceiver);
	}
	@Override
	public boolean canSwitchPage() {
		return false;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true marks the menu key as handled, so the base handler never sees it.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	private AdapterView.OnItemClickListener repeatItemClickListener = new RepeatDayClickListener(this);
}

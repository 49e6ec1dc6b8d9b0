/*
 * Shows a dialog counting down to the sleep time stored in AppSettings, ticking once a second
 * through handler message 1. Each tick recomputes the remaining seconds from the clock and
 * schedules the next, and the dialog closes itself when one second or less is left. Confirming
 * just closes it; cancelling clears the sleep settings, cancels MusicAlarmActivity's pending
 * intents and broadcasts a zero alarm time. A receiver for the app-exit action is registered in
 * init and unregistered in onDestroy, so init must run before any destroy.
 */
package com.zaltatro.android.app.sleepcountdown;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.common.dialog.BaseDialogActivity;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.framework.statistics.report.SleepConfirmStatEvent;
import com.zaltatro.tv.android.R;

/**
 * 弹出对话框提示定时关闭倒计时
 * 
 */
public class DialogSleepModeConfirmActivity extends BaseDialogActivity {
	private final int mode = 1;
	private TextView countdownView = null;
	private long deadline = 0;

	/**
	 * Bound to this activity so each tick calls back into updateCountdown on the main thread.
	 */
	private Handler handler = new CountdownHandler(this);
	private BroadcastReceiver receiver = new ExitReceiver(this);

	private class CountdownHandler extends Handler {
		private final DialogSleepModeConfirmActivity context;

		public CountdownHandler(DialogSleepModeConfirmActivity act) {
			this.context = act;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				context.updateCountdown(context.getRemainingSeconds());
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sleep_mode_confirm_activity);
		setDialogTitle(R.string.music_alarm_title); // 标题
		init(); // 配置布局
		showProgress(false);
		updateCountdown(getRemainingSeconds()); // 显示倒计时
		setPositiveButtonText("知道了");
		setNegativeButtonText("取消定时关闭");

		BackgroundServiceManager.addStatistic(new SleepConfirmStatEvent(
				getBaseContext(), 2));
	}

	// 计算定时关闭时间
	private void init() {
		// The added second makes the first display round up; with a sleep time 10,000 ms ahead the
		// deadline is 11,000 ms away and shows 11 seconds.
		deadline = AppSettings.getInstance().getSleepAtTime() + 1000;
		IntentFilter xfilter = new IntentFilter();
		xfilter.addAction("com.zaltatro.android.app_exit");
		registerReceiver(receiver, xfilter);
		countdownView = (TextView) findViewById(R.id.dialog_message);
	}

	// 剩余秒数
	final long getRemainingSeconds() {
		// Integer division truncates, so 1,999 ms left gives 1 and closes the dialog; a past
		// deadline gives zero or less.
		return (deadline - System.currentTimeMillis()) / 1000;
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	void updateCountdown(long seconds) {
		if (seconds > 1) {
			setMessage("您已设定定时关闭功能，将于" + seconds + "秒后自动退出示例播放器");
			// Removing the pending tick first keeps exactly one tick queued even when called
			// again.
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 1000);
		} else {
			finish();
		}
	}

	private void setMessage(String msg) {
		countdownView.setText(msg);
	}

	@Override
	protected void onConfirmClick(View view) {
		BackgroundServiceManager.addStatistic(new SleepConfirmStatEvent(this,
				0));
		finish();
	}

	@Override
	protected void onCancelClick(View view) {
		BackgroundServiceManager.addStatistic(new SleepConfirmStatEvent(this,
				1));
		// Sleep time is reset to 0 along with the flag, so a later dialog would compute an already
		// expired deadline.
		AppSettings.getInstance().setActiveSleepTime(false);
		AppSettings.getInstance().setSleepAtTime(0);

		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		if (MusicAlarmActivity.alarmIntent != null) {
			if (alarmManager != null)
				alarmManager.cancel(MusicAlarmActivity.alarmIntent);
			MusicAlarmActivity.alarmIntent = null;
		}

		if (MusicAlarmActivity.timerIntent != null) {
			if (alarmManager != null)
				alarmManager.cancel(MusicAlarmActivity.timerIntent);
			MusicAlarmActivity.timerIntent = null;
		}

		// Alarm time 0 with the from_dialog extra lets receivers of this action tell a dialog
		// cancel from other timer updates.
		sendBroadcast(new Intent("com.zaltatro.android.action.sleep.alarm.timer").putExtra(
				"alarm_time", 0).putExtra("from_dialog", true));
		finish();
	}

}

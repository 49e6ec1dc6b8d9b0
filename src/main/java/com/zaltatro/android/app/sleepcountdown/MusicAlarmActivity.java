/*
 * Runs a sleep screen that combines a sleep countdown with a list of music alarms. The countdown
 * state lives in AppSettings (active flag and end time), in the countdownEndTime field and in two
 * static PendingIntents. startCountdown and cancelCountdown keep those, the AlarmManager and the
 * on-screen text in step. updateCountdownText posts a one-second delayed message while time
 * remains and clears the handler queue when it does not. The alarm list is reloaded from
 * AlarmStore on view creation, resume and toggle, changes go through AlarmScheduler, and the
 * listener objects built in the field initializers are each handed this fragment.
 */
package com.zaltatro.android.app.sleepcountdown;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.android.common.constant.KGIntent;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.dialog.CommonDialog;
import com.zaltatro.framework.common.utils.TimeUtil;
import com.zaltatro.framework.database.AlarmStore;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class MusicAlarmActivity extends DelegateFragment implements AlarmToggleCallback
{
    private final int requestCode = 1;

    /**
     * Static, so the pending intents outlive this fragment instance and a later instance can still
     * cancel a countdown scheduled by an earlier one.
     */
    public static PendingIntent alarmIntent = null;
    public static PendingIntent timerIntent = null;
    private AlarmManager alarmManager;

    CheckBox countdownCheckBox = null;
    KGFractionSeekBar seekBar = null;
    private TextView countdownTips = null;
    private LinearLayout addAlarmLayout = null;
    private AlarmListAdapter alarmAdapter = null;
    private ListView alarmListView = null; 

    ArrayList alarms = null;
    private boolean countdownChecked = false;
    /**
     * Epoch milliseconds at which the countdown ends; 0 means no countdown is running, which
     * refreshCountdown and cancelCountdown rely on.
     */
    long countdownEndTime = 0; 
    int fractionMinutes = 0;
    int localSongCount = 0;

    private View.OnClickListener addAlarmClickListener = new MusicAlarmClickListener(this);
    private OptionSelectedListener fractionChangeListener = new MusicAlarmOptionListener(this);
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new SleepSwitchListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new AlarmItemClickListener(this);
    private Handler countdownHandler = new TimerHandler(this);
    private BroadcastReceiver alarmReceiver = new AlarmTimerReceiver(this);
    private final int countdownMessageWhat = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.music_alarm_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();
        initCountdown(view);
        // Must follow initCountdown, which creates the adapter this call updates and inserts the
        // default alarm, so the first load already contains it; setupViews then attaches the
        // adapter to the list.
        refreshAlarms();
        setupViews();
        getTitleDelegate().setTitle((CharSequence)"定时音乐");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        setupToolbar();
    }
    
    private void setupToolbar(){
        initPageDelegate();
        setupDelegates();
        getTitleDelegate().setBackVisible(false);
    }
        


    private void initCountdown(View view)
    {
        // Both values are read back from settings, so a countdown started in an earlier view
        // instance is shown again after the view is recreated.
        countdownChecked = AppSettings.getInstance().isActiveSleepTime();
        countdownEndTime = AppSettings.getInstance().getSleepAtTime();
        alarmManager = (AlarmManager)getBaseActivity().getSystemService(Context.ALARM_SERVICE);
        alarmAdapter = new AlarmListAdapter(getBaseActivity(), alarms, this);
        addDefaultAlarm();
        localSongCount = getLocalSongCount();
    }

    private void refreshAlarms() {
        alarms = AlarmStore.getAlarms();
        alarmAdapter.setItems(alarms);
        alarmAdapter.notifyDataSetChanged();
        
    }
    private int getLocalSongCount() {
        return LocalSongStore.countSongs();
    }

    final void showNoLocalSongDialog() {
        CommonDialog dialog = new CommonDialog(getBaseActivity());
        dialog.setTitleText("提示");
        dialog.setMessage(R.string.no_local_song_tips);
        dialog.setNegativeButtonVisible(false);
        dialog.setPositiveButtonText("确定");
        dialog.show();
        BackgroundServiceManager.addStatistic(new ClickEvent(getAppContext(), StatisticsEvent.CLICK_CLOCK_AUDIO_NONE));
    }

    private void setupViews()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.android.action.sleep.alarm.timer");
        filter.addAction("com.zaltatro.android.app_exit");
        registerReceiverWithFilter(alarmReceiver, filter);

        countdownTips = (TextView)findView(R.id.countdown_tips);

        seekBar = (KGFractionSeekBar)findView(R.id.sleep_time_seekbar);
        seekBar.setOnKGFractionSeekBarChangeListener(fractionChangeListener);
        // The stored index is 1-based: an index of 3 reads the third entry of the fraction array,
        // while setFraction below takes the 1-based value unchanged, so the index must be at least
        // 1.
        fractionMinutes = seekBar.getFractionIntArray()[(AppSettings.getInstance().getActivedSleepTimeIndex() - 1)];
        seekBar.setFraction(AppSettings.getInstance().getActivedSleepTimeIndex());

        countdownCheckBox = (CheckBox)findView(R.id.countdown_check_box);
        // When the countdown is off, the seek bar is disabled so a duration cannot be picked until
        // the box is checked.
        if (countdownChecked) {
            countdownCheckBox.setChecked(true);
        } else {
            countdownCheckBox.setChecked(false);
            seekBar.disable();
        }
        countdownCheckBox.setOnCheckedChangeListener(checkedChangeListener);

        addAlarmLayout = (LinearLayout)findView(R.id.add_alarm_layout);
        addAlarmLayout.setOnClickListener(addAlarmClickListener);

        alarmListView = (ListView)findView(R.id.alarm_listview);
        alarmListView.setOnItemClickListener(itemClickListener);

        // Registering this fragment makes a long press on an alarm row go through
        // onCreateContextMenu and onContextItemSelected below.
        alarmListView.setOnCreateContextMenuListener(this);
        alarmListView.setCacheColorHint(0);
        alarmListView.setAdapter(alarmAdapter);
    }

    void startCountdown(int minutes) {
        Intent intent = new Intent();
        intent.setAction(KGIntent.EXIT_APP_ACTION);
        // The app's own receiver ends the app; an implicit alarm broadcast reaches no manifest
        // receiver on current Android.
        intent.setClass(getBaseActivity(), com.zaltatro.framework.service.AppExitReceiver.class);
        Intent sleepIntent = new Intent();
        sleepIntent.setAction(KGIntent.SLEEP_MODE_DIALOG_ACTION);

        // Earlier alarms are cancelled first, so at most one exit alarm and one dialog alarm stay
        // scheduled after a restart of the countdown.
        if (alarmIntent != null) {
            alarmManager.cancel(alarmIntent);
        }

        if (timerIntent != null) {
            alarmManager.cancel(timerIntent);
        }
        
        // For minutes = 30 this adds 30 * 60 * 1000 = 1,800,000 ms to the current time.
        long alarmTime = System.currentTimeMillis() + minutes * 60 * 1000;

        // Both use request code 0 but carry different actions, so the system keeps them as two
        // separate pending intents.
        alarmIntent = PendingIntent.getBroadcast(getBaseActivity(), 0, intent, 134217728 | PendingIntent.FLAG_IMMUTABLE);
        timerIntent = PendingIntent.getBroadcast(getBaseActivity(), 0, sleepIntent, 134217728 | PendingIntent.FLAG_IMMUTABLE);
        sendBroadcastIntent(new Intent("com.zaltatro.android.action.sleep.alarm.timer").putExtra("alarm_time", minutes));
        alarmManager.set(0, alarmTime, alarmIntent);
        // The sleep dialog alarm fires 30,000 ms (30 seconds) before the exit alarm, so it always
        // comes first.
        alarmManager.set(0, alarmTime - 30000, timerIntent);
        showMessage(getString(R.string.sleep_confirm_tips, new Object[] { Integer.valueOf(minutes) }));

        // The end time is saved both in settings and in the field, so refreshCountdown can rebuild
        // the remaining time on resume or after recreation.
        AppSettings.getInstance().setSleepAtTime(alarmTime);
        updateCountdownText(alarmTime - System.currentTimeMillis());
        countdownEndTime = alarmTime;
    } 

    /**
     * Reverses startCountdown: it clears the saved state, stops the ticks through
     * updateCountdownText(0), cancels both alarms and broadcasts an alarm_time of 0. The
     * alarmManager null checks let this run even if initCountdown has not set it.
     */
    final void cancelCountdown() {
        AppSettings.getInstance().setActiveSleepTime(false);
        AppSettings.getInstance().setSleepAtTime(0);
        this.updateCountdownText(0);
        countdownEndTime = 0;
        if (alarmIntent != null) {
            if (alarmManager != null) {
                alarmManager.cancel(alarmIntent);
            }
            alarmIntent = null;
        }
        if (timerIntent != null) {
            if (alarmManager != null) {
                alarmManager.cancel(timerIntent);
            }
            timerIntent = null;
        }

        sendBroadcastIntent(new Intent("com.zaltatro.android.action.sleep.alarm.timer").putExtra("alarm_time", 0));
    }

    private String formatRemaining(long remaining) {
        // Integer division truncates to whole seconds, so 90,500 ms is formatted as 90 seconds.
        return TimeUtil.formatDuration(getBaseActivity(), remaining / 1000);
    }


    void updateCountdownText(long remaining)
    {
        if (remaining > 0)
        {
            countdownTips.setText(formatRemaining(remaining));
            Message msg = new Message();
            msg.what = 1;
            msg.obj = Long.valueOf(remaining);
            // Dropping any queued tick before posting keeps at most one pending message, so
            // repeated calls from resume paths do not stack up ticks.
            countdownHandler.removeMessages(1);
            countdownHandler.sendMessageDelayed(msg, 1000); //发出倒计时消息 
        }
        else
        {
            // A zero or negative remaining time, including an end time already in the past, clears
            // every queued message and shows the closed text.
            countdownHandler.removeCallbacksAndMessages(null);
            countdownTips.setText("已关闭");  //倒计时结束
        }
    }

    @Override
    public void onDestroyView()
    {
        // The receiver is unregistered before the view is torn down, matching its registration in
        // setupViews.
        unregisterReceiverSafely(alarmReceiver);
        super.onDestroyView();
    }

    @Override
    public void onToggle(int position)
    {
        // Uses the song count captured in initCountdown; with no local songs, no alarm can be
        // toggled and only the dialog appears.
        if (localSongCount == 0) {
            showNoLocalSongDialog();
        } else {
            KGAlarm alarm = (KGAlarm)alarms.get(position);
            // Disabling only clears the flag, while enabling also calls scheduleTime with the
            // alarm's hour, minutes and repeat days.
            if (alarm.isEnabled()) {
                AlarmScheduler.setAlarmEnabled(getBaseActivity(), alarm.getId(), false);
                showMessage("闹钟已经取消");
            } else {
                AlarmScheduler.setAlarmEnabled(getBaseActivity(), alarm.getId(), true);
                AlarmScheduler.scheduleTime(getBaseActivity(), alarm.getHour(), alarm.getMinutes(), alarm.getDaysOfWeek());
            }
            // Reloads from the store so the adapter shows the enabled state just written.
            refreshAlarms();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("定时闹钟");
        menu.add(0, 1, 0, "删除闹钟");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        switch (item.getItemId())
        {
        case 1:
            // The item id 1 matches the single entry added in onCreateContextMenu, and the
            // position indexes the same list the adapter shows.
            int position = menuInfo.position;
            AlarmScheduler.deleteAlarm(getBaseActivity(), ((KGAlarm)alarms.get(position)).getId());
            // The alarm is removed from the store first and then from the local list, without a
            // reload, so the list and the adapter stay aligned by position.
            alarms.remove(position);
            alarmAdapter.setItems(alarms);
            alarmAdapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
        // Returns true for every item, so the selection is always treated as handled here.
        return true;
    }

    @Override
    public void dispatchResume()
    {
        refreshCountdown();
        super.dispatchResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCountdown();
        
    }

    /**
     * Reloads the alarms and rebuilds the countdown text from the saved end time. Because
     * updateCountdownText drops any earlier tick, calling this more than once is harmless.
     */
    private void refreshCountdown() {
        refreshAlarms();
        if (0 == countdownEndTime) {
            countdownTips.setText("已关闭");
        } else {
            updateCountdownText(countdownEndTime - System.currentTimeMillis());
        }
    }

    private void addDefaultAlarm()
    {
        // The init flag makes this run once per installation settings; the disabled 8:00 alarm is
        // added only while the flag is still false.
        if (!AppSettings.getInstance().isAlarmInit())
        {
            KGAlarm alarm = new KGAlarm();
            alarm.setEnabled(false);
            alarm.setHour(8);
            alarm.setMinutes(0);
            alarm.setDaysOfWeek(new RepeatDays(31));
            alarm.setAlert(Uri.parse(""));
            alarm.setAlarmTime(0);
            alarm.setMessage("");
            alarm.setVibrate(false);

            AlarmScheduler.addAlarm(getBaseActivity(), alarm);

            // The flag is set only after addAlarm returns, so if adding the alarm fails, the next
            // view creation tries again.
            AppSettings.getInstance().setAlarmInit(true);
        }
    }

	@Override
	public boolean canSwitchPage() {
		return false;
	}
	@Override
     public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Consuming the menu key stops it from reaching the default handling; every other key goes
        // to the parent.
        if (keyCode == KeyEvent.KEYCODE_MENU)
        {
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

}

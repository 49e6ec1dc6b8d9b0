/*
 * Full-screen alarm screen: it dismisses the keyguard if it is locked, starts player setup on a
 * background thread, registers two broadcast receivers and wires the play, next, previous, close
 * and entry views to one shared click listener. The receivers and the listener are built with a
 * reference to this activity, and the package-private final methods refresh the play icon, clock
 * and avatar or end the alarm. finishAlarm releases the player on a separate thread and finishes
 * the activity. onDestroy stops playback and unregisters what onCreate registered. An
 * alarm-running flag in AppStateSettings is set during setup and cleared in onDestroy.
 */
package com.zaltatro.android.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.app.lockscreen.KeyguardHelper;
import com.zaltatro.android.app.sleepcountdown.SleepCountdownManager;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.framework.common.utils.BitmapUtils;
import com.zaltatro.framework.service.playback.AlarmPlaybackManager;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

import java.util.Calendar;

public class AlarmPlaybackActivity extends Activity{
   
    private ImageButton playButton= null;
    private ImageButton nextButton= null;
    private ImageButton prevButton=null;
    private ImageView avatarView=null; 
    private ImageView entryView=null;
    private TextView hourText=null;
    private TextView minuteText=null;
    private Button closeButton=null;
    private Animation fadeInAnimation=null;
    private Bitmap avatarBitmap=null;
    
    TextView displayNameView=null;
    /**
     * One listener instance serves all five clickable views, so it has to tell them apart by the
     * view it receives.
     */
    private View.OnClickListener clickListener = new AlarmPlaybackClickListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_playback_activity);
        registerReceivers();
        initViews();
    }

    private void initViews(){
        Window window = getWindow();
        window.addFlags(0x00080000);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.addFlags(0x00200000);

        if(CommonUtils.isKeyguardLocked(this)){
            KeyguardHelper.dismissKeyguard(this);
        }
        // The sleep countdown starts as soon as the alarm screen is built, and onDestroy cancels
        // it.
        SleepCountdownManager.start(this);
        playButton=(ImageButton)findViewById(R.id.play_btn);
        nextButton=(ImageButton)findViewById(R.id.next_btn);
        prevButton=(ImageButton)findViewById(R.id.pre_btn);
        closeButton=(Button)findViewById(R.id.close_alarm_btn);
        
        playButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        prevButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        
        avatarView=(ImageView)findViewById(R.id.full_screen_avatar);
        entryView=(ImageView)findViewById(R.id.alarm_kugou_entry);
        entryView.setOnClickListener(clickListener);
        
        displayNameView=(TextView)findViewById(R.id.display_name);
        hourText=(TextView) findViewById(R.id.hour_text);
        minuteText=(TextView)findViewById(R.id.minute_text);
        
        fadeInAnimation=AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        // With fill-after off, the avatar returns to its normal state when the fade-in ends
        // instead of holding the animation's last frame.
        fadeInAnimation.setFillAfter(false);
        
        // Clock and avatar are filled once here. mediaReceiver also listens for ACTION_TIME_TICK,
        // which the system sends each minute, so the clock can be refreshed later.
        updateClock();
        applySkinAvatar();
    }
    
    final void finishAlarm(){
        // The player is released on a new thread so finishing the activity does not wait for it.
        new Thread(new ReleasePlayerTask(this)).start();
        this.finish();
        int prevPid=AppStateSettings.getInstance().getKugouPid();
        int pid=android.os.Process.myPid();
        // A stored pid that differs from this process's pid leads to storing the current pid and
        // exiting the whole app. When they match, only this activity closes.
        if(prevPid!=pid){
            AppStateSettings.getInstance().setKugouPid(pid);
            KugouApplication.exitApp();
        }
    }
    final void updatePlayButton(){
        // Shows the action a tap would take: the pause icon while playing, the play icon
        // otherwise.
        if(AlarmPlaybackManager.isPlaying()){
            playButton.setImageResource(R.drawable.alarm_pause_btn);
        }else{
            playButton.setImageResource(R.drawable.alarm_play_btn);
        }
    }
    
    private BroadcastReceiver mediaReceiver=new AlarmPlaybackReceiver(this);
    private BroadcastReceiver avatarReceiver=new AvatarChangeReceiver(this);
    private void registerReceivers(){
        // Player setup runs on its own thread so onCreate is not blocked by it.
        Thread thread=new Thread(new InitPlayerTask(this));
        thread.start();
        
        IntentFilter f=new IntentFilter();
        f.addAction("com.zaltatro.android.action.alarm_playback_service_created");
        f.addAction("com.zaltatro.android.action.alarm_playback_service_initialized");
        f.addAction("com.zaltatro.android.music.alarm_metachanged");
        f.addAction("com.zaltatro.android.music.alarm_playstatechanged");
        f.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(mediaReceiver, f);
        
        f=new IntentFilter();
        f.addAction("com.zaltatro.android.music.alarm_avatarfullscreenchanged");
        registerReceiver(avatarReceiver, f);
        
        BackgroundServiceManager.addStatistic(new ClickEvent(this.getBaseContext(),StatisticsEvent.CLOCK_AUDIO_AFFECT));
        
        // Set here and cleared first thing after super.onDestroy, so the flag marks the time the
        // alarm screen exists.
        AppStateSettings.getInstance().setAlarmRunning(true);
    }
    
    
    final void updateClock() {
        Calendar alarmCal=Calendar.getInstance();
        alarmCal.setTimeInMillis(System.currentTimeMillis());
        int hour=alarmCal.get(Calendar.HOUR_OF_DAY);
        int minute=alarmCal.get(Calendar.MINUTE);
        // Pads to two digits: hour 7 becomes "07", while 10 stays "10"; the minute uses the same
        // rule.
        String strHour=hour>9?hour+"":"0"+hour;
        String strMinute=minute>9?minute+"":"0"+minute;
        
        hourText.setText(strHour);
        minuteText.setText(strMinute);
    }
    
    final void applySkinAvatar(){
        Drawable avatarDrawable=SkinUtils.getBackgroundDrawable(this);
        avatarView.setImageDrawable(avatarDrawable);
    }
    
    final void setAvatar(String path){
        Bitmap bm=BitmapUtils.decodeFile(path);
        // The old bitmap is recycled only when a different one replaces it. Recycling the same
        // instance would leave the view showing a recycled bitmap.
        if(avatarBitmap!=null && avatarBitmap!=bm){
            avatarBitmap.recycle();
        }

        avatarView.setImageBitmap(bm);
        avatarView.startAnimation(fadeInAnimation);
        avatarBitmap=bm;
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled=false;
        // Camera and focus keys are consumed on both down and up, so the default handling never
        // sees them. The alarm ends only on key-up, once per press.
        boolean keyUp=event.getAction()==KeyEvent.ACTION_UP;
        switch(event.getKeyCode()){
        case KeyEvent.KEYCODE_CAMERA:
        case KeyEvent.KEYCODE_FOCUS:
            if(keyUp){
                finishAlarm();
            }
            handled=true;
            break;
        }
        // Every other key goes to the default dispatch.
        return handled?handled:super.dispatchKeyEvent(event);
    }
    
    @Override
    protected void onResume() {
        if(AppSettings.getInstance().isDesktopLyric()){
            // While the alarm shows and desktop lyrics are enabled, a broadcast asks for the mini
            // lyric to be hidden.
            sendBroadcast(new Intent("com.zaltatro.android.music.hideminilyric"));
        }
        super.onResume();
    }
    
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving the screen by user action, such as pressing Home, ends the alarm, just as the
        // camera key does.
        finishAlarm();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppStateSettings.getInstance().setAlarmRunning(false);
        SleepCountdownManager.cancel();
        // Playback is paused before the service is stopped and unbound, and the receivers
        // registered in onCreate are released so they do not outlive the activity.
        AlarmPlaybackManager.pausePlayback();
        AlarmPlaybackManager.stopAndUnbind(getApplicationContext());
        unregisterReceiver(avatarReceiver);
        unregisterReceiver(mediaReceiver);
    }
}

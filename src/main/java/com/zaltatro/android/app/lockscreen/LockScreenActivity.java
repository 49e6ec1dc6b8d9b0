/*
 * Lock screen shown while music plays. onCreate wires the views and registers
 * LockScreenActionReceiver for time, track and exit broadcasts. It also starts handlerThread, on
 * which NextSongHandler performs skips away from the main thread. A main-thread progressHandler
 * repeats a what 2 message every second while something plays: onResume starts it and onPause
 * stops it. Playback and favorite state are read through ServiceUtil, PlayerBridge and the
 * playlist stores, and sliding the tab or an exit broadcast dismisses the keyguard and finishes.
 */
package com.zaltatro.android.app.lockscreen;

import com.zaltatro.framework.common.utils.TimeUtil;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.AppStartup;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.AnimatedImageView;
import com.zaltatro.android.common.widget.OnTriggerListener;
import com.zaltatro.android.common.widget.SlidingTab;
import com.zaltatro.framework.cloud.sync.PlaylistManager;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.database.DownloadFileDao;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.tv.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LockScreenActivity extends Activity implements View.OnClickListener, OnTriggerListener {
    /**
     * Message codes 1 and 2. The handlers and callers below use the same numbers as literals, 1
     * for a skip and 2 for a progress tick.
     */
    public final int msgNextSong;
    private final int msgUpdateProgress;
    private SlidingTab slidingTab;
    private TextView timeText;
    private TextView dateText;
    private TextView weekDayText;
    TextView artistText;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private ImageButton favoriteButton;
    ImageView albumImage;
    private ImageButton nextButton;
    private ImageButton toggleButton;
    private AnimatedImageView animationView;
    private String currentTimeString;
    private String totalTimeString;
    Animation fadeInAnimation;
    /**
     * Bound to handlerThread's looper in onCreate, so skip requests run on that thread.
     */
    private NextSongHandler nextSongHandler;
    private HandlerThread handlerThread;
    private BroadcastReceiver actionReceiver;
    /**
     * Created in the constructor with no looper, so it uses the thread that builds the activity,
     * the main thread, and may touch views.
     */
    private Handler progressHandler;

    public LockScreenActivity() {
        this.msgNextSong = 1;
        this.msgUpdateProgress = 2;
        this.slidingTab = null;
        this.timeText = null;
        this.dateText = null;
        this.weekDayText = null;
        this.artistText = null;
        this.currentTimeText = null;
        this.totalTimeText = null;
        this.favoriteButton = null;
        this.albumImage = null;
        this.nextButton = null;
        this.toggleButton = null;
        this.animationView = null;
        this.currentTimeString = null;
        this.totalTimeString = null;
        this.fadeInAnimation = null;
        this.nextSongHandler = null;
        this.handlerThread = null;
        this.actionReceiver = new LockScreenActionReceiver(this);
        this.progressHandler = new LockScreenTimeHandler(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // show over the keyguard, with the wallpaper behind
        getWindow().addFlags(524288);
        getWindow().addFlags(1048576);
        setContentView(R.layout.lock_screen_activity);
        // Started before NextSongHandler is built further down, because a HandlerThread only
        // yields a looper once it runs.
        this.handlerThread = new HandlerThread("lockscreen thread");
        this.handlerThread.start();
        this.favoriteButton = (ImageButton) findViewById(R.id.playback_favorite_btn);
        this.timeText = (TextView) findViewById(R.id.time_text);
        this.dateText = (TextView) findViewById(R.id.date_text);
        this.weekDayText = (TextView) findViewById(R.id.week_day_text);
        this.artistText = (TextView) findViewById(R.id.artist_text);
        this.albumImage = (ImageView) findViewById(R.id.album_image);
        this.animationView = (AnimatedImageView) findViewById(R.id.image_animation);
        this.slidingTab = (SlidingTab) findViewById(R.id.sliding_button);
        this.slidingTab.setOnTriggerListener(this);
        this.slidingTab.setOnClickListener(this);
        this.currentTimeText = (TextView) findViewById(R.id.play_current_time_text);
        this.totalTimeText = (TextView) findViewById(R.id.play_total_time);
        this.nextButton = (ImageButton) findViewById(R.id.next_button);
        this.toggleButton = (ImageButton) findViewById(R.id.toggle_button);
        this.nextButton.setOnClickListener(this);
        this.toggleButton.setOnClickListener(this);
        this.favoriteButton.setOnClickListener(this);
        updateTime();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.TIME_TICK");
        filter.addAction("com.zaltatro.android.music.avatarfullscreenchanged");
        filter.addAction("com.zaltatro.android.music.metachanged");
        filter.addAction("com.zaltatro.android.music.playstatechanged");
        filter.addAction("com.zaltatro.android.music.playbackend");
        filter.addAction("com.zaltatro.android.lockscreen_exit");
        // Registered here and unregistered in onDestroy; with no handler given, onReceive runs on
        // the main thread.
        registerReceiver(this.actionReceiver, filter);
        updateProgress();
        updateArtist();
        updatePlayButton();
        this.fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        this.fadeInAnimation.setFillAfter(false);
        // Must exist before scheduleProgressUpdate runs, because that method obtains its message
        // from this handler; onResume calls it after onCreate returns.
        this.nextSongHandler = new NextSongHandler(this, this.handlerThread.getLooper());
        // When something is already playing, this broadcast reaches the receiver above, which
        // starts the progress tick and refreshes the play button.
        if (ServiceUtil.isPlaying() || ServiceUtil.isNetPlaying() || BackgroundServiceManager.isPlaySuccessNotified()) {
            sendBroadcast(new Intent("com.zaltatro.android.music.playstatechanged"));
        }
        Bitmap bitmap = AppStartup.getCachedBitmap();
        // Without a usable cached picture the image is hidden and a change_avatar_full_screen
        // command is broadcast.
        if (bitmap == null || bitmap.isRecycled()) {
            this.albumImage.setVisibility(View.GONE);
            Intent action = new Intent("com.zaltatro.android.music.musicservicecommand.change_avatar_full_screen");
            sendBroadcast(action);
        } else {
            this.albumImage.setVisibility(View.VISIBLE);
            this.albumImage.setImageBitmap(bitmap);
            this.albumImage.startAnimation(this.fadeInAnimation);
        }
        updateFavoriteButton(isFavorite());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppSettings.getInstance().isDesktopLyric()) {
            sendBroadcast(new Intent("com.zaltatro.android.music.showminilyric"));
        }
        this.animationView.startAnimating();
        // Restarts the once-a-second progress tick that onPause stopped; scheduleProgressUpdate
        // queues nothing while nothing plays.
        scheduleProgressUpdate(1000L);
    }

    @Override
    protected void onPause() {
        LogUtil.logDebug("111", "onPause=====");
        // Removing code 2 stops the progress loop, because each tick is what schedules the next
        // one.
        this.progressHandler.removeMessages(2);
        this.animationView.stopAnimating();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate, drops pending progress ticks and quits
        // handlerThread's looper, which discards any queued skip.
        unregisterReceiver(this.actionReceiver);
        this.progressHandler.removeCallbacksAndMessages(null);
        this.handlerThread.quit();
    }

    /**
     * Refreshes the clock, date and weekday texts. The hour follows the system time_12_24 setting:
     * any value other than 24, including no value, means 12-hour display, in which hours above 12
     * lose 12, so 15:07 shows as 03:07. Hours 0 to 12 stay as they are, and hour and minute are
     * padded to two digits.
     */
    final void updateTime() {
        Time now = new Time();
        now.setToNow();
        Date today = new Date(System.currentTimeMillis());
        int hour = now.hour;
        int minute = now.minute;
        this.dateText.setText(new SimpleDateFormat("MM月dd日").format(today));
        boolean is24Hour = "24".equals(Settings.System.getString(getContentResolver(), "time_12_24"));
        if (!is24Hour && hour > 12) {
            hour -= 12;
        }
        String hourText = hour < 10 ? "0" + hour + ":" : hour + ":";
        String minuteText = minute < 10 ? "0" + minute : String.valueOf(minute);
        this.timeText.setText(hourText + minuteText);
        this.weekDayText.setText(formatWeekDay(new Date()));
    }

    /**
     * Shows position and duration through TimeUtil.formatDuration. The position is rounded to the
     * nearest second while the duration is truncated, so 61500 ms gives 62 s for the position but
     * 61 s for the duration.
     */
    final void updateProgress() {
        this.currentTimeString = TimeUtil.formatDuration(this, Math.round(ServiceUtil.getCurrentPosition() / 1000.0d));
        this.totalTimeString = TimeUtil.formatDuration(this, ServiceUtil.getDuration() / 1000L);
        this.currentTimeText.setText(this.currentTimeString);
        this.totalTimeText.setText(this.totalTimeString);
    }

    final void updateArtist() {
        this.artistText.setText(ServiceUtil.getCurrentArtist());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTrigger(View v, int whichHandle) {
        if (whichHandle == 2) {
            unlock();
        }
    }

    @Override
    public void onGrabbedStateChange(View v, int grabbedState) {
    }

    /**
     * Shared by the sliding tab and the lockscreen_exit broadcast. It dismisses the keyguard,
     * finishes, and passes 0, 0 to overridePendingTransition so the close plays no animation.
     */
    final void unlock() {
        KeyguardHelper.dismissKeyguard(this);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Maps a date to its short weekday label. Field 7 is Calendar.DAY_OF_WEEK, which runs from 1
     * for Sunday to 7 for Saturday, so subtracting 1 indexes the Sunday-first array; a Wednesday
     * gives 4, which is index 3.
     */
    public static String formatWeekDay(Date date) {
        String[] weekdays = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return weekdays[calendar.get(7) - 1];
    }

    /**
     * Without a service connection the button is disabled and shows play. When connected, it shows
     * pause while playing and play otherwise, and it is enabled unless the current playlist id is
     * 7.
     */
    final void updatePlayButton() {
        if (ServiceUtil.isServiceConnected()) {
            if (ServiceUtil.isPlaying()) {
                this.toggleButton.setBackgroundResource(R.drawable.lock_screen_pause);
            } else {
                this.toggleButton.setBackgroundResource(R.drawable.lock_screen_play);
            }
            this.toggleButton.setEnabled(ServiceUtil.getPlaylistId() != 7);
            return;
        }
        LogUtil.logInfo("555", "mPlayOrPauseBtn.setEnabled(false)");
        this.toggleButton.setEnabled(false);
        this.toggleButton.setBackgroundResource(R.drawable.lock_screen_play);
    }

    /**
     * Does nothing without a service connection. Otherwise it picks the first matching action:
     * pause when playing, resume when the play state is 4, turn on auto play when the queue is
     * empty, or else start every song from index 0. The mini lyric is hidden on pause and shown on
     * resume, and the button is refreshed afterwards.
     */
    private void togglePlayback() {
        if (ServiceUtil.isServiceConnected()) {
            if (ServiceUtil.isPlaying()) {
                ServiceUtil.pausePlayback();
                sendBroadcast(new Intent("com.zaltatro.android.music.hideminilyric"));
            } else if (ServiceUtil.getPlayState() == 4) {
                ServiceUtil.resumePlayback();
                sendBroadcast(new Intent("com.zaltatro.android.music.showminilyric"));
            } else if (ServiceUtil.isQueueEmpty()) {
                ServiceUtil.setAutoPlay(true);
            } else {
                ServiceUtil.playAll(getApplicationContext(), ServiceUtil.getAllSongs(), 0, -2L);
            }
            updatePlayButton();
        }
    }

    @Override
    public void onClick(View v) {
        String songName;
        switch (v.getId()) {
            case R.id.next_button:
                // Removing the pending skip and re-posting it 200 ms later merges quick taps:
                // three taps 100 ms apart lead to one skip, 200 ms after the last tap.
                this.nextSongHandler.removeMessages(1);
                this.nextSongHandler.sendMessageDelayed(this.nextSongHandler.obtainMessage(1), 200L);
                break;
            case R.id.playback_favorite_btn:
                PlayerBridge.addDailyEventCount();
                try {
                    // The current song is looked up locally. The playlist is the favorites list
                    // found by name and type 2, or the playlist with id 1 when PlayerBridge
                    // reports a list size of 0 or no favorites list exists.
                    KGSong mKGSong = LocalSongStore.findSongById(ServiceUtil.getCurrentSongId(), "未知来源");
                    SongInfo playlist = PlaylistDao.findByNameAndType(getString(R.string.navigation_my_fav), 2);
                    if (PlayerBridge.getListSize() == 0 || playlist == null) {
                        playlist = PlaylistDao.findById(1L);
                    }
                    // The value of getBitrateType() is what serves as the playlist id here and in
                    // isFavorite.
                    int playlistId = playlist.getBitrateType();
                    // Prefers the song's entry in that playlist, matched by hash, and falls back
                    // to the local song.
                    KGSong history = PlaylistSongStore.findSongByHash(playlistId, mKGSong.getHashValue(), "网络收藏");
                    if (history == null) {
                        history = mKGSong;
                    }
                    ArrayList<KGSong> mSongList2;
                    boolean success;
                    SongInfo info;
                    // Adding is asynchronous: the button, toast and refresh broadcasts come from
                    // FavoriteResultListener, and only on success.
                    if (!isFavorite()) {
                        mSongList2 = new ArrayList<>();
                        mSongList2.add(history);
                        PlaylistManager.getInstance().addSongsToPlaylistWithCallback(this, mSongList2, playlist, false, true, new FavoriteResultListener(this));
                        break;
                    }
                    mSongList2 = new ArrayList<>();
                    mSongList2.add(history);
                    // Removal is synchronous, so the UI is updated right here when it succeeds.
                    success = PlaylistManager.getInstance().deleteSongsFromPlaylist(this, mSongList2, playlistId, false);
                    if (success) {
                        info = PlaylistDao.findById((long) playlistId);
                        // For a playlist whose getLyricType() is 1, the song's download counts are
                        // lowered and its files are removed.
                        if (info != null && info.getLyricType() == 1) {
                            ArrayList<KGSong> downloadList = new ArrayList<>();
                            downloadList.add(history);
                            DownloadFileDao.decreaseCountOffForSongs(downloadList);
                            DownloadFileDao.removeFilesForSongs(downloadList, playlistId);
                        }
                        updateFavoriteButton(false);
                        songName = getString(R.string.delete_favourite);
                        KugouApplication.postInfo(songName);
                    }
                    if (success) {
                        sendBroadcast(new Intent("com.zaltatro.android.update_audio_list"));
                        sendBroadcast(new Intent("com.zaltatro.android.refresh_my_fav_num"));
                        break;
                    }
                } catch (Exception e) {
                    break;
                }
                break;
            case R.id.toggle_button:
                togglePlayback();
                break;
        }
    }

    /**
     * Switches between the filled and empty favorite icons, then broadcasts update_fav_btn_state
     * on every call, whether or not the state changed.
     */
    void updateFavoriteButton(boolean favorite) {
        if (favorite) {
            this.favoriteButton.setBackgroundResource(R.drawable.btn_hasfavorite_default);
        } else {
            this.favoriteButton.setBackgroundResource(R.drawable.btn_favorite_default_1);
        }
        sendBroadcast(new Intent("com.zaltatro.android.update_fav_btn_state"));
    }

    /**
     * Uses the same playlist choice as the favorite click: the favorites list by name and type 2,
     * or id 1 when the list size is 0 or no such list exists. A negative current song id is never
     * a favorite; otherwise the store is asked whether that id and hash are in the playlist.
     */
    final boolean isFavorite() {
        long songId = ServiceUtil.getCurrentSongId();
        String currentHash = ServiceUtil.getCurrentHash();
        SongInfo info = PlaylistDao.findByNameAndType(getString(R.string.navigation_my_fav), 2);
        int playlistId = 1;
        if (!(PlayerBridge.getListSize() == 0 || info == null)) {
            playlistId = info.getBitrateType();
        }
        return songId >= 0 && PlaylistSongStore.containsSong(playlistId, songId, currentHash);
    }

    /**
     * Queues one progress tick after delay ms, but only while local, network or notified playback
     * is active; otherwise nothing is queued and the loop stops. Earlier pending ticks are removed
     * first, so at most one waits at a time. The message comes from nextSongHandler, but sending
     * it through progressHandler makes progressHandler its target, so LockScreenTimeHandler
     * handles it on the main thread.
     */
    void scheduleProgressUpdate(long delay) {
        boolean isPlaying = ServiceUtil.isPlaying();
        boolean isNetPlaying = ServiceUtil.isNetPlaying();
        boolean isStreaming = BackgroundServiceManager.isPlaySuccessNotified();
        if (isPlaying || isNetPlaying || isStreaming) {
            long pos = delay;
            Message m = this.nextSongHandler.obtainMessage(2);
            this.progressHandler.removeMessages(2);
            this.progressHandler.sendMessageDelayed(m, pos);
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        finish();
    }
}

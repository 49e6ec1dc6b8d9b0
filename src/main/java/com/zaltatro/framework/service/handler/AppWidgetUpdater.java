/*
 * Keeps the three home-screen widget layouts and the floating mini lyric window in step with the
 * playback service. The full refresh methods read the song, times, play state, play mode and art
 * from ServiceUtil and fill a fresh RemoteViews. They bind the provider's button intents, push the
 * views to the provider's component and then queue message 6 on updateHandler with a growing
 * delay. The tick methods push only the position and progress bar and queue message 5 for the next
 * whole second of playback. While the service is disconnected, the refresh methods push a bare
 * layout and queue nothing, and the tick methods do nothing. The mini lyric window lives in a
 * static field that is recreated on demand, and whether it is shown follows the desktop lyric
 * setting in AppSettings.
 */
package com.zaltatro.framework.service.handler;

import com.zaltatro.framework.common.utils.TimeUtil;
import android.app.ActivityManager;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.lockscreen.LockScreenActivity;
import com.zaltatro.android.app.player.BitmapLoader;
import com.zaltatro.android.appwidget.KugouAppWidgetProvider1;
import com.zaltatro.android.appwidget.KugouAppWidgetProvider2;
import com.zaltatro.android.appwidget.KugouAppWidgetProvider4;
import com.zaltatro.android.appwidget.MiniLyricWidget;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.player.PlayMode;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.util.List;

public class AppWidgetUpdater {
    /**
     * Static, so all instances share one window; each constructor replaces it with a new
     * MiniLyricWidget, and the methods below recreate it when it is null.
     */
    static MiniLyricWidget miniLyricWidget;
    private Context context;
    private AppWidgetManager widgetManager;
    /**
     * pushUpdate targets these fixed component names in the "com.zaltatro.android" package, while the
     * layouts are loaded from context.getPackageName().
     */
    private static ComponentName componentProvider4;
    private static ComponentName componentProvider2;
    private static ComponentName componentProvider1;
    /**
     * The lock screen's class name. refreshIfAppForeground matches the
     * top activity's class name against it with contains.
     */
    private String lockScreenClassName = null;
    /**
     * Provider singletons whose bindPlaybackIntents attaches the button intents to a layout; each
     * refresh method fetches its singleton again if the field is null.
     */
    private KugouAppWidgetProvider1 provider1;
    private KugouAppWidgetProvider2 provider2;
    private KugouAppWidgetProvider4 provider4;
    /**
     * Delay in ms for the next queued refresh: 0 makes the next scheduleRefresh use 60 ms, and
     * each later call adds 1000 ms.
     */
    long nextUpdateDelay;
    /**
     * When 0 or more, the tick methods use it in place of the value from
     * ServiceUtil.getCurrentPosition(). -1 means no override.
     */
    private long seekOverride;
    /**
     * Both are built around this instance: the handler carries message 5 for ticks and message 6
     * for full refreshes, and the receiver is what registerReceiver attaches to the context.
     */
    private Handler updateHandler;
    private BroadcastReceiver actionReceiver;

    static {
        // Built once when the class loads, so every instance pushes to the same three component
        // names.
        componentProvider4 = new ComponentName(KugouApplication.getAppPackageName(), KugouAppWidgetProvider4.class.getName());
        componentProvider2 = new ComponentName(KugouApplication.getAppPackageName(), KugouAppWidgetProvider2.class.getName());
        componentProvider1 = new ComponentName(KugouApplication.getAppPackageName(), KugouAppWidgetProvider1.class.getName());
    }

    /**
     * The context is kept for layouts, resources, broadcasts and receiver registration; creating
     * an instance also replaces the shared mini lyric window.
     */
    public AppWidgetUpdater(Context context) {
        nextUpdateDelay = 0L;
        seekOverride = -1L;
        provider1 = KugouAppWidgetProvider1.getInstance();
        provider2 = KugouAppWidgetProvider2.getInstance();
        provider4 = KugouAppWidgetProvider4.getInstance();
        updateHandler = new RefreshHandler(this);
        actionReceiver = new PlaybackStateReceiver(this);
        this.context = context;
        this.widgetManager = AppWidgetManager.getInstance(context);
        miniLyricWidget = new MiniLyricWidget(context);
        this.lockScreenClassName = LockScreenActivity.class.getName();
    }
    
    /**
     * Maps the service's index to a PlayMode: 0 SEQUENCE, 1 REPEAT_ALL, 2 REPEAT_SINGLE, 3 RANDOM.
     * Any other index, and a disconnected service, give REPEAT_ALL, so the result is never null.
     */
    private PlayMode getPlayMode()
    {	
    	if(!ServiceUtil.isServiceConnected())
    		return PlayMode.REPEAT_ALL;
    	
    	
    	int index = ServiceUtil.getPlayModeIndex();
    	PlayMode playMode = PlayMode.REPEAT_ALL;
        if (index == 3) {
            playMode = PlayMode.RANDOM;
        } else if (index == 2) {
            playMode = PlayMode.REPEAT_SINGLE;
        } else if (index == 1) {
            playMode = PlayMode.REPEAT_ALL;
        } else if (index == 0) {
        	playMode = PlayMode.SEQUENCE;
        }
       
        return playMode;
	
    	
    }

    /**
     * Full refresh of the large widget: it fills every field, pushes the views, then queues the
     * next refresh.
     */
    final void refreshWidget4() {
        RemoteViews normalViews = new RemoteViews(this.context.getPackageName(), R.layout.appwidget_layout4);
        if (!ServiceUtil.isServiceConnected()) {
            this.provider4.bindPlaybackIntents(this.context, normalViews);
            this.pushUpdate(componentProvider4, normalViews);
        } else {
            // Whole seconds for the bar, truncated: a duration of 185900 ms and a position of
            // 61400 ms give max 185 and progress 61, and the time strings use the same second
            // values.
            int durationInSecond = (int) (ServiceUtil.getDuration() / 1000L);
            int currentPosInSecond = (int) (ServiceUtil.getCurrentPosition() / 1000L);
            String songName = ServiceUtil.getCurrentSongName();
            String duration = TimeUtil.formatDuration(this.context, ServiceUtil.getDuration() / 1000L);
            String currentPos = TimeUtil.formatDuration(this.context, ServiceUtil.getCurrentPosition() / 1000L);
            boolean playing = ServiceUtil.isPlaying();
            boolean repeat = ServiceUtil.isRepeatOn();
            PlayMode playMode = getPlayMode();
            Resources res = this.context.getResources();
            // An empty or null song name shows the placeholder name, default times, the default
            // image and an empty bar (max 100, progress 0), whatever position the service reports.
            if (TextUtils.isEmpty(songName)) {
                normalViews.setTextViewText(R.id.appwidget4_music_name_txt, res.getText(R.string.appwidget_txt_display_name));
                normalViews.setTextViewText(R.id.appwidget4_totaltime, res.getText(R.string.default_time));
                normalViews.setTextViewText(R.id.appwidget4_currenttime, res.getText(R.string.default_time));
                normalViews.setImageViewResource(R.id.appwidget4_img_artist, R.drawable.appwidget_default_image);
                normalViews.setProgressBar(R.id.appwidget4_progressBar, 100, 0, false);
            } else {
                normalViews.setViewVisibility(R.id.appwidget4_music_name_txt, View.VISIBLE);
                normalViews.setTextViewText(R.id.appwidget4_music_name_txt, songName);
                normalViews.setTextViewText(R.id.appwidget4_totaltime, duration);
                normalViews.setTextViewText(R.id.appwidget4_currenttime, currentPos);
                normalViews.setProgressBar(R.id.appwidget4_progressBar, durationInSecond, currentPosInSecond, false);
            }

            if (playing) {
                normalViews.setImageViewResource(R.id.appwidget4_play_toggle, R.drawable.widget_pause_button_default);
            } else {
                normalViews.setImageViewResource(R.id.appwidget4_play_toggle, R.drawable.widget_play_button_default);
            }

            // The button image is the opposite of the setting: with desktop lyrics on it shows
            // widget_minilyric_off, with them off widget_minilyric_on.
            if (AppSettings.getInstance().isDesktopLyric()) {
                normalViews.setImageViewResource(R.id.appwidget4_minilyric, R.drawable.widget_minilyric_off);
            } else {
                normalViews.setImageViewResource(R.id.appwidget4_minilyric, R.drawable.widget_minilyric_on);
            }

            // With repeat on, the play-mode icon and its background are hidden; otherwise both are
            // shown with the icon for the current PlayMode.
            if (!repeat) {
                normalViews.setViewVisibility(R.id.appwidget4_play_mode, View.VISIBLE);
                normalViews.setViewVisibility(R.id.appwidget4_play_mode_bg, View.VISIBLE);
                this.setPlayModeIcon(normalViews, playMode, R.id.appwidget4_play_mode);
            } else {
                normalViews.setViewVisibility(R.id.appwidget4_play_mode, View.INVISIBLE);
                normalViews.setViewVisibility(R.id.appwidget4_play_mode_bg, View.INVISIBLE);
            }
            if (provider4 == null) {
                provider4 = KugouAppWidgetProvider4.getInstance();
            }
            provider4.bindPlaybackIntents(this.context, normalViews);
            String albumArtPath = ServiceUtil.getRecentSource();
            Bitmap bitmap;
            Bitmap bitmapNormal;
            // Art is the singer's small photo at getRecentSource(). A missing file, a failed decode or a
            // recycled bitmap falls back to appwidget_default_image.
            if (FileUtils.fileExists(albumArtPath)) {
                bitmap = BitmapLoader.decodeFile(albumArtPath, BitmapLoader.getPlayerImageSize(this.context), false);
                if (bitmap != null && !bitmap.isRecycled()) {
                    // Keeps the full width and cuts the height to at most the width, taken from
                    // the top: 200x300 becomes 200x200, while 300x200 stays 300x200.
                    bitmapNormal = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), Math.min(bitmap.getWidth(), bitmap.getHeight()));
                    // createBitmap can return the source itself when the area covers the whole
                    // bitmap, so the source is recycled only when a new one was made; recycling
                    // the bitmap about to be shown would leave nothing to draw.
                    if (bitmapNormal != bitmap) {
                        bitmap.recycle();
                    }
                    normalViews.setImageViewBitmap(R.id.appwidget4_img_artist, bitmapNormal);
                } else {
                    normalViews.setImageViewResource(R.id.appwidget4_img_artist, R.drawable.appwidget_default_image);
                }
            } else {
                normalViews.setImageViewResource(R.id.appwidget4_img_artist, R.drawable.appwidget_default_image);
            }

            // The refresh is queued only after the push; scheduleRefresh also drops any pending
            // message 6, so back-to-back refreshes leave one queued.
            this.pushUpdate(componentProvider4, normalViews);
            this.scheduleRefresh();
        }
    }

    /**
     * Same as refreshWidget4 for the medium widget. Here the art is set by URI, and the artist
     * name feeds the singer image fallback.
     */
    final void refreshWidget2() {
        RemoteViews normalViews = new RemoteViews(this.context.getPackageName(), R.layout.appwidget_layout2);
        if (!ServiceUtil.isServiceConnected()) {
            this.provider2.bindPlaybackIntents(this.context, normalViews);
            this.pushUpdate(componentProvider2, normalViews);
        } else {
            int durationInSecond = (int) (ServiceUtil.getDuration() / 1000L);
            int currentPosInSecond = (int) (ServiceUtil.getCurrentPosition() / 1000L);
            String songName = ServiceUtil.getCurrentSongName();
            // Used only to build the singer image path when the avatar path below is empty.
            String artistName = ServiceUtil.getCurrentArtist();
            String duration = TimeUtil.formatDuration(this.context, ServiceUtil.getDuration() / 1000L);
            String currentPos = TimeUtil.formatDuration(this.context, ServiceUtil.getCurrentPosition() / 1000L);
            boolean playing = ServiceUtil.isPlaying();
            boolean repeat = ServiceUtil.isRepeatOn();
            PlayMode playMode = getPlayMode();
            Resources res = this.context.getResources();
            // Art path for this widget; when it is empty, the image comes from a singer file named
            // after the artist.
            String albumArtPath = ServiceUtil.getFileExtension();
            if (TextUtils.isEmpty(songName)) {
                normalViews.setTextViewText(R.id.appwidget2_music_name_txt, res.getText(R.string.appwidget_txt_display_name));
                normalViews.setTextViewText(R.id.appwidget2_totaltime, res.getText(R.string.default_time));
                normalViews.setTextViewText(R.id.appwidget2_currenttime, res.getText(R.string.default_time));
                normalViews.setImageViewResource(R.id.appwidget2_img_artist, R.drawable.notification_default_icon);
                normalViews.setProgressBar(R.id.appwidget2_progressBar, 100, 0, false);
            } else {
                normalViews.setViewVisibility(R.id.appwidget2_music_name_txt, View.VISIBLE);
                normalViews.setTextViewText(R.id.appwidget2_music_name_txt, songName);
                normalViews.setTextViewText(R.id.appwidget2_totaltime, duration);
                normalViews.setTextViewText(R.id.appwidget2_currenttime, currentPos);
                normalViews.setProgressBar(R.id.appwidget2_progressBar, durationInSecond, currentPosInSecond, false);
            }

            // With no small avatar path, the art path is SINGER_RES_DIR + artist name + ".png". It
            // falls back to notification_default_icon when that path is not an existing regular
            // file or the name contains "未知歌手".
            if (TextUtils.isEmpty(albumArtPath)) {
                String songAvatarPath = new StringBuilder(String.valueOf(DirectoryPaths.SINGER_RES_DIR)).append(artistName).append(".png").toString();
                File f = new File(songAvatarPath);
                // The default icon wins when the file is missing or not a regular file, and also
                // when the name contains the unknown-artist text, even if a matching file exists.
                if (!f.exists() || !f.isFile() || artistName.contains("未知歌手")) {
                    normalViews.setImageViewResource(R.id.appwidget2_img_artist, R.drawable.notification_default_icon);
                } else {
                    normalViews.setImageViewUri(R.id.appwidget2_img_artist, Uri.parse(songAvatarPath));
                }
            } else {
                // Otherwise the small avatar path is set as the image URI.
                normalViews.setImageViewUri(R.id.appwidget2_img_artist, Uri.parse(albumArtPath));
            }

            if (playing) {
                normalViews.setImageViewResource(R.id.appwidget2_play_toggle, R.drawable.widget_pause_button_default);
            } else {
                normalViews.setImageViewResource(R.id.appwidget2_play_toggle, R.drawable.widget_play_button_default);
            }

            if (AppSettings.getInstance().isDesktopLyric()) {
                normalViews.setImageViewResource(R.id.appwidget2_minilyric, R.drawable.widget_minilyric_off);
            } else {
                normalViews.setImageViewResource(R.id.appwidget2_minilyric, R.drawable.widget_minilyric_on);
            }

            if (!repeat) {

                normalViews.setViewVisibility(R.id.appwidget2_play_mode, View.VISIBLE);
                normalViews.setViewVisibility(R.id.appwidget2_play_mode_bg, View.VISIBLE);
                this.setPlayModeIcon(normalViews, playMode, R.id.appwidget2_play_mode);

            } else {

                normalViews.setViewVisibility(R.id.appwidget2_play_mode, View.INVISIBLE);
                normalViews.setViewVisibility(R.id.appwidget2_play_mode_bg, View.INVISIBLE);
            }
            if (provider2 == null) {
                provider2 = KugouAppWidgetProvider2.getInstance();
            }

            provider2.bindPlaybackIntents(this.context, normalViews);
            this.pushUpdate(componentProvider2, normalViews);
            this.scheduleRefresh();
        }
    }

    /**
     * Full refresh of the small widget: name, art, progress bar and play button only, with no
     * times and no play-mode or lyric buttons; the art falls back as in refreshWidget2.
     */
    final void refreshWidget1() {
        RemoteViews normalViews = new RemoteViews(this.context.getPackageName(), R.layout.appwidget_layout1);
        if (!ServiceUtil.isServiceConnected()) {
            provider1.bindPlaybackIntents(this.context, normalViews);
            this.pushUpdate(componentProvider1, normalViews);
        } else {
            int durationInSecond = (int) (ServiceUtil.getDuration() / 1000L);
            int currentPosInSecond = (int) (ServiceUtil.getCurrentPosition() / 1000L);
            String songName = ServiceUtil.getCurrentSongName();
            String artistName = ServiceUtil.getCurrentArtist();
            boolean playing = ServiceUtil.isPlaying();
            String albumArtPath = ServiceUtil.getFileExtension();
            Resources res = this.context.getResources();
            // Empty song name: placeholder name, default icon and an empty bar (max 100, progress
            // 0).
            if (TextUtils.isEmpty(songName)) {
                normalViews.setTextViewText(R.id.appwidget1_txt_display_name, res.getText(R.string.appwidget_txt_display_name));
                normalViews.setImageViewResource(R.id.appwidget1_img_artist, R.drawable.notification_default_icon);
                normalViews.setProgressBar(R.id.appwidget1_progressBar, 100, 0, false);
            } else {
                normalViews.setViewVisibility(R.id.appwidget1_txt_display_name, View.VISIBLE);
                normalViews.setTextViewText(R.id.appwidget1_txt_display_name, songName);
                normalViews.setProgressBar(R.id.appwidget1_progressBar, durationInSecond, currentPosInSecond, false);
            }

            if (TextUtils.isEmpty(albumArtPath)) {
                String songAvatarPath = new StringBuilder(String.valueOf(DirectoryPaths.SINGER_RES_DIR)).append(artistName).append(".png").toString();
                File f = new File(songAvatarPath);
                if (!f.exists() || !f.isFile() || artistName.contains("未知歌手")) {
                    normalViews.setImageViewResource(R.id.appwidget1_img_artist, R.drawable.notification_default_icon);
                } else {
                    normalViews.setImageViewUri(R.id.appwidget1_img_artist, Uri.parse(songAvatarPath));
                }
            } else {
                normalViews.setImageViewUri(R.id.appwidget1_img_artist, Uri.parse(albumArtPath));
            }

            if (playing) {
                normalViews.setImageViewResource(R.id.appwidget1_play_toggle, R.drawable.widget_pause_button_default);
            } else {
                normalViews.setImageViewResource(R.id.appwidget1_play_toggle, R.drawable.widget_play_button_default);
            }

            if (provider1 == null) {
                provider1 = KugouAppWidgetProvider1.getInstance();
            }

            provider1.bindPlaybackIntents(this.context, normalViews);
            this.pushUpdate(componentProvider1, normalViews);
            this.scheduleRefresh();
        }
    }

    /**
     * Per-second update of the large widget: only the time text and the bar are set before the
     * push. While the service is disconnected nothing is pushed or queued, so the tick chain
     * stops.
     */
    final void tickWidget4() {
        if (ServiceUtil.isServiceConnected()) {
            // playPos takes the current position unless seekOverride is set.
            long position = ServiceUtil.getCurrentPosition();
            long duration = ServiceUtil.getDuration();
            RemoteViews normalViews = new RemoteViews(this.context.getPackageName(), R.layout.appwidget_layout4);
            long playPos = this.seekOverride >= 0L ? this.seekOverride : position;
            // wait until the next full second of playback
            long delay = 1000L - playPos % 1000L;
            // A negative position or a zero duration shows the default time with an empty bar (max
            // 100, progress 0).
            if (playPos >= 0L && duration > 0L) {
                // The text rounds to the nearest second while the bar truncates: at 12600 ms the
                // text shows 13 seconds and the bar 12.
                normalViews.setTextViewText(R.id.appwidget4_currenttime, TimeUtil.formatDuration(this.context, Math.round((double) playPos / 1000.0)));
                normalViews.setProgressBar(R.id.appwidget4_progressBar, (int) duration / 1000, (int) playPos / 1000, false);
            } else {
                normalViews.setTextViewText(R.id.appwidget4_currenttime, this.context.getString(R.string.default_time));
                normalViews.setProgressBar(R.id.appwidget4_progressBar, 100, 0, false);
            }

            this.pushUpdate(componentProvider4, normalViews);
            // At 12345 ms the delay is 1000 - 345 = 655 ms, so the next tick lands on the
            // 13-second mark.
            this.scheduleTick(delay);
        }
    }

    /**
     * Same per-second update as tickWidget4, for the medium widget's time text and bar.
     */
    final void tickWidget2() {
        if (ServiceUtil.isServiceConnected()) {
            long position = ServiceUtil.getCurrentPosition();
            long duration = ServiceUtil.getDuration();
            RemoteViews normalViews = new RemoteViews(this.context.getPackageName(), R.layout.appwidget_layout2);
            long playPos = this.seekOverride >= 0L ? this.seekOverride : position;
            long delay = 1000L - playPos % 1000L;
            if (playPos >= 0L && duration > 0L) {
                normalViews.setTextViewText(R.id.appwidget2_currenttime, TimeUtil.formatDuration(this.context, Math.round((double) playPos / 1000.0)));
                normalViews.setProgressBar(R.id.appwidget2_progressBar, (int) duration / 1000, (int) playPos / 1000, false);
            } else {
                normalViews.setTextViewText(R.id.appwidget2_currenttime, this.context.getString(R.string.default_time));
                normalViews.setProgressBar(R.id.appwidget2_progressBar, 100, 0, false);
            }

            this.pushUpdate(componentProvider2, normalViews);
            this.scheduleTick(delay);
        }
    }
    
    /**
     * Only the progress bar is set here, since this widget's layout shows no time text.
     */
    final void tickWidget1() {
        if (ServiceUtil.isServiceConnected()) {
            long position = ServiceUtil.getCurrentPosition();
            long duration = ServiceUtil.getDuration();
            RemoteViews normalViews = new RemoteViews(this.context.getPackageName(), R.layout.appwidget_layout1);
            long playPos = this.seekOverride >= 0L ? this.seekOverride : position;
            long delay = 1000L - playPos % 1000L;
            if (playPos >= 0L && duration > 0L) {
                normalViews.setProgressBar(R.id.appwidget1_progressBar, (int) duration / 1000, (int) playPos / 1000, false);
            } else {
                normalViews.setProgressBar(R.id.appwidget1_progressBar, 100, 0, false);
            }

            this.pushUpdate(componentProvider1, normalViews);
            this.scheduleTick(delay);
        }
    }    

    /**
     * Sets the icon for the four PlayMode values; for any other value the view keeps the image the
     * layout gives it.
     */
    private void setPlayModeIcon(RemoteViews normalViews, PlayMode playMode, int id) {
        if (playMode == PlayMode.RANDOM) {
            normalViews.setImageViewResource(id, R.drawable.widget_playmode_repeate_random_default);
        } else if (playMode == PlayMode.REPEAT_SINGLE) {
            normalViews.setImageViewResource(id, R.drawable.widget_playmode_repeate_single_default);
        } else if (playMode == PlayMode.REPEAT_ALL) {
            normalViews.setImageViewResource(id, R.drawable.widget_playmode_repeate_all_default);
        } else if (playMode == PlayMode.SEQUENCE) {
            normalViews.setImageViewResource(id, R.drawable.widget_playmode_sequence_default);
        }
    }

    /**
     * updateAppWidget with a ComponentName replaces the views of every placed instance of that
     * provider. Any exception from it is ignored, so the caller still goes on to queue its next
     * update.
     */
    private void pushUpdate(ComponentName component, RemoteViews normalViews) {
        if (this.widgetManager != null) {
            try {
                this.widgetManager.updateAppWidget(component, normalViews);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Delays grow with each call: after a reset to 0, the calls give 60, 1060, 2060 ms and so on.
     * Removing pending message 6 first keeps at most one queued.
     */
    private void scheduleRefresh() {
        this.updateHandler.removeMessages(6);
        this.nextUpdateDelay = this.nextUpdateDelay == 0L ? 60L : this.nextUpdateDelay + 1000L;
        this.updateHandler.sendEmptyMessageDelayed(6, this.nextUpdateDelay);
    }

    /**
     * Removing pending message 5 first means the three tick methods together keep one tick queued,
     * with the delay from the last call.
     */
    private void scheduleTick(long delay) {
        this.updateHandler.removeMessages(5);
        this.updateHandler.sendEmptyMessageDelayed(5, delay);
    }

    /**
     * Listens for playback, mini lyric and widget update actions, plus the service command action.
     */
    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.android.music.playstatechanged");
        filter.addAction("com.zaltatro.android.music.playbackend");
        filter.addAction("com.zaltatro.android.music.metachanged");
        filter.addAction("com.zaltatro.android.music.showminilyric");
        filter.addAction("com.zaltatro.android.music.hideminilyric");
        filter.addAction("com.zaltatro.android.music.minilyric_toggle_button");
        filter.addAction("com.zaltatro.android.music.minilyricchanged");
        filter.addAction("appwidgetupdate1");
        filter.addAction("appwidgetupdate2");
        filter.addAction("appwidgetupdate4");
        // The widgets' onUpdate sends its refresh as a service command ("command" = appwidgetupdateN).
        filter.addAction("com.zaltatro.android.music.musicservicecommand");
        filter.addAction("com.zaltatro.android.music.toggle_minilyric");
        filter.addAction("com.zaltatro.android.music.refresh_minilyric");
        filter.addAction("com.zaltatro.android.music.avatarfullscreenchanged");
        this.context.registerReceiver(this.actionReceiver, filter);
    }

    /**
     * The receiver must have been registered first; Android throws IllegalArgumentException for
     * one that is not registered.
     */
    public void unregisterReceiver() {
        this.context.unregisterReceiver(this.actionReceiver);
    }

    /**
     * Drops every pending message and callback, stopping both the tick and refresh chains until a
     * refresh or tick method runs again.
     */
    public void cancelUpdates() {
        this.updateHandler.removeCallbacksAndMessages((Object) null);
    }

    /**
     * Hides the mini lyric window, then refreshes the large and medium widgets; the small widget
     * is not refreshed here.
     */
    final void refreshAll() {
        if (miniLyricWidget == null) {
            miniLyricWidget = new MiniLyricWidget(this.context);
        }

        miniLyricWidget.hide();
        this.refreshWidget4();
        this.refreshWidget2();
    }

    /**
     * Shows the mini lyric window when desktop lyrics are on and the top task is the lock screen
     * or belongs to another package; getRunningTasks(1) returns at most the top task.
     */
    final void refreshIfAppForeground() {
        try {
            ActivityManager activityManager = (ActivityManager) this.context.getSystemService("activity");
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            // only when the lock screen or another app is on top
            if (runningTasks.get(0).topActivity.getClassName().contains(this.lockScreenClassName) || !this.context.getPackageName().equals(runningTasks.get(0).topActivity.getPackageName())) {
                if (miniLyricWidget == null) {
                    miniLyricWidget = new MiniLyricWidget(this.context);
                }

                if (AppSettings.getInstance().isDesktopLyric()) {
                    miniLyricWidget.show2();
                }
            }
        } catch (Exception e) {
            // If the top task cannot be read, for example an empty list that makes get(0) throw,
            // the window is shown whenever desktop lyrics are on.
            if (miniLyricWidget == null) {
                miniLyricWidget = new MiniLyricWidget(this.context);
            }

            if (AppSettings.getInstance().isDesktopLyric()) {
                miniLyricWidget.show2();
            }
        }

    }

    /**
     * Does nothing until a mini lyric window exists.
     */
    final void updateMiniLyricPlayButton() {
        if (miniLyricWidget != null) {
            miniLyricWidget.updatePlayButton();
        }

    }

    /**
     * Flips the desktop lyric setting and shows or hides the window to match.
     */
    public void toggleMiniLyric() {
        LogUtil.logDebug("lwz", "setMiniLyricBtn=================");
        if (miniLyricWidget == null) {
            miniLyricWidget = new MiniLyricWidget(this.context);
        }

        if (AppSettings.getInstance().isDesktopLyric()) {
            AppSettings.getInstance().setDesktopLyric(false);
            miniLyricWidget.hide();
        } else {
            AppSettings.getInstance().setDesktopLyric(true);
            miniLyricWidget.show2();
        }

        // Resetting restarts the growth: the three refreshes below queue 60, then 1060, then 2060
        // ms, each replacing the last, so message 6 ends up pending at 2060 ms.
        this.nextUpdateDelay = 0L;
        this.refreshWidget4();
        this.refreshWidget1();
        this.refreshWidget2();
        // registerReceiver also listens for this action, so this instance's own receiver gets it
        // while registered.
        this.context.sendBroadcast(new Intent("com.zaltatro.android.music.minilyricchanged"));
    }

    /**
     * Uses the shared window without a null check; every constructor creates one, so it is set
     * once any instance exists.
     */
    public void refreshMiniLyric() {
        miniLyricWidget.exitEditMode();
    }
}

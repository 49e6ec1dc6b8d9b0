/*
 * Keeps MediaActivity's player bar in step with playback and service broadcasts. Each action is
 * matched in one else-if chain, so at most one branch runs. Play state, meta change, queue reload
 * and buffering-resume actions refresh the pager touch state, the title and, except
 * buffering-resume, the play button. Avatar, buffering and seek actions update art and progress.
 * Service lifecycle actions bind services, restore the bar, replay a pending launch intent and
 * schedule message 17 on the activity's scanHandler.
 */
package com.zaltatro.android.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.UserPrivateInfoResultInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.BitmapUtils;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;

class MediaStateReceiver extends BroadcastReceiver
{
    MediaStateReceiver(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // Every action is logged before matching, including ones no branch handles.
        LogUtil.logDebug("TEST", "media,action:" + action);
        if ("com.zaltatro.android.music.playstatechanged".equals(action))
        {
            activity.updatePlayButton();
            String displayName = intent.getStringExtra("display");
            // A non-empty display name turns pager touch off and an empty or missing one turns it
            // on. The title is then shown only when the name is non-empty.
            if (TextUtils.isEmpty(displayName))
                activity.setPagerTouchable(true);
            else
                activity.setPagerTouchable(false);
            if (!TextUtils.isEmpty(displayName))
                activity.showSongInfo(displayName);
            activity.updateTipPopup(1L);
            activity.updateLightingAnim();
        }else if ("com.zaltatro.android.music.playbackcomplete".equals(action))
        {
            // On completion the play button is refreshed only when the activity was not launched
            // from a local file.
            if(!activity.isLocalFileLaunch)
                activity.updatePlayButton();
        } else 
            if("com.zaltatro.android.music.metachanged".equals(action))
        {
            // The art is reset first, so the previous song's cover does not stay until an
            // avatarchanged broadcast sets a new one.
            activity.resetAlbumArt();
            activity.updatePlayButton();
            String displayName = intent.getStringExtra("display");
            if (TextUtils.isEmpty(displayName))
                activity.setPagerTouchable(true);
            else
                activity.setPagerTouchable(false);
            if(!TextUtils.isEmpty(displayName))
                activity.showSongInfo(displayName);
            // The new track starts its main progress at 0.
            activity.seekBar.setProgress(0);
            // Secondary progress is cleared only when the service is connected and playing from the
            // network.
            if(com.zaltatro.framework.service.playback.ServiceUtil.isServiceConnected())
                if(com.zaltatro.framework.service.playback.ServiceUtil.isNetPlaying())
                activity.seekBar.setSecondaryProgress(0);
        } else if ("com.zaltatro.android.reload_queue".equals(action))
        {
            // Progress uses a 0 to 1000 scale. For example, seek 30000 of duration 120000 gives
            // 1000*30000/120000 = 250. Multiplying first in long keeps precision. A duration of 0
            // or below, including a missing extra, gives 0 and avoids dividing by zero.
            long seekPosition = intent.getLongExtra("seek_position", 0L);
            long duration = intent.getLongExtra("duration", 0L);
            if (duration > 0L)
                activity.seekBar.setProgress((int)((1000L * seekPosition) / duration));
            else
                activity.seekBar.setProgress(0);
            activity.updatePlayButton();
            String displayName = intent.getStringExtra("display");
            if (TextUtils.isEmpty(displayName))
                activity.setPagerTouchable(true);
            else
                activity.setPagerTouchable(false);
            if(!TextUtils.isEmpty(displayName))
            {
                activity.showSongInfo(displayName);
            } 
        } else if("com.zaltatro.android.music.playbackend".equals(action))
        {
            activity.resetPlayingBar();
        } else if("com.zaltatro.android.music.avatarchanged".equals(action))
        {
            // The avatar is applied only while the playback service is connected, using the file
            // path from the "bar_avatar" extra.
            if(com.zaltatro.framework.service.playback.ServiceUtil.isServiceConnected())
               try
                {
                    String bitmapPath = intent.getStringExtra("bar_avatar");
                    // A null path, a missing file, a failed decode or an invalid bitmap each fall
                    // back to resetAlbumArt. An exception leaves the current art as it was.
                    if(bitmapPath != null && FileUtils.fileExists(bitmapPath))
                    {
                        Bitmap avatarBitmap = com.zaltatro.framework.common.utils.BitmapUtils.decodeFile(bitmapPath);
                        if(avatarBitmap != null && !BitmapUtils.isInvalid(avatarBitmap))
                        {
                            activity.setAlbumBitmap(avatarBitmap);
                        } else
                        {
                            activity.resetAlbumArt();
                        }
                    } else
                    {
                        activity.resetAlbumArt();
                    }
                }
                catch(Exception exception) { }
        } else if ("com.zaltatro.android.music.startbuffer".equals(action))
        {
            // startbuffer shows the default buffering state, while play_buffering below shows the
            // buffering icon.
            activity.showDefaultBuffering();
        } else if ("com.zaltatro.android.play_buffering".equals(action))
        {
            activity.showBufferingIcon();
        } else if("com.zaltatro.android.buffering_resume_play".equals(action))
        {
            // Resuming after buffering updates only pager touch and the title, not the play button
            // or progress.
            String displayName = intent.getStringExtra("display");
            
            if (TextUtils.isEmpty(displayName))
                activity.setPagerTouchable(true);
            else
                activity.setPagerTouchable(false);
            
            if(!TextUtils.isEmpty(displayName))
                activity.showSongInfo(displayName);
        } else
        if ("com.zaltatro.android.action.playback_service_initialized".equals(action))
        {
            // Without a network the bar display is reset and the rest of this branch is skipped,
            // including the pending launch intent and message 17.
            if(!CommonUtils.isNetworkAvailable())
                activity.resetPlayingBarDisplay();
            else if(com.zaltatro.framework.service.playback.ServiceUtil.isServiceConnected())
            {
                // The bar is restored only if the service has something to show: an album name, a
                // current song id above 0, or active playback.
                if(ServiceUtil.getCurrentAlbumName() != null || ServiceUtil.getCurrentSongId() > 0L || ServiceUtil.isPlaying())
                {
                    activity.setPagerTouchable(true);
                    activity.updatePlayButton();
                    activity.sendBroadcast(new Intent("com.zaltatro.android.music.musicservicecommand.change_avatar"));
                }
                // A launch intent deferred until the service was ready is handled once and then
                // cleared, so a later initialization broadcast does not repeat it.
                if(activity.pendingLaunchIntent)
                {
                    activity.handleLaunchIntent(true);
                    activity.pendingLaunchIntent = false; 
                }
                if(activity.scanHandler != null)
                {
                    // Removing first keeps at most one message 17 pending. The 3000 ms delay
                    // postpones the local song reload until after initialization.
                    activity.scanHandler.removeMessages(17);
                    activity.scanHandler.sendEmptyMessageDelayed(17, 3000L);
                }
            }
        } else if ("com.zaltatro.android.action.background_service_connected".equals(action)) {
            // Playlist sync starts only when PlayerBridge reports a playlist.
            if (PlayerBridge.hasPlaylist())
                PlaylistDao.startBackgroundSync();
        } else if ("com.zaltatro.android.action.construct_user_info".equals(action)) {
            UserPrivateInfoResultInfo userInfo = intent.getParcelableExtra("userInfo");
            // A missing user info extra is ignored rather than clearing the stored info.
            if (userInfo != null)
                PlayerBridge.setUserInfo(userInfo);
        } else if ("com.zaltatro.android.action.playback_service_created".equals(action)) {
            LogUtil.logInfo("555", "ACTION_PLAYBACK_SERVICE_CREATED bindToService");
            // Binding uses the application context, so it is not tied to the activity's own
            // context.
            ServiceUtil.bindToService(activity.getApplicationContext());
        } else if ("com.zaltatro.android.action.background_service_created".equals(action)) {
            // Creating the background service leads straight to starting and binding it.
            BackgroundServiceManager.startAndBind(activity.getApplicationContext());
        } else if ("com.zaltatro.android.action.show_offline_dialog".equals(action)) {
            CommonUtils.showOfflineModeDialog(activity);
        } else if ("com.zaltatro.android.ACTION_SEEK_BAR_PROGRESS_CHANGED".equals(action)) {
            activity.updateSeekBarProgress();
        } else if ("com.zaltatro.android.turn_on_loading_radio_mode".equals(action)) {
            // Loading-radio mode on shows the quick-play loading state. Off uses the same display
            // reset as the no-network case.
            activity.showQuickPlayLoading();
        } else if ("com.zaltatro.android.turn_off_loading_radio_mode".equals(action)) {
            activity.resetPlayingBarDisplay();
        }
        
        
    }

    final MediaActivity activity;
}

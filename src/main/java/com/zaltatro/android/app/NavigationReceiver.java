/*
 * Receives app broadcasts and forwards them to a NavigationFragment, held weakly, mostly as
 * header-handler messages. Broadcasts are ignored once the fragment is gone or its view is not
 * created. Login success starts the broadest set of work: header refresh, local-music refresh,
 * playlist syncing and an optional location message. Logout, local-audio, download, avatar,
 * nickname and bubble-clear actions each trigger a smaller refresh.
 */
package com.zaltatro.android.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.cloud.sync.PlaylistManager;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.android.mymusic.LocalMusicManager;

import java.lang.ref.WeakReference;

class NavigationReceiver extends BroadcastReceiver {
    private final WeakReference fragmentRef;

    public NavigationReceiver(NavigationFragment fragment) {
        this.fragmentRef = new WeakReference(fragment);
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        NavigationFragment fragment = (NavigationFragment)fragmentRef.get();
        if(fragment == null || !fragment.isViewCreated()) return;
        
        String action = intent.getAction();
        if ("com.zaltatro.android.user_login_success"
                .equals(action)) {
            // The flag is the per-account "_userhandselvip_request" value that NavigationHandler's
            // case 14 sets to true. Header message 8 is sent only while it is still false.
            if (!AppStateSettings.getInstance().getBoolean(PlayerBridge.getAccount() + "_"
                    + "userhandselvip_request", false)) {
                fragment.getHeaderHandler().sendEmptyMessage(8);
            }
            // Removing before sending keeps a single pending header message 1 when logins arrive
            // close together.
            fragment.getHeaderHandler().removeMessages(1);
            fragment.getHeaderHandler().sendEmptyMessage(1);
            fragment.requestLocalMusicRefresh();

            // The background playlist sync starts only while the playback service is connected.
            // Otherwise this step is skipped for this login.
            if (ServiceUtil.isServiceConnected()) {
                PlaylistDao.startBackgroundSync();
            }
            
            // Before the local and network playlists have been merged, syncRunning is raised and
            // message 10 is posted. After the merge, message 12 is posted instead. Either way the
            // cloud playlist sync below still runs.
            if(!AppStateSettings.getInstance().isLocalNetPlaylistMerger()){
                PlaylistManager.syncRunning = true;
                fragment.getHeaderHandler().removeMessages(10);
                fragment.getHeaderHandler().sendEmptyMessage(10);
            }else{
                fragment.getHeaderHandler().removeMessages(12);
                fragment.getHeaderHandler().sendEmptyMessage(12);
			}
            PlaylistManager.getInstance().syncCloudPlaylists(true);
            // Message 19 needs two things: location must be available and LBS must be enabled in
            // the settings.
            if (CommonUtils.isLocationAvailable(context)) {
                if (AppStateSettings.getInstance().isLbsEnable()) {
                    fragment.getHeaderHandler().sendEmptyMessage(19);
                }
            }
        } else if ("com.zaltatro.android.cloud_music_saved"
                .equals(action)) {
            if ("com.zaltatro.android.cloud_music_saved"
                    .equals(action)) {
                // A saved cloud song triggers header message 11 only before the playlist merge.
                // Afterwards this broadcast has no effect.
                if (!AppStateSettings.getInstance().isLocalNetPlaylistMerger()) {
                    fragment.getHeaderHandler().removeMessages(11);
                    fragment.getHeaderHandler().sendEmptyMessage(11);
                }
            }
        } else if ("com.zaltatro.android.user_logout".equals(action)) {
        	fragment.resetLoginState();
            fragment.getHeaderHandler().sendEmptyMessage(1);
        } else if ("com.zaltatro.android.action.local_audio_change"
                .equals(action)) {
        	// The bubble is set directly from LocalMusicManager.localCount before header message
        	// 65283 is queued.
        	fragment.updateLocalMusicBubble(LocalMusicManager.localCount);
        	fragment.getHeaderHandler().sendEmptyMessage(65283);
        } else if ("com.zaltatro.android.add_to_download_manager".equals(action)
                || "com.zaltatro.android.remove_from_download_manager".equals(action)
                || "com.zaltatro.android.action.download_complete".equals(action)
                || "com.zaltatro.android.action.download_list_refresh".equals(action)) {
        	fragment.getHeaderHandler().sendEmptyMessage(65282);
        	fragment.getHeaderHandler().sendEmptyMessage(65283);
        } else if ("com.zaltatro.android.action.user_avatar_update"
                .equals(action)) {
        	fragment.loadHeaderIcon();
        } else if ("com.zaltatro.android.action.user_nickname_update"
                .equals(action)) {
        	// getStringExtra returns null when the intent has no "nickname" extra, so
        	// setHeaderText may receive null.
        	fragment.setHeaderText(intent
                    .getStringExtra("nickname"));
        }else if("com.zaltatro.android.action.ACTION_CLEAR_NAVIGATION_LOCAL_MUSIC_NEW_BUBBLE".equals(action)){
        	fragment.getHeaderHandler().sendEmptyMessage(65283);
        }
    }
}

/*
 * Turns account and cloud-music broadcasts into work for MyCloudPlayListFragment. Most actions end
 * by replacing any queued message 20 on messageHandler5 with a fresh one. Login also queues
 * message 1 there, and logout posts 13 to the fragment's handler, which shows the login prompt.
 * The needsRefresh flag tracks login, so a repeated login broadcast does not start the work again.
 */
package com.zaltatro.android.mymusic.playlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.framework.cloud.sync.PlaylistManager;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.tv.android.R;

class CloudLoginReceiver extends BroadcastReceiver {
    final MyCloudPlayListFragment fragment;
    CloudLoginReceiver(MyCloudPlayListFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if("com.zaltatro.android.user_login_success".equals(action)) {
            LogUtil.logError("test" ,"用户登录----");
            // The work runs only while needsRefresh is false; the flag is set true here and
            // cleared again on logout.
            if(!fragment.needsRefresh) {
                fragment.showLoadingState();
                LogUtil.logError("test" ,"显示加载中----");
                // Removing any queued 20 before sending keeps at most one pending request, however
                // many broadcasts arrive in a row.
                fragment.messageHandler5.removeMessages(20);
                fragment.messageHandler5.sendEmptyMessage(20);
                fragment.needsRefresh = true;
                // Message 1 is de-duplicated the same way; its arg1 is 0, because sendEmptyMessage
                // sets no arguments.
                fragment.messageHandler5.removeMessages(1);
                fragment.messageHandler5.sendEmptyMessage(1);
            }
        } else if("com.zaltatro.android.user_logout".equals(action)) {
            fragment.needsRefresh = false;
            fragment.handler.removeMessages(13);
            fragment.handler.sendEmptyMessage(13);
            fragment.messageHandler5.removeMessages(20);
            fragment.messageHandler5.sendEmptyMessage(20);
        } else if("com.zaltatro.android.add_net_fav_success".equals(action)) {
            fragment.messageHandler5.removeMessages(20);
            fragment.messageHandler5.sendEmptyMessage(20);
            // After a network favourite is added, update_playlist_audio is rebroadcast with no
            // extras.
            fragment.sendBroadcastIntent(new Intent("com.zaltatro.android.update_playlist_audio"));
        } else if("com.zaltatro.android.cloud_music_delete_success".equals(action)) {
            fragment.messageHandler5.removeMessages(20);
            fragment.messageHandler5.sendEmptyMessage(20);
            // After a deletion the adapter is set on the list again while the queued 20 is still
            // pending.
            fragment.getListDelegate().setAdapter(fragment.playlistAdapter);
        } else if("com.zaltatro.android.cloud_music_saved".equals(action)) {
            // A save notification is ignored while PlaylistManager.syncRunning is true. Only once
            // sync has stopped are the refresh button's icon, clickability and animation restored.
            if(!PlaylistManager.syncRunning) {
                fragment.getTitleDelegate().setCustomIcon(R.drawable.playlist_image_btn_right_default);
                fragment.refreshButton.setClickable(true);
                fragment.refreshButton.clearAnimation();
                // The finished message shows only when syncing was set, and clearing the flag
                // keeps it from showing twice.
                if(fragment.syncing) {
                    fragment.showMessageById(R.string.cloud_music_updat_finish);
                    fragment.syncing = false;
                }

                // Message 16 requests a recount of used cloud space; unlike 20, it is not
                // de-duplicated.
                fragment.messageHandler5.sendEmptyMessage(16);
                fragment.messageHandler5.removeMessages(20);
                fragment.messageHandler5.sendEmptyMessage(20);
            }
        } else if("com.zaltatro.android.action.offline_list_refresh".equals(action)) {
            // An offline refresh reloads only when the intent carries a hashvalue extra.
            if(intent.getStringExtra("hashvalue") != null) {
                fragment.messageHandler5.removeMessages(20);
                fragment.messageHandler5.sendEmptyMessage(20);
            }
        } else if("com.zaltatro.android.cloud_music_download".equals(action)) {
            fragment.messageHandler5.removeMessages(20);
            fragment.messageHandler5.sendEmptyMessage(20);
        } else if("com.zaltatro.android.cloud_playlist_updateed".equals(action)) {
            fragment.messageHandler5.removeMessages(20);
            fragment.messageHandler5.sendEmptyMessage(20);
        }

    }
}

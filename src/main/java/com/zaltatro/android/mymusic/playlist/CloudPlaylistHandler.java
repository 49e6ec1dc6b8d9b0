/*
 * Updates MyCloudPlayListFragment's views from result codes, on the looper of the thread that
 * creates the handler. Codes 1, 3, 5, 9 and 11 show the normal state and queue message 20 on
 * messageHandler5. Even codes 2 to 10 restore the refresh button. Code 7 announces a removal and
 * broadcasts update_playlist, and 17 installs the playlists the fragment already holds. Code 18
 * and any unlisted code are ignored.
 */
package com.zaltatro.android.mymusic.playlist;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.tv.android.R;

class CloudPlaylistHandler extends Handler {
    final MyCloudPlayListFragment fragment;

     CloudPlaylistHandler(MyCloudPlayListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 1:
            case 3:
            case 5:
            case 9:
            case 11:
                fragment.showCreateState();
                fragment.messageHandler5.removeMessages(20);
                fragment.messageHandler5.sendEmptyMessage(20);
                if(message.what == 7) {
                    fragment.showMessageById(R.string.tip_removefromplaylist_success);
                }

                fragment.updateFooter();
                break;
            case 2:
            case 4:
            case 6:
            case 8:
            case 10:
                fragment.showCreateState();
                fragment.updateFooter();
                // Failure codes restore the refresh button: default icon, clickable again, and its
                // animation stopped.
                fragment.getTitleDelegate().setCustomIcon(R.drawable.playlist_image_btn_right_default);
                fragment.refreshButton.setClickable(true);
                fragment.refreshButton.clearAnimation();
                break;
            case 7:
                fragment.messageHandler5.removeMessages(20);
                fragment.messageHandler5.sendEmptyMessage(20);
                if(message.what == 7) {
                    fragment.showMessageById(R.string.tip_removefromplaylist_success);
                }

                fragment.updateFooter();
                // Code 7 also broadcasts update_playlist, after the success message and the footer
                // update.
                fragment.sendBroadcastIntent(new Intent("com.zaltatro.android.update_playlist"));
                break;
            case 12:
                fragment.refreshList();
                break;
            case 13:
                fragment.showLoginPrompt();
                break;
            case 14:
                fragment.showMessageById(message.arg1);
                break;
            case 15:
                fragment.showMessageDialog(fragment.getBaseActivity().getString(R.string.common_alert_title), fragment.getBaseActivity().getString(R.string.mycloud_playlsit_login_message), true);
                break;
            case 16:
                // obj must be a Long; it is unboxed, so a null or another type throws here.
                long usedSpace = (Long)message.obj;
                fragment.updateCloudSpace(usedSpace);
                break;
            case 17:
                // A null playlists list skips the adapter update but still runs the login check
                // and the space recount below.
                if(fragment.playlists != null) {
                    fragment.playlistAdapter.setItems(fragment.playlists);
                    if(fragment.playlists.size() > 0) {
                        fragment.showCreateState();
                        // initialized gates the request for 18 on messageHandler5;
                        // CloudPlaylistWorkHandler sets it back to false after its own case 18
                        // fetches covers.
                        if(fragment.initialized) {
                            fragment.messageHandler5.removeMessages(18);
                            fragment.messageHandler5.sendEmptyMessage(18);
                        }
                    } else {
                        LogUtil.logError("test" ,"显示空空如也----");
                        // An empty list shows the empty state only when PlayerBridge.getListSize()
                        // is 0, the same test that shows the login prompt below.
                        if(PlayerBridge.getListSize() == 0) {
                            fragment.showEmptyState();
                        }
                    }

                    fragment.getListDelegate().setAdapter(fragment.playlistAdapter);
                }

                if(PlayerBridge.getListSize() == 0) {
                    fragment.showLoginPrompt();
                }

                fragment.messageHandler5.sendEmptyMessage(16);
                break;
            case 19:
                fragment.getListDelegate().setAdapter(fragment.playlistAdapter);
                break;
            // Code 18 and unknown codes return without doing anything.
            case 18:
            default:
                return;
        }

    }
}

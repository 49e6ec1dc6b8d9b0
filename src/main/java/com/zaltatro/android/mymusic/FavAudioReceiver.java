/*
 * Reacts to app-wide broadcasts for the favourite-audio fragment by checking the intent action
 * against a fixed chain. Playback events clear the adapter's highlight, and stop-state events
 * record the current song. Data, login, logout and download events reload the list through
 * loadLocalList. Edit-mode list actions go to handleListChange or queue message 3. Renames patch
 * the adapter's data and apply it again, and offline-state updates queue message 5 carrying a
 * bundle.
 */
package com.zaltatro.android.mymusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.zaltatro.android.common.delegate.EditModeDelegate;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.ResultCollections;
import com.zaltatro.framework.common.utils.LogUtil;

import java.util.ArrayList;

class FavAudioReceiver extends BroadcastReceiver
{

    final FavAudioListFragment fragment;

    FavAudioReceiver(FavAudioListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();

        if ("com.zaltatro.android.music.listchanged".equals(action)
                || "com.zaltatro.android.music.playbackend".equals(action))
        {
            // Clearing the highlight lets bindView fall back to the playing-song check for the
            // indicator.
            FavAudioListAdapter adapter = fragment.adapter;
            if (adapter != null)
            {
                adapter.clearHighlight();
                adapter.notifyDataSetChanged();
            }
        } else if ("com.zaltatro.android.music.changeto_stopstate".equals(action))
        {
            String currentSongFilePath = intent.getStringExtra("currentplayhashvalue");
            String currentPlayExtName = intent.getStringExtra("currentplayextname");
            // Both extras must be present for the adapter to be updated, but the list is refreshed
            // either way.
            if (currentSongFilePath != null && currentPlayExtName != null)
            {
                if (fragment.adapter != null)
                {
                    fragment.adapter.setCurrentSong(currentSongFilePath, currentPlayExtName);
                }
            }
            fragment.getListDelegate().notifyAdapter(fragment.adapter);

        } else if ("com.zaltatro.android.update_audio_list".equals(action)
                || "com.zaltatro.android.cloud_music_delete_success".equals(action))
        {
            fragment.loadLocalList(fragment.getArguments(), true);
        } else if ("com.zaltatro.android.user_login_success".equals(action))
        {
            // After login the favourites list is set up again before reloading; logout and cloud
            // saves do the same below.
            fragment.initFavList();
            fragment.loadLocalList(fragment.getArguments(), true);
        } else if ("com.zaltatro.android.check_cloud_music_changed".equals(action))
        {
            int flag = intent.getIntExtra("flag", -1);
            // Only flag 1 reloads, and a missing flag reads as -1.
            if (flag == 1)
            {
                fragment.loadLocalList(fragment.getArguments(), true);
            }
        } else if ("com.zaltatro.android.action.download_list_refresh".equals(action))
        {
            fragment.loadLocalList(fragment.getArguments(), true);
        } else if ("com.zaltatro.android.update_playlist".equals(action))
        {
            // Unlike the other reload actions, this passes false as loadLocalList's second
            // argument.
            fragment.loadLocalList(fragment.getArguments(), false);

        } else if (EditModeDelegate.LIST_ACTIVITY_NAMES[0].equals(action))
        {
            fragment.handleListChange(intent);
        } else if (EditModeDelegate.LIST_ACTIVITY_NAMES[2].equals(action))
        {
            int type = intent.getIntExtra("type", -1);
            if (fragment.listHandler != null)
            {
                // Removing pending message 3 before sending collapses bursts of this action into
                // one queued message. The action is then re-sent as LIST_ACTIVITY_NAMES[0], with
                // type -1 when that extra was absent.
                fragment.listHandler.removeMessages(3);
                fragment.listHandler.sendEmptyMessage(3);
            }
            fragment.sendBroadcastIntent(new Intent(EditModeDelegate.LIST_ACTIVITY_NAMES[0]).putExtra("type", type));
        } else if (EditModeDelegate.LIST_ACTIVITY_NAMES[3].equals(action))
        {
            fragment.handleListChange(intent);

        } else if ("com.zaltatro.android.song.change.name.success".equals(action))
        {
            if (fragment.adapter != null)
            {
                ResultCollections rc = fragment.adapter.getData();
                if (rc != null)
                {
                    // Both lists are scanned for the id, and only the first match in each is
                    // renamed. A missing _id extra reads as Long.MIN_VALUE. getList and
                    // getHistoryList must both be non-null here.
                    for (KGSong song : (ArrayList<KGSong>) rc.getList())
                    {
                        if (song.getId() == intent.getLongExtra("_id", Long.MIN_VALUE))
                        {
                            song.setDisplayName(intent.getStringExtra("display_name"));
                            break;
                        }
                    }
                    for (KGSong song : (ArrayList<KGSong>) rc.getHistoryList())
                    {
                        if (song.getId() == intent.getLongExtra("_id", Long.MIN_VALUE))
                        {
                            song.setDisplayName(intent.getStringExtra("display_name"));
                            break;
                        }
                    }
                    // Applying the edited data through setData rebuilds rows, section headers and
                    // playingIndex, and drops any highlight.
                    fragment.adapter.setData(rc);
                    fragment.getListDelegate().notifyAdapter(fragment.adapter);
                }
            }
        } else if ("com.zaltatro.android.action.offline_list_refresh".equals(action)) {
            int type = intent.getIntExtra("type", 1);
            String hashvalue = intent.getStringExtra("hashvalue");
            int state = intent.getIntExtra("state", -1);
            LogUtil.logInfo("当前离线状态:" + state + "-hash:" + hashvalue + "-type:" + type);
            // A hash value and a handler are required. Any pending message 5 is dropped first, so
            // this path leaves at most one queued with the newest state.
            if (hashvalue != null && fragment.listHandler != null) {
                fragment.listHandler.removeMessages(5);
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("hash", hashvalue);
                bundle.putInt("state", state);
                msg.what = 5;
                msg.setData(bundle);
                fragment.listHandler.sendMessage(msg);
            }
        } else if ("com.zaltatro.android.user_logout".equals(action) || "com.zaltatro.android.cloud_music_saved".equals(action))
        {
            fragment.initFavList();
            fragment.loadLocalList(fragment.getArguments(), true);
        }
    }
}

/*
 * Reacts to playback and library broadcasts for the local song list: list changes and playback end
 * reload the songs with true, a local audio change reloads with false and updates the empty view,
 * login reruns setup from the arguments, renames go to renameSong, and list updates just redraw
 * the adapter.
 */
package com.zaltatro.android.mymusic.localmusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BaseLocalMusicReceiver extends BroadcastReceiver {

  BaseLocalMusicReceiver(BaseLocalMusicListFragment fragment){this.fragment = fragment;}


        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            String hashvalue;
            String extName;
            // Only actions other than list-changed and playback-end enter this branch; those two
            // fall to the else at the bottom.
            if ((!"com.zaltatro.android.music.listchanged".equals(action)) && (!"com.zaltatro.android.music.playbackend".equals(action)))
            {
                if ("com.zaltatro.android.music.changeto_stopstate".equals(action))
                {
                    hashvalue = intent.getStringExtra("currentplayhashvalue");
                    extName = intent.getStringExtra("currentplayextname");
                    // The highlight keys are set only when both extras and the adapter are
                    // present, but the adapter is notified either way.
                    if ((hashvalue != null) && (extName != null) && (fragment.localAdapter != null))
                        fragment.localAdapter.setHighlightKeys(hashvalue, extName);

                    fragment.getListDelegate().notifyAdapter(fragment.localAdapter);
                }
                else if ("com.zaltatro.android.action.local_audio_change".equals(action))
                {
                    BaseLocalMusicListFragment.reloadSongs(fragment, false);
                    fragment.showEmpty2();
                }
                else if ("com.zaltatro.android.user_login_success".equals(action))
                {
                    fragment.initFromBundle(fragment.getArguments());
                }
                else
                {
                    if ("com.zaltatro.android.song.change.name.success".equals(action))
                    {
                        // A missing _id extra becomes Long.MIN_VALUE; the early return skips the
                        // adapter redraw below.
                        BaseLocalMusicListFragment.renameSong(fragment, intent.getLongExtra("_id", -9223372036854775808L), intent.getStringExtra("display_name"));
                        return;
                    }

                    if (("com.zaltatro.android.action.update_local_audio_list".equals(action)) || 

                            ("com.zaltatro.android.action.ACTION_CLEAR_NAVIGATION_LOCAL_MUSIC_NEW_BUBBLE".equals(action)))
                    {
                        // These actions only redraw the current items without reloading them; any
                        // other action is ignored.
                        fragment.localAdapter.notifyDataSetChanged();
                    }
                }
            }
            else
            {
                BaseLocalMusicListFragment.reloadSongs(fragment, true);
            }
        }

  final BaseLocalMusicListFragment fragment;
}

/*
 * Applies list updates for the fragment on the handler's looper thread, picked by message code.
 * The codes remove songs by id, attach the adapter and scroll to the playing song, refresh content
 * and the download icon, show the empty view, apply new search results, or simply refresh. Most
 * branches reach into the fragment's adapter and list delegate, so both must be set before these
 * messages arrive.
 */
package com.zaltatro.android.mymusic;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.android.common.entity.ResultCollections;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.tv.android.R;

class FavAudioHandler extends Handler
{

    final FavAudioListFragment fragment;

    FavAudioHandler(FavAudioListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1:
            // msg.obj must be a long[] of song ids or null. With null no song is removed, but the
            // refresh, the clear and the three broadcasts still run in this order.
            long[] audioIds = (long[]) msg.obj;
            if (audioIds != null)
            {
                int count = audioIds.length;
                for (int i = 0; i < count; i++)
                {
                    fragment.adapter.removeSongById(audioIds[i]);
                }
            }
            fragment.getListDelegate().notifyAdapter(fragment.adapter);
            fragment.sendBroadcastIntent(new Intent("com.zaltatro.android.remove_audio"));
            fragment.clearContent();
            fragment.sendBroadcastIntent(new Intent("com.zaltatro.android.delete_audio_over"));
            fragment.sendBroadcastIntent(new Intent("com.zaltatro.android.remove_watting_dialog").putExtra("result", 2));
            break;
        case 3:

            fragment.getListDelegate().setAdapter(fragment.adapter);
            // msg.obj must be a non-null Boolean here, since unboxing a null would throw.
            boolean selected = ((Boolean) msg.obj).booleanValue();
            if (selected)
            {
                int headerNum = fragment.getListDelegate().getListView().getHeaderViewsCount();
                int playingIndex = fragment.adapter.getPlayingIndex();
                int position = 0;
                // Only scroll when the playing song is not the first one
                if (playingIndex != 0)
                {
                    // Header rows come first in the list view, so the adapter index is offset by
                    // their count: one header and playing index 5 select row 6. A playingIndex of
                    // -1 from an empty adapter with zero or one header gives -1 or 0, which the
                    // check below skips.
                    position = headerNum + playingIndex;
                }
                if (position > 0)
                {
                    fragment.getListDelegate().getListView().setSelection(position);
                }

            }

            break;
        case 4:

            fragment.clearContent();

            fragment.getListDelegate().notifyAdapter(fragment.adapter);
            // listInfo is read here without the null check used in case 6, so it must already be
            // set. Level 1 picks the online download icon.
            if (fragment.listInfo.getLevel() == 1)
            {
                fragment.downloadIcon.setImageResource(R.drawable.btn_download_online);
            } else
            {
                fragment.downloadIcon.setImageResource(R.drawable.btn_download_offline);
            }
            fragment.showContentView();
            fragment.updateSongCount();
            break;

        case 5:
            fragment.clearContent();
            fragment.showEmptyView();
            break;
        case 6:
            ResultCollections result = null;
            boolean isSearchKey = false;
            boolean searchTypeGxh = false;
            // Results are applied only when obj is a ResultCollections. arg1 or arg2 equal to 1
            // set isSearchKey or searchTypeGxh, and the download icon is updated either way.
            if (msg.obj != null && (msg.obj instanceof ResultCollections))
            {
                result = (ResultCollections) msg.obj;
                isSearchKey = msg.arg1 == 1;
                searchTypeGxh = msg.arg2 == 1;
                fragment.updateSongs(result, isSearchKey, searchTypeGxh);
            }

            if (fragment.listInfo != null && fragment.listInfo.getLevel() == 1)
            {
                fragment.downloadIcon.setImageResource(R.drawable.btn_download_online);
            } else
            {
                fragment.downloadIcon.setImageResource(R.drawable.btn_download_offline);
            }

            break;

        case 7:
            fragment.getListDelegate().notifyAdapter(fragment.adapter);
            break;
        case 9: {
            if (fragment.adapter != null) {
                // Only a non-negative result from CommonUtils.findPlayingPosition scrolls the
                // list, and unlike case 3 no header count is added.
                int selectPostion = CommonUtils.findPlayingPosition(fragment.adapter.getItems());
                if (selectPostion >= 0) {
                    fragment.getListDelegate().getListView().setSelection(selectPostion);
                }
            }
            break;
        }
        default:

            break;
        }

    }
}

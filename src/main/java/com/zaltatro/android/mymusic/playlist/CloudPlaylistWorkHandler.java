/*
 * Does the cloud playlist screen's slower work on the looper passed in and reports back through
 * the fragment's handler. Message 1 reloads through setViewCreated and uploads a statistics record
 * of the outcome. Message 16 totals the stored song sizes, 18 fetches missing cover images, and 20
 * calls refreshList. Results go back to the handler as codes 1, 2, 16 and 19.
 */
package com.zaltatro.android.mymusic.playlist;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.musiczone.protocol.ZoneListProtocol;
import com.zaltatro.framework.cloud.sync.PlaylistManager;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.upload.StatisticsUploadTask;

import java.util.ArrayList;

class CloudPlaylistWorkHandler extends Handler {
    final MyCloudPlayListFragment fragment;
    public CloudPlaylistWorkHandler(MyCloudPlayListFragment owner, Looper looper) {
        super(looper);
        this.fragment = owner;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 1:
                // An arg1 of 1 marks a forced load; callers that use sendEmptyMessage leave it at
                // 0.
                boolean forced = message.arg1 == 1;
                // Without a network, code 1 is still posted, the same code as a successful load,
                // and no statistics record is made.
                if(!CommonUtils.isNetworkAvailable(fragment.getBaseActivity().getApplicationContext())) {
                    fragment.handler.removeMessages(1);
                    fragment.handler.sendEmptyMessage(1);
                    break;
                }
                PlayRecordInfo record;
                (record = new PlayRecordInfo()).setStatus(0);
                record.setEventCode(20);
                // If setViewCreated(forced) returns true, code 1 is posted, the result is 1 and
                // syncCloudPlaylists(false) starts. If it returns false, code 2 is posted and the
                // result is 0.
                if(fragment.setViewCreated(forced)) {
                    fragment.handler.removeMessages(1);
                    fragment.handler.sendEmptyMessage(1);
                    record.setResult(1);
                    PlaylistManager.getInstance().syncCloudPlaylists(false);
                } else {
                    fragment.handler.removeMessages(2);
                    fragment.handler.sendEmptyMessage(2);
                    record.setResult(0);
                }

                StatisticsHelper.start(new StatisticsUploadTask(fragment.getBaseActivity().getApplicationContext(), record));
                break;
            case 16:
                // The total is boxed into obj as a Long, which CloudPlaylistHandler's case 16
                // unboxes.
                long usedSpace = PlaylistSongStore.sumPlaylistSongSize(fragment.getBaseActivity());
                Message reply;
                (reply = new Message()).what = 16;
                reply.obj = usedSpace;
                fragment.handler.sendMessage(reply);
                break;
            case 18:
                // listIds collects getDuration() of each playlist with a positive value and an
                // empty buildImageUrl(-1), joined by commas, e.g. 101,205.
                String listIds = "";

                int index;
                for(index = 0; index < fragment.playlists.size(); ++index) {
                    SongInfo local;
                    if((local = (SongInfo)fragment.playlists.get(index)).getDuration() > 0 && TextUtils.isEmpty(local.buildImageUrl(-1))) {
                        if(TextUtils.isEmpty(listIds)) {
                            listIds = "" + local.getDuration();
                        } else {
                            listIds = listIds + "," + local.getDuration();
                        }
                    }
                }

                ZoneListProtocol protocol;
                ArrayList remoteList;
                // fetchList is called even when listIds is empty. A null result skips the update
                // and leaves initialized unchanged.
                if((remoteList = (protocol = new ZoneListProtocol()).fetchList(listIds)) != null) {
                    for(index = 0; index < remoteList.size(); ++index) {
                        SongInfo remote = (SongInfo)remoteList.get(index);

                        // Each remote entry matches the first local playlist whose getDuration()
                        // equals the remote getType(). The cover URL is written to the in-memory
                        // item and to PlaylistDao, then the inner loop stops.
                        for(int localIndex = 0; localIndex < fragment.playlists.size(); ++localIndex) {
                            SongInfo local = (SongInfo)fragment.playlists.get(localIndex);
                            if(remote.getType() == local.getDuration() && remote.getType() > 0) {
                                ((SongInfo)fragment.playlists.get(localIndex)).setUrlTemplate(remote.buildImageUrl(-1));
                                PlaylistDao.updateListIcoByListId((long)local.getDuration(), remote.buildImageUrl(-1));
                                break;
                            }
                        }
                    }

                    // Code 19 makes CloudPlaylistHandler set the adapter again. Clearing
                    // initialized stops later 17 messages from queuing 18.
                    fragment.handler.sendEmptyMessage(19);
                    fragment.initialized = false;
                }
                break;
            case 20:
                // Message 20 reloads the list; 17, 19 and any other code do nothing here.
                fragment.refreshList();
            case 17:
            case 19:
            default:
        }

    }
}

/*
 * Saves cloud playlists into the local database on an IntentService worker thread. onHandleIntent
 * reacts only to the cloud action: it lowers the thread priority and passes the shared
 * PlaybackManager.extras map to saveCloudSongs. For each set id, new songs are inserted into the
 * song table in batches, their new row ids are read back, the playlist's song rows are rewritten
 * and the playlist version is updated. Afterwards the map is emptied, a broadcast announces that
 * cloud music was saved, and CloudSongListSync.syncing is cleared.
 */
package com.zaltatro.framework.service;

import android.app.IntentService;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;

import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.cloud.request.CloudSongFile;
import com.zaltatro.framework.cloud.request.SetDetail;
import com.zaltatro.framework.cloud.sync.CloudSongListSync;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.database.PlaylistSongContract;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.database.SongContract;
import com.zaltatro.framework.database.util.BatchOperations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主线程之外的线程<br>
 * 执行一些耗时操作
 */
public class KGTempService extends IntentService {

    /**
     * Static, so it describes the service as a whole. It is set true whenever an intent is handled
     * and false only in onDestroy.
     */
    private static boolean running = false;

    public KGTempService() {
        super("KGTempService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        running = true;
        if (intent != null && "com.zaltatro.android.service.intent.cloud".equals(intent.getAction())) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
            saveCloudSongs(PlaybackManager.extras);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logInfo("test", "temp service destroy");
        running = false;
    }

    private void saveCloudSongs(HashMap aSetDetailList) {
        // The loop walks a shallow clone of the shared map, and the SetDetail values are the same
        // objects in both maps.
        @SuppressWarnings("unchecked")
        HashMap<Integer, SetDetail> setDetailList = (HashMap<Integer, SetDetail>) aSetDetailList
                .clone();
        for (Integer setId : setDetailList.keySet()) {
            SetDetail setDetail = setDetailList.get(setId);
            ArrayList<CloudSongFile> songs = setDetail.getSongs();

            // 写入数据库
            int len = songs.size();

            List<KGSong> originSongs = new ArrayList<KGSong>();
            List<KGSong> insertSongs = new ArrayList<KGSong>();
            ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
            for (int j = 0; j < len; j++) {
                // Every song is built with the same fixed source text. When the values from
                // buildSongValues carry an _id, the song takes that id and needs no insert.
                // Otherwise it is queued with an insert operation.
                KGSong kgSong = songs.get(j).toKGSong("网络收藏");
                ContentValues values = LocalSongStore.buildSongValues(kgSong);
                if (values.containsKey("_id")) {
                    kgSong.setId(values.getAsLong("_id").longValue());
                    originSongs.add(kgSong);
                } else {
                    insertSongs.add(kgSong);
                    operationList.add(ContentProviderOperation
                            .newInsert(SongContract.BATCH_CONTENT_URI).withValues(values).build());
                }
                // The type and the pinyin and digit name fields are copied back from the values
                // for both kinds of song.
                kgSong.setType(values.getAsInteger("type"));
                kgSong.setPinyinName(values.getAsString("file_pinyin_name"));
                kgSong.setPinyinNameSimple(values
                        .getAsString("file_pinyin_name_simple"));
                kgSong.setDigitName(values.getAsString("file_digit_name"));
                kgSong.setDigitNameSimple(values
                        .getAsString("file_digit_name_simple"));
            }
            ArrayList<ContentProviderResult> resultList = BatchOperations
                    .applyInBatches(this, operationList);

            // Results are matched to insertSongs by position, which works because operations were
            // added in the same order. For example, three inserts give results 0 to 2 for
            // insertSongs 0 to 2. A null uri leaves that song's id unset.
            for (int i = 0; i < insertSongs.size(); i++) {
                Uri uri = resultList.get(i).uri;
                if (uri != null) {
                    insertSongs.get(i).setId(ContentUris.parseId(uri));
                }
            }
            // Songs that already had an id come first in the list given to buildValuesForPlaylist,
            // followed by the newly inserted ones.
            originSongs.addAll(insertSongs);

            ContentValues[] valuess = PlaylistSongStore.buildValuesForPlaylist(
                    originSongs, setId.intValue());
            // The set's existing rows are removed before the bulk insert. The version is updated
            // last, using the set's create time.
            PlaylistSongStore.removeDownloadedSongs((long) setId.intValue());
            BatchOperations.bulkInsertInBatches(this,
                    PlaylistSongContract.BATCH_CONTENT_URI, valuess);
            PlaylistDao.updateVersion(setId.intValue(), setDetail.getCreateTime());
        }
        // An exception anywhere above skips these final steps, so the map keeps its sets, no
        // broadcast is sent and syncing stays unchanged.
        setDetailList.clear();
        aSetDetailList.clear();
        Intent intent = new Intent("com.zaltatro.android.cloud_music_saved");
        sendBroadcast(intent);
        CloudSongListSync.syncing = false;
    }
}

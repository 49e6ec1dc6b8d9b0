/*
 * Runs the singer detail network calls on the looper given at construction and posts each result
 * to the fragment's update handler, using the codes the message handler expects. Song, album and
 * search requests are paged. Each is guarded by an in-flight flag and by a check that the known
 * count exceeds what the adapter holds. The flag is set before the call; it is cleared here when
 * the call throws and otherwise by the message handler. A failed paged call posts code 8, a failed
 * singer lookup posts 6, and a failed info refresh posts nothing.
 */
package com.zaltatro.android.netmusic.bills;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.framework.netmusic.bills.remote.AlbumListResult;
import com.zaltatro.framework.netmusic.bills.remote.SingerApi;
import com.zaltatro.framework.netmusic.bills.remote.SingerInfoResult;
import com.zaltatro.framework.netmusic.bills.remote.SingerSongSearchResult;
import com.zaltatro.framework.netmusic.bills.remote.SingerSongsResult;
import com.zaltatro.framework.service.playback.ServiceUtil;

import java.lang.ref.WeakReference;

/**
 * 处理请求的handler
 * 
 * 
 */
class SingerDetailRequestHandler extends Handler {
    private WeakReference fragmentRef;

    public SingerDetailRequestHandler(SingerDetailFragment frag,
            Looper looper) {
        super(looper);
        fragmentRef = new WeakReference(frag);
    }

    @Override
    public void handleMessage(Message msg) {
        final SingerDetailFragment fragment = (SingerDetailFragment) fragmentRef
                .get();
        if (fragment == null || !fragment.isViewCreated()) {
            return;
        }
        switch (msg.what) {
        // Code 4 fetches the info for the current singer id again and forwards the result as code
        // 4.
        case 4:
            try {
                SingerInfoResult result = SingerApi
                        .fetchSingerInfo(fragment.singerInfo.id);
                fragment.updateListener.obtainMessage(4, result).sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case 6:
            try {
                // A searchSingerId of Integer.MIN_VALUE selects a lookup by keyword; any other
                // value is looked up by id, widened to long. Either result is forwarded as code 5.
                SingerInfoResult result = fragment.searchSingerId == Integer.MIN_VALUE ? SingerApi
                        .fetchSingerInfoByName(fragment.searchKeyword)
                        : SingerApi.fetchSingerInfo((long) fragment.searchSingerId);
                fragment.updateListener
                        .obtainMessage(5, result).sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
                fragment.updateListener
                        .obtainMessage(6)
                        .sendToTarget();
            }
            break;
        case 1:
            // Requests only when no song page is in flight and the adapter holds fewer items than
            // the song count.
            if (!fragment.loaded
                    && fragment.singerInfo.songCount > fragment.songAdapter
                            .getCount()
                    && !fragment.loaded) {
                fragment.loaded = true;
                try {
                    SingerSongsResult result1 = SingerApi.fetchSingerSongs(
                            fragment.singerInfo.id, fragment.singerInfo.name,
                            fragment.pendingCount + 1, fragment.getFullSourceTag());
                    // The result is posted only after waitForStart returns.
                    fragment.waitForStart();
                    fragment.updateListener.obtainMessage(1, result1)
                            .sendToTarget();
                } catch (Exception e) {
                    // Clearing the flag on failure lets a later call retry the same page, because
                    // pendingCount has not moved.
                    fragment.loaded = false;
                    e.printStackTrace();
                    fragment.updateListener.sendEmptyMessage(8);
                }
            }
            break;
        case 2:
            // A null album adapter passes this check as well; the page asked for is pendingIndex +
            // 1.
            if (!fragment.refreshing
                    && (fragment.albumAdapter == null
                            || fragment.singerInfo.albumCount > fragment.albumAdapter
                                    .getAlbumCount())) {
                fragment.refreshing = true;
                try {
                    AlbumListResult result2 = SingerApi.fetchSingerAlbums(
                            fragment.singerInfo.id, fragment.pendingIndex + 1);
                    fragment.updateListener.obtainMessage(2, result2)
                            .sendToTarget();
                } catch (Exception e) {
                    fragment.refreshing = false;
                    e.printStackTrace();
                    fragment.updateListener.sendEmptyMessage(8);
                }
            }
            break;
        case 3:
            // The search requests stop once the real item count of the MV adapter reaches the MV
            // count that the message handler keeps.
            if (!fragment.requested
                    && (fragment.mvAdapter == null
                            || fragment.singerInfo.mvCount > fragment.mvAdapter
                                    .getRealCount())) {
                fragment.requested = true;
                try {
                    SingerSongSearchResult result3 = SingerApi
                            .searchSingerSongs(fragment.singerInfo.id,
                                    fragment.singerInfo.name, fragment.pageIndex + 1);
                    fragment.updateListener
                            .obtainMessage(3, result3)
                            .sendToTarget();
                } catch (Exception e) {
                    fragment.requested = false;
                    e.printStackTrace();
                    fragment.updateListener.sendEmptyMessage(8);
                }
            }
            break;
        // Code 5 starts repeat playback of the fragment's songs from index 0 and posts nothing
        // back.
        case 5:
            ServiceUtil.playAllRepeat(fragment.getAppContext(),
                    fragment.songs, 0, -3L);
            break;
        default:
            break;
        }
    }

}

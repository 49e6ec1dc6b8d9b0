/*
 * Applies the results that the request handler posts to a singer detail fragment, on the thread of
 * its default looper. Codes 4 and 5 carry singer info. Codes 1, 2 and 3 carry pages of songs,
 * albums and search results. Codes 6 and 8 switch to the no-result or refresh view. Each page
 * result clears the fragment's in-flight flag whatever its outcome, and on success it advances the
 * matching page counter, which lets the request handler ask for the next page. Each tab label is
 * written as its title plus the count in parentheses whenever that count changes.
 */
package com.zaltatro.android.netmusic.bills;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.framework.database.SingerStore;
import com.zaltatro.framework.netmusic.bills.entity.SingerInfo;
import com.zaltatro.framework.netmusic.bills.remote.AlbumListResult;
import com.zaltatro.framework.netmusic.bills.remote.SingerInfoResult;
import com.zaltatro.framework.netmusic.bills.remote.SingerSongSearchResult;
import com.zaltatro.framework.netmusic.bills.remote.SingerSongsResult;
import com.zaltatro.tv.android.R;

import java.lang.ref.WeakReference;

/**
 * 响应处理
 * 
 * 
 */
class SingerDetailMessageHandler extends Handler {
    /**
     * This is a weak reference, so a message still in the queue does not keep a closed fragment
     * reachable.
     */
    private WeakReference fragmentRef;

    public SingerDetailMessageHandler(SingerDetailFragment frag) {
        fragmentRef = new WeakReference(frag);
    }

    @Override
    public void handleMessage(Message msg) {
        final SingerDetailFragment fragment = (SingerDetailFragment) fragmentRef
                .get();
        // Drops late messages, so no view field of a collected or unbuilt fragment is touched.
        if (fragment == null || !fragment.isViewCreated()) {
            return;
        }

        switch (msg.what) {
        // Code 4 refreshes a singer that is already loaded. The intro is always replaced. Each
        // count and its tab label are updated only when the value differs.
        case 4:
            SingerInfoResult result = (SingerInfoResult) msg.obj;
            if (result != null && result.success) {
                fragment.singerInfo.intro = result.singer.intro;
                if (fragment.singerInfo.songCount != result.singer.songCount) {
                    fragment.singerInfo.songCount = result.singer.songCount;
                    fragment.songTabText.setText(fragment
                            .getString(R.string.singer_song)
                            + "("
                            + fragment.singerInfo.songCount + ")");
                }
                if (fragment.singerInfo.albumCount != result.singer.albumCount) {
                    fragment.singerInfo.albumCount = result.singer.albumCount;
                    fragment.albumTabText.setText(fragment
                            .getString(R.string.singer_album)
                            + "("
                            + fragment.singerInfo.albumCount + ")");
                }
                if (fragment.singerInfo.mvCount != result.singer.mvCount) {
                    fragment.singerInfo.mvCount = result.singer.mvCount;
                    fragment.mvTabText.setText(fragment
                            .getString(R.string.singer_MV)
                            + "("
                            + fragment.singerInfo.mvCount + ")");
                }

                // A stored image URL is kept even when the result carries another one; only an
                // empty stored URL takes a non-empty URL from the result.
                if (TextUtils.isEmpty(fragment.singerInfo.imageUrl) && !TextUtils.isEmpty(result.singer.imageUrl)) {
                    fragment.singerInfo.imageUrl = result.singer.imageUrl;
                }
                fragment.updating = true;
                fragment.albumAdapter.setSingerInfo(fragment.singerInfo);
            }

            break;
        // Code 5 fills in the singer found by id or name. It creates the info object if none
        // exists, overwrites every field and all three tab labels, and leaves search mode.
        case 5:
            result = (SingerInfoResult) msg.obj;
            if (result != null && result.success) {
                if (fragment.singerInfo == null) {
                    fragment.singerInfo = new SingerInfo();
                }
                fragment.singerInfo.id = result.singer.id;
                fragment.albumAdapter.setSingerInfo(fragment.singerInfo);
                fragment.singerInfo.name = result.singer.name;
                fragment.singerInfo.intro = result.singer.intro;
                fragment.singerInfo.imageUrl = result.singer.imageUrl;

                fragment.singerInfo.songCount = result.singer.songCount;
                fragment.songTabText.setText(fragment
                        .getString(R.string.singer_song)
                        + "("
                        + fragment.singerInfo.songCount + ")");
                fragment.singerInfo.albumCount = result.singer.albumCount;
                fragment.albumTabText.setText(fragment
                        .getString(R.string.singer_album)
                        + "("
                        + fragment.singerInfo.albumCount + ")");
                fragment.singerInfo.mvCount = result.singer.mvCount;
                fragment.mvTabText.setText(fragment
                        .getString(R.string.singer_MV)
                        + "("
                        + fragment.singerInfo.mvCount + ")");

                fragment.searchMode = false;
                fragment.loadHeadImage();
                // The follow control shows the followed state only when the singer is already in
                // the local singer store.
                if (SingerStore.hasSinger(fragment.singerInfo)) {
                    fragment.setFollowedState();
                } else {
                    fragment.setFollowState();
                }
                fragment.getTitleDelegate().setTitle((CharSequence) fragment.singerInfo.name);
                // The song tab is selected last, after the title, the counts and the follow state
                // are all set.
                fragment.selectTab(R.id.singer_song);
            } else {
                // A failed lookup shows no-result only while still in search mode; otherwise the
                // current screen stays as it is.
                if (fragment.searchMode) {
                    fragment.showNoResult();
                }
            }
            break;
        case 8:
            fragment.showRefresh();
            break;
        case 6:
            fragment.showNoResult();
            break;
        // Code 1 is a song page. The loaded flag is cleared before the success check, so a failed
        // page can be requested again.
        case 1:
            SingerSongsResult result1 = (SingerSongsResult) msg.obj;
            fragment.loaded = false;
            if (result1 != null && result1.success) {
                if (result1.total != fragment.singerInfo.songCount) {
                    fragment.singerInfo.songCount = result1.total;
                    fragment.songTabText.setText(fragment
                            .getString(R.string.singer_song)
                            + "("
                            + fragment.singerInfo.songCount + ")");
                }
                // The request handler asks for page pendingCount + 1, so each page received moves
                // the next request one page on.
                fragment.pendingCount++;
                fragment.songAdapter.addItems(result1.albums);
                fragment.songAdapter.notifyDataSetChanged();
                if (!fragment.imageLoaded) {
                    fragment.loadHeadImage();
                }
                fragment.showSongList();
            } else {
                fragment.showRefresh();
            }
            break;
        // Code 2 is an album page and follows the same pattern, using the refreshing flag and the
        // pendingIndex counter.
        case 2:
            AlbumListResult result2 = (AlbumListResult) msg.obj;
            fragment.refreshing = false;
            if (result2 != null && result2.success) {
                if (result2.total != fragment.singerInfo.albumCount) {
                    fragment.singerInfo.albumCount = result2.total;
                    fragment.albumTabText.setText(fragment
                            .getString(R.string.singer_album)
                            + "("
                            + fragment.singerInfo.albumCount + ")");
                }
                fragment.pendingIndex++;
                fragment.albumAdapter.addItems(result2.albums);
                fragment.albumAdapter.notifyDataSetChanged();
                fragment.showAlbumList();
            } else {
                fragment.showRefresh();
            }
            break;
        // Code 3 is a page of search results, using the requested flag and the pageIndex counter.
        case 3:
            SingerSongSearchResult result3 = (SingerSongSearchResult) msg.obj;
            fragment.requested = false;
            if (result3 != null && result3.success) {
                fragment.pageIndex++;
                fragment.mvAdapter.addItems(result3.songs);
                fragment.mvAdapter.notifyDataSetChanged();
                if (result3.total != fragment.singerInfo.mvCount) {
                    fragment.singerInfo.mvCount = result3.total;
                    fragment.mvTabText.setText(fragment.getString(R.string.singer_MV)
                            + "(" + fragment.singerInfo.mvCount + ")");
                }
                // A page with fewer than 20 songs, or none at all, is treated as the last one. The
                // MV count is set to the number of items the adapter holds, so the request
                // handler's count check stops further requests. For example, with a total of 45
                // and a page of 12, the count becomes the number of items held.
                if ((result3.songs != null && result3.songs.size() < 20)
                        || result3.songs == null) {
                    fragment.singerInfo.mvCount = fragment.mvAdapter.getRealCount();
                }
                fragment.showMvList();
            } else {
                fragment.showRefresh();
            }
            break;

        default:
            break;
        }
    }
}

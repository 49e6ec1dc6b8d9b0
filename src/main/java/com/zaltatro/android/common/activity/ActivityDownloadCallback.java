/*
 * DownloadCallback that routes DownloadController results back to an AbsBaseActivity. Ready songs
 * go to activity.downloadSongs with the activity's static saveDir, and errors go to showMessage on
 * the callback's thread. A mixed result posts a VipDownloadTipRunnable with the valid and all
 * songs to the UI thread.
 */
package com.zaltatro.android.common.activity;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongQuality;

class ActivityDownloadCallback implements com.zaltatro.framework.common.utils.DownloadCallback {
    final AbsBaseActivity activity;

    ActivityDownloadCallback(AbsBaseActivity activity){
        this.activity=activity;
    }

    @Override
    public void onDownloadReady(KGSong[] songs, SongQuality quality) {
        activity.downloadSongs(songs, quality, AbsBaseActivity.saveDir);
    }

    @Override
    public void onError(String message) {
        activity.showMessage(message);
    }

    @Override
    public void onMixedDownload(KGSong[] allSongs, KGSong[] validSongs, SongQuality quality) {
        activity.runOnUiThread(new VipDownloadTipRunnable(this, validSongs, allSongs));
    }
}

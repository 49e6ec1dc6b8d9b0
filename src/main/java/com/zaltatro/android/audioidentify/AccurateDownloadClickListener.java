package com.zaltatro.android.audioidentify;

import android.view.View;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.TypeTwoTask;

class AccurateDownloadClickListener implements
View.OnClickListener {
    final AudioIdentifyAccurateFragment fragment;
    AccurateDownloadClickListener(AudioIdentifyAccurateFragment fragment) {
        this.fragment = fragment;
    }
    public void onClick(View v) {
        // Does nothing without a song. Records statistic type 4, then downloads in the quality
        // held by DirectoryPaths.currentId at click time.
        if (fragment.song != null) {
            StatisticsHelper.start(new TypeTwoTask(fragment.getBaseActivity(), 4));
            String selectedAudioQuality = DirectoryPaths.currentId;
            fragment.downloadSong(fragment.song, selectedAudioQuality);
        }
    }
}

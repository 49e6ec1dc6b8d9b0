package com.zaltatro.android.audioidentify;

import com.zaltatro.framework.setting.operator.AppSettings;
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
        // Does nothing without a song. Records statistic type 4, then downloads into the download
        // folder set in AppSettings at click time.
        if (fragment.song != null) {
            StatisticsHelper.start(new TypeTwoTask(fragment.getBaseActivity(), 4));
            String selectedAudioQuality = AppSettings.getInstance().getDownloadedFolder();
            fragment.downloadSong(fragment.song, selectedAudioQuality);
        }
    }
}

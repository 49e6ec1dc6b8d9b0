package com.zaltatro.framework.common.utils;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongQuality;
import com.zaltatro.android.common.popup.CommonUtils;

public class SongQualityChecker {
    /**
     * True if either the stored quality or the quality derived from bitrate and extName is
     * super. song must be non-null.
     */
    public static boolean isSuperQuality(KGSong song) {
        return (song.getQuality() == SongQuality.QUALITY_SUPER.getValue()) || (CommonUtils.getQualityValue(song.getBitrate(), song.getExtName()) == SongQuality.QUALITY_SUPER.getValue());
    }

    /**
     * Same check as isSuperQuality, for the highest level.
     */
    public static boolean isHighestQuality(KGSong song) {
        return (song.getQuality() == SongQuality.QUALITY_HIGHEST.getValue()) || (CommonUtils.getQualityValue(song.getBitrate(), song.getExtName()) == SongQuality.QUALITY_HIGHEST.getValue());
    }
}

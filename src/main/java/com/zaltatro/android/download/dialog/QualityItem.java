/*
 * One quality row: its display title, quality level, and whether that quality is already
 * downloaded.
 */
package com.zaltatro.android.download.dialog;

import com.zaltatro.android.common.entity.SongQuality;

class QualityItem {
    final MusicSelectActivity activity;
    String title;
    SongQuality quality;
    boolean downloaded;

    QualityItem(MusicSelectActivity musicSelectActivity) {
        this.activity = musicSelectActivity;
    }
}

package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import com.zaltatro.android.common.entity.KGSong;

import java.util.Comparator;

class SongTitleComparator implements Comparator {
    final SenderSongsHandler parent;

    SongTitleComparator(SenderSongsHandler parent) {
        this.parent = parent;
    }

    @Override
    public int compare(Object song1, Object song2) {
        return compareSongs((KGSong) song1, (KGSong) song2);
    }

    /**
     * Compares the pinyin of the song names only. When either is null, the pair counts as equal.
     */
    public int compareSongs(KGSong song1, KGSong song2) {
        int ret = 0;
        if (song1.getPinyinName() != null && song2.getPinyinName() != null) {
            ret = song1.getPinyinName().compareTo(song2.getPinyinName());
        }
        return ret;
    }

}

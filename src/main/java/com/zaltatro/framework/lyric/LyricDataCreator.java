/*
 * Rebuilds a LyricData from a Parcel by reading its fields in a fixed order, which has to match
 * the order they were written in. Each array comes as its length then its contents, nested arrays
 * as a row count then a length and contents per row, and each boolean as an int where only 1 means
 * true.
 */
package com.zaltatro.framework.lyric;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

class LyricDataCreator implements Parcelable.Creator {
    LyricDataCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newLyricDataArray(size);
    }

    public LyricData readFromParcel(Parcel parcel) {
        int i = 0;
        LyricData lyricData = new LyricData();
        lyricData.sourceType = parcel.readInt();
        lyricData.tags = parcel.readHashMap(HashMap.class.getClassLoader());
        // The length read here sizes the array that readLongArray then fills; readLongArray also
        // reads a length and needs it to match this size.
        lyricData.lineTimes = new long[parcel.readInt()];
        parcel.readLongArray(lyricData.lineTimes);
        lyricData.lines = new String[parcel.readInt()][];
        for (int line = 0; line < lyricData.lines.length; line++) {
            lyricData.lines[line] = new String[parcel.readInt()];
            parcel.readStringArray(lyricData.lines[line]);
        }
        lyricData.wordTimes = new long[parcel.readInt()][];
        for (int line = 0; line < lyricData.wordTimes.length; line++) {
            lyricData.wordTimes[line] = new long[parcel.readInt()];
            parcel.readLongArray(lyricData.wordTimes[line]);
        }
        lyricData.wordDurations = new long[parcel.readInt()][];
        for (int line = 0; line < lyricData.wordDurations.length; line++) {
            lyricData.wordDurations[line] = new long[parcel.readInt()];
            parcel.readLongArray(lyricData.wordDurations[line]);
        }
        lyricData.synced = parcel.readInt() == 1;
        lyricData.currentLine = parcel.readInt();
        lyricData.offset = parcel.readFloat();
        lyricData.speed = parcel.readFloat();
        lyricData.finished = parcel.readInt() == 1;
        lyricData.startTime = parcel.readLong();
        lyricData.endTime = parcel.readLong();
        lyricData.duration = parcel.readLong();
        lyricData.position = parcel.readLong();
        lyricData.textSize = parcel.readFloat();
        if (parcel.readInt() == 1) {
            i = 1;
        }
        lyricData.fresh = i != 0;
        return lyricData;
    }

    /**
     * newArray delegates here; the elements start out null.
     */
    public LyricData[] newLyricDataArray(int size) {
        return new LyricData[size];
    }
}

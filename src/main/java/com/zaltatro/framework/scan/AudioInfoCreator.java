/*
 * Rebuilds AudioInfo objects from a Parcel by reading five ints, five strings and two longs in the
 * order that writeToParcel writes them, and it allocates typed arrays for the Parcelable
 * machinery.
 */
package com.zaltatro.framework.scan;

import android.os.Parcel;
import android.os.Parcelable;

class AudioInfoCreator implements Parcelable.Creator {
    AudioInfoCreator() {
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createAudioInfo(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public AudioInfo[] createArray(int size) {
        return new AudioInfo[size];
    }

    /**
     * Assigns the fields directly, so each string is stored exactly as it was read and is not
     * passed through the setters' toGbk call again.
     */
    public AudioInfo createAudioInfo(Parcel in) {
        AudioInfo info = new AudioInfo();
        info.bitrate = in.readInt();
        info.sampleRate = in.readInt();
        info.channels = in.readInt();
        info.duration = in.readInt();
        info.bitsPerSample = in.readInt();
        info.title = in.readString();
        info.artist = in.readString();
        info.album = in.readString();
        info.comment = in.readString();
        info.genre = in.readString();
        info.year = in.readLong();
        info.trackNum = in.readLong();
        return info;
    }
}

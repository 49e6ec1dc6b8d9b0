/*
 * Rebuilds Singer objects from a Parcel for Android's Parcelable mechanism; both interface methods
 * delegate to public helpers that can also be called directly.
 */
package com.zaltatro.framework.netmusic.bills.entity;

import android.os.Parcel;
import android.os.Parcelable;

class SingerCreator implements
        Parcelable.Creator<Singer> {

    @Override
    public Singer createFromParcel(Parcel source) {
        return createSinger(source);
    }

    @Override
    public Singer[] newArray(int size) {
        return newSingerArray(size);
    }

    /**
     * A Parcel carries no field names, so swapping the two readInt calls would silently exchange
     * id and songCount.
     */
    public Singer createSinger(Parcel source) {
        Singer singer = new Singer();
        // same order as Singer.writeToParcel
        singer.id = source.readInt();
        singer.songCount = source.readInt();
        singer.intro = source.readString();
        singer.name = source.readString();
        singer.imageUrl = source.readString();
        
        return singer;
    }

    public Singer[] newSingerArray(int size) {
        return new Singer[size];
    }
}

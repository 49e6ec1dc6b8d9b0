/*
 * Rebuilds SingerInfo objects from a Parcel; createFromParcel and newArray delegate to the public
 * helpers below.
 */
package com.zaltatro.framework.netmusic.bills.entity;

import android.os.Parcel;
import android.os.Parcelable;

class SingerInfoCreator implements Parcelable.Creator<SingerInfo>{

    @Override
    public SingerInfo createFromParcel(Parcel source) {
        return createSingerInfo(source);
    }

    @Override
    public SingerInfo[] newArray(int size) {
        return newSingerInfoArray(size);
    }

    /**
     * Reads a long id, the name, three int counts, the image URL and the sort key in this fixed
     * order, so the writer must use the same types in the same sequence. intro is not read here.
     */
    public SingerInfo createSingerInfo(Parcel source) {
        SingerInfo singerInfo = new SingerInfo();
        singerInfo.id = source.readLong();
        singerInfo.name = source.readString();
        singerInfo.songCount = source.readInt();
        singerInfo.albumCount = source.readInt();
        singerInfo.mvCount = source.readInt();
        singerInfo.imageUrl = source.readString();
        singerInfo.sortKey = source.readString();
        return singerInfo;
    }

    public SingerInfo[] newSingerInfoArray(int size) {
        return new SingerInfo[size];
    }
   
}

/*
 * Rebuilds DownloadFile objects from an Android Parcel for the Parcelable mechanism, reading each
 * field in turn, and supplies correctly typed arrays for newArray.
 */
package com.zaltatro.framework.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.framework.statistics.download.Statistics;

class DownloadFileCreator implements Parcelable.Creator {

    @Override
    public DownloadFile createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    @Override
    public DownloadFile[] newArray(int size) {
        return createArray(size);
    }

    public DownloadFile[] createArray(int size) {
        return new DownloadFile[size];
    }

    /**
     * Parcel values carry no names, so this read sequence must match the sequence used when the
     * object was written; swapping any two reads shifts every later field.
     */
    public DownloadFile readFromParcel(Parcel in) {
        DownloadFile dltFile = null;
        dltFile = new DownloadFile();
        dltFile.id = in.readLong();
        dltFile.key = in.readString();
        dltFile.url = in.readString();
        dltFile.name = in.readString();
        dltFile.fileSize = in.readLong();
        dltFile.downloadSize = in.readLong();
        dltFile.path = in.readString();
        dltFile.state = in.readInt();
        dltFile.extension = in.readString();
        dltFile.type = in.readInt();
        dltFile.mimeType = in.readString();
        dltFile.extraInfo = in.readString();
        dltFile.source = in.readString();
        dltFile.referer = in.readString();
        dltFile.tempPath = in.readString();
        dltFile.priority = in.readInt();
        // Statistics is itself Parcelable and is read with its own class loader so that its type
        // can be resolved.
        dltFile.statistics = (Statistics) in.readParcelable(Statistics.class.getClassLoader());
        dltFile.userData = in.readString();
        return dltFile;
    }
}

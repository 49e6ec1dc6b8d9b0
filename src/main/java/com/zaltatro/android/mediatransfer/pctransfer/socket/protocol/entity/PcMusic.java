package com.zaltatro.android.mediatransfer.pctransfer.socket.protocol.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One song in a PC transfer: the file offered by the PC and how far its transfer got.
 */
public class PcMusic implements Parcelable {

	public long fileSize;
	/** File name without extension. */
	public String name;
	/** Extension without the dot, e.g. "mp3". */
	public String extension;
	public long songId;
	/** 0 transferring, 1 success, 2 failure. */
	public int status;
	/** Bytes received so far. */
	public long transferredSize;

	public static final Parcelable.Creator<PcMusic> CREATOR = new PcMusicCreator();

	public PcMusic() {
	}

	public PcMusic(long fileSize, String name, String extension, long songId) {
		this.fileSize = fileSize;
		this.name = name;
		this.extension = extension;
		this.songId = songId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/** Same order as PcMusicCreator.readMusic. */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(fileSize);
		dest.writeString(name);
		dest.writeString(extension);
		dest.writeLong(songId);
		dest.writeInt(status);
		dest.writeLong(transferredSize);
	}
}

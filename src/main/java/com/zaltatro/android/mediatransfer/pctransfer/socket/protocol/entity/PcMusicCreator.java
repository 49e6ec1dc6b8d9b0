package com.zaltatro.android.mediatransfer.pctransfer.socket.protocol.entity;

import android.os.Parcel;
import android.os.Parcelable;

class PcMusicCreator
	implements Parcelable.Creator <PcMusic>
{
	@Override
	public PcMusic createFromParcel(Parcel parcel)
	{
		return readMusic(parcel);
	}

	@Override
	public PcMusic[] newArray(int size)
	{
		return newMusicArray(size);
	}

	/**
	 * Fields are read in a fixed order (long, string, string, long, int, long). The writer must use
	 * the same order, or every later field gets the wrong value.
	 */
	public PcMusic readMusic(Parcel parcel)
	{
		PcMusic music = new PcMusic();
		music.fileSize = parcel.readLong();
		music.name = parcel.readString();
		music.extension = parcel.readString();
		music.songId = parcel.readLong();
		music.status = parcel.readInt();
		music.transferredSize = parcel.readLong();
		return music;
	}

	public PcMusic[] newMusicArray(int size)
	{
		return new PcMusic[size];
	}
}

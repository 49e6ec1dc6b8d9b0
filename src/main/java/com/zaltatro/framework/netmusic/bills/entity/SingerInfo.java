package com.zaltatro.framework.netmusic.bills.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A singer as the singer lists, the followed-singer store and the singer page use it.
 * Parcelled in the order SingerInfoCreator reads: id, name, songCount, albumCount, mvCount,
 * imageUrl, sortKey.
 */
public class SingerInfo implements Parcelable, Cloneable {

	public long id;
	public String name;
	public String imageUrl;
	/** The index letter or category the singer is listed under. */
	public String sortKey;
	public String intro;
	public int songCount;
	public int albumCount;
	public int mvCount;

	public static final Parcelable.Creator<SingerInfo> CREATOR = new SingerInfoCreator();

	/** A copy of this singer, so the copy can be handed on and changed on its own. */
	@Override
	public SingerInfo clone() {
		try {
			return (SingerInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/** Same order as SingerInfoCreator.createSingerInfo. */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(name);
		dest.writeInt(songCount);
		dest.writeInt(albumCount);
		dest.writeInt(mvCount);
		dest.writeString(imageUrl);
		dest.writeString(sortKey);
	}
}

/*
 * Parcelable singer record with package-private fields, filled by SingerCreator when a Parcel is
 * unpacked and read back through three getters.
 */
package com.zaltatro.framework.netmusic.bills.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.framework.common.utils.StringUtil;

public class Singer implements Parcelable{
	int id;
	String intro;
	String name;
	int songCount;
	String imageUrl;
	public static final Parcelable.Creator<Singer> CREATOR = new SingerCreator();


	public int getId() {
		return id;
	}

	public String getName() {
		// Unlike the other getters, this passes the stored name through StringUtil.toGbk on every
		// call.
		return StringUtil.toGbk(name);
	}

	public int getSongCount() {
		return songCount;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Two ints first, then three strings; imageUrl has no getter but still travels through the
	 * Parcel.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(songCount);
		dest.writeString(intro);
		dest.writeString(name);
		dest.writeString(imageUrl);
	}
}

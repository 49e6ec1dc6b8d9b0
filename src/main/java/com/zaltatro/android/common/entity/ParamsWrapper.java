/*
 * Bundles the values of one task (name, type, url, token, path, a long timestamp, index, flag,
 * length, code, body and a map of extra values) so they can cross Android component boundaries as
 * a Parcelable. writeToParcel writes the scalar fields in declaration order and the map last, and
 * CREATOR reads them back in that same order into a new object. Some accessors are second names
 * for a field: getLoaderType reads type and setStartTime writes timestamp.
 */
package com.zaltatro.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.HashMap;

public class ParamsWrapper implements Parcelable {

	private String name;
	private int type;
	private String url;
	private String token;
	private String path;
	private long timestamp;
	private int index;
	private int flag;
	private int length;
	private int code;
	private String body;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Returns the same value that setType stores; there is no separate loader field.
	 */
	public int getLoaderType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Writes timestamp, so this and setTimestamp overwrite each other and the last call wins.
	 */
	public void setStartTime(long value) {
		this.timestamp = value;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	/** Extra named values of the task (e.g. "extName"), filled in place by the caller. */
	private HashMap params = new HashMap();

	public HashMap getParams() {
		return params;
	}

	public int describeContents() {
		return 0;
	}

	/** Field order here must match CREATOR.createFromParcel below. */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeInt(type);
		dest.writeString(url);
		dest.writeString(token);
		dest.writeString(path);
		// timestamp is written as a long and must be read back with readLong; every other number
		// here is an int.
		dest.writeLong(timestamp);
		dest.writeInt(index);
		dest.writeInt(flag);
		dest.writeInt(length);
		dest.writeInt(code);
		dest.writeString(body);
		// writeMap writes each value by its runtime type, and a value Parcel cannot write makes it
		// throw a RuntimeException. The map goes last, matching the readHashMap call in CREATOR.
		dest.writeMap(params);
	}

	public static final Parcelable.Creator<ParamsWrapper> CREATOR = new Parcelable.Creator<ParamsWrapper>() {
		public ParamsWrapper createFromParcel(Parcel in) {
			ParamsWrapper item = new ParamsWrapper();
			item.name = in.readString();
			item.type = in.readInt();
			item.url = in.readString();
			item.token = in.readString();
			item.path = in.readString();
			item.timestamp = in.readLong();
			item.index = in.readInt();
			item.flag = in.readInt();
			item.length = in.readInt();
			item.code = in.readInt();
			item.body = in.readString();
			// readHashMap builds a new HashMap, so the receiver's params is a separate map from
			// the sender's; the class loader is used to rebuild parcelable values.
			item.params = in.readHashMap(ParamsWrapper.class.getClassLoader());
			return item;
		}

		public ParamsWrapper[] newArray(int size) {
			return new ParamsWrapper[size];
		}
	};
}

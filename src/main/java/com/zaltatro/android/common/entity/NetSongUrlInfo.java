/*
 * Carries the play address of one network song, with its backup address, local path, hash, key,
 * name, extension, source, bitrate, quality, sizes and expiry, between Android components as a
 * Parcelable. writeToParcel writes the ten strings and then the five ints in one fixed order.
 * CREATOR reads them back in that same order into a fresh object, so a field added on one side
 * must be added at the same position on the other. isAvailable and hasExpireTime are the only
 * checks derived from the fields.
 */
package com.zaltatro.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NetSongUrlInfo implements Parcelable {

	private String url;
	private String backupUrl;
	private String filePath;
	private String cdnUrl;
	private String hash;
	private String key;
	private String fileName;
	private String ext;
	private String extra;
	private String source;
	private int bitrate;
	private int quality;
	private int fileSize;
	private int size;
	private int expireTime;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBackupUrl() {
		return backupUrl;
	}

	public void setBackupUrl(String backupUrl) {
		this.backupUrl = backupUrl;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setCdnUrl(String cdnUrl) {
		this.cdnUrl = cdnUrl;
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public int getBitrate() {
		return bitrate;
	}

	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}

	public int getQuality() {
		return quality;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(int expireTime) {
		this.expireTime = expireTime;
	}

	/** An expiry was given with the address (a cached address is only used while it holds). */
	public boolean hasExpireTime() {
		// 0, the default for an object that was never given an expiry, reads as no expiry, and so
		// does any negative value.
		return expireTime > 0;
	}

	/** The server gave a playable address. */
	public boolean isAvailable() {
		// TextUtils.isEmpty is true for null as well as "", so a fresh object is not available. A
		// non-empty url is enough even when filePath is "".
		return !android.text.TextUtils.isEmpty(filePath) || !android.text.TextUtils.isEmpty(url);
	}

	/**
	 * Returning 0 declares that the parcel holds no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	/** Field order here must match CREATOR.createFromParcel below. */
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel writes a null string and reads it back as null, so unset strings survive the
		// round trip.
		dest.writeString(url);
		dest.writeString(backupUrl);
		dest.writeString(filePath);
		dest.writeString(cdnUrl);
		dest.writeString(hash);
		dest.writeString(key);
		dest.writeString(fileName);
		dest.writeString(ext);
		dest.writeString(extra);
		dest.writeString(source);
		// The ints follow all ten strings; reading one of them earlier would shift every later
		// field.
		dest.writeInt(bitrate);
		dest.writeInt(quality);
		dest.writeInt(fileSize);
		dest.writeInt(size);
		dest.writeInt(expireTime);
	}

	public static final Parcelable.Creator<NetSongUrlInfo> CREATOR = new Parcelable.Creator<NetSongUrlInfo>() {
		public NetSongUrlInfo createFromParcel(Parcel in) {
			// The object comes from the no-argument constructor, and its fields are assigned
			// directly, without the setters.
			NetSongUrlInfo item = new NetSongUrlInfo();
			item.url = in.readString();
			item.backupUrl = in.readString();
			item.filePath = in.readString();
			item.cdnUrl = in.readString();
			item.hash = in.readString();
			item.key = in.readString();
			item.fileName = in.readString();
			item.ext = in.readString();
			item.extra = in.readString();
			item.source = in.readString();
			item.bitrate = in.readInt();
			item.quality = in.readInt();
			item.fileSize = in.readInt();
			item.size = in.readInt();
			item.expireTime = in.readInt();
			return item;
		}

		// Gives an array of nulls of the requested size, as Parcel needs when it reads typed
		// arrays.
		public NetSongUrlInfo[] newArray(int size) {
			return new NetSongUrlInfo[size];
		}
	};
}

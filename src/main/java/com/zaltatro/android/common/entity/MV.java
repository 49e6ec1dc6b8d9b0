/*
 * A video record that travels between Android components as a Parcelable. The constructor takes
 * only the source label; other fields are set through setters or restored from a parcel.
 * writeToParcel and CREATOR.createFromParcel handle the same seventeen fields in the same order,
 * so adding or reordering one means changing both.
 */
package com.zaltatro.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MV implements Parcelable {

	private String source;
	private int id;
	private String fileName;
	private String singerName;
	private String mvHash;
	private String imageUrl;
	private int mvBitrate;
	private String filePath;
	private String url;
	private long fileSize;
	private String extra;
	private int type;
	private String format;
	private int resolution;
	private String deviceId;
	private String subtitle;
	/**
	 * Stored as a long and written with writeLong, matching readLong on the way back.
	 */
	private long duration;

	/**
	 * @param source where the MV was opened from (a navigation label), sent with statistics
	 */
	public MV(String source) {
		this.source = source;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getSingerName() {
		return singerName;
	}

	public void setSingerName(String singerName) {
		this.singerName = singerName;
	}

	public String getMvHash() {
		return mvHash;
	}

	public void setMvHash(String mvHash) {
		this.mvHash = mvHash;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getMvBitrate() {
		return mvBitrate;
	}

	public void setMvBitrate(int mvBitrate) {
		this.mvBitrate = mvBitrate;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getFormat() {
		return format;
	}

	public int getResolution() {
		return resolution;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}


	public int describeContents() {
		// No file descriptors are inside, so there are no content flags.
		return 0;
	}

	/** Field order here must match CREATOR.createFromParcel below. */
	public void writeToParcel(Parcel dest, int flags) {
		// Nothing names the fields, so each read must use the same type as its write; for example,
		// fileSize is a long and resolution an int.
		dest.writeString(source);
		dest.writeInt(id);
		dest.writeString(fileName);
		dest.writeString(singerName);
		dest.writeString(mvHash);
		dest.writeString(imageUrl);
		dest.writeInt(mvBitrate);
		dest.writeString(filePath);
		dest.writeString(url);
		// A long takes eight bytes; writing an int here while readLong expects a long would shift
		// every later field.
		dest.writeLong(fileSize);
		dest.writeString(extra);
		dest.writeInt(type);
		dest.writeString(format);
		dest.writeInt(resolution);
		dest.writeString(deviceId);
		dest.writeString(subtitle);
		dest.writeLong(duration);
	}

	public static final Parcelable.Creator<MV> CREATOR = new Parcelable.Creator<MV>() {
		public MV createFromParcel(Parcel in) {
			// Built with a null source, which the next read replaces with the parcelled value,
			// possibly null.
			MV item = new MV(null);
			item.source = in.readString();
			item.id = in.readInt();
			item.fileName = in.readString();
			item.singerName = in.readString();
			item.mvHash = in.readString();
			item.imageUrl = in.readString();
			item.mvBitrate = in.readInt();
			item.filePath = in.readString();
			item.url = in.readString();
			item.fileSize = in.readLong();
			item.extra = in.readString();
			item.type = in.readInt();
			item.format = in.readString();
			item.resolution = in.readInt();
			item.deviceId = in.readString();
			item.subtitle = in.readString();
			// The last read, matching the last write; the parcel position then sits after this MV,
			// ready for the next object in a list.
			item.duration = in.readLong();
			return item;
		}

		public MV[] newArray(int size) {
			// Returns an array of nulls sized for the framework to fill.
			return new MV[size];
		}
	};
}

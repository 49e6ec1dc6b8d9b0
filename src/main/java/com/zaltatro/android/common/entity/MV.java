package com.zaltatro.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MV implements Parcelable {

	private String source;
	private int id;
	private String path;
	private String album;
	private String artist;
	private String lyricUrl;
	private int playCount;
	private String filePath;
	private String url;
	private long fileSize;
	private String extra;
	private int type;
	private String format;
	private int resolution;
	private String deviceId;
	private String subtitle;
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

	public void setSourceTag(String value) {
		this.source = value;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getQuality() {
		return id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getFileName() {
		return path;
	}

	public String getDisplayName() {
		return path;
	}

	public String getMvName() {
		return path;
	}

	public String getTitle() {
		return path;
	}

	public void setFileName(String value) {
		this.path = value;
	}

	public void setDisplayName(String value) {
		this.path = value;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getSinger() {
		return album;
	}

	public String getSingerName() {
		return album;
	}

	public void setSinger(String value) {
		this.album = value;
	}

	public void setSingerName(String value) {
		this.album = value;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getMvHash() {
		return artist;
	}

	public String getHash() {
		return artist;
	}

	public void setMvHash(String value) {
		this.artist = value;
	}

	public void setHash(String value) {
		this.artist = value;
	}

	public String getLyricUrl() {
		return lyricUrl;
	}

	public void setLyricUrl(String lyricUrl) {
		this.lyricUrl = lyricUrl;
	}

	public void setImgUrl(String value) {
		this.lyricUrl = value;
	}

	public void setImageUrl(String value) {
		this.lyricUrl = value;
	}

	public int getPlayCount() {
		return playCount;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public int getMvBitrate() {
		return playCount;
	}

	public int getBitrate() {
		return playCount;
	}

	public void setMvBitrate(int value) {
		this.playCount = value;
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

	public void setFormat(String format) {
		this.format = format;
	}

	public int getResolution() {
		return resolution;
	}

	public void setResolution(int resolution) {
		this.resolution = resolution;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}


	public int describeContents() {
		return 0;
	}

	/** Field order here must match CREATOR.createFromParcel below. */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(source);
		dest.writeInt(id);
		dest.writeString(path);
		dest.writeString(album);
		dest.writeString(artist);
		dest.writeString(lyricUrl);
		dest.writeInt(playCount);
		dest.writeString(filePath);
		dest.writeString(url);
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
			MV item = new MV(null);
			item.source = in.readString();
			item.id = in.readInt();
			item.path = in.readString();
			item.album = in.readString();
			item.artist = in.readString();
			item.lyricUrl = in.readString();
			item.playCount = in.readInt();
			item.filePath = in.readString();
			item.url = in.readString();
			item.fileSize = in.readLong();
			item.extra = in.readString();
			item.type = in.readInt();
			item.format = in.readString();
			item.resolution = in.readInt();
			item.deviceId = in.readString();
			item.subtitle = in.readString();
			item.duration = in.readLong();
			return item;
		}

		public MV[] newArray(int size) {
			return new MV[size];
		}
	};
}

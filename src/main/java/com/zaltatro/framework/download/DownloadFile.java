/*
 * Holds one download's identity, target, progress and statistics as they pass between the download
 * threads, DownloadFileDao and other processes. Package-private fields let classes in this package
 * read and set them without accessors. Several accessor pairs share one field: getKey and getHash
 * return key, getExt2 and getStatus return userData, and getExt4 and getQuality return ext4, so a
 * write through either name changes both. writeToParcel covers only the fields from id to
 * userData; countOff, ext1, ext3 to ext5, bitrate, duration and downloadCount are not written to
 * the Parcel.
 */
package com.zaltatro.framework.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.framework.statistics.download.Statistics;

/**
 * One download task: the file, where it goes, how far it got and its transfer statistics.
 * Parcelled in the order DownloadFileCreator reads; kept in kugou_download by DownloadFileDao.
 */
public class DownloadFile implements Parcelable {

	long id;
	String key;
	String url;
	String name;
	long fileSize;
	/**
	 * Bytes received so far, read through getHaveRead and raised by addDownloadSize.
	 */
	long downloadSize;
	String path;
	/**
	 * DownloadCallback sets 2 when it starts a pass and 4 when it pauses; markFailed also sets 4.
	 */
	int state;
	String extension;
	/**
	 * Exposed as getClassId and setClassId rather than through a type accessor.
	 */
	int type;
	String mimeType;
	String extraInfo;
	String source;

	String referer;
	String tempPath;
	int priority;
	/**
	 * Each instance starts with its own Statistics; writeParcelable needs it to be Parcelable.
	 */
	Statistics statistics = new Statistics();
	/**
	 * Backs both ext2 and status, so setStatus overwrites the value getExt2 returns and the
	 * reverse.
	 */
	String userData;

	/** DB-only columns of kugou_download (DownloadFileDao). */
	private int countOff;
	private String ext1;
	private String ext3;
	private String ext4;
	private String ext5;

	/** Service-side task values (SongDownloadManager). */
	private String status;
	private String bitrate;
	private String quality;
	private String duration;
	private int downloadCount;

	/**
	 * Android looks up this static CREATOR field to rebuild a DownloadFile from a Parcel.
	 */
	public static final Parcelable.Creator<DownloadFile> CREATOR = new DownloadFileCreator();

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/** The task key "hash-ext-quality" the service knows the download by. */
	public String getHash() {
		// Same field as getKey, so DownloadCallback.updateTarget changes what this returns.
		return key;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFileName() {
		return name;
	}

	public void setFileName(String name) {
		this.name = name;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public long getHaveRead() {
		return downloadSize;
	}

	public void setHaveRead(long downloadSize) {
		this.downloadSize = downloadSize;
	}

	public String getFilePath() {
		return path;
	}

	public void setFilePath(String path) {
		this.path = path;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getExtName() {
		return extension;
	}

	public void setExtName(String extension) {
		this.extension = extension;
	}

	public int getClassId() {
		return type;
	}

	public void setClassId(int type) {
		this.type = type;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void addDownloadSize(long size) {
		// Adds to the running total without reading fileSize: two 65536-byte chunks added to 0
		// give 131072.
		this.downloadSize += size;
	}

	/** Marks the download failed/stopped (state 4). */
	public void markFailed() {
		// Only the field changes: no listener hears of it, and the row is not written until
		// DownloadFileDao.updateFile runs.
		this.state = 4;
	}

	public Statistics getStatistics() {
		return statistics;
	}

	public int getCountOff() {
		return countOff;
	}

	public void setCountOff(int countOff) {
		this.countOff = countOff;
	}

	public String getExt1() {
		return ext1;
	}

	public void setExt1(String ext1) {
		this.ext1 = ext1;
	}

	/** ext2 holds the source type ("2", "3", "5", "6", "7"); it is parcelled as userData. */
	public String getExt2() {
		return userData;
	}

	public void setExt2(String ext2) {
		this.userData = ext2;
	}

	public String getExt3() {
		return ext3;
	}

	public void setExt3(String ext3) {
		this.ext3 = ext3;
	}

	public String getExt4() {
		return ext4;
	}

	public void setExt4(String ext4) {
		this.ext4 = ext4;
	}

	public String getExt5() {
		return ext5;
	}

	public void setExt5(String ext5) {
		this.ext5 = ext5;
	}

	/** The task status as the service keeps it ("1".."7"): the source type held in ext2. */
	public String getStatus() {
		return userData;
	}

	public void setStatus(String status) {
		this.userData = status;
	}

	public String getBitrate() {
		return bitrate;
	}

	public void setBitrate(String bitrate) {
		this.bitrate = bitrate;
	}

	/** The quality number of a song task, kept in ext4 (DownloadFileDao.updateFilePaths). */
	public String getQuality() {
		// Shares ext4 with getExt4, so setQuality and setExt4 overwrite each other.
		return ext4;
	}

	public void setQuality(String quality) {
		this.ext4 = quality;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public int getDownloadCount() {
		return downloadCount;
	}

	public void setDownloadCount(int downloadCount) {
		this.downloadCount = downloadCount;
	}

	public int describeContents() {
		// 0 means the Parcel carries no file descriptors.
		return 0;
	}

	/** Same order and types as DownloadFileCreator.readFromParcel. */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(key);
		dest.writeString(url);
		dest.writeString(name);
		dest.writeLong(fileSize);
		dest.writeLong(downloadSize);
		dest.writeString(path);
		dest.writeInt(state);
		dest.writeString(extension);
		dest.writeInt(type);
		dest.writeString(mimeType);
		dest.writeString(extraInfo);
		dest.writeString(source);
		dest.writeString(referer);
		dest.writeString(tempPath);
		dest.writeInt(priority);
		// The caller's flags pass through to the writeToParcel of Statistics.
		dest.writeParcelable(statistics, flags);
		// Last value written; a new parcelled field must be added at the same place in
		// DownloadFileCreator.readFromParcel.
		dest.writeString(userData);
	}
}

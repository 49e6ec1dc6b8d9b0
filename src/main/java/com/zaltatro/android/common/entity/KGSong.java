/*
 * A song entity with dozens of plain fields covering names, hashes and sizes for several file
 * qualities, MV data, paths, search name forms, playlist and cloud ids, and flags. Besides getters
 * and setters, it derives display text for each size, answers two status checks from type and
 * downloadStatus, and copies itself by a parcel round trip. writeToParcel and
 * CREATOR.createFromParcel must list the same fields in the same order and types. copy depends on
 * that pairing, so a field left out of either is lost in copies as well as across processes.
 */
package com.zaltatro.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A song: a local file or a net song, as kept in kugou_songs / kugou_playlist_songs (one field per
 * column, under the column's name) and handed to the player service as a Parcelable.
 */
public class KGSong implements Parcelable {

	private String source;
	/** _id in kugou_songs (songid in the playlist tables). */
	private long id;
	private long sid;
	/** 0 a local file, 1 a net song. */
	private int type;
	/**
	 * displayName, trackName, artistName and albumName are held as given; nothing here derives one
	 * from another.
	 */
	private String displayName;
	private String trackName;
	private String artistName;
	private String albumName;
	private long size;
	/**
	 * The m4a, 320 and lossless sizes are ints while size is a long; toSizeText formats all four.
	 */
	private int m4aSize;
	private String m4aHash;
	private int size320;
	private String hash320;
	private long duration;
	private String hashValue;
	/** Hash of the matching MV; null when there is none. */
	private String mvHashValue;
	private int mvTrack;
	private int mvType;
	private int bitrate;
	private int bitrateHigh;
	private String extName;
	private String filePath;
	private String parentPath;
	private int netType;
	private int playCount;
	private String mimeType;
	/**
	 * The pinyin and digit name forms are stored strings; this class does not compute them from
	 * the name.
	 */
	private String pinyinName;
	private String pinyinNameSimple;
	private String digitName;
	private String digitNameSimple;
	private int quality;
	/** Hash of the lossless (super quality) file. */
	private String sqHash;
	private int sqSize;
	/** Offline download state in a playlist: -1 none, 1 downloaded. */
	private int downloadStatus;
	/** The playlist the song was loaded from (kept as rank). */
	private int rank;
	/** Local playlist id of a queued cloud operation (localListId). */
	private int volume;
	private int playOrder;
	/** The cloud file id (fileid). */
	private int fileId;
	private int pitch;
	/**
	 * Booleans are parcelled as the ints 1 or 0 and read back as true only for 1.
	 */
	private boolean hasMv;
	/** Charge status from the name query: 1 paid, -1 unknown. */
	private int status;
	private int lyricStatus;
	private int trackNo;
	private int category;
	private boolean favorite;
	private boolean vip;
	private long updateTime;
	private boolean cloudFile;
	/** The bracketed part of the name, e.g. "Live" in "Song (Live)". */
	private String extraInfo;

	/**
	 * @param source where the song comes from (a navigation label such as "本地音乐"), sent with
	 *            statistics and downloads
	 */
	public KGSong(String source) {
		// Every other field starts at its default: 0, false or null.
		this.source = source;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setSid(long sid) {
		this.sid = sid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getTrackName() {
		return trackName;
	}

	public void setTrackName(String trackName) {
		this.trackName = trackName;
	}

	public String getArtistName() {
		return artistName;
	}

	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}

	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public int getM4aSize() {
		return m4aSize;
	}

	public void setM4aSize(int m4aSize) {
		this.m4aSize = m4aSize;
	}

	public String getM4aHash() {
		return m4aHash;
	}

	public void setM4aHash(String m4aHash) {
		this.m4aHash = m4aHash;
	}

	public int getSize320() {
		return size320;
	}

	public void setSize320(int size320) {
		this.size320 = size320;
	}

	public String getHash320() {
		return hash320;
	}

	public void setHash320(String hash320) {
		this.hash320 = hash320;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public String getHashValue() {
		return hashValue;
	}

	public void setHashValue(String hashValue) {
		this.hashValue = hashValue;
	}

	public String getMvHashValue() {
		return mvHashValue;
	}

	public void setMvHashValue(String mvHashValue) {
		this.mvHashValue = mvHashValue;
	}

	public int getMvTrack() {
		return mvTrack;
	}

	public void setMvTrack(int mvTrack) {
		this.mvTrack = mvTrack;
	}

	public int getMvType() {
		return mvType;
	}

	public void setMvType(int mvType) {
		this.mvType = mvType;
	}

	public int getBitrate() {
		return bitrate;
	}

	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}

	public void setBitrateHigh(int bitrateHigh) {
		this.bitrateHigh = bitrateHigh;
	}

	public String getExtName() {
		return extName;
	}

	public void setExtName(String extName) {
		this.extName = extName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getParentPath() {
		return parentPath;
	}

	public void setParentPath(String parentPath) {
		this.parentPath = parentPath;
	}

	public int getNetType() {
		return netType;
	}

	public void setNetType(int netType) {
		this.netType = netType;
	}

	public int getPlayCount() {
		return playCount;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getPinyinName() {
		return pinyinName;
	}

	public void setPinyinName(String pinyinName) {
		this.pinyinName = pinyinName;
	}

	public String getPinyinNameSimple() {
		return pinyinNameSimple;
	}

	public void setPinyinNameSimple(String pinyinNameSimple) {
		this.pinyinNameSimple = pinyinNameSimple;
	}

	public String getDigitName() {
		return digitName;
	}

	public void setDigitName(String digitName) {
		this.digitName = digitName;
	}

	public String getDigitNameSimple() {
		return digitNameSimple;
	}

	public void setDigitNameSimple(String digitNameSimple) {
		this.digitNameSimple = digitNameSimple;
	}

	public int getQuality() {
		return quality;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public String getSqHash() {
		return sqHash;
	}

	public void setSqHash(String sqHash) {
		this.sqHash = sqHash;
	}

	public int getSqSize() {
		return sqSize;
	}

	public void setSqSize(int sqSize) {
		this.sqSize = sqSize;
	}

	public int getDownloadStatus() {
		return downloadStatus;
	}

	public void setDownloadStatus(int downloadStatus) {
		this.downloadStatus = downloadStatus;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getVolume() {
		return volume;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}

	public int getPlayOrder() {
		return playOrder;
	}

	public void setPlayOrder(int playOrder) {
		this.playOrder = playOrder;
	}

	public int getFileId() {
		return fileId;
	}

	public void setFileId(int fileId) {
		this.fileId = fileId;
	}

	/**
	 * Overload for short values, which are widened to int; an int argument picks the int overload
	 * above.
	 */
	public void setFileId(short value) {
		this.fileId = (int) value;
	}

	public void setPitch(int pitch) {
		this.pitch = pitch;
	}

	/**
	 * Returns the stored flag; it is not derived from mvHashValue.
	 */
	public boolean getHasMv() {
		return hasMv;
	}

	/**
	 * Setting it does not touch mvHashValue, mvTrack or mvType.
	 */
	public void setHasMv(boolean value) {
		this.hasMv = value;
	}

	/** The source type is the type: 0 a local file, 1 a net song. */
	public int getSourceType() {
		return type;
	}

	public void setSourceType(int sourceType) {
		// Writes the same field as setType, so it also changes what isCacheSong returns.
		this.type = sourceType;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getLyricStatus() {
		return lyricStatus;
	}

	public void setLyricStatus(int lyricStatus) {
		this.lyricStatus = lyricStatus;
	}

	public int getTrackNo() {
		return trackNo;
	}

	public void setTrackNo(int trackNo) {
		this.trackNo = trackNo;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public boolean getFavorite() {
		return favorite;
	}

	public void setFavorite(boolean value) {
		this.favorite = value;
	}

	public boolean getVip() {
		return vip;
	}

	public void setVip(boolean value) {
		this.vip = value;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setCloudFile(boolean cloudFile) {
		this.cloudFile = cloudFile;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	/** A song from the net (type 1), played through the second-level cache (二缓). */
	public boolean isCacheSong() {
		// Any other type, including 0 or an unexpected 2, gives false.
		return type == 1;
	}

	/** The song has been cached/downloaded for offline play (downloadStatus 1). */
	public boolean isCached() {
		// -1, 0 and any value other than 1 give false.
		return downloadStatus == 1;
	}

	public String getSizeText() {
		// Each of these four getters passes its size to toSizeText; int sizes are widened to long
		// first.
		return toSizeText(size);
	}

	public String getM4aSizeText() {
		return toSizeText(m4aSize);
	}

	public String getSize320Text() {
		return toSizeText(size320);
	}

	public String getSqSizeText() {
		return toSizeText(sqSize);
	}

	/** Size in megabytes with two decimals, e.g. 4.35M; empty when the size is unknown. */
	private static String toSizeText(long bytes) {
		// Zero or negative sizes return an empty string rather than "0.00M".
		if (bytes <= 0) {
			return "";
		}
		// Divides by 1048576 bytes per megabyte and rounds to two places, and Locale.US keeps a
		// dot as the decimal mark whatever the device locale; for example, 1572864 bytes gives
		// 1.50M.
		return String.format(java.util.Locale.US, "%.2fM", bytes / (1024d * 1024d));
	}

	/** A field-by-field copy, so a copy can be changed without touching the list it came from. */
	public KGSong copy() {
		// Taken from the shared pool, so it must be recycled, which the finally block does even if
		// reading throws.
		Parcel parcel = Parcel.obtain();
		try {
			writeToParcel(parcel, 0);
			// Rewinds to the start; without this the read would begin past the data just written.
			parcel.setDataPosition(0);
			// Goes through CREATOR, so the copy holds exactly the fields that the write and the
			// read both handle, source included.
			return CREATOR.createFromParcel(parcel);
		} finally {
			parcel.recycle();
		}
	}

	public int describeContents() {
		// No file descriptors are written, so there are no content flags.
		return 0;
	}

	/** Field order here must match CREATOR.createFromParcel below. */
	public void writeToParcel(Parcel dest, int flags) {
		// The format is positional: each write must match the read at the same position in type;
		// for example, id, sid and size are longs and m4aSize is an int.
		dest.writeString(source);
		dest.writeLong(id);
		dest.writeLong(sid);
		dest.writeInt(type);
		dest.writeString(displayName);
		dest.writeString(trackName);
		dest.writeString(artistName);
		dest.writeString(albumName);
		dest.writeLong(size);
		dest.writeInt(m4aSize);
		dest.writeString(m4aHash);
		dest.writeInt(size320);
		dest.writeString(hash320);
		// duration and updateTime are longs; reading either as an int would misalign every later
		// field.
		dest.writeLong(duration);
		dest.writeString(hashValue);
		dest.writeString(mvHashValue);
		dest.writeInt(mvTrack);
		dest.writeInt(mvType);
		dest.writeInt(bitrate);
		dest.writeInt(bitrateHigh);
		dest.writeString(extName);
		dest.writeString(filePath);
		dest.writeString(parentPath);
		dest.writeInt(netType);
		dest.writeInt(playCount);
		dest.writeString(mimeType);
		dest.writeString(pinyinName);
		dest.writeString(pinyinNameSimple);
		dest.writeString(digitName);
		dest.writeString(digitNameSimple);
		dest.writeInt(quality);
		dest.writeString(sqHash);
		dest.writeInt(sqSize);
		dest.writeInt(downloadStatus);
		dest.writeInt(rank);
		dest.writeInt(volume);
		dest.writeInt(playOrder);
		dest.writeInt(fileId);
		dest.writeInt(pitch);
		// Booleans, starting here, are written as 1 or 0 ints, since the sequence uses only ints,
		// longs and strings.
		dest.writeInt(hasMv ? 1 : 0);
		dest.writeInt(status);
		dest.writeInt(lyricStatus);
		dest.writeInt(trackNo);
		dest.writeInt(category);
		dest.writeInt(favorite ? 1 : 0);
		dest.writeInt(vip ? 1 : 0);
		dest.writeLong(updateTime);
		dest.writeInt(cloudFile ? 1 : 0);
		// The last field; anything added after it must also be read last in createFromParcel.
		dest.writeString(extraInfo);
	}

	/**
	 * The framework looks it up here, and copy and Channel also use it, Channel to rebuild its
	 * song list.
	 */
	public static final Parcelable.Creator<KGSong> CREATOR = new Parcelable.Creator<KGSong>() {
		public KGSong createFromParcel(Parcel in) {
			// The constructor's source is overwritten by the first read, so null survives here
			// only if null was parcelled.
			KGSong item = new KGSong(null);
			item.source = in.readString();
			item.id = in.readLong();
			item.sid = in.readLong();
			item.type = in.readInt();
			item.displayName = in.readString();
			item.trackName = in.readString();
			item.artistName = in.readString();
			item.albumName = in.readString();
			item.size = in.readLong();
			item.m4aSize = in.readInt();
			item.m4aHash = in.readString();
			item.size320 = in.readInt();
			item.hash320 = in.readString();
			item.duration = in.readLong();
			item.hashValue = in.readString();
			item.mvHashValue = in.readString();
			item.mvTrack = in.readInt();
			item.mvType = in.readInt();
			item.bitrate = in.readInt();
			item.bitrateHigh = in.readInt();
			item.extName = in.readString();
			item.filePath = in.readString();
			item.parentPath = in.readString();
			item.netType = in.readInt();
			item.playCount = in.readInt();
			item.mimeType = in.readString();
			item.pinyinName = in.readString();
			item.pinyinNameSimple = in.readString();
			item.digitName = in.readString();
			item.digitNameSimple = in.readString();
			item.quality = in.readInt();
			item.sqHash = in.readString();
			item.sqSize = in.readInt();
			item.downloadStatus = in.readInt();
			item.rank = in.readInt();
			item.volume = in.readInt();
			item.playOrder = in.readInt();
			// fileId is read as an int whichever setFileId overload stored it.
			item.fileId = in.readInt();
			item.pitch = in.readInt();
			// Only 1 maps to true; writeToParcel emits only 1 or 0, so it never produces any other
			// value.
			item.hasMv = in.readInt() == 1;
			item.status = in.readInt();
			item.lyricStatus = in.readInt();
			item.trackNo = in.readInt();
			item.category = in.readInt();
			item.favorite = in.readInt() == 1;
			item.vip = in.readInt() == 1;
			item.updateTime = in.readLong();
			item.cloudFile = in.readInt() == 1;
			// Read last, mirroring the write, which leaves the parcel positioned after this song
			// for the next entry of a typed list.
			item.extraInfo = in.readString();
			return item;
		}

		public KGSong[] newArray(int size) {
			// Returns an array of nulls for the framework to fill.
			return new KGSong[size];
		}
	};
}

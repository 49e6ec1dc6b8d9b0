/*
 * Stores one song's values and is Serializable, so it can be written to object streams or put in
 * Android extras. Each accessor pair reads and writes one field under a different name; for
 * example, getDuration/setDuration use listId and getCoverUrl/setCoverUrl use createUserName.
 * buildImageUrl, which getImageUrl calls, builds a cover address from urlTemplate.
 */
package com.zaltatro.android.common.entity;

import java.io.Serializable;

public class SongInfo implements Serializable {

	/**
	 * Java serialization checks this number on read. The stored form uses field names, not
	 * accessor names: renaming a field loses its old value on read, and changing a field's type
	 * makes the read fail.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private int listId;
	private int version;
	private int weight;
	private int syncState;
	private int type;
	private int listType;
	private int createUserId;
	private int createListId;
	private String createUserName;
	private String urlTemplate;
	/**
	 * tags and intro start as "" rather than null, so getTag and getAuthor return "" until set;
	 * setting null is still accepted.
	 */
	private String tags = "";
	private String intro = "";
	private int createVersion;
	private long createTime;
	private int createSource;
	private int albumId;
	private int favVersion;
	private int songCount;
	private int offlineState;
	private String coverPath;

	public int getBitrateType() {
		return id;
	}

	public void setBitrateType(int id) {
		this.id = id;
	}

	public String getSongName() {
		return name;
	}

	public void setSongName(String name) {
		this.name = name;
	}

	public int getDuration() {
		return listId;
	}

	public void setDuration(int listId) {
		this.listId = listId;
	}

	public int getRank() {
		return version;
	}

	public void setRank(int version) {
		this.version = version;
	}

	public int getSize() {
		return weight;
	}

	public void setSize(int weight) {
		this.weight = weight;
	}

	public int getLyricType() {
		return syncState;
	}

	public void setLyricType(int syncState) {
		this.syncState = syncState;
	}

	public int getHeight() {
		return type;
	}

	public void setHeight(int type) {
		this.type = type;
	}

	public int getLevel() {
		return listType;
	}

	public void setLevel(int listType) {
		this.listType = listType;
	}

	public int getPlayCount() {
		return createUserId;
	}

	public void setPlayCount(int createUserId) {
		this.createUserId = createUserId;
	}

	public int getType() {
		return createListId;
	}

	public void setType(int createListId) {
		this.createListId = createListId;
	}

	/**
	 * This value is whatever setCoverUrl stored in createUserName; it has no link to
	 * buildImageUrl, which reads urlTemplate.
	 */
	public String getCoverUrl() {
		return createUserName;
	}

	public void setCoverUrl(String createUserName) {
		this.createUserName = createUserName;
	}

	public String getUrlTemplate() {
		return urlTemplate;
	}

	public void setUrlTemplate(String urlTemplate) {
		this.urlTemplate = urlTemplate;
	}

	public String getTag() {
		return tags;
	}

	public void setTag(String tags) {
		this.tags = tags;
	}

	public String getAuthor() {
		return intro;
	}

	public void setAuthor(String intro) {
		this.intro = intro;
	}

	public int getSortOrder() {
		return createVersion;
	}

	public void setSortOrder(int createVersion) {
		this.createVersion = createVersion;
	}

	public long getTimestamp() {
		return createTime;
	}

	public void setTimestamp(long createTime) {
		this.createTime = createTime;
	}

	public int getImageMode() {
		return createSource;
	}

	public void setImageMode(int createSource) {
		this.createSource = createSource;
	}

	public int getPageIndex() {
		return albumId;
	}

	public void setPageIndex(int albumId) {
		this.albumId = albumId;
	}

	public int getSourceId() {
		return favVersion;
	}

	public void setSourceId(int favVersion) {
		this.favVersion = favVersion;
	}

	public int getWidth() {
		return songCount;
	}

	public void setWidth(int songCount) {
		this.songCount = songCount;
	}

	public int getSubtype() {
		return offlineState;
	}

	public void setSubtype(int offlineState) {
		this.offlineState = offlineState;
	}

	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}

	/**
	 * The cover image url: the list_ico template with its "{size}" token filled with the given
	 * size; a size of -1 or less gives the template itself (that form is what the database keeps).
	 */
	public String buildImageUrl(int size) {
		// A null template gives null for every size. Size 0 is still filled, so "img_{size}.jpg"
		// with 0 gives "img_0.jpg".
		if (urlTemplate == null || size < 0) {
			return urlTemplate;
		}
		// replace swaps every "{size}", so "a_{size}/b_{size}" with 150 gives "a_150/b_150"; a
		// template without the token comes back unchanged.
		return urlTemplate.replace("{size}", String.valueOf(size));
	}

	/**
	 * Gives the same result as buildImageUrl for every size, negative ones included.
	 */
	public String getImageUrl(int size) {
		return buildImageUrl(size);
	}

}

package com.zaltatro.framework.netmusic.radio.model;

import java.util.ArrayList;

/**
 * One channel entry parsed from a songs response, holding its fm id, fm type, offset string and
 * songs.
 */
public class RadioChannel {
	private int fmId;
	private int fmType;
	private String offset;

	/**
	 * Starts as an empty list. setSongs replaces the reference rather than filling this list.
	 */
	public ArrayList songs = new ArrayList();

	/** @return the fmId */
	public int getFmId() {
		return fmId;
	}

	/** @param fmId the fmId to set */
	public void setFmId(int fmId) {
		this.fmId = fmId;
	}

	/** @return the fmType */
	public int getFmType() {
		return fmType;
	}

	/** @param fmType the fmType to set */
	public void setFmType(int fmType) {
		this.fmType = fmType;
	}

	/** @return the offset */
	public String getOffset() {
		return offset;
	}

	/** @param offset the offset to set */
	public void setOffset(String offset) {
		this.offset = offset;
	}

	/** @return the songs */
	public ArrayList getSongs() {
		return songs;
	}

	/** @param songs the songs to set */
	public void setSongs(ArrayList songs) {
		this.songs = songs;
	}
}

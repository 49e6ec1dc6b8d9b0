/*
 * Mutable bean for one stored lyric offset row: an id, the file path, the offset as a long, and
 * two extension strings.
 */
package com.zaltatro.framework.common.entity;

/** A lyric offset kept for one file (kugou_lyr_offsets). */
public class DownloadOffsetRecord {

	private int id;
	private String path;
	private long offset;
	private String ext1;
	private String ext2;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long getOffset() {
		return offset;
	}

	/**
	 * The setter stores any long as given; it checks neither range nor sign.
	 */
	public void setOffset(long offset) {
		this.offset = offset;
	}

	public String getExt1() {
		return ext1;
	}

	public void setExt1(String ext1) {
		this.ext1 = ext1;
	}

	public String getExt2() {
		return ext2;
	}

	public void setExt2(String ext2) {
		this.ext2 = ext2;
	}


}

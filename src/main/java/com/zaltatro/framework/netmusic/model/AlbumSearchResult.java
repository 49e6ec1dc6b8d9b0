/*
 * Holds the outcome of one album search: a total count, rows of albums, extra leading entries, a
 * success flag, the request time and a flag for a half-filled last row.
 * AlbumSearchHandler.parseAlbums fills the data, and AlbumSearchProtocol sets the time.
 */
package com.zaltatro.framework.netmusic.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumSearchResult implements Serializable {
	private int total;
	
	/**
	 * Replaced as a whole by setAlbums. In album search each element is a two-slot MusicItem array
	 * holding one row.
	 */
	private ArrayList   albums = new ArrayList(0);
	
	/**
	 * Has no setter, so callers add to the returned list in place.
	 */
	private ArrayList songs = new ArrayList();
	
	private boolean success = false;
	
	private long costTime;
	
	/**
	 * Set when the last row has only its left slot filled.
	 */
	private boolean incomplete=false;
	
	
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public ArrayList getAlbums() {
		return albums;
	}
	public void setAlbums(ArrayList albums) {
		this.albums = albums;
	}
	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public ArrayList getSongs() {
		return songs;
	}
	public long getCostTime() {
		return costTime;
	}
	public void setCostTime(long costTime) {
		this.costTime = costTime;
	}
	public boolean isIncomplete() {
		return incomplete;
	}
	public void setIncomplete(boolean incomplete) {
		this.incomplete = incomplete;
	}
	
}

/*
 * Holds the outcome of a playlist search: a total count, two result lists, a success flag, the
 * elapsed time and an incomplete flag. All are exposed through plain accessors, and the object is
 * serializable.
 */
package com.zaltatro.framework.netmusic.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PlaylistSearchResult implements Serializable {
	private int total;
	
	/**
	 * Starts as an empty list, so getAlbums returns null only after setAlbums has stored null.
	 */
	private ArrayList   albums = new ArrayList(0);
	
	/**
	 * Has no setter, so callers add to the returned list in place.
	 */
	private ArrayList songs = new ArrayList();
	
	private boolean success = false;
	
	private long costTime;
	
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

/*
 * Holds one page of song-list data. BillSongsCallback sets the songs and the record count, which
 * is -1 after a failed parse. Callers set the page number, validity flag and load time.
 */
package com.zaltatro.framework.netmusic.bills.remote;

import java.util.ArrayList;

/**
 * 曲库歌曲列表数据结果集
 * 
 */
public class BillSongsResult {

    /**
     * Starts true; only setValid changes it.
     */
    private boolean valid = true;

    private int page;

    private ArrayList songs;

    private int recordCount;

    private long loadedAt;

    public boolean isValid() {
 	   return valid;
    }

    public void setValid(boolean valid) {
 	   this.valid = valid;
    }
    
	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public ArrayList getSongs() {
		return songs;
	}

	public void setSongs(ArrayList songs) {
		this.songs = songs;
	}

    public int getRecordCount() {
        return recordCount;
    }

	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}

    public long getLoadedAt() {
        return loadedAt;
    }

    /**
     * 数据加载时间
     * @param loadedAt
     */
    public void setLoadedAt(long loadedAt) {
        this.loadedAt = loadedAt;
    }
}

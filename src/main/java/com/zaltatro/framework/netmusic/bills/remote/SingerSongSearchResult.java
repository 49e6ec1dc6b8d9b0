/*
 * Holds one search page; songs stays null when the page is empty or nothing was parsed.
 */
package com.zaltatro.framework.netmusic.bills.remote;

import java.util.List;

/**
 * 根据歌手名字查询的结果
 * 
 */
public class SingerSongSearchResult {
	public boolean success = false;
	public List songs;
	public int total;
	public int errorCode;
	public String errorMessage;
}

/*
 * Plain holder that AlbumListCallback fills; albums stays null when the page has no entries.
 */
package com.zaltatro.framework.netmusic.bills.remote;

import java.util.List;

/**
 * 歌手专辑列表数据结果集
 * 
 */
public class AlbumListResult {
	public boolean success = false;
	public int total;
	public List albums;
	public int errorCode;
	public String errorMessage;
}

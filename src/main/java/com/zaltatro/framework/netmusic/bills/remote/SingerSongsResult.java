/*
 * Plain holder returned by fetchSingerSongs; every field is public and success starts false.
 */
package com.zaltatro.framework.netmusic.bills.remote;

import java.util.ArrayList;

/**
 * 歌手详情数据结果集
 * 
 */
public class SingerSongsResult {

	public boolean success = false;

	public ArrayList albums;

	public int total;
	public int errorCode;
	public String errorMessage;
}

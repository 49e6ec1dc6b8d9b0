/*
 * Holds the outcome of a singer lookup; singer stays null unless the response had a singerid.
 */
package com.zaltatro.framework.netmusic.bills.remote;

import com.zaltatro.framework.netmusic.bills.entity.SingerInfo;

/**
 * 歌手信息数据结果集
 * 
 */
public class SingerInfoResult {

	public boolean success = false;
	public SingerInfo singer;
	public int errorCode;
	public String errorMessage;

}

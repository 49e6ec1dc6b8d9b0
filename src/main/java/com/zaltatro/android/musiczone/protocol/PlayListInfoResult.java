/*
 * Collects one info response: status "1" means success, message holds the error text, and items
 * holds the parsed SongInfo list.
 */
package com.zaltatro.android.musiczone.protocol;

import java.util.ArrayList;

/**
 * 
 * 歌单信息结果
 */

public class PlayListInfoResult

{
	public PlayListInfoResult(PlayListInfoLoader owner)

	{
		this.owner = owner;
	}

	// 取父类的对象
	final PlayListInfoLoader owner;

	// 状态
	public String status;
	// 消息
	public String message;
	// 详细信息
	public ArrayList items;
}

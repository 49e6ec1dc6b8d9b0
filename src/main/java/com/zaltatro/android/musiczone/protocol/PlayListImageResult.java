/*
 * Holds one image response: status "1" marks success, message holds the error text, and items
 * holds the SongInfo list.
 */
package com.zaltatro.android.musiczone.protocol;

import java.util.ArrayList;

/**
 * 
 * 歌单图片结果
 */

class PlayListImageResult

{
    PlayListImageResult(ZoneListProtocol owner)
    {
	this.owner = owner;
    }

    // 取父类的对象
    final ZoneListProtocol owner;

    // 状态
    public String status;
    // 消息
    public String message;
    // 详细信息
    public ArrayList items;

}

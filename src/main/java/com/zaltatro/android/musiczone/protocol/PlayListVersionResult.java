/*
 * Holds the version reply; version starts at 0, so callers read 0 whenever parsing never set it.
 */
package com.zaltatro.android.musiczone.protocol;

/**
 * 
 * 歌单版本号结果
 */

class PlayListVersionResult

{
    PlayListVersionResult(PlayListVersionLoader owner)
    {
	this.owner = owner;
	this.version = 0;
    }

    // 取父类的对象
    final PlayListVersionLoader owner;

    // 状态
    public String status;
    // 歌单版本号
    public int version;

    // 消息
    public String message;
}

package com.zaltatro.android.app.player;

import com.zaltatro.android.common.entity.KGSong;

/**
 * 歌曲信息
 */
class PlayerSongHolder {

	/** 歌曲实体 */
	public KGSong song;
	/** 歌曲名 */
	public String name;
}

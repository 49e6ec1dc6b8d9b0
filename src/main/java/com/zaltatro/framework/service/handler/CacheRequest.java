package com.zaltatro.framework.service.handler;

/**
 * A lyric or singer-photo request for a given song (CommandReceiver posts it, the cache handlers
 * read it): artist, song name and, for a lyric, the chosen lyric id.
 */
class CacheRequest {
	final String artistName;
	final String songName;
	final String extra;

	CacheRequest(String artistName, String songName) {
		this(artistName, songName, null);
	}

	CacheRequest(String artistName, String songName, String extra) {
		this.artistName = artistName;
		this.songName = songName;
		this.extra = extra;
	}
}

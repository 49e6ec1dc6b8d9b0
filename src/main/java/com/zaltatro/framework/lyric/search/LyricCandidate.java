/*
 * One lyric search match, filled field by field by LyricResponseHandler from one entry of the
 * reply's data array. The user id, duration and grade stay 0 when the reply gives them as empty or
 * null text.
 */
package com.zaltatro.framework.lyric.search;

/**
 * 歌词搜索的结果
 */
public class LyricCandidate {
	//歌词的id
	private long lyricId;
	//歌词评分
	private int grade;
	//该歌词提供者的用户id
	private long userId;
	//歌手
	private String singer;
	//歌曲
	private String song;
	//该歌词时长
	private long duration;
	public long getLyricId() {
		return lyricId;
	}
	public void setLyricId(long lyricId) {
		this.lyricId = lyricId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public String getSinger() {
		return singer;
	}
	public void setSinger(String singer) {
		this.singer = singer;
	}
	public String getSong() {
		return song;
	}
	public void setSong(String song) {
		this.song = song;
	}
	public long getDuration() {
		return duration;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}
	public void setGrade(int grade) {
		this.grade = grade;
	}
}

/*
 * Mutable bean handed to the loaders. Each field is set through its own setter with no checks, so
 * any field may still be null, zero or false when read. Setters return nothing, so a caller fills
 * it one call at a time.
 */
package com.zaltatro.framework.common.entity;

/**
 * What the avatar/lyric loaders need to know about the song playing: who sings it, its name,
 * where playback is, and whether the user asked for the load.
 */
public class PlayInfo {

	/**
	 * songId, id and playingSongId are three separate fields; nothing here keeps them equal or in
	 * step.
	 */
	private long songId;
	private long id;
	private String name;
	private String singerName;
	private String track;
	private String title;
	/**
	 * size is an int; see the long setter below for how larger values are narrowed.
	 */
	private int size;
	private long position;
	/**
	 * position and duration are set independently, and nothing keeps position within duration.
	 */
	private long duration;
	private long playingSongId;
	private boolean userRequested;
	private boolean fromMessage;
	private boolean online;
	private boolean notify;
	private String path;
	private String url;

	public long getSongId() {
		return songId;
	}

	public void setSongId(long songId) {
		this.songId = songId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSingerName() {
		return singerName;
	}

	public void setSingerName(String singerName) {
		this.singerName = singerName;
	}

	public String getTrack() {
		return track;
	}

	public void setTrack(String track) {
		this.track = track;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getSize() {
		return size;
	}

	/**
	 * Stores the value unchanged; a call with an int argument picks this overload over the long
	 * one.
	 */
	public void setSize(int size) {
		this.size = size;
	}

	/**
	 * The int cast keeps only the low 32 bits: 5,000,000,000 becomes 705,032,704, and some larger
	 * values turn negative.
	 */
	public void setSize(long value) {
		this.size = (int) value;
	}

	public long getPosition() {
		return position;
	}

	public void setPosition(long position) {
		this.position = position;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public long getPlayingSongId() {
		return playingSongId;
	}

	public void setPlayingSongId(long playingSongId) {
		this.playingSongId = playingSongId;
	}

	public boolean isUserRequested() {
		return userRequested;
	}

	public void setUserRequested(boolean userRequested) {
		this.userRequested = userRequested;
	}

	public void setFromMessage(boolean fromMessage) {
		this.fromMessage = fromMessage;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public void setNotify(boolean notify) {
		this.notify = notify;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}


}

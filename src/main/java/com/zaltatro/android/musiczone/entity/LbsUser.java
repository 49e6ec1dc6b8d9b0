package com.zaltatro.android.musiczone.entity;

/**
 * A nearby user as the LBS neighbour list returns it (NearbyUsersResponseHandler fills it, the
 * neighbour/heat lists show it).
 */
public class LbsUser {

	public long uid;
	public String nickname;
	/** 1 is male. */
	public int sex;
	/** Avatar url (may be relative). */
	public String photo;
	public String distance;
	/** Number of playlists. */
	public int fav;
	public String signature;
	public long updateTime;
	public int open;
}

package com.zaltatro.android.musiczone.protocol;

import java.util.List;

/**
 * Nearby-users reply; users holds LbsUser entries and is null when none.
 */
public class NearbyUsersResult {

	public boolean success = false;
	public String message;
	public List users;
	public long timestamp;
	public int total;

}

package com.zaltatro.android.musiczone.location;

/**
 * A device location for the music zone: coordinates in degrees and the place name (the city) used
 * to search the heat list, "未知" when it could not be found.
 */
public class LbsLocation {

	public double latitude;
	public double longitude;
	public String address;
}

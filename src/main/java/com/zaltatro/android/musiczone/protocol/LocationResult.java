package com.zaltatro.android.musiczone.protocol;

/**
 * Outcome of a location report; success stays false unless the status is "1".
 */
public class LocationResult {

	public boolean success = false;
	public String message; //失败原因

}

/*
 * Orders Wi-Fi scan results by signal level, strongest first: levels -40 and -70 give -70 - (-40)
 * = -30, so -40 sorts ahead.
 */
package com.zaltatro.android.musiczone.protocol;

import android.net.wifi.ScanResult;

import java.util.Comparator;

class WifiLevelComparator implements Comparator<ScanResult> {

	@Override
	public int compare(ScanResult arg0, ScanResult arg1) {
		return compareByLevel(arg0, arg1);
	}

	public int compareByLevel(ScanResult arg0, ScanResult arg1) {
		return arg1.level - arg0.level;
	}
}

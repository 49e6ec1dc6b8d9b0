/*
 * Network connection kinds a download task reports through getNetworkType.
 */
package com.zaltatro.framework.download;

public enum NetworkType {

	WIFI,
	G4,
	G3,
	G2,
	UNKNOWN;
}

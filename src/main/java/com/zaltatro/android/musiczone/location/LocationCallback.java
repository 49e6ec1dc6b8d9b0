package com.zaltatro.android.musiczone.location;

/**
 * Receives the outcome of NeighborDataLoader.startLocating, on the main thread.
 */
public interface LocationCallback {

	/**
	 * accuracy is the fix's accuracy radius in metres.
	 */
	void onLocationFound(LbsLocation location, int accuracy);

	/**
	 * errorCode: NeighborDataLoader.ERROR_NO_PROVIDER or ERROR_TIMEOUT.
	 */
	void onLocationFailed(int errorCode);
}

package com.zaltatro.android.mv;

/**
 * Told when the 360 video acceleration starts and stops; the MV screen keeps its wake lock while
 * it runs.
 */
interface Qihoo360ProgressCallback {

	void onAccelerationChanged(boolean running);
}

package com.zaltatro.android.mv;

/**
 * Progress (0 to 100) of the 360 video acceleration, shown on the MV screen's activate button.
 */
interface ProgressCallback {

	void onProgress(int percent);
}

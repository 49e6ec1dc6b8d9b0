/*
 * States that CaptureHandler uses to decide whether a preview restart may request frames.
 */
package com.zaltatro.android.mediatransfer.pctransfer.fragment;

enum DecodeState {
	PREVIEW, SUCCESS, DONE
}

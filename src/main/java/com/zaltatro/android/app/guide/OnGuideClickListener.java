/*
 * A callback that DismissClickListener calls with the clicked view after the full-screen guide has
 * been hidden.
 */
package com.zaltatro.android.app.guide;

import android.view.View;

public interface OnGuideClickListener {
	void onGuideClick(View view);
}

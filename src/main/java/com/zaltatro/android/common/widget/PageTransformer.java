package com.zaltatro.android.common.widget;

import android.view.View;

/**
 * Called by ViewPager for each attached page while it scrolls. position is the page's place
 * relative to the current scroll: 0 is centred, -1 is one page to the left, 1 one to the right.
 */
public interface PageTransformer {
	public void transformPage(View page, float position);
}

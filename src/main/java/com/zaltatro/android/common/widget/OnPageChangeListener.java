package com.zaltatro.android.common.widget;

/**
 * ViewPager's listener: scroll progress and state, a page change as soon as it is decided
 * (smoothScroll tells whether it will be animated), and the end of the scroll on a page.
 */
public interface OnPageChangeListener {

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

	/**
	 * States are ViewPager.SCROLL_STATE_IDLE (0), DRAGGING (1) and SETTLING (2).
	 */
	public void onPageScrollStateChanged(int state);

	public void onPageChangeRequested(int position, boolean smoothScroll);

	public void onPageScrollCompleted(int position);
}

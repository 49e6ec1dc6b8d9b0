/*
 * Holds a page position and a smooth-scroll flag, and when run hands both to the activity's
 * viewPager.scrollToPage without touching any other activity state.
 */
package com.zaltatro.android.app;

/**
 * 页面选择滑动任务
 */
class PageSelectTask implements Runnable {
    final ViewPagerFrameworkActivity activity;
    private final int position;
    private final boolean smoothScroll;

    PageSelectTask(ViewPagerFrameworkActivity activity, int position, boolean smoothScroll) {
        this.activity = activity;
        this.position = position;
        this.smoothScroll = smoothScroll;
    }

    @Override
    public void run() {
        activity.viewPager.scrollToPage(position, smoothScroll);
    }
}

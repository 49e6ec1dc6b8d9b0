/*
 * Turns touch back on for the activity's viewPager when the pager exists and has touch off; with a
 * null pager or touch already on it does nothing.
 */
package com.zaltatro.android.app;

/**
 * Touch consume 设置
 */
class TouchEnableTask implements Runnable {
    final ViewPagerFrameworkActivity activity;

    TouchEnableTask(ViewPagerFrameworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.viewPager != null
                && !activity.viewPager.isTouchEnabled()) {
            activity.viewPager.setTouchEnabled(true);
        }
    }
}

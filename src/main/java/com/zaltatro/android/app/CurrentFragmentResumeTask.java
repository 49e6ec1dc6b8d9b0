/*
 * Passes the activity's slideState to onPageChanged of the fragment at the current position, which
 * is read from transitionCount and mapped to a layout id; nothing happens when no fragment is
 * found or its view is not created yet.
 */
package com.zaltatro.android.app;

/**
 * 通知当前Fragment页面状态
 */
class CurrentFragmentResumeTask implements Runnable {
    final ViewPagerFrameworkActivity activity;

    CurrentFragmentResumeTask(ViewPagerFrameworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 当前Fragment
        int currPosition = activity.transitionCount;
        int layoutId = activity.layoutIdAt(currPosition);
        ViewPagerFrameworkFragment currFragment = activity.findFragment(layoutId);
        if (currFragment != null && currFragment.isViewCreated()) {
            currFragment.onPageChanged(activity.slideState);
        }
    }
}

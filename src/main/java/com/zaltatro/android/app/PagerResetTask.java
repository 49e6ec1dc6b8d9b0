/*
 * Drains the activity's pending pager operations, then makes the pager touchable again, with no
 * idle check.
 */
package com.zaltatro.android.app;

/**
 * Pager重置任务
 */
class PagerResetTask implements Runnable {
    final ViewPagerFrameworkActivity activity;

    PagerResetTask(ViewPagerFrameworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.drainPendingOps();
        activity.setPagerTouchable(true);
    }
}

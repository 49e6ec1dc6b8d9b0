/*
 * Runs the same reset as PagerResetTask, draining pending operations and making the pager
 * touchable, but only when isPagerIdle reports false.
 */
package com.zaltatro.android.app;

/**
 * Pager 未空闲时执行的重置任务
 */
class GuardedPagerResetTask implements Runnable {
    final ViewPagerFrameworkActivity activity;

    GuardedPagerResetTask(ViewPagerFrameworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isPagerIdle()) {
            activity.drainPendingOps();
            activity.setPagerTouchable(true);
        }
    }
}

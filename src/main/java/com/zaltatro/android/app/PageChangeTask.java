/*
 * Moves the activity's page bookkeeping from the position in transitionCount to a target. For each
 * page stepped over it builds a FragmentHolder naming the fragments around that step and queues it
 * with enqueuePendingOp. It then reports the slide direction, updates the playing bar, and stores
 * the old and new positions in spareCount and transitionCount. Without smoothScroll the queue is
 * drained at once; otherwise the holders wait for a later drainPendingOps, such as
 * PagerResetTask's.
 */
package com.zaltatro.android.app;

/**
 * 页面滑动任务
 */
class PageChangeTask implements Runnable {
    final ViewPagerFrameworkActivity activity;
    private final int targetPosition;
    private final boolean smoothScroll;

    PageChangeTask(ViewPagerFrameworkActivity activity, int position, boolean smoothScroll) {
        this.activity = activity;
        this.targetPosition = position;
        this.smoothScroll = smoothScroll;
    }

    @Override
    public void run() {
        // Example: from 1 to 3 the forward loop queues holders for i = 2 and 3, and from 3 to 1
        // the backward loop does i = 2 then 1. Equal positions take the backward loop, which
        // starts below the target, so nothing is queued and no slide callback fires.
        int prevPosition = activity.transitionCount;
        if (targetPosition > prevPosition) {
            for (int i = prevPosition + 1; i <= targetPosition; i++) {
                FragmentHolder holder = new FragmentHolder();
                int currLayoutId = activity.layoutIdAt(i);
                ViewPagerFrameworkFragment currFragment = activity.findFragment(currLayoutId);
                if (currFragment != null && currFragment.isViewCreated()) {
                    // Every step resets the ignored views, so after a multi-page move the last
                    // stepped page's list is the one applied last. fragment1 is filled only for a
                    // fragment neither started nor pending start, while fragment2 is filled either
                    // way.
                    activity.viewPager.setIgnoredViews(currFragment.getViewList());
                    if (!currFragment.isPendingStart() && !currFragment.isStarted()) {
                        holder.fragment1 = currFragment;
                    }
                    holder.fragment2 = currFragment;
                }
                // fragment3 is one page behind i in the direction of travel, fragment5 is two
                // behind, and fragment4 is one ahead. Near the first page this hands layoutIdAt
                // positions such as -1, so it and findFragment must accept them.
                int prev2LayoutId = activity.layoutIdAt(i - 1);
                ViewPagerFrameworkFragment prev2Fragment = activity.findFragment(prev2LayoutId);
                if (prev2Fragment != null && prev2Fragment.isViewCreated()) {
                    holder.fragment3 = prev2Fragment;
                }
                int prev3LayoutId = activity.layoutIdAt(i - 2);
                ViewPagerFrameworkFragment prev3Fragment = activity.findFragment(prev3LayoutId);
                if (prev3Fragment != null && prev3Fragment.isViewCreated()) {
                    holder.fragment5 = prev3Fragment;
                }
                int next2LayoutId = activity.layoutIdAt(i + 1);
                ViewPagerFrameworkFragment next2Fragment = activity.findFragment(next2LayoutId);
                if (next2Fragment != null && next2Fragment.isViewCreated()) {
                    holder.fragment4 = next2Fragment;
                }
                activity.enqueuePendingOp(holder);
            }
        } else {
            // Mirror of the forward loop: behind is now i + 1 and i + 2 and ahead is i - 1, so
            // each holder field keeps its role relative to the direction of travel.
            for (int i = prevPosition - 1; i >= targetPosition; i--) {
                FragmentHolder holder = new FragmentHolder();
                int currLayoutId = activity.layoutIdAt(i);
                ViewPagerFrameworkFragment currFragment = activity.findFragment(currLayoutId);
                if (currFragment != null && currFragment.isViewCreated()) {
                    activity.viewPager.setIgnoredViews(currFragment.getViewList());
                    if (!currFragment.isPendingStart() && !currFragment.isStarted()) {
                        holder.fragment1 = currFragment;
                    }
                    holder.fragment2 = currFragment;
                }
                int prev2LayoutId = activity.layoutIdAt(i + 1);
                ViewPagerFrameworkFragment prev2Fragment = activity.findFragment(prev2LayoutId);
                if (prev2Fragment != null && prev2Fragment.isViewCreated()) {
                    holder.fragment3 = prev2Fragment;
                }
                int prev3LayoutId = activity.layoutIdAt(i + 2);
                ViewPagerFrameworkFragment prev3Fragment = activity.findFragment(prev3LayoutId);
                if (prev3Fragment != null && prev3Fragment.isViewCreated()) {
                    holder.fragment5 = prev3Fragment;
                }
                int next2LayoutId = activity.layoutIdAt(i - 1);
                ViewPagerFrameworkFragment next2Fragment = activity.findFragment(next2LayoutId);
                if (next2Fragment != null && next2Fragment.isViewCreated()) {
                    holder.fragment4 = next2Fragment;
                }
                activity.enqueuePendingOp(holder);
            }
        }
        // 左滑
        if (targetPosition < prevPosition) {
            activity.onSlidedLeft();
        } else if (targetPosition > prevPosition) {
            activity.onSlidedRight();  // 右滑
        }
        // 播放条设置
        activity.updatePlayingBar(targetPosition, prevPosition);
        // Written last because the loops and updatePlayingBar read the old position through
        // prevPosition; spareCount keeps the page just left.
        activity.spareCount = prevPosition;
        activity.transitionCount = targetPosition;
        if (!smoothScroll) {
            activity.drainPendingOps();
        }
    }
}

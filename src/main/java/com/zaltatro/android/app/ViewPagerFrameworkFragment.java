/*
 * Base for pages hosted by a ViewPagerFrameworkActivity, which onAttach insists on. It tracks
 * whether the view exists and holds a views list and an id. A one-time start handshake lets a
 * background thread block in waitForStart until the first resume after setPendingStart sets
 * started and notifies the lock. Navigation, loading and state queries are forwarded to the host
 * activity. Key callbacks return false, and dispatch methods only log.
 */
package com.zaltatro.android.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.zaltatro.android.common.activity.AbsBaseFragment;
import com.zaltatro.framework.common.utils.LogUtil;

import java.util.ArrayList;

public abstract class ViewPagerFrameworkFragment extends AbsBaseFragment implements KeyEvent.Callback{

    /**
     * -1 means unset, in which case getFragmentId falls back to hashCode.
     */
    private int fragmentId = -1;

    /**
     * Raw list filled by addView2 and emptied by removeView. getViewList returns this same
     * instance.
     */
    ArrayList viewList = new ArrayList();
    // 启动锁
    private byte[] lock = new byte[0];
    // 准备启动
    private boolean pendingStart = false;
    // 已启动
    private boolean started = false;

    /**
     * Set in onAttach, so methods that forward to the host need the fragment attached first.
     */
    ViewPagerFrameworkActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            this.activity = (ViewPagerFrameworkActivity) activity;
        } catch (ClassCastException e) {
            // Rethrown with a message naming the activity that is not a
            // ViewPagerFrameworkActivity.
            throw new ClassCastException(activity.toString() + " must be ViewPagerFrameworkActivity");
        }
    }

    // onActivityCreated has run and the view is not destroyed yet
    private boolean activityCreated = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
    }

    @Override
    public void onDestroyView() {
        activityCreated = false;
        super.onDestroyView();
    }

    /**
     * True between onActivityCreated and onDestroyView; the host dispatches page events only then.
     */
    public boolean isActivityCreated() {
        return activityCreated;
    }

    /**
     * The page was switched away from or paused: its soft keyboard is closed.
     */
    protected void onPageHide() {
        hideLoadingView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A clickable root consumes the touch events that reach it instead of letting them pass to
        // views behind it.
        view.setClickable(true);
    }

    public int getFragmentId() {
        // An id of 7 is returned as is, while -1 returns hashCode().
        if (fragmentId != -1)
            return fragmentId;
        else
            return hashCode();
    }

    public void setFragmentId(int fragmentId) {
        this.fragmentId = fragmentId;
    }

    /**
     * 是否可切换页面<br/>
     * 
     * 注意，一般不要轻易重写此方法
     */
    public boolean canSwitchPage() {
        return true;
    }

    /**
     * Empty hook that subclasses may override to react to the pager moving to toIndex.
     */
    public void onPageChanged(int toIndex) {

    }

    public ArrayList getViewList() {
        return viewList;
    }

    public void addView2(View view) {
        viewList.add(view);
    }

    public void removeView(View view) {
        viewList.remove(view);
    }

    /**
     * 通知第一次启动
     */
    public void notifyFirstStart() {
        LogUtil.logDebug("TEST", "onFragmentFirstStart:" + getClass().getSimpleName());
        synchronized (lock) {
            // Wakes every thread blocked in waitForStart on this lock.
            lock.notifyAll();
        }
    }

    /**
     * 阻塞等待，直到收到第一次启动的通知（不能在主线程上调用）
     */
    public void waitForStart() {
        // Blocking the main thread would stall the onResume that sends the notify, so the call is
        // refused there.
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new IllegalStateException("不能在主线程上执行");
        synchronized (lock) {
            // started is set before notifyFirstStart takes the lock, so a waiter that reads false
            // here is already waiting when the notify arrives. An interrupt ends the wait without
            // started being set.
            if (!isStarted()) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 通知重新启动
     */
    public void dispatchRestart() {
        LogUtil.logDebug("TEST", "onFragmentRestart:" + getClass().getSimpleName());
    }

    /**
     * 通知停止
     */
    public void dispatchStop() {
        LogUtil.logDebug("TEST", "onFragmentStop:" + getClass().getSimpleName());
    }

    /**
     * 通知恢复
     */
    public void dispatchResume() {
        LogUtil.logDebug("TEST", "onFragmentResume:" + getClass().getSimpleName());
    }

    /**
     * 通知暂停
     */
    public void dispatchPause() {
        LogUtil.logDebug("TEST", "onFragmentPause:" + getClass().getSimpleName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Marks this page so its next onResume counts as the first start. The flag is not
     * synchronized.
     */
    public void setPendingStart() {
        this.pendingStart = true;
    }

    public boolean isPendingStart() {
        return pendingStart;
    }

    /**
     * Synchronized on the fragment itself, not on lock.
     */
    public synchronized void setStarted() {
        started = true;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared first so only one resume counts as the first start. Started is set,
        // then waiters are woken.
        if (pendingStart) {
            pendingStart = false;
            setStarted();
            notifyFirstStart();
        }
    }

    protected void startFragmentInternal(Class fragmentClass, Bundle data, boolean animated, boolean clearTop) {

        // Every start variant goes to the host's requestShowFragment with this page as the source.
        // startFragment animates without clearing, and startFragmentClearTop animates and clears.
        activity.requestShowFragment(this, fragmentClass, data, animated, clearTop);
    }

    public void startFragment(Class fragmentClass, Bundle data) {

        startFragmentInternal(fragmentClass, data, true, false);

    }

    public void startFragmentClearTop(Class fragmentClass, Bundle data) {

        startFragmentInternal(fragmentClass, data, true, true);

    }

    /**
     * Leaves this page for the one before it, as the back key does; keepCurrent false also
     * removes this page once the pager has settled.
     */
    public boolean finishFragment(boolean keepCurrent) {
        return activity.navigateToFragment(this, keepCurrent);
    }

    public boolean finishFragment() {
        // Keeps this page by default.
        return finishFragment(true);
    }

    public ViewPagerFrameworkFragment getTopFragment() {
        return activity.getCurrentFragment();
    }

    public void hideLoading() {
        setLoadingVisible(false);
    }

    public void setLoadingVisible(boolean isVisible) {
        // Posted through runOnUiThread, so callers on any thread can change loading visibility.
        activity.runOnUiThread(new DelayedFragmentTask(this, isVisible));
    }

    public void setActivityLoading(final boolean isLoading) {
        // Passes the same flag to the host's hidePlayerCard.
        activity.hidePlayerCard(isLoading);
    }

    public boolean isActivityLoading() {
        // Returns whether the host's player page is selected.
        return activity.isPlayerPageSelected();
    }

    public boolean isActivityPaused() {
        // Returns whether the host's pager is currently scrolling.
        return activity.isPagerScrolling();
    }
}

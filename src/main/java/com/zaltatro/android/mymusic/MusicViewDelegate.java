package com.zaltatro.android.mymusic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltatro.android.common.delegate.DelegateFragment;

/**
 * Base for views that check and load data on a worker looper and report the result to uiHandler.
 */
public abstract class MusicViewDelegate {

    /**
     * The fragment passed to this instance's constructor.
     */
    public DelegateFragment fragment;
    protected LooperThread workerThread;
    protected WorkHandler workHandler;
    /**
     * Bound to the looper of the constructing thread, so delegates must be built on the UI thread
     * for callbacks to land there.
     */
    Handler uiHandler = new ViewStateHandler(this);
    protected View rootView;

    public MusicViewDelegate(final DelegateFragment fragment) {
        this.fragment = fragment;
    }

    public void inflateLayout(int rootLayoutId) {
        LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
        // Inflated with no parent, so the root's layout params are not resolved against one.
        rootView = inflater.inflate(rootLayoutId, null);
    }

    public View getRootView() {
        return rootView;
    }

    public View findView(int viewId) {
        if (rootView != null)
            return rootView.findViewById(viewId);
        return null;
    }

    /**
     * 初始化View，数据
     */
    public void initDelegate(Bundle savedInstanceState) {
        // The worker thread exists before onInit, so subclasses may use getWorkerLooper there;
        // one already made by getWorkerLooper is kept. Message 1 then runs the hasData check and
        // refresh.
        if (workerThread == null)
            workerThread = new LooperThread("base MusicViewDelegate");
        onInit();
        workHandler = new WorkHandler(this, getWorkerLooper());
        workHandler.removeMessages(1);
        workHandler.sendEmptyMessage(1);
    }

    protected abstract void onInit();

    protected abstract boolean hasData();

    protected abstract void refresh();

    protected abstract void onDataLoaded();

    protected abstract void onDataEmpty();

    /**
     * Creates the worker lazily when called before initDelegate. initDelegate then uses the same
     * one.
     */
    protected Looper getWorkerLooper() {
        if (workerThread == null)
            workerThread = new LooperThread("base MusicViewDelegate");
        return workerThread.getLooper();
    }
}

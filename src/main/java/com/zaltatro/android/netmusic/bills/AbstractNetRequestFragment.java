/*
 * Base fragment that holds two message handlers for subclasses: uiHandler, created when the
 * fragment is constructed, and netHandler, created in onActivityCreated on the looper from
 * getHandlerLooper. Subclasses supply showRefreshBar, loadData and onDataLoaded, and can turn on
 * the loading, refresh, edit-mode and auto-play flags, which all return false here. onDestroyView
 * drops pending work on both handlers before the view goes away.
 */
package com.zaltatro.android.netmusic.bills;

import android.os.Bundle;
import android.os.Handler;

import com.zaltatro.android.common.delegate.DelegateFragment;

public abstract class AbstractNetRequestFragment extends DelegateFragment {

    public Handler uiHandler = new RequestResultHandler(this);

    private NetCheckHandler netHandler;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // netHandler stays null until this runs, so getNetHandler and onDestroyView rely on
        // onActivityCreated having been called first.
        netHandler = new NetCheckHandler(this, getHandlerLooper());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        // A null token removes every pending callback and message, so nothing queued runs against
        // a view that is being destroyed.
        netHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * 是否需要加载提示
     */
    protected boolean isLoadingEnabled() {
        return false;
    }

    /**
     * 是否需要刷新条
     */
    protected boolean isRefreshable() {
        return false;
    }

    /**
     * 是否需要编辑模式
     */
    protected boolean isEditModeSupported() {
        return false;
    }

    /**
     * 是否需要自动播放条
     */
    protected boolean isAutoPlaySupported() {
        return false;
    }

    /**
     * 显示刷新提示条
     */
    protected abstract void showRefreshBar();

    /**
     * 拉取数据的实现
     * 
     * @return 是否成功拉取到数据
     */
    protected abstract boolean loadData();

    /**
     * 数据加载成功
     */
    protected abstract void onDataLoaded();

    protected Handler getUiHandler() {
        return uiHandler;
    }

    protected NetCheckHandler getNetHandler() {
        return netHandler;
    }
}

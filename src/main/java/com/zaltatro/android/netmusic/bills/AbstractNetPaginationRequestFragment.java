/*
 * Adds page bookkeeping to AbstractNetRequestFragment. It keeps a page index starting at 0 and a
 * page limit defaulting to 20. It also holds the UI handler as requestHandler and a
 * LoadMoreHandler on getHandlerLooper, both set in onActivityCreated. loadData returns false here,
 * and subclasses fetch pages through loadPage.
 */
package com.zaltatro.android.netmusic.bills;

import android.os.Bundle;
import android.os.Handler;

public abstract class AbstractNetPaginationRequestFragment extends AbstractNetRequestFragment {

    /**
     * 分页请求处理器
     */
    private LoadMoreHandler paginationHandler;

    /**
     * 请求数据的处理器
     */
    Handler requestHandler;

    /**
     * 当前页
     */
    int pageIndex = 0;

    /**
     * 每页数
     */
    int pageLimit = 20;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestHandler = getUiHandler();
        paginationHandler = new LoadMoreHandler(this, getHandlerLooper());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting the index means a recreated view starts again from the first page.
        pageIndex = 0;
    }

    /**
     * 加载下一页数据
     */
    protected abstract boolean loadPage(int pageIndex, int pageLimit);

    /**
     * Null until onActivityCreated has run.
     */
    protected LoadMoreHandler getPaginationHandler() {
        return this.paginationHandler;
    }

    @Override
    protected boolean loadData() {
        return false;
    }

    protected int getPageIndex() {
        return this.pageIndex;
    }

    protected int getPageLimit() {
        return this.pageLimit;
    }

    /**
     * Returns the value just stored, so a caller can set and read the limit in one expression.
     */
    protected int setPageLimit(int pageLimit) {
        return this.pageLimit = pageLimit;
    }
}

/*
 * Loads, page by page, the users who favourited a playlist into a pull-down list. initViews reads
 * the playlist, creator and source from the arguments, sets a page size of 20 starting at page 1,
 * posts message 0 to the load handler and shows the progress bar. When the list asks for more,
 * getItem fetches the next page and sets loadState. updateItem then appends that page to items and
 * returns the state, and notifyDataChanged refreshes the adapter. showContent swaps the progress
 * bar for the list and stops further paging when fewer than one page of items is held.
 */
package com.zaltatro.android.musiczone;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.ListEventListener;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.popup.ListScrollListener;
import com.zaltatro.android.common.widget.ListDataSource;
import com.zaltatro.android.common.widget.PullDownListView;
import com.zaltatro.android.musiczone.adapter.FavUserAdapter;
import com.zaltatro.android.musiczone.protocol.ZoneCommentProtocol;
import com.zaltatro.android.musiczone.protocol.ZoneResult;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

/**
 * 听友收藏
 */
public class CloudPlayListFavUserFragment extends DelegateFragment implements ListDataSource {

    /**
     * 发送加载消息的handler
     */
    private FavUserLoadHandler loadHandler;

    /**
     * 请求数据时显示的进度条
     */
    private View loadingBar;

    /**
     * 列表主界面
     */
    private View contentView;

    /**
     * 歌单ID
     */
    int listId;

    /**
     * 歌单创作者ID
     */
    int userId;

    /**
     * 返回结果的总数
     */
    int totalCount;

    /**
     * 每页显示的条数
     */
    private final int pageSize = 20;

    /**
     * 请求数据的起始页
     */
    private final int startPage = 0;

    /**
     * FavUserAdapter is built on this same list, so rows appended in updateItem appear after
     * notifyDataChanged.
     */
    ArrayList items = new ArrayList();

    /**
     * 列表源
     */
    int listSource = 1;

    FavUserAdapter adapter;
    Handler handler = new FavUserHandler(this);
    PullDownListView listView;

    private final int defaultState = 0;
    /**
     * Reset by each getItem and returned by the following updateItem, so for one page the two must
     * be called in that order.
     */
    private int loadState = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.playlist_fav_user_main, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPageDelegate();
        initListDelegate((ListEventListener) null);
        setupDelegates();
        getTitleDelegate().setTitle("收藏的人");
        initViews();
    }

    /*
     * 显示进度条
     */
    private void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    /*
     * 显示主界面
     */
    final void showContent() {
        loadingBar.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);

        if (items == null) {
            return;
        }
        // Compares the total held, not the last page: with a page size of 20, holding 12 items
        // means everything fit in one page, so the loading footer is hidden and pull-down paging
        // is turned off; holding 20 or more leaves paging on.
        if (items.size() < listView.getPagezie()) {
            listView.hideLoadingFooter();
            listView.setmDowm(false);
        }
    }

    public void initViews() {
        userId = getArguments().getInt("listUserId");
        listId = getArguments().getInt("listId");
        // Bundle.getInt gives 0 for a missing key, so this replaces the default of 1 even when no
        // source is passed.
        listSource = getArguments().getInt("listSource");
        loadingBar = findView(R.id.loading_bar);
        contentView = findView(R.id.content);
        loadHandler = new FavUserLoadHandler(this, getHandlerLooper());
        listView = (PullDownListView) getListDelegate().getListView();
        listView.setLooper(getHandlerLooper());
        listView.setPageDownListener(this);
        listView.setPagezie(pageSize);
        // Pages count from 1 here: startPage is 0, so the first request asks for page 1.
        listView.setPage(startPage + 1);
        adapter = new FavUserAdapter(this, items);
        getListDelegate().setAdapter(adapter);
        listView.setListViewScrollListener(new ListScrollListener(adapter.getImageLoader()));
        loadHandler.sendEmptyMessage(0);
        showLoading();
        listView.setOnItemClickListener(new FavUserItemClickListener(this));
    }

    @Override
    public Object getItem(int page, int pageSize) {
        // Starts at -1, which is also what is returned when no page is fetched because the known
        // total has already been reached.
        loadState = -1;
        ArrayList zoneList = new ArrayList();
        if (CommonUtils.isNetworkAvailable(getAppContext())) {

            // 此处的判断总数大于返回总数防错
            if (totalCount > items.size()) {
                ZoneCommentProtocol zoneCommentProtocol = new ZoneCommentProtocol();
                ZoneResult result = zoneCommentProtocol.fetchPage(userId, listId, listView.getPage(), listView.getPagezie(), listSource);

                if (result != null && result.list != null) {
                    if (result.list.size() > 0) {
                        zoneList = result.list;
                    }
                    // A full page (20 of 20) sets 5 and a short page (for example 7) sets -1; a
                    // null result keeps -1 and returns an empty list.
                    if (result.list.size() >= listView.getPagezie()) {
                        loadState = 5;
                    } else {
                        loadState = -1;
                    }
                }
            }
        } else {
            // Without a network no request is made, the state becomes 1 and an empty list is
            // returned.
            loadState = 1;
        }
        return zoneList;
    }

    @Override
    public int updateItem(int page, int pageSize, Object data) {
        if (data != null) {
            ArrayList zoneList = (ArrayList) data;
            // Appends at the end and clears nothing, so a repeated page would add duplicate rows.
            items.addAll(zoneList);
        }
        return loadState;
    }

    @Override
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}

/*
 * Fragment that shows a list of singers chosen by its arguments, with a letter index sidebar and a
 * floating overlay view. onViewCreated sets up the page, list and song-source delegates first. It
 * then reads the arguments, builds two adapters and two handlers, wires the refresh button, title
 * and letter sidebar, and posts message 256 to the request handler while the loading bar is shown.
 * showLoading, showRefresh and showList switch between three mutually exclusive screens. The
 * overlay is added to the WindowManager when views are created and removed in onDestroyView. The
 * grid adapter is recycled on stop and destroy, and both adapters are told to refresh on restart.
 */
package com.zaltatro.android.netmusic.bills;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.MenuCallback;
import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.android.common.widget.LetterListView;
import com.zaltatro.android.netmusic.bills.adapter.SingerGridAdapter;
import com.zaltatro.android.netmusic.bills.adapter.SingerCategoryAdapter;
import com.zaltatro.android.skin.base.SkinColorSet;
import com.zaltatro.android.skin.base.SkinManager;
import com.zaltatro.framework.netmusic.bills.entity.SingerInfo;
import com.zaltatro.framework.netmusic.bills.remote.SingerApi;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.upload.LibraryStatTask;
import com.zaltatro.tv.android.R;

public class SingerListSortFragment extends DelegateFragment {

    /**
     * Read from the arguments in initViews under SingerApi.SEX_KEY; Bundle.getInt gives 0 when the
     * key is absent.
     */
    int billId;
    /**
     * Read from the arguments under SingerApi.TYPE_KEY, also 0 when absent.
     */
    int billSource;
    private String tag = "SingerListSortFragment";
    SingerListRequestHandler handler;
    private int state = 0;
    SingerListUiHandler delayHandler = null;

    SingerGridAdapter sectionAdapter;
    SingerCategoryAdapter singerAdapter;

    private LinearLayout loadingBar;
    private LinearLayout refreshBar;

    String title = "";

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        return paramLayoutInflater.inflate(R.layout.singer_list_sort_layout, paramViewGroup, false);
    }

    @Override
    public void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        // init() runs first because initViews() reaches the list view through
        // getListDelegate(), which init() sets up.
        init();
        initViews(paramView);
    }

    @Override
    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
    }

    private void init() {
        attachPageDelegate((MenuCallback) null);
        initListDelegate(new SingerListItemClickListener(this));
        initSongSourceDelegate();
        setupDelegates();
    }

    private void initViews(View paramView) {
        // getArguments() must be non-null here; listType falls back to 1 when "type" is missing.
        listType = getArguments().getInt("type", 1);
        source = getArguments().getString("source");
        billId = getArguments().getInt(SingerApi.SEX_KEY);
        billSource = getArguments().getInt(SingerApi.TYPE_KEY);
        // Starts with null data; its rows are supplied later.
        singerAdapter = new SingerCategoryAdapter(getBaseActivity(), null);
        sectionAdapter = new SingerGridAdapter(getBaseActivity());
        // The request handler runs on the looper from getHandlerLooper, so request work stays off
        // this method's call path.
        handler = new SingerListRequestHandler(this, getHandlerLooper());
        delayHandler = new SingerListUiHandler(this);
        loadingBar = (LinearLayout) paramView.findViewById(R.id.loading_bar);
        refreshBar = (LinearLayout) paramView.findViewById(R.id.refresh_bar);
        refreshBar.findViewById(R.id.btn_refresh).setOnClickListener(new SingerListRefreshClickListener(this));
        String stitle = getArguments().getString("title_key");

        // A missing title becomes an empty string so the title delegate never receives null.
        getTitleDelegate().setTitle(stitle == null ? "" : stitle);
        initLetterView(paramView);

        // Any pending 256 message is removed before sending, so only one request is queued even if
        // this runs again.
        this.handler.removeMessages(256);
        this.handler.sendEmptyMessage(256);
        // The list and sidebar stay hidden until the handlers switch to showList or showRefresh.
        showLoading();
    }

    LetterListView letterListView;
    View rootView;

    private void initLetterView(View rootView) {
        // The scroll listener goes on the delegate's list view, which exists only after init() has
        // run.
        getListDelegate().getListView().setOnScrollListener(new SingerListScrollListener(this));
        this.letterListView = (LetterListView) rootView
                .findViewById(R.id.letter_view);
        this.letterListView.setVisibility(View.VISIBLE);
        this.letterListView
                .setOnTouchingLetterChangedListener(new SingerListLetterListener(this));
        showOverlay();

    }

    TextView overlayView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    private void showOverlay() {
        overlayView = (TextView) getBaseActivity().getLayoutInflater().inflate(
                R.layout.overlay_view, null);
        // The overlay starts GONE, so adding it to the window draws nothing until its visibility
        // changes.
        overlayView.setVisibility(View.GONE);

        // The skin check only picks which of two overlay background drawables to use.
        if (SkinManager.getCurrentSkin() == SkinColorSet.TEXT_COLOR_HIGH) {
            this.overlayView
                    .setBackgroundResource(R.drawable.skin_image_bg_overlay_view_1);
        } else {
            overlayView.setBackgroundResource(R.drawable.skin_image_bg_overlay_view);
        }

        // FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCHABLE keep the overlay from taking key or touch
        // input, so touches reach the list beneath it.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        // Computed as half the screen width, minus half the overlay width, minus the letter view
        // width, minus 20. For example, 1080 / 2 - 200 / 2 - 40 - 20 = 380.
        layoutParams.x = getBaseActivity().getWindowManager().getDefaultDisplay()
                .getWidth()
                / 2
                -
                getBaseActivity().getResources().getDimensionPixelSize(
                        R.dimen.overlay_view_width)
                / 2
                -
                getBaseActivity().getResources().getDimensionPixelSize(
                        R.dimen.letter_view_width) - 20;

        windowManager = (WindowManager) getBaseActivity().getSystemService(
                Context.WINDOW_SERVICE);
        // The flag ensures the view is added to the window only once; onDestroyView clears it
        // after removing the view.
        if (!overlayAdded) {
            windowManager.addView(overlayView, layoutParams);
            overlayAdded = true;
        }
    }

    /**
     * Loading state: only the loading bar is visible.
     */
    final void showLoading() {
        this.loadingBar.setVisibility(View.VISIBLE);
        this.refreshBar.setVisibility(View.INVISIBLE);
        getListDelegate().getListView().setVisibility(View.INVISIBLE);
        this.letterListView.setVisibility(View.INVISIBLE);
    }

    /**
     * Error state: only the refresh bar is visible, and its button is handled by
     * SingerListRefreshClickListener.
     */
    final void showRefresh() {
        this.loadingBar.setVisibility(View.INVISIBLE);
        this.refreshBar.setVisibility(View.VISIBLE);
        getListDelegate().getListView().setVisibility(View.INVISIBLE);
        this.letterListView.setVisibility(View.INVISIBLE);
    }

    /**
     * Data state: the list and letter sidebar are visible, and both bars are hidden.
     */
    final void showList() {
        this.loadingBar.setVisibility(View.INVISIBLE);
        this.refreshBar.setVisibility(View.INVISIBLE);
        getListDelegate().getListView().setVisibility(View.VISIBLE);
        this.letterListView.setVisibility(View.VISIBLE);
    }

    boolean resumed = false;

    @Override
    public void onResume() {
        // The index is set before the base class resumes.
        PlaybackManager.setCurrentIndex(27);
        super.onResume();
        resumed = true;
    }

    @Override
    public void dispatchResume() {
        super.dispatchResume();
        // Guarded so nothing happens if the list delegate or its list view is not set up yet.
        if (getListDelegate() != null && getListDelegate().getListView() != null) {
            // Views are invalidated only when the list has rows, so visible items redraw without
            // rebuilding the adapter.
            if (getListDelegate().getListView().getCount() > 0) {
                getListDelegate().getListView().invalidateViews();
            }
        }
    }

    private boolean overlayAdded = false;
    /** The hot-singer header of the list, inflated once by SingerListUiHandler. */
    View rootView2;

    /**
     * Created once per fragment instance, holding a reference back to this fragment.
     */
    SingerListHideLetterTask sortCallback = new SingerListHideLetterTask(this);

    private String source;
    private int listType;

    /**
     * Builds a play record with source type 6 and action 22, using the given value as its index,
     * and hands it to StatisticsHelper as a LibraryStatTask.
     */
    void reportStatistics(int state) {
        PlayRecordInfo recordInfo = new PlayRecordInfo();
        recordInfo.setSourceType(6);
        recordInfo.setIndex(state);
        recordInfo.setActionType(22);
        StatisticsHelper.start(new LibraryStatTask(getAppContext(), recordInfo));
    }

    @Override
    public void onDestroyView() {
        // Queued messages are cleared first so no handler touches views after they are torn down.
        handler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
        // The overlay lives in its own window, so it must be removed explicitly or it outlives
        // this view.
        if (overlayAdded) {
            windowManager.removeView(overlayView);
            overlayAdded = false;
        }
        if (sectionAdapter != null)
            sectionAdapter.recycle();
        super.onDestroyView();
    }

    @Override
    public void dispatchStop() {
        super.dispatchStop();
        // Recycled on every stop as well as on destroy; dispatchRestart then asks the adapters to
        // rebind.
        if (sectionAdapter != null)
            sectionAdapter.recycle();
    }

    @Override
    public void dispatchRestart() {
        if (sectionAdapter != null) {
            // After the stop-time recycle, notifying both adapters makes their rows bind again.
            sectionAdapter.notifyDataSetChanged();
        }
        if (singerAdapter != null) {
            singerAdapter.notifyDataSetChanged();
        }
        super.dispatchRestart();
    }

    void openSingerDetail(SingerInfo singer) {
        // A null singer is ignored, so nothing opens.
        if (singer != null) {
            Bundle bundle = new Bundle();
            bundle.putString("title_key", singer.name);
            bundle.putInt("title_type_key", 2);

            bundle.putInt("activity_index_key", 36);
            bundle.putParcelable("singer_info", singer);
            // The detail page receives the singer as a Parcelable plus the current song source, so
            // it can load that singer's songs from the same source.
            bundle.putString("song_source", getSongSourceDelegate().getSongSource());
            startFragment(SingerDetailFragment.class, bundle);
        }
    }
}

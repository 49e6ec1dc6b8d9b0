/*
 * Shows the ranking list as a grid with three exclusive states: a loading bar, a refresh bar when
 * loading yields nothing, and the grid itself. onActivityCreated builds two handlers. loadHandler
 * runs loadRankings on the looper from getHandlerLooper, and uiHandler, created on the calling
 * thread, applies every view change that loadRankings requests by message. Cell taps go to
 * RankingItemClickListener and the refresh button to RankingListClickListener, and both reach back
 * into this fragment. When the view is destroyed, pending messages are dropped and the adapter is
 * released.
 */
package com.zaltatro.android.netmusic.bills.rankinglist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.popup.ListScrollListener;
import com.zaltatro.android.common.widget.GridViewMode;
import com.zaltatro.android.common.widget.KGGridListView;
import com.zaltatro.android.common.widget.OnPageIndexListener;
import com.zaltatro.android.netmusic.bills.rankinglist.request.RankingListLoader;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

/**
 * 网络排行榜
 */
public class RankingListFragment extends DelegateFragment
{
	
	/**
	 * Written by loadRankings on the load looper and read by refreshAdapter when uiHandler handles
	 * MSG_LOAD_FINISHED.
	 */
	private ArrayList<RankingItem> rankings = null;
	
	RankingGridAdapter adapter = null;
	
	/**
	 * Page title, which is also the first part of the song source that detail pages receive.
	 */
	String title;
	
	private LinearLayout loadingBar = null;
	
	private LinearLayout refreshBar = null;
	
	private Button refreshButton = null;
	
	private KGGridListView gridView = null;
	
	private RankingListUiHandler uiHandler = null;
	
	/**
	 * Package-visible so that RankingListClickListener can post LOAD_RANKINGS to it.
	 */
	RankingLoadHandler loadHandler = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.ranking_list_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		
		loadingBar = (LinearLayout) view.findViewById(R.id.loading_bar);
		refreshBar = (LinearLayout) view.findViewById(R.id.refresh_bar);
		refreshButton = (Button) refreshBar.findViewById(R.id.btn_refresh);
		
		gridView = (KGGridListView) view.findViewById(R.id.ranking_list_gird);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		setupTitle();
		
		uiHandler = new RankingListUiHandler(this);
		
		// Both handlers must exist before the messages at the end of this method are sent and
		// before either listener can start a reload.
		loadHandler = new RankingLoadHandler(getHandlerLooper(), this);
		
		//grid view
		adapter = new RankingGridAdapter(getBaseActivity(), getFullSourceTag());
		gridView.setOnGridItemClickListener(itemClickListener);
		
		// The scroll listener gets the same ImageLoader that getView uses.
		gridView.setOnScrollListener(new ListScrollListener(adapter.getImageCache()));
		
		gridView.addFooterView(createFooterView());
		
		refreshButton.setOnClickListener(refreshClickListener);
		
		// Shows the loading state at once, while the load runs later on the load looper.
		uiHandler.sendEmptyMessage(MSG_LOAD_FRESH);
		
		loadHandler.sendEmptyMessage(LOAD_RANKINGS);
	}
	
	private void setupTitle()
	{
		initPageDelegate();
		initSongSourceDelegate();
		setupDelegates();
		title = getBaseActivity().getString(R.string.ranking_list_title);
		getTitleDelegate().setTitle((CharSequence) title);
	}
	
	/**
	 * Field initialisers run during construction, so both listeners exist before onActivityCreated
	 * attaches them.
	 */
	private View.OnClickListener refreshClickListener = new RankingListClickListener(this);
	
	private OnPageIndexListener itemClickListener = new RankingItemClickListener(this);
	
	/**
	 * These are uiHandler codes; LOAD_RANKINGS below shares the value 1 with MSG_LOAD_FINISHED,
	 * but each is sent to a different handler.
	 */
	static final int MSG_LOAD_FINISHED = 1;

	static final int MSG_LOAD_FRESH = 2;
	
	static final int MSG_LOAD_REFRESH = 3;
	
	static final int MSG_LOAD_GRID = 4;
	
	/**
	 * After each of these three methods, exactly one of the loading bar, the refresh bar and the
	 * grid is visible.
	 */
	final void showLoading()
	{
		loadingBar.setVisibility(View.VISIBLE);
		refreshBar.setVisibility(View.GONE);
		gridView.setVisibility(View.GONE);
	}
	
	final void showRefresh()
	{
		loadingBar.setVisibility(View.GONE);
		refreshBar.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.GONE);
	}
	
	final void showGrid()
	{
		loadingBar.setVisibility(View.GONE);
		refreshBar.setVisibility(View.GONE);
		gridView.setVisibility(View.VISIBLE);
	}
	
	static final int LOAD_RANKINGS = 1;
	
	/**
	 * Runs on the load looper. It shows the loading state, fetches the list synchronously and
	 * calls waitForStart, then asks uiHandler for either the grid or the refresh bar, depending on
	 * whether anything came back.
	 */
	final void loadRankings()
	{
		RankingListLoader loader = new RankingListLoader(getBaseActivity());
		
		if(rankings != null && rankings.size() > 0)
		{
			rankings.clear();
		}
		
		uiHandler.sendEmptyMessage(MSG_LOAD_FRESH);
		
		// A null or empty result leads to the refresh bar below.
		rankings = loader.load();
		
		LogUtil.logInfo("锁前"+System.currentTimeMillis());
		
		waitForStart();
		
		LogUtil.logInfo("锁后"+System.currentTimeMillis());
		
		if(rankings != null && rankings.size() > 0)
		{
			// Dropping any older pending refresh leaves only one queued. It is sent before
			// MSG_LOAD_GRID, and one handler processes both in order, so the adapter has the items
			// before the grid is shown.
			uiHandler.removeMessages(MSG_LOAD_FINISHED);
			uiHandler.sendEmptyMessage(MSG_LOAD_FINISHED);
			
			uiHandler.sendEmptyMessage(MSG_LOAD_GRID);
		}else
		{
			uiHandler.sendEmptyMessage(MSG_LOAD_REFRESH);
		}
	}
	
	/**
	 * Runs on the UI thread, from MSG_LOAD_FINISHED or from dispatchRestart; the adapter is
	 * attached to the grid only on first use, and every call then notifies it.
	 */
	final void refreshAdapter()
	{
		if (adapter != null)
		{
			adapter.setItems(rankings);
		}
		
		if(gridView.getAdapter() == null)
		{
			gridView.setGridAdapter(adapter, GridViewMode.GRID);
		}
		notifyAdapter();
	}
	
	private void notifyAdapter() 
	{
		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
	}
	
	private View createFooterView()
	{
		return getBaseActivity().getLayoutInflater().inflate(R.layout.playing_bar_list_footer, null);
	}
	
	@Override 
    public void dispatchRestart()
	{
		// Rebinds the items after a restart so that getView loads the covers cleared in
		// dispatchStop again.
		refreshAdapter();
		
		super.dispatchRestart();
	}
	
	@Override
	public void dispatchStop()
	{
		if(adapter != null)
		{
			adapter.clearImages();
		}
		super.dispatchStop();
	}
	
	@Override
	public void onDestroyView()
	{
		// Removing every pending message on both handlers stops a queued load or view switch from
		// running against the destroyed view. The handlers and the adapter are used without null
		// checks, so this relies on onActivityCreated having run.
		uiHandler.removeCallbacksAndMessages(null);
		loadHandler.removeCallbacksAndMessages(null);
		
		adapter.release();
		
		super.onDestroyView();
	}
}

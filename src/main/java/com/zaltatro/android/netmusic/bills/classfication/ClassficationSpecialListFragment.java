/*
 * Shows the paginated grid of specials for one category, under a header holding a banner image and
 * a subscribe button. The header is built in onViewCreated. initViews adds it to the grid, starts
 * the banner load and sets the subscribe button's look. Each call to loadPage fetches one page
 * from SpecialCategoryLoader and appends it to items. onDataLoaded then passes the whole list to
 * the adapter. Tapping a cell opens that special's song list, and the subscribe button toggles a
 * subscription for categoryId.
 */
package com.zaltatro.android.netmusic.bills.classfication;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.GridViewMode;
import com.zaltatro.android.common.widget.ImageLoadCallback;
import com.zaltatro.android.common.widget.CallbackImageLoader;
import com.zaltatro.android.common.widget.KGGridListView;
import com.zaltatro.android.common.widget.OnPageIndexListener;
import com.zaltatro.android.mymusic.playlist.MyCloudMusicListFragment;
import com.zaltatro.android.netmusic.bills.AbstractNetPaginationRequestFragment;
import com.zaltatro.android.netmusic.bills.LoadMoreHandler;
import com.zaltatro.android.netmusic.bills.classfication.entity.SpecialInfo;
import com.zaltatro.android.netmusic.bills.classfication.protocol.SpecialCategoryLoader;
import com.zaltatro.android.netmusic.bills.classfication.protocol.SpecialCategoryResult;
import com.zaltatro.android.netmusic.discovery.SubscribeHelper;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.framework.statistics.upload.LibraryStatTask;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class ClassficationSpecialListFragment extends AbstractNetPaginationRequestFragment
	implements View.OnClickListener, OnPageIndexListener {
	Activity activity;
	private KGGridListView gridView;
	private LinearLayout loadingBar;
	private LinearLayout refreshBar;
	private View container;

	/**
	 * A value of -1 makes loadPage return false without any request.
	 */
	private int categoryId = -1;
	private String bannerUrl = null;
	private String imageUrl = null;
	private String categoryName = null;
	private String path = null;
	/**
	 * Cache file path for the banner, taken from the URL before its {size} placeholder is
	 * replaced.
	 */
	private String cachePath = null;
	/**
	 * Set by loadPage. When false, onDataLoaded leaves the adapter's items unchanged.
	 */
	private boolean hasMore = true;

	private SpecialListAdapter adapter;

	private SpecialCategoryLoader pageLoader;
	LoadMoreHandler pullHandler;

	/**
	 * Accumulates every loaded page in order. Cells are indexed into this list in onIndexChanged.
	 */
	private ArrayList items;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(
				R.layout.classfication_speciallist_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// onViewCreated runs before onActivityCreated, so the header exists by the time initViews
		// adds it to the grid.
		headerView = createHeaderView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// These keys match the ones put by BillsClassficationFragment.onIndexChanged.
		categoryId = getArguments().getInt("categoryid");
		imageUrl = getArguments().getString("imageurl");
		categoryName = getArguments().getString("categoryname");
		path = getArguments().getString("path");
		bannerUrl = getArguments().getString("bannerurl");
		activity = getActivity();
		initPullRequest();
		getTitleDelegate().setTitle((CharSequence) categoryName);
		title = categoryName;
		titleCopy = title;

		initViews();
		// 加载数据状态
		showLoading();
		// Clearing pending message 1 before sending it leaves only one initial page load queued.
		pullHandler = getPaginationHandler();
		pullHandler.removeMessages(1);
		pullHandler.sendEmptyMessage(1);
	}


	@Override
	public void notifyFirstStart() {
		super.notifyFirstStart();
	}

	@Override
	public void onDestroyView() {
		pullHandler.removeCallbacksAndMessages(null);
		// adapter is created in initViews, which runs in onActivityCreated.
		adapter.clearImageCache();
		super.onDestroyView();
	}

	private void initPullRequest() {
		initPageDelegate();
		setupDelegates();
	}

	private void initViews() {
		container = getView().findViewById(R.id.bill_classfication_container);
		gridView = (KGGridListView) getView().findViewById(android.R.id.list);
		gridView.addHeaderView( headerView );
		loadingBar = (LinearLayout) getView().findViewById(R.id.loading_bar);
		refreshBar = (LinearLayout) getView().findViewById(R.id.refresh_bar);
		refreshBar.findViewById(R.id.btn_refresh).setOnClickListener(new SpecialRetryClickListener( ClassficationSpecialListFragment.this ));
		
		// Runs after createHeaderView has assigned subscribeButton and after categoryId has been
		// read.
		updateSubscribeButton();

		pageLoader = new SpecialCategoryLoader( getBaseActivity() );
		items = new ArrayList();
		adapter = new SpecialListAdapter(activity);
		gridView.setOnGridItemClickListener(this);
		gridView.setGridAdapter(adapter, GridViewMode.GRID);

		// The load-more footer goes first, then the playing-bar footer. showRefreshBar later
		// removes only the load-more one.
		footerView = createLoadingFooter();
		gridView.addFooterView(footerView);
		if (createFooterView() != null) {
			gridView.addFooterView(createFooterView());
		}
		gridView.setOnScrollListener(new SpecialScrollListener( this, adapter.getImageLoader() ));
		imageLoader = new CallbackImageLoader(activity);
		// The cache name comes from the unsubstituted URL, so it does not depend on the size
		// filled in below. The request URL asks for size 480.
		cachePath = DirectoryPaths.NETBILL_CLASSFICATION_DIR
				+ StringUtil.extractFileNameFromUrl(bannerUrl);
		bannerUrl = bannerUrl.replace("{size}", "480");
		try {
			bannerImage.setTag(bannerUrl);
			Bitmap bitmap = imageLoader.load(bannerUrl,
			cachePath,
					new ImageLoadCallback(bannerImage));
			// A null result from the loader shows the kg_banner_bg placeholder. The
			// ImageLoadCallback is handed bannerImage for the loaded image.
			if (bitmap == null) {
				bannerImage.setImageResource(R.drawable.kg_banner_bg);
			} else {
				bannerImage.setImageBitmap(bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void showLoading() {
		loadingBar.setVisibility(View.VISIBLE);
		refreshBar.setVisibility(View.GONE);
		container.setVisibility(View.GONE);
	}

	private void showRefresh() {
		loadingBar.setVisibility(View.GONE);
		refreshBar.setVisibility(View.VISIBLE);
		container.setVisibility(View.GONE);
	}

	private void showContent() {
		// Hides the load-more spinner, so a finished page load clears it as well.
		hideFooterProgress();
		loadingBar.setVisibility(View.GONE);
		refreshBar.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
		container.setVisibility(View.VISIBLE);
	}

	private void reportStatistics( int action ) {
		PlayRecordInfo info = new PlayRecordInfo();
		info.setCategory( 3 );
		info.setAction( action );
		info.setType( 22 );
		StatisticsHelper.start( new LibraryStatTask( activity, info ) );
	}

	@Override
	public void onSkinRefresh() {
		super.onSkinRefresh();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void dispatchStop() {
		super.dispatchStop();
		if (adapter != null) {
			gridView.getChildAt(0);
			adapter.clearImageCache();
		}
	}

	@Override
	public void dispatchRestart() {
		super.dispatchRestart();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected boolean isRefreshable() {
		return false;
	}

	@Override
	protected boolean loadPage(int pageIndex, int pageSize) {
		boolean status = true;
		SpecialCategoryResult list = null;
		ArrayList tempItems;
		if( categoryId != -1 ) {
			list = pageLoader.loadSpecials( categoryId + "", getPageIndex(), getPageLimit() );
			tempItems = list.getItems();
			if( tempItems.size() != 0 ) {
				reportStatistics( 1 );
				if( items.size() == list.getTotal() && list.getTotal() < getPageLimit() ) {
					hasMore = false;
				} else {
					hasMore = true;
					items.addAll( tempItems );
				}
			} else {
				reportStatistics( 0 );
				status = false;
			}
		} else {
			status = false;
		}
		return status;
	}


	@Override
	protected void onDataLoaded() {
		// Items are passed to the adapter only while hasMore holds. The content view is shown
		// either way.
		if( hasMore ) {
			adapter.setItems( items );
			adapter.notifyDataSetChanged();
		}
		showContent();
	}

	@Override
	protected void showRefreshBar() {
		// The load-more footer is always dropped. The full refresh bar replaces the grid only when
		// nothing has loaded yet, so a failed later page keeps the cells already shown.
		removeLoadingFooter();
		if( adapter.getCount() <= 0 ) {
			showRefresh();
		}
	}

	@Override
	public void onIndexChanged( int index ) {
		if( items != null ) {
			// index points into items. A null entry does nothing.
			SpecialInfo info = ( SpecialInfo )items.get( index );
			if( info != null ) {
				BackgroundServiceManager.addStatistic( new ClickEvent( getBaseActivity(),
						StatisticsEvent.CLICK_BILL.setPage( getFullSourceTag() ) ) );
				Bundle bundle = new Bundle();
				// These keys and fixed values are passed as they stand to
				// MyCloudMusicListFragment. The list id, user id and special id come from the
				// tapped SpecialInfo.
				bundle.putInt("activity_index_key", 19);
		        bundle.putString("title_key",  info.getName()) ;
		        bundle.putInt("list_id", info.getSlid());
		        bundle.putString("playlist_name", info.getName());
		        bundle.putInt("source_type", 3);
		        bundle.putInt("list_user_id", info.getSuid());
		        bundle.putInt("list_type", 2);
		        bundle.putInt("specialid", info.getId());
		    	startFragment(MyCloudMusicListFragment.class, bundle);
			}
		}
	}

	private View headerView;
	private ImageView bannerImage;
	private TextView subscribeButton;
	private CallbackImageLoader imageLoader;
	View footerView;
	private String title;
	private String titleCopy;

	private View createHeaderView() {
		View headerView = getInflater()
				.inflate( R.layout.classfication_speciallist_headerview, null );
		bannerImage = ( ImageView ) headerView.findViewById( R.id.classfication_speciallist_topimg );
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerImage
				.getLayoutParams();
		int[] dimens = CommonUtils.getScreenSize(getBaseActivity());
		// The banner height is 180/480 of the first screen-size value, using integer division. For
		// example, 1080 gives 1080 * 180 / 480 = 405 px.
		params.height = 180 * dimens[0] / 480;
		headerView.setMinimumHeight( params.height );
		bannerImage.setLayoutParams( params );
		
		subscribeButton = (TextView) headerView
				.findViewById( R.id.classfication_speciallist_subscribe );
		subscribeButton.setOnClickListener( this );
		
		return headerView;
	}
	
	private void updateSubscribeButton() {
		// Looks up subscription state for categoryId with type 6. Subscribed shows the unsubscribe
		// style with black text; otherwise the subscribe style with white text.
		if ( SubscribeHelper.isAnySubscribed(categoryId, 6) ) {
			subscribeButton.setBackgroundDrawable(getBaseActivity().getResources().getDrawable(R.drawable.common_unsubscribe_selector));
			subscribeButton.setText(getBaseActivity().getString(R.string.ranking_list_stop_subscribe));
			subscribeButton.setTextColor(getBaseActivity().getSkinColor(R.color.black));
		} else {
			subscribeButton.setBackgroundDrawable(getBaseActivity().getResources().getDrawable(R.drawable.common_subscribe_selector));
			subscribeButton.setText(getBaseActivity().getString(R.string.ranking_list_subscribe));
			subscribeButton.setTextColor(getBaseActivity().getSkinColor(R.color.white));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.classfication_speciallist_subscribe:
			// Toggles the subscription, logging the matching click event first, then redraws the
			// button. By this point initViews has already replaced {size} in bannerUrl with 480.
			if ( SubscribeHelper.isAnySubscribed(categoryId, 6) ) {
				BackgroundServiceManager.addStatistic( new ClickEvent( getBaseActivity(),
						StatisticsEvent.CLICK_BILL_UNSUBSCRIBE.setPage( getFullSourceTag() ) ) );
				SubscribeHelper.unsubscribeAny(categoryId,
						6);

			} else {
				BackgroundServiceManager.addStatistic( new ClickEvent( getBaseActivity(),
						StatisticsEvent.CLICK_BILL_SUBSCRIBE.setPage( getFullSourceTag() ) ) );
				SubscribeHelper.subscribe(categoryId,
						6, title, imageUrl,
						bannerUrl);
			}
			updateSubscribeButton();
			break;
		default:
			break;
		}
	}

	private View createFooterView() {
		return getInflater().inflate(
				R.layout.playing_bar_list_footer, null);
	}

	// 加载更多View
	private View createLoadingFooter() {
		// Uses activity, which onActivityCreated sets before initViews calls this method.
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View footerView = inflater.inflate(R.layout.loading_layout2, null);
		TextView text = (TextView) footerView
				.findViewById(R.id.progress_info);
		text.setText(R.string.more);
		// The spinner starts hidden, so the footer shows only its text until showFooterProgress is
		// called.
		footerView.findViewById(R.id.progress_footer).setVisibility(View.GONE);
		return footerView;
	}

	// 显示加载进度
	final void showFooterProgress() {
		footerView.findViewById(R.id.progress_footer).setVisibility(
				View.VISIBLE);
	}

	// 隐藏加载进度
	private void hideFooterProgress() {
		footerView.findViewById(R.id.progress_footer).setVisibility(View.GONE);
	}

	final void removeLoadingFooter() {
		// Removes the footer only when the grid, its adapter and the footer all exist, so it does
		// nothing before initViews has run.
		if (gridView != null && gridView.getAdapter() != null
				&& footerView != null) {
			gridView.removeFooterView(footerView);
		}
	}

}

/*
 * Shows the category grid under a swipeable banner header that scrolls by itself.
 * onActivityCreated builds the views, shows the loading bar and posts message 1 to the net
 * handler. The overridden hooks then fill the shared fields. isRefreshable parses categories from
 * a cached file or a bundled raw resource, loadData fetches them from the network, and
 * isEditModeSupported loads the banner list. onDataLoaded turns these fields into adapters and
 * switches to the content view. The auto-scroll handler gets message 2 on a 10 s delay, and stop
 * and destroy cancel it.
 */
package com.zaltatro.android.netmusic.bills.classfication;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.popup.ListScrollListener;
import com.zaltatro.android.common.widget.CircleFlowIndicator;
import com.zaltatro.android.common.widget.GridViewMode;
import com.zaltatro.android.common.widget.HSView;
import com.zaltatro.android.common.widget.HSViewCallback;
import com.zaltatro.android.common.widget.KGGridListView;
import com.zaltatro.android.common.widget.OnPageIndexListener;
import com.zaltatro.android.netmusic.bills.AbstractNetRequestFragment;
import com.zaltatro.android.netmusic.bills.NetCheckHandler;
import com.zaltatro.android.netmusic.bills.adapter.BannerAdapter;
import com.zaltatro.android.netmusic.bills.classfication.entity.BannerList;
import com.zaltatro.android.netmusic.bills.classfication.entity.CategoryInfo;
import com.zaltatro.android.netmusic.bills.classfication.protocol.BannerLoader;
import com.zaltatro.android.netmusic.bills.classfication.protocol.SpecialListLoader;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.report.ClickStatReport;
import com.zaltatro.framework.statistics.upload.LibraryStatTask;
import com.zaltatro.tv.android.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class BillsClassficationFragment extends AbstractNetRequestFragment implements OnPageIndexListener {
	/**
	 * Cached in onActivityCreated and used to build adapters and statistics tasks.
	 */
	Activity activity;
	private KGGridListView gridView;
	private LinearLayout loadingBar;
	private LinearLayout refreshBar;
	private View container;
	private BannerLoader bannerLoader;
	private SpecialListLoader categoryLoader;
	NetCheckHandler pullHandler;
	private String title;
	private String sourceId;

	// 轮播图
	HSView bannerView;
	BannerAdapter bannerAdapter;

	/**
	 * Gets message 2: it is scheduled 10000 ms ahead by onDataLoaded and dispatchRestart, and
	 * cleared by dispatchStop and onDestroyView.
	 */
	Handler handler = new AutoScrollHandler(this);
	int position = 0;
	boolean isVisible = true;
	/**
	 * Set true by dispatchStop and onDestroyView and false by dispatchRestart.
	 */
	boolean isPaused = false;

	private BillsClassficationAdapter adapter;
	private BannerList bannerSource;
	private View headerView;
	/**
	 * Filled by isEditModeSupported. If a later banner load returns null, the previous list is
	 * kept.
	 */
	private ArrayList bannerItems;
	/**
	 * Holds CategoryInfo objects, as the cast in onIndexChanged shows. It is replaced wholesale by
	 * isRefreshable or loadData.
	 */
	private ArrayList categories;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(
				R.layout.bills_classfication_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// super runs first so the delegates and views exist. The loading bar is shown before the
		// load message is posted, and removing pending message 1 first leaves only one load
		// queued.
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		initRequests();
		getTitleDelegate().setTitle(R.string.bills_classfication_title);
		title = getBaseActivity().getString( R.string.bills_classfication_title );
		sourceId = getFullSourceTag();
		initViews();
		// 加载数据状态
		showLoading();
		pullHandler = getNetHandler();
		pullHandler.removeMessages(1);
		pullHandler.sendEmptyMessage(1);
		// The same header view is also added to the grid in initViews. onDestroyView removes it
		// again through removeView.
		addView2(headerView);
	}


	@Override
	public void notifyFirstStart() {
		super.notifyFirstStart();
	}

	@Override
	public void onDestroyView() {
		// Stops playback, then clears every pending message on both handlers so no load result or
		// auto-scroll step runs against a destroyed view. Banner images are released last.
		if (adapter != null) {
			adapter.stopPlayback();
		}
		removeView(headerView);
		isPaused = true;
		pullHandler.removeCallbacksAndMessages(null);
		handler.removeCallbacksAndMessages(null);
		if (bannerAdapter != null) {
			bannerAdapter.releaseImages();
		}
		super.onDestroyView();
	}

	private void initRequests() {
		initPageDelegate();
		setupDelegates();
	}

	private void initViews() {
		container = findView(R.id.bill_classfication_container);
		gridView = (KGGridListView) getView().findViewById(android.R.id.list);
		loadingBar = (LinearLayout) getView().findViewById(R.id.loading_bar);
		refreshBar = (LinearLayout) getView().findViewById(R.id.refresh_bar);

		refreshBar.findViewById(R.id.btn_refresh).setOnClickListener(new RetryClickListener( BillsClassficationFragment.this ));
		 
		headerView = createBannerHeader();
		bannerLoader = new BannerLoader( getBaseActivity() );
		categoryLoader = new SpecialListLoader(getBaseActivity());
		
		// The banner header is added to the grid before any adapter is set. onDataLoaded sets the
		// adapter later.
		gridView.addHeaderView(headerView);
	}

	/**
	 * Loading, refresh and content are exclusive: each of the three methods leaves exactly one of
	 * loading bar, refresh bar and container visible.
	 */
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
		loadingBar.setVisibility(View.GONE);
		refreshBar.setVisibility(View.GONE);
		// Needs a non-null adapter. Its only caller, onDataLoaded, creates one just before.
		refreshAdapter();
		container.setVisibility(View.VISIBLE);
	}

	@Override
	protected boolean isRefreshable() {
		// Loads categories from local data. The cached file in RECOMMEND_CLASSTAG_DIR is read
		// first. When it is missing or empty, the bundled raw classtag resource is used instead.
		// The result is true only when at least one category parses. A read failure returns false
		// with categories left as an empty list, and a parse failure sets categories to null.
		boolean status = false;
		byte[] bytes = null;
		bytes = FileUtils.readBytes(DirectoryPaths.RECOMMEND_CLASSTAG_DIR);
		categories = new ArrayList();
		if (bytes == null || bytes.length == 0) {
			InputStream is = getBaseActivity().getResources().openRawResource(R.raw.classtag);
			try {
				bytes = FileUtils.readStreamToBytes(is);
			} catch (IOException e) {
				return status;
			}
		}
		if (bytes != null && bytes.length != 0) {
			try {
				ClassficationListParser.parseCategories(categories, bytes, false);
			} catch (Exception e) {
				categories = null;
				e.printStackTrace();
				return status;
			}
			if (categories != null && categories.size() > 0) {
				status = true;
			}
		}
		return status;
	}

	@Override
	protected boolean isLoadingEnabled() {
		return false;
	}

	@Override
	protected boolean loadData() {
		boolean status = true;
		// Replaces any categories parsed from local data with the network list. A null or empty
		// list reports action 0 and returns false; otherwise it reports action 1.
		categories = categoryLoader.loadSpecialList();
		if( categories != null && categories.size() > 0 ) {
			reportStatistics( 1 );
		} else {
			reportStatistics( 0 );
			status = false;
		}
		return status;
	}

	@Override
	protected void onDataLoaded() {
		// A new grid adapter is built on every call. The footer check stops a second footer being
		// added when data loads again.
		adapter = new BillsClassficationAdapter(activity, categories, getFullSourceTag());
		gridView.setOnGridItemClickListener(this);
		gridView.setGridAdapter(adapter, GridViewMode.GRID);
		gridView.setOnScrollListener(new ListScrollListener(adapter.getImageLoader()));
		
		if (gridView.getFooterViewsCount() == 0 && createFooterView() != null) {
			gridView.addFooterView(createFooterView());
		}
		
		// The banner adapter is created only the first time a non-empty banner list is present.
		// The first auto-scroll step comes 10 s later.
		if (bannerItems != null && bannerItems.size() > 0) {
			if (bannerAdapter == null) {
				bannerAdapter = new BannerAdapter(activity, bannerItems);
				bannerView.setAdapter(bannerAdapter);
				bannerView.setOnHSViewClickListener(bannerListener);
				handler.removeMessages(2);
				handler.sendEmptyMessageDelayed(2, 10000L);
			}
		}

		showContent();
	}

	@Override
	protected void showRefreshBar() {
		showRefresh();
	}

	private void reportStatistics( int action ) {
		// Category 3 and type 22 are fixed for this page, and the action is 1 for a loaded list or
		// 0 for an empty one.
		PlayRecordInfo info = new PlayRecordInfo();
		info.setCategory( 3 );
		info.setAction( action );
		info.setType( 22 );
		StatisticsHelper.start( new LibraryStatTask( activity, info ) );
	}

	private void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Frees the grid and banner images while the page is stopped. The banner adapter is notified
	 * so its views drop the released images. Auto-scroll is then cancelled.
	 */
	@Override
	public void dispatchStop() {
		super.dispatchStop();
		isPaused = true;
		if (adapter != null) {
			gridView.getChildAt(0);
			adapter.clearImageCache();
		}
		if (bannerAdapter != null) {
			bannerAdapter.releaseImages();
			bannerAdapter.notifyDataSetChanged();
		}
		handler.removeMessages(2);
	}

	@Override
	public void dispatchRestart() {
		super.dispatchRestart();
		if (adapter != null) {
			refreshAdapter();
		}
		if (bannerAdapter != null) {
			// Sets the banner adapter again after dispatchStop released its images. Auto-scroll is
			// then rescheduled 10 s ahead.
			bannerView.setAdapter(bannerAdapter);
		}
		isPaused = false;
		handler.removeMessages(2);
		handler.sendEmptyMessageDelayed(2, 10000L);
	}

	/**
	 * Loads the banner list. It returns true whenever the loader returns a non-null result, even
	 * an empty one. onDataLoaded still skips the banner when that list has no items.
	 */
	@Override
	protected boolean isEditModeSupported() {
		boolean status = true;
		bannerSource = bannerLoader.loadBanners();
		if (bannerSource != null) {
			status = true;
			bannerItems = bannerSource.getItems();
		} else {
			status = false;
		}
		return status;
	}

	@Override
	protected boolean isAutoPlaySupported() {
		return true;
	}

	@Override
	public void onIndexChanged( int index ) {
		Bundle data = new Bundle();
		// index points into categories, so the category list must be loaded and the index in
		// range.
		CategoryInfo info = (CategoryInfo) categories.get( index );
		ClickStatReport.reportBillClassItem( info.getName(), getFullSourceTag() );
		data.putInt( "categoryid", info.getId() );
		data.putString( "imageurl", info.getImgUrl() );
		data.putString( "bannerurl", info.getBannerUrl() );
		data.putString( "categoryname", info.getName() );
		// The local image path is CLASSTAG_IMAGE_DIR plus the file name taken from the category's
		// image URL.
		data.putString( "path", DirectoryPaths.CLASSTAG_IMAGE_DIR + StringUtil.extractFileNameFromUrl( info.getImgUrl() ) );
		// The keys match the ones ClassficationSpecialListFragment reads in onActivityCreated.
		startFragment( ClassficationSpecialListFragment.class, data );
	}

	private View createFooterView() {
		return getInflater().inflate(
				R.layout.playing_bar_list_footer, null);
	}

	// ********************************************轮播图处理************************************************//
	private HSViewCallback bannerListener = new SuggestItemClickListener( this );

	// 可拖动的轮播图
	private View createBannerHeader() {
		View headerView = getInflater().inflate(
				R.layout.bills_classfication_fragment_headerview, null);
		bannerView = (HSView) headerView.findViewById(R.id.hsview);
		CircleFlowIndicator indicator = (CircleFlowIndicator) headerView
				.findViewById(R.id.circle_flow_indicator);
		Bitmap bitmap_common = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_circleflowindicator_common);
		indicator.setCircleFlowIndicatorCommonBitmap(bitmap_common);
		Bitmap bitmap_current = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_circleflowindicator_current);
		indicator.setCircleFlowIndicatorCurrentBitmap(bitmap_current);
		bannerView.setmIndicator(indicator);
		// The banner height is 180/400 of the first screen-size value, using integer division. For
		// example, 1080 gives 1080 * 180 / 400 = 486 px.
		int headerHeight = CommonUtils.getScreenSize(getBaseActivity())[0] * 180 / 400;
		View headerContainer = headerView
				.findViewById(R.id.hsview_container);
		// The container must also fit the indicator row, so its minimum height is the indicator
		// dimension plus the banner height.
		int containerHeight = getBaseActivity().getResources().getDimensionPixelSize(
				R.dimen.bills_classfication_banner_indicator_container_height)
				+ headerHeight;
		headerContainer.setMinimumHeight(containerHeight);
		ViewGroup.LayoutParams params = bannerView.getLayoutParams();
		params.height = headerHeight;
		bannerView.setMinimumHeight(params.height);
		bannerView.setLayoutParams(params);
		bannerView.setOnScrollCompleteListener(new PageChangeListener( this ));
		return headerView;
	}
}

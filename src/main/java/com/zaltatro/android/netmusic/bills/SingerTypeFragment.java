/*
 * Drives a singer category screen with three tabs of singer lists under a scrolling header, which
 * holds a grid of followed singers when the store has any. onActivityCreated sets up the page and
 * list delegates, finds the top tab bar, and calls bindViews to wire the lists, headers and grid.
 * It then selects the Chinese tab, posts a load to dataHandler and shows the loading bar. Loads
 * are posted as category numbers, and results reach uiHandler through sendMessage. currentTab
 * holds the selected tab's view id and steers selectTab, showCurrentTab, requestCurrentTab,
 * onSkinRefresh and dispatchResume.
 */
package com.zaltatro.android.netmusic.bills;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.widget.KGScrollRelateLayout;
import com.zaltatro.android.common.widget.ScrollRelateListener;
import com.zaltatro.android.netmusic.bills.adapter.SingerArtistAdapter;
import com.zaltatro.android.netmusic.bills.adapter.SingerFollowAdapter;
import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.database.SingerStore;
import com.zaltatro.framework.netmusic.bills.entity.SingerInfo;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

/**
 * Singer category screen with three tabs. The Chinese tab shows the list delegate's list,
 * while the English and Japanese/Korean tabs each own a ListView. Every tab label exists twice, in
 * the top bar and in a copy inside scrollLayout, and both copies are always restyled together.
 */
public class SingerTypeFragment extends DelegateFragment implements
		View.OnClickListener {
	/** 加载中的 loadingBar */
	private LinearLayout loadingBar = null;
	/** 加载失败后的 refreshBar */
	private LinearLayout refreshBar = null;
	private View tabBar = null;
	private View chineseTab = null;
	private TextView chineseText = null;
	private View englishTab = null;
	private TextView englishText = null;
	private View jankorTab = null;
	private TextView jankorText = null;

	/**
	 * Feeds the list delegate's list. It is created in onActivityCreated before bindViews, because
	 * bindViews reads its image loader for followScroll.
	 */
	SingerArtistAdapter chineseAdapter = null;
	int chineseCount = Integer.MAX_VALUE;
	SingerArtistAdapter eurAdapter = null;
	int eurCount = Integer.MAX_VALUE;
	SingerArtistAdapter jankorAdapter = null;
	int jankorCount = Integer.MAX_VALUE;
	SingerArtistAdapter extraAdapter = null;
	int extraCount = Integer.MAX_VALUE;
	String titleText;
	/**
	 * Holds a tab view id such as R.id.singer_type_chinese, not a position. It is -1 until
	 * selectTab first runs, so every switch on it matches no case before then.
	 */
	int currentTab = -1;

	private SingerTypeResultHandler uiHandler;
	/**
	 * Built on getHandlerLooper(), so each load request posted to it is handled there rather than
	 * on the thread that sent it.
	 */
	private SingerTypeLoadHandler dataHandler;
	private LayoutInflater inflater;
	/**
	 * Header region above the lists that holds the followed grid and the copy of the tab bar.
	 * selectTab sets its limit height, and showCurrentTab gives it the visible list through
	 * setListViewPositon.
	 */
	private KGScrollRelateLayout scrollLayout;
	private ImageView shadowView;
	private ListView eurList;
	private ListView jankorList;
	private View headTabBar;
	private View headChineseTab = null;
	private TextView headChineseText = null;
	private View headEnglishTab = null;
	private TextView headEnglishText = null;
	private View headJankorTab = null;
	private TextView headJankorText = null;
	private View followTitle;
	private TextView moreButton;
	private boolean followShown;
	/**
	 * Singer count seen on the last refresh, which refreshFollowData compares with the store to
	 * spot a switch between empty and non-empty.
	 */
	private int followCount = 0;
	SingerFollowAdapter followAdapter;
	private ScrollRelateListener followScroll;
	private ScrollRelateListener eurScroll;
	private ScrollRelateListener jankorScroll;
	private View hideLayout = null;
	private View emptyHead;
	private View eurEmptyHead;
	private View jankorEmptyHead;
	private View followEmptyTitle;
	private View gridEmptyTitle;
	/**
	 * A third of the screen width in pixels; for example, a 1080 px wide screen gives 360. It
	 * sizes the empty-head title and feeds the limit height in selectTab.
	 */
	private int gridItemHeight;
	private GridView followGrid;
	private View followGridLayout;
	private View sexSelectView;
	private View womanOption;
	private View groupOption;
	private View manOption;
	private View loadingView;

	/**
	 * One listener instance is shared by the man, woman and group options in all three choosers,
	 * through setupSexOption.
	 */
	private View.OnClickListener sexClickListener = new SingerTypeClickListener(
			this);
	private View.OnClickListener moreClickListener = new FollowMoreClickListener(
			this);

	/**
	 * Only inflates the layout without attaching it; every view lookup waits for
	 * onActivityCreated, where getView() returns this view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater
				.inflate(R.layout.singer_type_activity, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		titleText = "歌手";
		// Must come before bindViews, which uses getListDelegate().getListView().
		setupContent();
		getTitleDelegate().setTitle(R.string.singer_type_title);
		uiHandler = new SingerTypeResultHandler(this);
		dataHandler = new SingerTypeLoadHandler(getHandlerLooper(), this);

		scrollLayout = (KGScrollRelateLayout) getView().findViewById(R.id.list_head);
		// Starts at zero, with the follow area hidden, until selectTab reads the store.
		scrollLayout.setLimitHeight(0);
		followTitle = scrollLayout.findViewById(R.id.singer_follow_title);
		followTitle.setVisibility(View.GONE);
		followGridLayout = scrollLayout
				.findViewById(R.id.singer_type_follow_gridview_layout);
		followGrid = (GridView) followGridLayout
				.findViewById(R.id.singer_type_follow_gridview);
		followGrid.setVisibility(View.GONE);

		shadowView = (ImageView) getView().findViewById(
				R.id.singer_type_follow_gridview_shadow);
		shadowView.setVisibility(View.GONE);

		tabBar = getView().findViewById(R.id.singer_type_tab_title_top);
		chineseTab = tabBar.findViewById(R.id.singer_type_chinese);
		chineseTab.setOnClickListener(this);
		chineseText = (TextView) chineseTab.findViewById(R.id.tab_title_text);
		chineseText.setText(R.string.singer_type_chinese);
		// eurAdapter is created below and jankorAdapter inside bindViews, so all three exist
		// before bindViews asks each for its image loader.
		chineseAdapter = new SingerArtistAdapter(getBaseActivity());

		englishTab = tabBar.findViewById(R.id.singer_type_english);
		englishTab.setOnClickListener(this);
		englishText = (TextView) englishTab.findViewById(R.id.tab_title_text);
		englishText.setText(R.string.singer_type_english);
		eurAdapter = new SingerArtistAdapter(getBaseActivity());

		jankorTab = tabBar.findViewById(R.id.singer_type_jankor);
		jankorTab.setOnClickListener(this);
		jankorText = (TextView) jankorTab.findViewById(R.id.tab_title_text);
		jankorText.setText(R.string.singer_type_jap_kor);

		// Must come after the top tabs, scrollLayout, followGrid and followTitle are found, since
		// bindViews uses them, and before selectTab, which restyles the head tabs and empty titles
		// that bindViews creates.
		bindViews(getView());

		selectTab(R.id.singer_type_chinese);
		dataHandler.sendEmptyMessage(CATEGORY_CHINESE);
		showLoading();
	}

	private void setupContent() {
		initPageDelegate();
		initListDelegate(new SingerListItemDelegate(this));
		setupDelegates();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/** 重置列表 (显示加载中) */
	final void showLoading() {
		loadingBar.setVisibility(View.VISIBLE);
		refreshBar.setVisibility(View.GONE);
		jankorList.setVisibility(View.INVISIBLE);
		eurList.setVisibility(View.INVISIBLE);
		getListDelegate().getListView().setVisibility(View.INVISIBLE);
	}

	/** 显示刷新栏 */
	final void showRefreshBar() {
		jankorList.setVisibility(View.INVISIBLE);
		eurList.setVisibility(View.INVISIBLE);
		getListDelegate().getListView().setVisibility(View.INVISIBLE);
		loadingBar.setVisibility(View.GONE);
		refreshBar.setVisibility(View.VISIBLE);
	}

	/** 显示可用的列表 */
	final void showCurrentTab() {
		loadingBar.setVisibility(View.GONE);
		refreshBar.setVisibility(View.GONE);
		switch (currentTab) {
		case R.id.singer_type_chinese:
			getListDelegate().getListView().setVisibility(View.VISIBLE);
			LogUtil.logDebug("SingerTypeFragment", "showMainView");
			jankorList.setVisibility(View.INVISIBLE);
			eurList.setVisibility(View.INVISIBLE);
			scrollLayout.setListViewPositon(getListDelegate().getListView());
			break;
		case R.id.singer_type_english:
			getListDelegate().getListView().setVisibility(View.INVISIBLE);
			jankorList.setVisibility(View.INVISIBLE);
			eurList.setVisibility(View.VISIBLE);
			LogUtil.logDebug("SingerTypeFragment", "showMainView");
			scrollLayout.setListViewPositon(eurList);
			break;
		case R.id.singer_type_jankor:
			getListDelegate().getListView().setVisibility(View.INVISIBLE);
			jankorList.setVisibility(View.VISIBLE);
			LogUtil.logDebug("SingerTypeFragment", "showMainView");
			eurList.setVisibility(View.INVISIBLE);
			scrollLayout.setListViewPositon(jankorList);
			break;
		}
	}

	/**
	 * Wires the refresh bar, the three lists, their headers and adapters, the followed grid and
	 * the head tab copies. On each list, headers are added before setAdapter, which ListView
	 * requires on older platform versions.
	 */
	private void bindViews(View mainView) {
		refreshBar = (LinearLayout) mainView.findViewById(R.id.refresh_bar);
		loadingBar = (LinearLayout) mainView.findViewById(R.id.loading_bar);
		refreshBar.findViewById(R.id.btn_refresh).setOnClickListener(
				new SingerRetryClickListener(this));

		eurList = (ListView) mainView.findViewById(R.id.eur_listview);
		jankorList = (ListView) mainView.findViewById(R.id.jankor_listview);
		jankorAdapter = new SingerArtistAdapter(getBaseActivity());
		loadingView = createLoadingView();

		inflater = LayoutInflater.from(getBaseActivity());
		followShown = checkFollowShown();

		followAdapter = new SingerFollowAdapter(getBaseActivity());
		// The grid is filled once here from the store's recent singers; refreshFollowData reloads
		// it later.
		followAdapter.setItems(SingerStore.getRecentSingers());
		followGrid.setAdapter(followAdapter);

		followGrid.setOnItemClickListener(new SingerItemClickListener(this));
		followGrid
				.setOnItemLongClickListener(new FollowedSingerLongClickListener(
						this));
		// Seeds the count that refreshFollowData compares against, so the first refresh relayouts
		// only if the store has changed since this point.
		followCount = SingerStore.getSingerCount();

		// Head tabs share ids with the top tabs, so onClick handles both copies of a tab in the
		// same case.
		headTabBar = scrollLayout.findViewById(R.id.singer_type_tab_title_top);

		headChineseTab = headTabBar.findViewById(R.id.singer_type_chinese);
		headChineseTab.setOnClickListener(this);
		headChineseText = (TextView) headChineseTab
				.findViewById(R.id.tab_title_text);
		headChineseText.setText(R.string.singer_type_chinese);

		headEnglishTab = headTabBar.findViewById(R.id.singer_type_english);
		headEnglishTab.setOnClickListener(this);
		headEnglishText = (TextView) headEnglishTab
				.findViewById(R.id.tab_title_text);
		headEnglishText.setText(R.string.singer_type_english);

		headJankorTab = headTabBar.findViewById(R.id.singer_type_jankor);
		headJankorTab.setOnClickListener(this);
		headJankorText = (TextView) headJankorTab
				.findViewById(R.id.tab_title_text);
		headJankorText.setText(R.string.singer_type_jap_kor);

		// Inflated without a parent. It is added as a non-selectable header below emptyHead in
		// the Chinese list; the other lists get their own copies.
		sexSelectView = inflateSexSelect();
		hideLayout = sexSelectView.findViewById(R.id.hide_layout);
		// 男, 女 and 组合
		manOption = sexSelectView.findViewById(R.id.singer_type_man);
		womanOption = sexSelectView.findViewById(R.id.singer_type_woman);
		groupOption = sexSelectView.findViewById(R.id.singer_type_group);
		moreButton = (TextView) followTitle.findViewById(R.id.more_btn);
		moreButton.setOnClickListener(moreClickListener);

		// The empty title sits in a list header; its height is one grid row, a third of the
		// screen width.
		gridItemHeight = getBaseActivity().getResources().getDisplayMetrics().widthPixels / 3;
		emptyHead = inflateEmptyHead();
		followEmptyTitle = emptyHead.findViewById(R.id.singer_follow_empty_title);
		gridEmptyTitle = emptyHead.findViewById(R.id.singer_gridview_empty_title);

		// followScroll serves the Chinese list, the delegate's list. It is the only scroll
		// listener given scrollLayout; each listener passes scrolling to its own adapter's image
		// loader.
		followScroll = new ScrollRelateListener();
		followScroll.setListener(chineseAdapter.getImageLoader());

		eurScroll = new ScrollRelateListener();
		eurScroll.setListener(eurAdapter.getImageLoader());

		jankorScroll = new ScrollRelateListener();
		jankorScroll.setListener(jankorAdapter.getImageLoader());

		followScroll.setScrollLayout(scrollLayout);
		getListDelegate().getListView().setDividerHeight(0);
		getListDelegate().getListView().setOnScrollListener(followScroll);
		// Two headers come before the rows: emptyHead, which can be selected, and the chooser,
		// which is added as not selectable. Positions given to item click listeners count these
		// headers first.
		getListDelegate().getListView().addHeaderView(emptyHead);
		getListDelegate().getListView().addHeaderView(sexSelectView, null, false);
		getListDelegate().setAdapter(chineseAdapter);

		SingerSortItemClickListener sortItemListener = new SingerSortItemClickListener(
				this);
		eurList.setDividerHeight(0);
		eurList.setOnScrollListener(eurScroll);
		eurEmptyHead = inflateEmptyHead();
		eurList.addHeaderView(eurEmptyHead);
		eurList.addHeaderView(inflateSexSelect(), null, false);
		// The English and Japanese/Korean lists get the playing bar footer from the list delegate;
		// no such call is made here for the Chinese list.
		getListDelegate().addPlayingBarFooter(eurList);
		eurList.setAdapter(eurAdapter);
		// Both lists share one sort listener.
		eurList.setOnItemClickListener(sortItemListener);
		jankorList.setDividerHeight(0);
		jankorList.setOnScrollListener(jankorScroll);
		jankorEmptyHead = inflateEmptyHead();
		jankorList.addHeaderView(jankorEmptyHead);
		jankorList.addHeaderView(inflateSexSelect(), null, false);
		getListDelegate().addPlayingBarFooter(jankorList);
		jankorList.setAdapter(jankorAdapter);
		jankorList.setOnItemClickListener(sortItemListener);
	}

	/**
	 * Reports the click, resets all six labels to white, and hides their selection bars. It then
	 * shows or hides the follow area from the store count, copies the empty-title state to the
	 * other lists, and highlights the chosen pair. An id other than the three tabs leaves every
	 * tab unhighlighted. Each call reports a click, including the first selection and the
	 * reselection from refreshFollowData.
	 */
	public void selectTab(int index) { // 顶部切换
		currentTab = index;
		ClickEvent.reportSingerTypeClick(index, getFullSourceTag());
		chineseText.setTextColor(getBaseActivity().getSkinColor(
						R.color.white));
		englishText.setTextColor(getBaseActivity().getSkinColor(
						R.color.white));
		jankorText.setTextColor(getBaseActivity().getSkinColor(
						R.color.white));

		headChineseText.setTextColor(getBaseActivity().getSkinColor(
				R.color.white));
		headEnglishText.setTextColor(getBaseActivity().getSkinColor(
				R.color.white));
		headJankorText.setTextColor(getBaseActivity().getSkinColor(
				R.color.white));
		chineseTab.findViewById(R.id.tab_title_selected)
				.setVisibility(View.GONE);
		englishTab.findViewById(R.id.tab_title_selected).setVisibility(
				View.GONE);
		jankorTab.findViewById(R.id.tab_title_selected).setVisibility(
				View.GONE);

		headChineseTab.findViewById(R.id.tab_title_selected).setVisibility(
				View.GONE);
		headEnglishTab.findViewById(R.id.tab_title_selected).setVisibility(
				View.GONE);
		headJankorTab.findViewById(R.id.tab_title_selected).setVisibility(
				View.GONE);
		if (checkFollowShown()) {
			// Pins the header to the follow title plus one grid row plus 2 px. For example, a 120
			// px title dimension and a 360 px row give a limit of 482.
			scrollLayout.setLimitHeight(getResources().getDimensionPixelSize(R.dimen.singer_subscribe_title_layout_heigth) + gridItemHeight+2);
			followTitle.setVisibility(View.VISIBLE);
			followGrid.setVisibility(View.VISIBLE);
			followEmptyTitle.setVisibility(View.VISIBLE);
			gridEmptyTitle.setVisibility(View.VISIBLE);
			shadowView.setVisibility(View.VISIBLE);
		} else {
			scrollLayout.setLimitHeight(0);
			followTitle.setVisibility(View.GONE);
			followGrid.setVisibility(View.GONE);
			followEmptyTitle.setVisibility(View.GONE);
			gridEmptyTitle.setVisibility(View.GONE);
			shadowView.setVisibility(View.GONE);
		}
		// Only emptyHead's titles are set directly above; these calls copy their visibility to the
		// other two lists' empty heads.
		syncEmptyHead(eurEmptyHead);
		syncEmptyHead(jankorEmptyHead);
		int watchColor = SkinUtils.getFallbackColor(getBaseActivity());
		switch (index) {
		case R.id.singer_type_chinese:
			chineseText.setTextColor(watchColor);
			chineseTab.findViewById(R.id.tab_title_selected)
					.setBackgroundColor(watchColor);
			chineseTab.findViewById(R.id.tab_title_selected).setVisibility(
					View.VISIBLE);

			headChineseText.setTextColor(watchColor);
			headChineseTab.findViewById(R.id.tab_title_selected)
					.setBackgroundColor(watchColor);
			headChineseTab.findViewById(R.id.tab_title_selected).setVisibility(
					View.VISIBLE);
			break;
		case R.id.singer_type_english:
			englishText.setTextColor(watchColor);
			englishTab.findViewById(R.id.tab_title_selected)
					.setBackgroundColor(watchColor);
			englishTab.findViewById(R.id.tab_title_selected).setVisibility(
					View.VISIBLE);

			headEnglishText.setTextColor(watchColor);
			headEnglishTab.findViewById(R.id.tab_title_selected)
					.setBackgroundColor(watchColor);
			headEnglishTab.findViewById(R.id.tab_title_selected).setVisibility(
					View.VISIBLE);
			break;
		case R.id.singer_type_jankor:
			jankorText.setTextColor(watchColor);
			jankorTab.findViewById(R.id.tab_title_selected)
					.setBackgroundColor(watchColor);
			jankorTab.findViewById(R.id.tab_title_selected).setVisibility(
					View.VISIBLE);

			headJankorText.setTextColor(watchColor);
			headJankorTab.findViewById(R.id.tab_title_selected)
					.setBackgroundColor(watchColor);
			headJankorTab.findViewById(R.id.tab_title_selected).setVisibility(
					View.VISIBLE);
			break;
		}
	}

	/**
	 * Sent as message codes to dataHandler; requestCurrentTab maps the tab ids onto them.
	 */
	private static final int CATEGORY_CHINESE = 1;
	private static final int CATEGORY_EUR = 2;
	private static final int CATEGORY_JAPKOR = 3;

	/**
	 * 到歌手详情
	 *
	 * @param artistInfo 要打开的歌手
	 */
	void openSingerDetail(SingerInfo artistInfo) {
		if (artistInfo != null) {
			SingerInfo clone = artistInfo.clone();
			Bundle bundle = new Bundle();
			bundle.putString("title_key",
					artistInfo.name);
			bundle.putInt("title_type_key",
					2);
			bundle.putInt("activity_index_key",36);
			bundle.putString("singer_search", artistInfo.name);
			bundle.putParcelable("singer_info", clone);
			startFragment(SingerDetailFragment.class, bundle);
		}
	}

	/**
	 * Resends the load for the selected tab. If currentTab matches no tab, message code 0 is
	 * posted.
	 */
	final void requestCurrentTab() {
		int num = 0;
		switch (currentTab) {
		case R.id.singer_type_chinese:
			 num = CATEGORY_CHINESE;
			break;
		case R.id.singer_type_english:
			 num = CATEGORY_EUR;
			break;
		case R.id.singer_type_jankor:
			 num = CATEGORY_JAPKOR;
			break;
		}
		if (dataHandler != null) {
			dataHandler.sendEmptyMessage(num);
		}
	}

	/**
	 * Wraps obj in a message for uiHandler, so onActivityCreated must have created the handler
	 * first.
	 */
	void sendMessage(int what, Object obj) {
		uiHandler.obtainMessage(what, obj).sendToTarget();
	}

	final void refreshTab() {
		showCurrentTab();
	}

	/**
	 * Also stores the result in followShown as a side effect.
	 */
	private boolean checkFollowShown() {
		followShown = SingerStore.getSingerCount() > 0;
		LogUtil.logDebug("SingerTypeFragment", "isFollowViewshow call:" + followShown);
		return followShown;
	}

	private View createLoadingView() {
		Activity activity = getBaseActivity();
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.loading_layout2, null);
		TextView moreTxt = (TextView) layout
				.findViewById(R.id.progress_info);
		// The footer view, inflated without a parent, shows the "more" string as its progress
		// text.
		moreTxt.setText(R.string.more);

		return layout;
	}

	/** The empty-state header, whose title is one grid row high (AbsListView params when it has none). */
	private View inflateEmptyHead() {
		View head = inflater.inflate(R.layout.singer_follow_empty_head, null);
		View title = head.findViewById(R.id.singer_gridview_empty_title);
		ViewGroup.LayoutParams lp = title.getLayoutParams();
		if (lp == null) {
			lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0);
		}
		// Any height the layout file gives this title is replaced by one grid row.
		lp.height = gridItemHeight;
		title.setLayoutParams(lp);
		return head;
	}

	/**
	 * Expects a head made by inflateEmptyHead, and emptyHead's titles already set by selectTab.
	 */
	private void syncEmptyHead(View head) {
		head.findViewById(R.id.singer_follow_empty_title).setVisibility(
				followEmptyTitle.getVisibility());
		head.findViewById(R.id.singer_gridview_empty_title).setVisibility(
				gridEmptyTitle.getVisibility());
	}

	/** The 男/女/组合 chooser; each list gets its own, since a view has one parent. */
	private View inflateSexSelect() {
		View view = inflater.inflate(R.layout.singer_type_sex_select_layout, null);
		setupSexOption(view.findViewById(R.id.singer_type_man), R.drawable.singer_type_man_bg,
				R.drawable.singer_type_man_img, R.string.singer_sex_type_man);
		setupSexOption(view.findViewById(R.id.singer_type_woman), R.drawable.singer_type_woman_bg,
				R.drawable.singer_type_woman_img, R.string.singer_sex_type_woman);
		setupSexOption(view.findViewById(R.id.singer_type_group), R.drawable.singer_type_group_bg,
				R.drawable.singer_type_group_img, R.string.singer_sex_type_group);
		return view;
	}

	private void setupSexOption(View option, int bg, int img, int text) {
		option.findViewById(R.id.singer_type_sex_bg).setBackgroundResource(bg);
		TextView caption = (TextView) option.findViewById(R.id.singer_type_sex_text);
		// The zero ids leave the top, right and bottom sides without an image, so only the left
		// icon shows.
		caption.setCompoundDrawablesWithIntrinsicBounds(img, 0, 0, 0);
		caption.setText(text);
		option.setOnClickListener(sexClickListener);
	}

	/**
	 * Called from dispatchStop; dispatchRestart later calls notifyDataSetChanged on the same four
	 * adapters.
	 */
	public void releaseAdapters() {
		if (chineseAdapter != null) {
			chineseAdapter.recycle();
		}
		if (eurAdapter != null) {
			eurAdapter.recycle();
		}
		if (jankorAdapter != null) {
			jankorAdapter.recycle();
		}
		if (followAdapter != null) {
			followAdapter.recycle();
		}
	}

	/**
	 * Shared by the top and head copy of each tab. A tab whose adapter already has rows is shown
	 * at once; otherwise loading shows and its category is posted again.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.singer_type_chinese:
			selectTab(R.id.singer_type_chinese);
			if (chineseAdapter != null && chineseAdapter.getCount() > 0) {
				showCurrentTab();
			} else {
				showLoading();
				dataHandler.sendEmptyMessage(CATEGORY_CHINESE);
			}
			break;
		case R.id.singer_type_english:
			selectTab(R.id.singer_type_english);
			if (eurAdapter != null && eurAdapter.getCount() > 0) {
				showCurrentTab();
			} else {
				showLoading();
				dataHandler.sendEmptyMessage(CATEGORY_EUR);
			}
			break;
		case R.id.singer_type_jankor:
			selectTab(R.id.singer_type_jankor);
			if (jankorAdapter != null && jankorAdapter.getCount() > 0) {
				showCurrentTab();
			} else {
				showLoading();
				dataHandler.sendEmptyMessage(CATEGORY_JAPKOR);
			}
			break;
		}
	}

	@Override
	protected void onSkinRefresh() {
		super.onSkinRefresh();
		chineseAdapter.notifyDataSetChanged();
		int watchColor = SkinUtils.getFallbackColor(getBaseActivity());
		switch (currentTab) {
		case R.id.singer_type_chinese:
			chineseText.setTextColor(watchColor);
			chineseTab.findViewById(R.id.tab_title_selected)
					.setBackgroundColor(watchColor);
			chineseTab.findViewById(R.id.tab_title_selected).setVisibility(
					View.VISIBLE);

			headChineseText.setTextColor(watchColor);
			headChineseTab.findViewById(R.id.tab_title_selected)
					.setBackgroundColor(watchColor);
			headChineseTab.findViewById(R.id.tab_title_selected).setVisibility(
					View.VISIBLE);
			break;
		case R.id.singer_type_english:
			englishText.setTextColor(watchColor);
			englishTab.findViewById(R.id.tab_title_selected)
					.setBackgroundColor(watchColor);
			englishTab.findViewById(R.id.tab_title_selected).setVisibility(
					View.VISIBLE);

			headEnglishText.setTextColor(watchColor);
			headEnglishTab.findViewById(R.id.tab_title_selected)
					.setBackgroundColor(watchColor);
			headEnglishTab.findViewById(R.id.tab_title_selected).setVisibility(
					View.VISIBLE);
			break;
		case R.id.singer_type_jankor:
			jankorText.setTextColor(watchColor);
			jankorTab.findViewById(R.id.tab_title_selected)
					.setBackgroundColor(watchColor);
			jankorTab.findViewById(R.id.tab_title_selected).setVisibility(
					View.VISIBLE);

			headJankorText.setTextColor(watchColor);
			headJankorTab.findViewById(R.id.tab_title_selected)
					.setBackgroundColor(watchColor);
			headJankorTab.findViewById(R.id.tab_title_selected).setVisibility(
					View.VISIBLE);
			break;
		}
	}

	@Override
	public void dispatchStop() {
		// Adapters are released before the base stop runs.
		releaseAdapters();
		super.dispatchStop();
	}

	@Override
	public void dispatchRestart() {
		if (chineseAdapter != null)
			chineseAdapter.notifyDataSetChanged();
		if (eurAdapter != null)
			eurAdapter.notifyDataSetChanged();
		if (jankorAdapter != null)
			jankorAdapter.notifyDataSetChanged();
		if (followAdapter != null)
			followAdapter.notifyDataSetChanged();
		super.dispatchRestart();
	}

	/**
	 * 刷新关注列表的数据
	 */
	final void refreshFollowData() {
		int singerCount = SingerStore.getSingerCount();
		if (null != followAdapter) {
			followAdapter.setItems(SingerStore.getRecentSingers());
			followAdapter.notifyDataSetChanged();

		}
		
		// 关注列表在空与非空之间切换时重新布局顶部
		if ((followCount == 0 && singerCount > 0) || (followCount > 0 && singerCount <= 0)) {
			selectTab(currentTab);
		}
	
		followCount = singerCount;
		if (followCount == 0)
			followShown = false;
	}

	@Override
	public void dispatchResume() {
		checkFollowShown();
		refreshFollowData();
		super.dispatchResume();
		switch (currentTab) {
		case R.id.singer_type_chinese:
			if (getListDelegate() != null && getListDelegate().getListView() != null
					&& getListDelegate().getListView().getCount() > 0)
				getListDelegate().getListView().invalidateViews();
			break;
		case R.id.singer_type_english:
			if (eurList != null && eurList.getCount() > 0)
				eurList.invalidateViews();
			break;
		case R.id.singer_type_jankor:
			if (jankorList != null && jankorList.getCount() > 0)
				jankorList.invalidateViews();
			break;
		}
		
	}

}

/*
 * Shows nearby users in two tabs, a location-based neighbor list and a heat list. Each tab is a
 * PullDownListView paged by its own loader and filled through its own LbsUserAdapter.
 * onActivityCreated marks LBS enabled, builds the title bar and views, then starts location lookup
 * unless network use is disallowed. The helper listeners in this package read and write the
 * package-private fields directly: filters, coordinates, adapters, lists and handlers. The four
 * show methods each leave exactly one of loading bar, refresh bar, neighbor list, heat list and
 * no-user view visible.
 */
package com.zaltatro.android.musiczone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.popup.ListScrollListener;
import com.zaltatro.android.common.widget.CompletionListener;
import com.zaltatro.android.common.widget.ListDataSource;
import com.zaltatro.android.common.widget.PopupMenuItem;
import com.zaltatro.android.common.widget.PopupMenuListener;
import com.zaltatro.android.common.widget.PopupMenuWindow;
import com.zaltatro.android.common.widget.PullDownListView;
import com.zaltatro.android.musiczone.adapter.LbsUserAdapter;
import com.zaltatro.android.musiczone.location.NeighborDataLoader;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.tv.android.R;

public class ZoneLbsFragment extends DelegateFragment implements CompletionListener {
	/**
	 * Both coordinates start at -1. The listeners treat -1 in either as no position yet and call
	 * neighborLoader.startLocating instead of fetching directly.
	 */
	double latitude = -1.0D;
	double longitude = -1.0D;
	/**
	 * sexFilter values 0, 1 and 2 match the all, man and woman menu items, and avatarFilter
	 * toggles between 0 and 1 from the picture item. Both are read from AppStateSettings in
	 * initViews and saved back on each filter choice.
	 */
	int sexFilter;
	int avatarFilter;
	NeighborDataLoader neighborLoader;
	private RadioGroup tabGroup;
	RadioButton neighborRadio;
	View neighborSubTab;
	private RadioButton heatRadio;
	View heatSubTab;
	PullDownListView neighborList;
	PullDownListView heatList;
	LbsUserAdapter neighborAdapter;
	LbsUserAdapter heatAdapter;
	int neighborPage = 0;
	int heatPage = 0;
	private Menu menu;
	PopupMenuWindow popupMenu;
	ZoneLbsHandler loaderHandler;
	ZoneRequestHandler clearHandler;
	/**
	 * HeatListLoader sends this as the location label. It starts as a fixed placeholder text.
	 */
	String locationLabel = "未知";
	/**
	 * Set by the clear menu item and reset by onLoadFinished.
	 */
	boolean isCleared = false;
	private boolean dataLoaded = false;

	private LinearLayout loadingBar;

	private LinearLayout refreshBar;

	/**
	 * These hold the filters in force at the last neighbor and heat requests, written by each
	 * loader's getItem. They start at 0, so a saved sexFilter of 2 counts as changed until the
	 * first request, and a tab switch then reloads.
	 */
	int lastNeighborAvatarFilter;
	int lastNeighborSexFilter;
	int lastHeatAvatarFilter;
	int lastHeatSexFilter;

	private View noUserLayout;

	private PopupMenuListener menuListener;

	private ListDataSource neighborListener;

	private ListDataSource heatListener;

	public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
		return paramLayoutInflater.inflate(R.layout.zone_lbs_fragment, paramViewGroup, false);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Marks LBS enabled on every open; the clear menu item turns it off.
		AppStateSettings.getInstance().setLbsEnable(true);
		// initTitleBar must run before initViews, which already uses getTitleDelegate for the
		// saved sex icon.
		initTitleBar();
		initViews(getView());
		// When PlayerBridge.isNetworkAllowed() is false nothing is requested and only the refresh bar
		// shows.
		if (!PlayerBridge.isNetworkAllowed())
			showRefreshBar();
		else {
			showLoading();
			neighborLoader.startLocating();
		}
		dataLoaded = true;
		// The sub-tab views stay disabled from initViews until this point.
		neighborSubTab.setEnabled(true);
		heatSubTab.setEnabled(true);
	}

	public void notifyFirstStart() {
		super.notifyFirstStart();
	}

	/**
	 * Reads the saved filters and wires each list to its adapter, loader, item click listener and
	 * image scroll listener, with the fragment as refresh listener. neighborLoader is created
	 * last, and onActivityCreated calls startLocating only after this returns.
	 */
	private void initViews(View paramView) {
		menuListener = new LbsFilterMenuListener(this);
		loaderHandler = new ZoneLbsHandler(this);
		clearHandler = new ZoneRequestHandler(this, getHandlerLooper());
		noUserLayout = paramView.findViewById(R.id.no_user_layout);
		noUserLayout.setOnClickListener(new NoUserClickListener(this));
		loadingBar = ((LinearLayout) paramView.findViewById(R.id.loading_bar));
		refreshBar = ((LinearLayout) paramView.findViewById(R.id.refresh_bar));
		refreshBar.findViewById(R.id.btn_refresh)
				.setOnClickListener(new RefreshClickListener(this));
		this.avatarFilter = AppStateSettings.getInstance().getLbsSearchType();
		this.sexFilter = AppStateSettings.getInstance().getLbsSexType();
		// Only sexFilter 1 or 2 sets a title icon; 0 leaves the title plain.
		if (this.sexFilter == 1) {
			this.getTitleDelegate().setTitleDrawables(0, R.drawable.lbs_title_man);
		} else if (this.sexFilter == 2) {
			this.getTitleDelegate().setTitleDrawables(0, R.drawable.lbs_title_women);
		}
		this.neighborAdapter = new LbsUserAdapter(this, 1);
		this.heatAdapter = new LbsUserAdapter(this, 2);
		this.neighborList = ((PullDownListView) paramView
				.findViewById(android.R.id.list));
		// The fragment, as CompletionListener, is the refresh listener for both lists.
		this.neighborList.setonRefreshListener(this);
		this.neighborList.setListViewScrollListener(new ListScrollListener(
				this.neighborAdapter.getImageLoader()));
		this.neighborList.setLooper(this.getHandlerLooper());
		neighborListener = new NeighborListLoader(this);
		this.neighborList.setPageDownListener(neighborListener);
		this.neighborList.setAdapter(this.neighborAdapter);
		this.neighborList.setOnItemClickListener(new NeighborItemClickListener(
				this));
		this.heatList = ((PullDownListView) paramView
				.findViewById(R.id.heat_list));
		this.heatList.setAdapter(this.heatAdapter);
		this.heatList.setonRefreshListener(this);
		this.heatList.setLooper(this.getHandlerLooper());
		this.heatList.setListViewScrollListener(new ListScrollListener(
				this.heatAdapter.getImageLoader()));
		this.heatList.setOnItemClickListener(new HeatItemClickListener(this));
		this.heatListener = new HeatListLoader(this);
		this.heatList.setPageDownListener(heatListener);
		this.tabGroup = ((RadioGroup) paramView
				.findViewById(R.id.lbs_select_type_tab));
		this.neighborRadio = ((RadioButton) findView(R.id.lbs_neighbor));
		this.neighborSubTab = findView(R.id.lbs_neighbor_sub_tab_view);
		this.heatRadio = ((RadioButton) findView(R.id.lbs_near_heat));
		this.heatSubTab = findView(R.id.lbs_near_heat_sub_tab_tab_view);
		this.neighborSubTab.setVisibility(View.VISIBLE);
		this.neighborSubTab.setEnabled(false);
		this.heatSubTab.setEnabled(false);
		tabGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(this));
		neighborLoader = new NeighborDataLoader();
		neighborLoader.setListener(new ZoneLbsListener(this));
	}

	/**
	 * Rebuilds the popup on each open so its marks follow the filters. The picture item gets a
	 * hook when avatarFilter is not 0, the sex item matching sexFilter gets a dot, and clear comes
	 * last. For example, avatarFilter 1 with sexFilter 2 gives a hooked picture item, plain all
	 * and man items, and a dotted woman item.
	 */
	final void buildMenu() {
		if (this.menu == null)
			this.menu = CommonUtils.createMenu(this.getBaseActivity());
		if (this.popupMenu == null)
			this.popupMenu = new PopupMenuWindow(this.getBaseActivity(), menuListener);
		// Both persist between opens, so they are emptied first or items would pile up.
		this.popupMenu.clearItems();
		this.menu.clear();
		if (this.avatarFilter == 0)
			this.menu.add(0, R.id.lbs_load_user_img_type, 0,
					R.string.lbs_select_head);
		else {
			this.menu
					.add(0, R.id.lbs_load_user_img_type, 0,
							R.string.lbs_select_head).setIcon(
							R.drawable.common_green_hook);
		}
		if (this.sexFilter == 0)
			this.menu
					.add(0, R.id.lbs_load_user_sex_all, 0,
							R.string.lbs_select_all)
					.setIcon(R.drawable.common_green_dot);
		else {
			this.menu.add(0, R.id.lbs_load_user_sex_all, 0,
					R.string.lbs_select_all);
		}
		if (this.sexFilter == 1)
			this.menu
					.add(0, R.id.lbs_load_user_sex_man, 0,
							R.string.lbs_select_man)
					.setIcon(R.drawable.common_green_dot);
		else {
			this.menu.add(0, R.id.lbs_load_user_sex_man, 0,
					R.string.lbs_select_man);
		}
		if (this.sexFilter == 2)
			this.menu
					.add(0, R.id.lbs_load_user_sex_woman, 0,
							R.string.lbs_select_woman)
					.setIcon(R.drawable.common_green_dot);
		else {
			this.menu.add(0, R.id.lbs_load_user_sex_woman, 0,
					R.string.lbs_select_woman);
		}
		this.menu
				.add(0, R.id.lbs_load_clear, 0, R.string.lbs_select_clear)
				.setIcon(R.drawable.clear_location);
		// The Menu serves only to build the items; each one is copied into popupMenu in order.
		for (int i = 0; i < this.menu.size(); ++i)
			this.popupMenu.addItem(new PopupMenuItem(this.menu.getItem(i)));
	}

	/**
	 * Sets up the page and list delegates, then gives the title no back button and a menu button
	 * wired to LbsOptionsMenuListener.
	 */
	private void initTitleBar() {
		this.initPageDelegate();
		this.initListDelegate(new LbsEmptyDelegateListener(this));
		this.setupDelegates();
		this.getTitleDelegate().setTitle(R.string.lbs_title);
		this.getTitleDelegate().setBackVisible(false);
		this.getTitleDelegate().setMenuVisible(true);
		this.getTitleDelegate().setMenuCallback(new LbsOptionsMenuListener(this));
	}

	final void showLoading() {
		loadingBar.setVisibility(View.VISIBLE);
		refreshBar.setVisibility(View.GONE);
		neighborList.setVisibility(View.GONE);
		heatList.setVisibility(View.GONE);
		noUserLayout.setVisibility(View.GONE);
	}

	final void showRefreshBar() {
		loadingBar.setVisibility(View.GONE);
		refreshBar.setVisibility(View.VISIBLE);
		neighborList.setVisibility(View.GONE);
		heatList.setVisibility(View.GONE);
		noUserLayout.setVisibility(View.GONE);
	}

	/**
	 * The heat list shows whenever the neighbor radio is not checked.
	 */
	final void showList() {
		loadingBar.setVisibility(View.GONE);
		refreshBar.setVisibility(View.GONE);
		noUserLayout.setVisibility(View.GONE);
		if (neighborRadio.isChecked()) {
			neighborList.setVisibility(View.VISIBLE);
			heatList.setVisibility(View.GONE);
		} else {
			neighborList.setVisibility(View.GONE);
			heatList.setVisibility(View.VISIBLE);
		}
	}

	final void showNoUser() {
		loadingBar.setVisibility(View.GONE);
		refreshBar.setVisibility(View.GONE);
		neighborList.setVisibility(View.GONE);
		heatList.setVisibility(View.GONE);
		noUserLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Reloads the visible tab from page 0. The neighbor tab always relocates first, even when
	 * coordinates are already known.
	 */
	public void onComplete() {
		if (neighborRadio.isChecked()) {
			neighborList.setPage(0);
			neighborLoader.startLocating();
		} else {
			heatList.setPage(0);
			heatList.getData();
		}
	}

	/**
	 * True when either filter differs from the last heat request's, for example avatarFilter 1
	 * against lastHeatAvatarFilter 0.
	 */
	final boolean isHeatFilterChanged() {
		return (avatarFilter != lastHeatAvatarFilter)
				|| (sexFilter != lastHeatSexFilter);
	}

	final boolean isNeighborFilterChanged() {
		return (avatarFilter != lastNeighborAvatarFilter)
				|| (sexFilter != lastNeighborSexFilter);
	}

	/**
	 * Returns one fixed label while the neighbor radio is checked and another for the heat tab.
	 */
	public String getSourceTag() {
		if (neighborRadio.isChecked())
			return "附近的人";
		return "附近热门";
	}

	/**
	 * Redraws both adapters' rows, skipping any adapter not yet built.
	 */
	public void dispatchRestart() {
		super.dispatchRestart();
		if (this.neighborAdapter != null) {
			neighborAdapter.notifyDataSetChanged();
		}
		if (this.heatAdapter != null) {
			heatAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Image loads in both adapters are cancelled before the superclass stop runs.
	 */
	public void dispatchStop() {
		cancelLoading();
		super.dispatchStop();
	}

	/**
	 * Called by NeighborListLoader after a nearby-users request. That request sends this user's
	 * position, so the position is shown again and no longer cleared.
	 */
	void onLoadFinished() {
		isCleared = false;
	}

	private void cancelLoading() {
		if (neighborAdapter != null) {
			neighborAdapter.cancelImages();
		}
		if (heatAdapter != null) {
			heatAdapter.cancelImages();
		}
	}
}

/*
 * Shows songs as list rows, each with a toggle button that opens a strip of menu entries, with at
 * most one row's strip open at a time. getView binds each row and shows the menu grid only on the
 * row whose index equals selectedPosition while menuExpanded is true. ToggleMenuClickListener
 * reads the row index stored in the toggle button's tag and calls toggleMenu, which updates that
 * state, refreshes the list and scrolls it so an opened menu near the bottom stays visible.
 * Tapping a menu entry runs onItemClick, which reports the MenuItem and the selected row to
 * menuActionListener and closes the strip.
 */
package com.zaltatro.android.audioidentify.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.android.audioidentify.AudioIdentifyIndistinctFragment;
import com.zaltatro.android.common.adapter.BaseListAdapter;
import com.zaltatro.android.common.adapter.MenuItemClickListener;
import com.zaltatro.android.common.adapter.PopupMenuAdapter;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.ImageTextView;
import com.zaltatro.android.skin.base.SkinManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

public class SongListAdapter extends BaseListAdapter implements AdapterView.OnItemClickListener {
	
	/**
	 * 歌曲列表项菜单是否展开了
	 */
	private boolean menuExpanded = false;

	/**
	 * 菜单展开的滑动方向
	 */
	private String slideDirection = "right";
	/**
	 * 显示菜单项的gridview
	 */
	private GridView menuGridView;
	private LayoutInflater inflater;
	private Context context;
	private Menu menu;
	private PopupMenuAdapter menuAdapter;
	private MenuItemClickListener menuActionListener;
	/**
	 * One listener serves every row's toggle button; it finds the row through the position tag
	 * that getView sets on each bind.
	 */
	private View.OnClickListener toggleClickListener = new ToggleMenuClickListener(this);
	private int lastExpandedPosition = -1;
	/**
	 * toggleMenu casts this to AudioIdentifyIndistinctFragment to reach its ListView; any other
	 * fragment type makes the scroll step throw, and the catch there skips it.
	 */
	private DelegateFragment fragment;

	/**
	 * The fragment must already be attached, because its activity becomes the context for the
	 * inflater and the shared menu adapter.
	 */
	public SongListAdapter(DelegateFragment fragment, MenuItemClickListener menuActionListener, Menu menu) {
		super();
		this.fragment = fragment;
		this.context = fragment.getActivity();
		this.menuActionListener = menuActionListener;
		this.menu = menu;
		inflater = LayoutInflater.from(context);
		menuAdapter = new PopupMenuAdapter(context);
	}

	/**
	 * -1 means no row has been selected yet; after a close the index stays put, and menuExpanded
	 * alone decides whether the grid shows.
	 */
	private int selectedPosition = -1;

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder holder = null;

		// Only new rows are inflated and wired; recycled rows get their holder back from the tag,
		// so every widget state below must be reset on each bind, because the view may have shown
		// another song.
		if (view == null) {
			view = inflater.inflate(R.layout.net_song_list_item, null);
			
			holder = new ViewHolder(this);
			holder.indicatorIcon = (ImageView) view.findViewById(R.id.indicator);
			holder.positionIcon = (ImageTextView) view.findViewById(R.id.position_icon);
			holder.titleText = (TextView) view.findViewById(R.id.title);
			
			holder.toggleMenuButton = (RelativeLayout) view.findViewById(R.id.btn_toggle_menu);
			
			holder.vipIcon=(ImageView) view.findViewById(R.id.audio_item_vip_icon);
			holder.hqIcon=(ImageView) view.findViewById(R.id.audio_item_hq_icon);
			holder.mvIcon=(ImageView) view.findViewById(R.id.audio_item_mv_icon);
			holder.icon=(ImageView) view.findViewById(R.id.audio_item_icon);
			holder.localIcon=(ImageView) view.findViewById(R.id.audio_item_local_icon);
			
			holder.toggleMenuButton.setOnClickListener(toggleClickListener);
			holder.menuGridView = (GridView) view.findViewById(R.id.net_song_list_menu_gridview);
			holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
			// The field is overwritten by each new row, so it holds the grid of the most recently
			// inflated row; all grids share the one menuAdapter.
			menuGridView = holder.menuGridView;
			menuGridView.setOnItemClickListener(this);
			menuGridView.setAdapter(menuAdapter);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.icon.setTag(R.id.audio_list_adapter_position, position);
		holder.icon.setVisibility(View.GONE);
		holder.localIcon.setVisibility(View.GONE);
		// Skin colours are reapplied on every bind so recycled rows follow the current skin.
		menuGridView.setBackgroundResource(com.zaltatro.android.skin.base.SkinManager.getCurrentSkin().getRightMenuBackground());
		holder.positionIcon.setTextColor(com.zaltatro.android.skin.base.SkinManager.getMaxTextColor());
		holder.titleText.setTextColor(com.zaltatro.android.skin.base.SkinManager.getMaxTextColor());
		KGSong song = (KGSong) getItem(position);
		
		
		// SQ outranks 320: a song with both hashes gets the SQ mark, one with only hash320 gets
		// the HQ mark, and one with neither hides the badge.
		if (!TextUtils.isEmpty(song.getSqHash())) {
			holder.hqIcon.setVisibility(View.VISIBLE);
			holder.hqIcon.setBackgroundResource(R.drawable.ic_audio_item_sq_mark);
		} else if (!TextUtils.isEmpty(song.getHash320())) {
			holder.hqIcon.setVisibility(View.VISIBLE);
			holder.hqIcon.setBackgroundResource(R.drawable.ic_audio_item_hq_mark);
		} else {
			holder.hqIcon.setVisibility(View.GONE);
		}
		
		// The VIP mark needs both status 1 and the setting checked by
		// CommonUtils.isVipMarkEnabled.
		if (song.getStatus()==1 && CommonUtils.isVipMarkEnabled(context)) {
			holder.vipIcon.setVisibility(View.VISIBLE);
		} else {
			holder.vipIcon.setVisibility(View.GONE);
		}
		
		holder.mvIcon.setVisibility(View.GONE);
		
		holder.positionIcon.setVisibility(View.GONE);
		holder.positionIcon.setTag(R.id.audio_list_adapter_position, position);
		holder.titleText.setText(song.getDisplayName());

		// Set on every bind because a recycled button moves between positions, and the toggle
		// listener trusts this tag.
		holder.toggleMenuButton.setTag(R.id.net_song_position, position);
		if (ServiceUtil.isCurrentSong(song)) {
			holder.indicatorIcon.setVisibility(View.VISIBLE);
		} else {
			holder.indicatorIcon.setVisibility(View.INVISIBLE);
		}
		// Example: with selectedPosition 3 and menuExpanded true, row 3 shows the grid with one
		// column per menu item, and every other row hides its grid.
		if (selectedPosition == position && menuExpanded) {
			holder.menuGridView.setNumColumns(menu.size());
			holder.menuGridView.setVisibility(View.VISIBLE);
			if (menuAdapter != null) {
				menuAdapter.notifyDataSetChanged();
			}
		} else {
			holder.menuGridView.setVisibility(View.GONE);
		}

		holder.toggleMenuButton.setBackgroundDrawable(SkinManager.getDefaultDrawable());
		holder.toggleMenuButton.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.btn_toggle_menu_paddingtop), 0, 0);
		holder.checkBox.setVisibility(View.GONE);
		return view;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Here position is the tapped grid cell, while selectedPosition is the list row the menu
		// belongs to.
		if (menuActionListener != null && menuAdapter != null) {
			MenuItem menuItem = (MenuItem) menuAdapter.getItem(position);
			menuActionListener.onMenuItemClick(menuItem, selectedPosition, view);
		}
		// The strip closes after any entry tap, even when no listener is set.
		menuExpanded = false;
		notifyDataSetChanged();
	}

	public void toggleMenu(int position) {
		
		try {
			// This is true only when no menu was open before the call. Tapping another row while a
			// menu is open leaves it false, yet menuExpanded becomes true; the scroll code below
			// tells these cases apart.
			boolean toggleToExpand = !menuExpanded;
			// With no menu items the call returns before any state changes.
			if (menu == null || menu.size() < 1 || menuAdapter == null) {
				return;
			}
			menuAdapter.setMenu(menu);
			menuGridView.setNumColumns(menu.size());
			menuGridView.setAdapter(menuAdapter);
			// Tapping the same row flips its menu; tapping a different row opens that one, e.g.
			// row 2 open and row 5 tapped leaves only row 5 open.
			if (selectedPosition == position) {
				menuExpanded = !menuExpanded;
			} else {
				menuExpanded = true;
			}
			selectedPosition = position;
			slideDirection = "right";
			notifyDataSetChanged();

			// listview 滑动逻辑：展开的菜单超出底部时向上滚动列表
			ListView listView=((AudioIdentifyIndistinctFragment) fragment).getListView();
			int bottheight=listView.getHeight();
			
			float itemheight=context.getResources().getDimension(R.dimen.list_item_height);
			float scrollitemheight=context.getResources().getDimension(R.dimen.list_menu_item_height);
			// The first visible adapter position and the first child's top (zero or negative when
			// partly scrolled) are reused below to keep the current scroll offset.
			int headercount = listView.getFirstVisiblePosition();
			View headview = listView.getChildAt(0);
			int headheight=headview.getTop();
		
        	int headViewCount = listView.getHeaderViewsCount() - 1;
            
            View viewPrev = listView.getChildAt(listView.getChildCount() - 1);
			// Maps the adapter position to a child index: position plus header count minus first
			// visible position. Example: one header, first visible 2, position 5 gives child 4.
			View viewInb = listView.getChildAt(position + 1 - (headercount - headViewCount));
			
			// Scrolling only happens when a menu is now open and the tapped row's bottom lies
			// within one item height of the list's bottom edge.
			if (menuExpanded && bottheight-viewInb.getBottom() <= itemheight) {
				
				if (toggleToExpand) {
	                // Example: list height 800, row bottom 760, menu height 120 gives a shift of
	                // 80, so the first visible item moves up 80 px and the menu's bottom meets the
	                // list's bottom.
	                int heightShift = (int) (viewInb.getBottom() + scrollitemheight - bottheight);

					if (viewInb.getBottom() + scrollitemheight > bottheight) {
						listView.setSelectionFromTop(headercount, -heightShift + headheight);
					}
				} else {
					// When switching from another row, only the row itself is brought fully into
					// view. Example: row bottom 830 in an 800 px list gives a 30 px upward shift.
					int result = viewInb.getBottom() - bottheight;

					if (viewInb.getBottom()  > bottheight) {
						listView.setSelectionFromTop(headercount, -result + headheight);  
					}
				}
				
			}
		} 
		catch (Exception e) {
		}
	}

}

/*
 * Shows search results as one list of song and divider rows, with a popup menu grid that can open
 * under a row. Its menu state fields are package-level, so the listeners in this package change
 * them directly and call notifyDataSetChanged. bindView then redraws each row from
 * expandedPosition, menuShown, menuSide and currentMenu. Grid item taps return through onItemClick
 * with the expanded row's position. In select mode, getPositions, getSongIds and getItemCount
 * narrow to type 1 rows.
 */
package com.zaltatro.android.netmusic.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.Gravity;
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

import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.common.adapter.MenuItemClickListener;
import com.zaltatro.android.common.adapter.PopupMenuAdapter;
import com.zaltatro.android.common.adapter.SongListAdapter;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongQuality;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.skin.base.SkinManager;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.SingerImageLoader;
import com.zaltatro.framework.common.utils.SongQualityChecker;
import com.zaltatro.framework.player.nativeload.MediaSupport;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

/**
 * Adapter for the search result list. Rows are KGSong items that share one layout. Rows with
 * getLyricStatus() 1, 2 or 3 are drawn as divider headers, and getType() picks how a song row
 * looks. A popup menu grid can be expanded under one row at a time.
 */
public class SearchResultAdapter extends SongListAdapter implements
		AdapterView.OnItemClickListener {

	public boolean multiSelect = false;
	public LayoutInflater inflater;
	ListView listView = null;
	DelegateFragment fragment;
	private boolean initialized = true;
	/**
	 * Starts at 0. When it is MODE_CHECKED, a toggle tap on the expanded row opens the menu and
	 * resets the mode to MODE_EXPANDED instead of toggling.
	 */
	int expandMode = 0;
	static int MODE_EXPANDED = 1;
	static int MODE_CHECKED = 2;

	/**
	 * Stays -1 until the first bound row records the parent's measured width; later binds keep
	 * that first value.
	 */
	private int measuredWidth = -1;

	private CharSequence keyword = "";
	private boolean hasKeyword = false;

	boolean menuShown = false;
	/**
	 * Starts as "left". Both menu openers set "right", after which bindView sets the grid's
	 * columns to the menu size and a grid item tap closes the menu.
	 */
	String menuSide = "left";

	private int lastPosition = -1;
	/**
	 * The row whose menu is open or was last toggled. It is handed to the menu item listener so
	 * the action applies to that song.
	 */
	int expandedPosition = -1;

	/**
	 * One adapter is shared by every row's grid, so setMenu changes what any visible grid shows.
	 */
	PopupMenuAdapter menuAdapter;
	Menu normalMenu;
	Menu mvMenu;
	/**
	 * Always normalMenu or mvMenu, chosen by the row's type when a menu opens.
	 */
	Menu currentMenu;
	/**
	 * Each listener instance is shared by all rows and reads the row position from the tapped
	 * view's tag.
	 */
	private View.OnClickListener toggleListener = new MenuToggleListener(this);
	private View.OnClickListener playLaterListener = new PlayLaterListener(this);
	private View.OnClickListener emptyListener = new EmptyClickListener(this);
	private MenuItemClickListener menuItemListener;
	private SingerImageLoader imageLoader;
	Context context;
	private Drawable background = null;

	private View.OnClickListener downloadListener;
	private View.OnClickListener moreListener;
	private View.OnClickListener localListener;
	private int playingPosition;

	public SearchResultAdapter(DelegateFragment fragment,
			ArrayList searchItemList, Menu normalMenu, Menu mvMenu,
			ListView listView, View.OnClickListener downloadListener,
			View.OnClickListener moreListener, View.OnClickListener localListener,
			MenuItemClickListener itemClickListener) {
		super(searchItemList);

		this.fragment = fragment;
		this.context = fragment.getBaseActivity();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		menuAdapter = new PopupMenuAdapter(context);
		this.listView = listView;
		this.normalMenu = normalMenu;
		this.mvMenu = mvMenu;
		this.menuItemListener = itemClickListener;

		currentMenu = this.normalMenu;

		this.downloadListener = downloadListener;
		this.moreListener = moreListener;
		this.localListener = localListener;

		imageLoader = new SingerImageLoader(context);
		// The scan runs only for a non-empty list while ServiceUtil.isNetPlaying() is false. In every
		// other case, or when nothing matches, playingPosition ends up 0. Every item must be a
		// KGSong or the cast throws.
		if (searchItemList != null && searchItemList.size() > 0
				&& !ServiceUtil.isNetPlaying()) {
			int length = searchItemList.size();
			for (int i = 0; i < length; i++) {
				if (ServiceUtil
						.isCurrentSong((KGSong) searchItemList.get(i))) {
					playingPosition = i;
					break;
				}
			}
		} else {
			playingPosition = 0;
		}

		// Must run after context is set, because it reads resources through it.
		initBackground();
	}

	/**
	 * Removes the item at deletePosition, then tidies the dividers. A single remaining item is
	 * removed. A status 2 divider directly followed by a status 3 divider is removed, checked at
	 * 0,1 and then at 2,3. Example: statuses [2,3,0] become [3,0]. Any exception, such as a short
	 * list failing get(2), is caught and ends the tidying.
	 */
	public void ensurePlayingVisible(int deletePosition) {
		this.removeItem(deletePosition);
		ArrayList list = this.getItems();
		try {
			if (list.size() == 1) {
				removeItem(0);
			} else {
				// 删除解释行
				if (((KGSong) list.get(0)).getLyricStatus() == 2
						&& ((KGSong) list.get(1)).getLyricStatus() == 3) {
					removeItem(0);
				} else if (((KGSong) list.get(2)).getLyricStatus() == 2
						&& ((KGSong) list.get(3)).getLyricStatus() == 3) {
					removeItem(2);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		return bindView(position, convertView, parent);
	}

	/**
	 * Divider rows also report enabled, so they receive item clicks like song rows.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	/**
	 * Because views are recycled, each branch below sets the visibility of the views it uses
	 * instead of relying on inflated defaults.
	 */
	private View bindView(int position, View convertView, final ViewGroup parent) {
		ResultViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the list does not supply layout params for the root.
			convertView = inflater.inflate(R.layout.search_result_list_item,
					null);
			holder = new ResultViewHolder();
			holder.indicator = (ImageView) convertView
					.findViewById(R.id.indicator);
			holder.singerImage = (ImageView) convertView
					.findViewById(R.id.singer_image);
			holder.localMusicIcon = (ImageView) convertView
					.findViewById(R.id.search_result_local_music_icon);
			holder.dividerBackground = (RelativeLayout) convertView
					.findViewById(R.id.common_divider_item_bg);
			holder.toggleButton = (RelativeLayout) convertView
					.findViewById(R.id.btn_toggle_menu);
			holder.resultBackground = (RelativeLayout) convertView
					.findViewById(R.id.search_result_bg);
			holder.dividerTitle = (TextView) convertView
					.findViewById(R.id.common_divider_item_title);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			// Same id as toggleButton, so both fields refer to one view.
			holder.menuToggleArea = (RelativeLayout) convertView
					.findViewById(R.id.btn_toggle_menu);
			// Attached once per inflated view; the listeners find the row through the position
			// tags set on every bind.
			holder.toggleButton.setOnClickListener(toggleListener);
			holder.localMusicIcon.setOnClickListener(playLaterListener);
			holder.menuGrid = (GridView) convertView
					.findViewById(R.id.audio_list_menu_gridview);
			// Grid taps route to this adapter's onItemClick, and every grid shares menuAdapter.
			holder.menuGrid.setOnItemClickListener(this);
			holder.menuGrid.setAdapter(menuAdapter);
			holder.vipIcon = (ImageView) convertView
					.findViewById(R.id.audio_item_vip_icon);
			holder.hqIcon = (ImageView) convertView
					.findViewById(R.id.audio_item_hq_icon);
			holder.mvIcon = (ImageView) convertView
					.findViewById(R.id.audio_item_mv_icon);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkBox);
			holder.localIcon = (ImageView) convertView
					.findViewById(R.id.audio_item_local_icon);
			convertView.setTag(holder);
		} else {

			holder = (ResultViewHolder) convertView.getTag();
		}

		// Hidden first. Only type 1 rows in select mode end up with it visible.
		holder.checkBox.setVisibility(View.GONE);
		holder.menuGrid.setBackgroundDrawable(this.background);
		// For positions at or past getCount, only the two lines above run, and the rest of the
		// recycled row is left as it was.
		if (position < getCount()) {
			if (measuredWidth == -1) {
				measuredWidth = parent.getMeasuredWidth();
			}
			KGSong kgSong = (KGSong) getItem(position);
			LogUtil.logInfo("555", kgSong.getDisplayName() + " / " + position);
			// Divider rows hide the song layout and show the divider title. The type-based steps
			// below still run on their hidden views.
			if (kgSong.getLyricStatus() == 1) {
				holder.dividerTitle.setText("歌手");
				holder.resultBackground.setVisibility(View.GONE);
				holder.dividerBackground.setVisibility(View.VISIBLE);
				holder.dividerBackground.setBackgroundDrawable(SkinManager
						.getDefaultDrawable());
			} else if (kgSong.getLyricStatus() == 2) {
				holder.dividerTitle.setText("本地歌曲");
				holder.resultBackground.setVisibility(View.GONE);
				holder.dividerBackground.setVisibility(View.VISIBLE);
				holder.dividerBackground.setBackgroundDrawable(SkinManager
						.getDefaultDrawable());
			} else if (kgSong.getLyricStatus() == 3) {
				holder.dividerTitle.setText("网络歌曲");
				holder.resultBackground.setVisibility(View.GONE);
				holder.dividerBackground.setVisibility(View.VISIBLE);
				holder.dividerBackground.setBackgroundDrawable(SkinManager
						.getDefaultDrawable());
				isSelectMode();
			} else {
				holder.resultBackground.setVisibility(View.VISIBLE);
				holder.dividerBackground.setVisibility(View.GONE);
			}
			
			// Type 0 asks SongQualityChecker. Other types read getSqHash, getHash320 or
			// getQuality, and the SQ mark wins over HQ.
			if (kgSong.getType() == 0) {
				if (SongQualityChecker.isSuperQuality(kgSong)) {
					holder.hqIcon.setVisibility(View.VISIBLE);
					holder.hqIcon
							.setBackgroundResource(R.drawable.ic_audio_item_sq_mark);
				} else if (SongQualityChecker.isHighestQuality(kgSong)) {
					holder.hqIcon.setVisibility(View.VISIBLE);
					holder.hqIcon
							.setBackgroundResource(R.drawable.ic_audio_item_hq_mark);
				} else {
					holder.hqIcon.setVisibility(View.GONE);
				}
			} else {
				if (!TextUtils.isEmpty(kgSong.getSqHash())
						|| kgSong.getQuality() == SongQuality.QUALITY_SUPER
								.getValue()) {
					holder.hqIcon.setVisibility(View.VISIBLE);
					holder.hqIcon
							.setBackgroundResource(R.drawable.ic_audio_item_sq_mark);
				} else if (!TextUtils.isEmpty(kgSong.getHash320())
						|| kgSong.getQuality() == SongQuality.QUALITY_HIGHEST
								.getValue()) {
					holder.hqIcon.setVisibility(View.VISIBLE);
					holder.hqIcon
							.setBackgroundResource(R.drawable.ic_audio_item_hq_mark);
				} else {
					holder.hqIcon.setVisibility(View.GONE);
				}
			}

			// title前的vip标识
			if (kgSong.getStatus() == 1 && CommonUtils.isVipMarkEnabled(context)) {
				holder.vipIcon.setVisibility(View.VISIBLE);
			} else {
				holder.vipIcon.setVisibility(View.GONE);
			}

			// The MV badge needs all three: a non-empty getMvHashValue(), type 1, and decoder flag
			// B.
			boolean hasMv = !TextUtils.isEmpty(kgSong.getMvHashValue());
			if (hasMv && MediaSupport.isDecoderFlagB()
					&& kgSong.getType() == 1) {
				holder.mvIcon.setVisibility(View.VISIBLE);
			} else {
				holder.mvIcon.setVisibility(View.GONE);
			}

			SpannableString text = null;
			// The last three characters are the appended "new" suffix, which gets small, red,
			// superscript spans. Example: "Song" becomes "Songnew" with spans over 4..7. Rows
			// whose getTrackNo() is not 1 show getDisplayName() without the suffix.
			text = new SpannableString(kgSong.getDisplayName() + "new");
			if (kgSong.getTrackNo() == 1) {
				text.setSpan(new RelativeSizeSpan((float) 0.8),
						text.length() - 3, text.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				text.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")),
						text.length() - 3, text.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				text.setSpan(new SuperscriptSpan(), text.length() - 3,
						text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.titleView.setText(text);
			} else {
				holder.titleView.setText(kgSong.getDisplayName());
			}

			// MenuToggleListener and PlayLaterListener read these tags. They are reset on each
			// bind, so recycled views carry the new position.
			holder.localMusicIcon.setTag((Integer) position);
			holder.toggleButton.setTag((Integer) position);
			holder.resultBackground.setTag((Integer) position);
			// Only when getExtName() is empty: the text after the last dot of getFilePath().
			// Example: "a.b.mp3" gives "mp3".
			String filePath = kgSong.getFilePath();
			String format = "";
			if (TextUtils.isEmpty(kgSong.getExtName()) && !TextUtils.isEmpty(filePath)
					&& filePath.indexOf(".") != -1) {
				format = filePath.substring(filePath.lastIndexOf(".") + 1);
			}

			// Type 2 rows hide this indicator again below.
			if (ServiceUtil.isCurrentSong(kgSong)) {
				holder.indicator.setVisibility(View.VISIBLE);
			} else {
				holder.indicator.setVisibility(View.INVISIBLE);
			}

			holder.localIcon.setVisibility(View.GONE);

			if (kgSong.getType() == 2) {
				holder.indicator.setVisibility(View.INVISIBLE);
				holder.titleView.setGravity(Gravity.LEFT);
				holder.titleView
						.setPadding(15, 0, 0, 0);
				holder.localMusicIcon.setVisibility(View.GONE);
				holder.singerImage.setVisibility(View.VISIBLE);
				holder.singerImage.setTag(kgSong);
				// A returned bitmap is shown at once. Otherwise the default icon shows, and
				// ImageLoadCallback, given the list as container, later sets the bitmap on the
				// view tagged with the image path.
				Bitmap img = imageLoader.loadSingerImage(kgSong.getDisplayName(),
						holder.singerImage, new ImageLoadCallback(this, parent));

				if (img != null) {
					holder.singerImage.setImageBitmap(img);
				} else {
					holder.singerImage.setImageResource(R.drawable.default_icon);
				}

				holder.menuToggleArea.setVisibility(View.GONE);
				holder.toggleButton.setVisibility(View.GONE);
			} else if (kgSong.getType() == 0) {
				// An id of Long.MIN_VALUE marks the row that replaceSongs swaps out and
				// showRightMenu skips. It gets a centred single-line title with no local icon or
				// menu toggle.
				if (kgSong.getId() == Long.MIN_VALUE) {
					holder.localMusicIcon.setVisibility(View.GONE);
					holder.localMusicIcon
							.setImageResource(R.drawable.ic_audio_item_local);
					holder.menuToggleArea.setVisibility(View.GONE);
					holder.toggleButton.setVisibility(View.GONE);
					holder.titleView.setSingleLine(true);
					holder.titleView.setGravity(Gravity.CENTER);
				} else {
					holder.titleView.setGravity(Gravity.LEFT);
					holder.titleView.setPadding(0, 0, 0, 0);
					holder.localMusicIcon.setVisibility(View.VISIBLE);
					holder.localMusicIcon
							.setImageResource(R.drawable.ic_audio_item_local);
					holder.menuToggleArea.setVisibility(View.VISIBLE);
					holder.toggleButton.setVisibility(View.VISIBLE);
					holder.toggleButton.setBackgroundDrawable(SkinManager
							.getDefaultDrawable());
				}
				holder.singerImage.setVisibility(View.GONE);
			} else if (kgSong.getType() == 1) {
				holder.titleView.setGravity(Gravity.LEFT);
				holder.titleView.setPadding(0, 0, 0, 0);
				holder.checkBox.setVisibility(View.VISIBLE);
				// In select mode the checkbox replaces the net icon and is checked when
				// PlaybackManager.containsPosition holds for this row.
				if (isSelectMode()) {
					holder.localMusicIcon.setVisibility(View.INVISIBLE);
					holder.checkBox.setChecked(PlaybackManager
							.containsPosition(position));
					holder.checkBox.setTag(position);
				} else {
					holder.checkBox.setVisibility(View.INVISIBLE);
					holder.localMusicIcon.setVisibility(View.VISIBLE);
					holder.localMusicIcon
							.setImageResource(R.drawable.ic_audio_item_net);
				}
				holder.singerImage.setVisibility(View.GONE);
				holder.menuToggleArea.setVisibility(View.VISIBLE);
				holder.toggleButton.setVisibility(View.VISIBLE);
				holder.toggleButton.setBackgroundDrawable(SkinManager
						.getDefaultDrawable());
				// Only type 1 rows can show localIcon; other rows keep the GONE set above.
				if (kgSong.getFavorite()) {
					holder.localIcon.setVisibility(View.VISIBLE);
				} else {
					holder.localIcon.setVisibility(View.GONE);
				}
			}

			// Only the row at expandedPosition shows the grid while menuShown. Every other row,
			// including a recycled view that showed it before, is hidden.
			if (expandedPosition == position && menuShown) {
				if (!menuSide.equals("left")) {
					holder.menuGrid.setNumColumns(currentMenu.size());
				}

				holder.menuGrid.setVisibility(View.VISIBLE);
				if (menuAdapter != null) {
					// Refreshes the shared grid, since setMenu may have swapped its items.
					menuAdapter.notifyDataSetChanged();
				}
			} else {
				holder.menuGrid.setVisibility(View.GONE);
			}

			this.lastPosition = position;
			holder.resultBackground.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.theme_color_list_0));

		}
		return convertView;
	}

	/**
	 * Under a lock on this adapter, replaces the first Long.MIN_VALUE row with the given list at
	 * that index. A null list changes nothing. With no such row, index stays -1 and is passed to
	 * insertItems as is.
	 */
	public void replaceSongs(ArrayList list) {
		int index = -1;
		synchronized (this) {
			if (list != null) {

				for (int i = 0; i < this.getItems().size(); i++) {
					KGSong song = (KGSong) this.getItems().get(i);
					if (song.getId() == Long.MIN_VALUE) {
						index = i;
						break;
					}
				}

				if (index != -1) {
					this.removeItem(index);
				}

				this.insertItems(index, list);
			}
		}
	}

	/**
	 * position is the grid cell, which selects the MenuItem. expandedPosition tells the listener
	 * which song row the menu belongs to.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		if (menuItemListener != null && menuAdapter != null) {
			MenuItem itemData = (MenuItem) menuAdapter.getItem(position);
			menuItemListener.onMenuItemClick(itemData, expandedPosition, view);
		}

		// A menu opened by either opener closes after an item is chosen.
		if (menuSide == "right") {

			menuShown = false;

			notifyDataSetChanged();
		}

	}

	/**
	 * Same menu choice and toggle as MenuToggleListener, but it never adds or removes the play-MV
	 * item, leaves expandMode alone and does not scroll. It returns early for an empty menu, a
	 * negative position or the Long.MIN_VALUE row.
	 */
	public void showRightMenu(int position) {
		if (currentMenu == null || currentMenu.size() < 1 || position < 0
				|| ((KGSong) getItem(position)).getId() == Long.MIN_VALUE) {
			return;
		}

		if (((KGSong) getItem(position)).getType() == 0) {
			currentMenu = this.normalMenu;
		} else if (((KGSong) getItem(position)).getType() == 1) {
			currentMenu = this.mvMenu;
		}

		menuAdapter.setMenu(currentMenu);
		if (expandedPosition == position) {
			menuShown = !menuShown;
		} else {
			menuShown = true;
		}
		expandedPosition = position;
		menuSide = "right";
		notifyDataSetChanged();
	}

	/**
	 * Keeps expandedPosition, so a later showRightMenu on the same row toggles the menu back open.
	 */
	public void hideMenu() {
		menuShown = false;
		notifyDataSetChanged();
	}

	/**
	 * Outside select mode, returns every index in order. In select mode, only type 1 indexes are
	 * returned: types [0,1,2,1] give [1,3]. The temporary array is then copied to an exact-size
	 * one.
	 */
	@Override
	public int[] getPositions() {
		if (!isSelectMode()) {
			int[] positions = new int[this.getItems().size()];
			for (int i = 0; i < this.getItems().size(); i++) {
				positions[i] = i;
			}
			return positions;
		}
		int[] tempPositions = new int[this.getItems().size()];
		int size = 0;
		for (int i = 0; i < this.getItems().size(); i++) {
			if (((KGSong) this.getItems().get(i)).getType() == 1) {
				tempPositions[size] = i;
				size++;
			}
		}

		int[] positions = new int[size];
		for (int i = 0; i < size; i++) {
			positions[i] = tempPositions[i];
		}

		return positions;
	}

	/**
	 * Mirrors getPositions, returning ids instead of indexes, so both arrays line up entry by
	 * entry.
	 */
	@Override
	public long[] getSongIds() {
		if (!isSelectMode()) {
			long[] songIds = new long[this.getItems().size()];
			for (int i = 0; i < this.getItems().size(); i++) {
				songIds[i] = ((KGSong) this.getItems().get(i)).getId();
			}

			return songIds;
		}

		long[] tempSongIds = new long[this.getItems().size()];
		int size = 0;
		for (int i = 0; i < this.getItems().size(); i++) {
			if (((KGSong) this.getItems().get(i)).getType() == 1) {
				tempSongIds[size] = ((KGSong) this.getItems().get(i))
						.getId();
				size++;
			}
		}

		long[] songIds = new long[size];
		for (int i = 0; i < size; i++) {
			songIds[i] = tempSongIds[i];
		}

		return songIds;
	}

	@Override
	public int getItemCount() {
		// In select mode this counts only type 1 rows, matching getPositions.
		return !isSelectMode() ? this.getCount() : this.getPositions().length;
	}

	@Override
	public void prepareData() {
		hideMenu();
	}

	/**
	 * bindView puts this one drawable on every grid, so a skin change shows only after this runs
	 * again.
	 */
	public void initBackground() {
		this.background = new ColorDrawable(context.getResources().getColor(
				SkinManager.getCurrentSkin().getBgRightmenuColor()));
	}

}

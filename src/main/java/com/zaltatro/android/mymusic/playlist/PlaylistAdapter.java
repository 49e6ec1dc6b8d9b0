/*
 * Lists playlists for a fragment, drawing each SongInfo either as a group header (bitrate type -1
 * or -2) or as a playlist row with a cover, name, song count, download-state icon and inline menu
 * grid. One Menu and one PopupMenuAdapter are shared by every row. toggleMenu records the selected
 * position, rebuilds the menu for it and refreshes the list, and getView shows the grid only in
 * that row while menuVisible is set. A tap in the grid is sent to the MenuItemClickListener with
 * the selected position, and then the menu closes.
 */
package com.zaltatro.android.mymusic.playlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.adapter.BaseListAdapter;
import com.zaltatro.android.common.adapter.MenuItemClickListener;
import com.zaltatro.android.common.adapter.PopupMenuAdapter;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.ImageLoader;
import com.zaltatro.android.skin.base.SkinManager;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class PlaylistAdapter extends BaseListAdapter implements AdapterView.OnItemClickListener {
	DelegateFragment fragment;
	private PlaylistType playlistType;
	/**
	 * Together with selectedPosition, decides which single row, if any, shows its menu; a
	 * selectedPosition of -1 means no row has been selected.
	 */
	boolean menuVisible = false;
	int selectedPosition = -1;
	private Context context;
	private LayoutInflater inflater;
	private Menu menu;
	private PopupMenuAdapter menuAdapter;
	private MenuItemClickListener menuItemListener;
	private ImageLoader imageLoader;
	String listTag;

	@Override
	public Object getItem(int position) {
		return getPlaylist(position);
	}

	public PlaylistAdapter(DelegateFragment fragment, ArrayList playlists, PlaylistType playlistType,
			MenuItemClickListener menuItemListener, String listTag) {
		super(playlists);
		this.context = fragment.getActivity();
		this.fragment = fragment;
		this.inflater = fragment.getLayoutInflater(null);
		this.menuItemListener = menuItemListener;
		this.playlistType = playlistType;
		this.menu = CommonUtils.createMenu(context);
		this.menuAdapter = new PopupMenuAdapter(context, menu);
		this.imageLoader = new ImageLoader(fragment.getBaseActivity(), 15);
		this.listTag = listTag;
		rebuildMenu();
	}

	/**
	 * Play later is always added. Rename-or-edit and delete are left out only when position 1 of a
	 * cloud list is selected. The rename-or-edit entry also needs a selected row of level 0, and
	 * it reads rename when the player list size is 0 and edit otherwise.
	 */
	final void rebuildMenu() {
		menu.clear();
		MenuItem item;
		item = menu.add(0, R.id.pop_rightmenu_playlater, 0, R.string.pop_rightmenu_playlater);
		item.setIcon(R.drawable.audio_list_item_rightmenu_playlater);
		if (selectedPosition != 1 || playlistType != PlaylistType.TYPE_CLOUD) {
			if (selectedPosition != -1 && getPlaylist(selectedPosition).getLevel() == 0) {
				int stringId = R.string.pop_rightmenu_edit;
				if (PlayerBridge.getListSize() == 0) {
					stringId = R.string.pop_rightmenu_rename;
				}
				item = menu.add(0, R.id.pop_rightmenu_rename, 0, stringId);
				item.setIcon(R.drawable.audio_list_item_rightmenu_rename);
			}
			item = menu.add(0, R.id.pop_rightmenu_delete, 0, R.string.pop_rightmenu_delete);
			item.setIcon(R.drawable.audio_list_item_rightmenu_delete);
		}

		menuAdapter.notifyDataSetChanged();
	}

	/**
	 * Out-of-range positions are clamped rather than rejected: -2 reads item 0, and with 5 items
	 * position 7 reads item 4. getItem and getItemId both go through this method.
	 */
	public SongInfo getPlaylist(int position) {
		if (position < 0)
			position = 0;
		else if (position >= getItems().size()) {
			position = getItems().size() - 1;
		}
		return (SongInfo) super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is the playlist's bitrate type, the same value getView uses to tell group
		// headers from rows.
		return getPlaylist(position) != null ? getPlaylist(position).getBitrateType() : -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SongInfo playlist = getPlaylist(position);
		View view = null;
		PlaylistViewHolder viewHolder;

		// Group headers are inflated anew on each call and carry no tag, so a recycled header
		// fails the tag check below and is never reused as a row. Type -1 is the self-made group
		// and -2 the favourite group, and each shows the width value as its count.
		if (playlist.getBitrateType() == -1 || playlist.getBitrateType() == -2) {
			// 处理分组
			view = inflater.inflate(R.layout.playlist_group_item, null);
			TextView groupName = (TextView) view.findViewById(R.id.playlist_group_text);
			if (playlist.getBitrateType() == -1) {
				groupName.setText("自建的歌单" + "(" + playlist.getWidth() + ")");
			} else {
				groupName.setText("收藏的歌单" + "(" + playlist.getWidth() + ")");
			}

		} else {
			if (convertView == null || convertView.getTag() == null) {

				viewHolder = new PlaylistViewHolder();
				view = inflater.inflate(R.layout.playlist_list_item, null);
				viewHolder.arrow = (ImageView) view.findViewById(R.id.playlist_icon);
				viewHolder.cover = (ImageView) view.findViewById(R.id.playlist_pix_image);
				viewHolder.title = (TextView) view.findViewById(R.id.playlist_listname);
				viewHolder.subtitle = (TextView) view.findViewById(R.id.playlist_by_name);
				viewHolder.count = (TextView) view.findViewById(R.id.playlist_number);
				viewHolder.container = view.findViewById(R.id.btn_toggle_menu);
				viewHolder.container.setOnClickListener(toggleMenuClickListener);
				viewHolder.grid = (GridView) view.findViewById(R.id.list_menu_gridview);
				viewHolder.grid.setAdapter(menuAdapter);
				viewHolder.grid.setOnItemClickListener(this);
				view.setTag(viewHolder);
			} else {
				viewHolder = (PlaylistViewHolder) convertView.getTag();
				view = convertView;
			}

			viewHolder.grid.setBackgroundResource(SkinManager.getCurrentSkin().getRightMenuBackground());
			// A recycled row may still be running the downloading spin, so clearing it first
			// leaves only subtype 2 rows animated. The icon then follows the subtype: 1
			// downloaded, 2 downloading, 3 waiting, and any other value the default. Cloud lists
			// with a nonzero player list size use cloud icons for the default and downloaded
			// states.
			viewHolder.arrow.clearAnimation();
			if (playlistType == PlaylistType.TYPE_CLOUD && PlayerBridge.getListSize() != 0) {
				// 云端同步列表：下载状态
				viewHolder.arrow.setBackgroundResource(R.drawable.ico_fav_cloud_list_download_default);
			} else {
				// 下载状态
				viewHolder.arrow.setBackgroundResource(R.drawable.ico_fav_list_download_default);
			}

			if (playlist.getSubtype() == 1) {
				// 已下载
				if (playlistType == PlaylistType.TYPE_CLOUD && PlayerBridge.getListSize() != 0) {
					// 云端列表：下载状态--已下载
					viewHolder.arrow.setBackgroundResource(R.drawable.ico_cloud_list_downloaded);
				} else {
					viewHolder.arrow.setBackgroundResource(R.drawable.ico_fav_list_downloaded);
				}
			} else if (playlist.getSubtype() == 2) {
				/* 下载中 */
				viewHolder.arrow.setBackgroundResource(R.drawable.ico_fav_list_downloading);

				Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.downloading_music_rotate);
				LinearInterpolator lin = new LinearInterpolator();
				operatingAnim.setInterpolator(lin);
				viewHolder.arrow.startAnimation(operatingAnim);
			} else if (playlist.getSubtype() == 3) {
				// 等待下载
				// 下载状态--等待下载
				viewHolder.arrow.setBackgroundResource(R.drawable.ico_fav_list_download_wait);
			}

			viewHolder.title.setText(playlist.getSongName());
			viewHolder.count.setText(context.getResources().getString(R.string.numofsongs, playlist.getWidth()));

			// Stores the row position on the toggle button for the shared toggle listener.
			viewHolder.container.setTag(R.id.local_play_list_number, position);

			viewHolder.grid.setVisibility(View.GONE);
			viewHolder.grid.setVisibility(menuVisible && selectedPosition == position ? View.VISIBLE : View.GONE);
			final int padding = context.getResources().getDimensionPixelSize(R.dimen.btn_toggle_menu_paddingtop);
			viewHolder.container.setPadding(0, padding, 0, 0);
			// Height 1 marks a list whose cover is read from a local file; other lists load a
			// cover at size 76 by URL and set that URL as the image view's tag. A null bitmap, or
			// an empty URL for a URL-loaded cover, falls back to the default icon.
			if (playlist.getHeight() == 1) {
				// 默认列表(由本地生成封面)
				String url = playlist.buildImageUrl(-1);
				if (!TextUtils.isEmpty(url)) {
					Bitmap bitmap = imageLoader.loadFromFile(playlist.buildImageUrl(-1));
					if (bitmap != null) {
						viewHolder.cover.setImageBitmap(bitmap);
					} else {
						// 设置默认图片
						viewHolder.cover.setImageResource(R.drawable.playlist_zone_default_icon);
					}
				}

			} else {
				// 非默认列表
				if (!TextUtils.isEmpty(playlist.buildImageUrl(76))) {
					// 图片链接地址不为空时候才加载

					viewHolder.cover.setTag(playlist.buildImageUrl(76));
					String url = StringUtil.buildCoverPath(playlist.buildImageUrl(76), 76);
					// 加载图片
					Bitmap bm = imageLoader.loadImage(position, playlist.buildImageUrl(76), url, viewHolder.cover);

					if (bm != null) {
						viewHolder.cover.setImageBitmap(bm);
					} else {
						// 设置默认图片
						viewHolder.cover.setImageResource(R.drawable.playlist_zone_default_icon);
					}
				} else {
					// 设置默认图片
					viewHolder.cover.setImageResource(R.drawable.playlist_zone_default_icon);
				}
			}

			// Only level-1 playlists show a "by" line, built from the cover URL field, and only
			// when that field is non-empty.
			if (playlist.getLevel() == 1) {
				if (!TextUtils.isEmpty(playlist.getCoverUrl())) {
					viewHolder.subtitle.setVisibility(View.VISIBLE);
					viewHolder.subtitle.setText("by " + playlist.getCoverUrl());
				} else {
					viewHolder.subtitle.setVisibility(View.GONE);
				}
			} else {
				viewHolder.subtitle.setVisibility(View.GONE);
			}
			viewHolder.container.setBackgroundDrawable(SkinManager.getDefaultDrawable());
		}

		return view;
	}

	/**
	 * One click listener instance serves the toggle buttons of all rows.
	 */
	private View.OnClickListener toggleMenuClickListener = new PlaylistDropdownClickListener(this);

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (menuItemListener != null)
			menuItemListener.onMenuItemClick(((MenuItem) menuAdapter.getItem(position)), selectedPosition, view);
		menuVisible = false;
		notifyDataSetChanged();
	}

	/**
	 * Tapping the selected row again flips its menu, and tapping another row moves the selection
	 * and opens the menu there. Example: with row 2 open, toggleMenu(2) closes it and
	 * toggleMenu(4) opens row 4.
	 */
	public void toggleMenu(int position) {

		if (selectedPosition == position) {
			if (!menuVisible) {
				menuVisible = true;
			} else {
				menuVisible = false;
			}
		} else {
			menuVisible = true;
		}
		selectedPosition = position;

		rebuildMenu();

		notifyDataSetChanged();
	}

	public void setPlaylistType(PlaylistType playlistType) {

		this.playlistType = playlistType;
	}

	public void clearImageCache() {
		if (imageLoader != null)
			imageLoader.clearCache();
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

}

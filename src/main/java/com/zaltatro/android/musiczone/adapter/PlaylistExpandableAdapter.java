/*
 * Expandable list adapter for a music zone's playlists, where each group is a list of SongInfo.
 * Group 0 is labelled as self-built playlists and group 1 as favourited ones, each header showing
 * its child count. Child rows show title, song count, an optional by-line and a cover loaded
 * through an ImageLoader, plus a menu grid and toggle button. MenuToggleListener records the
 * chosen row and rebuilds the menu; a tap in the grid reaches onItemClick, which reports the item
 * with that row to the MenuItemActionListener and closes the menu.
 */
package com.zaltatro.android.musiczone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.adapter.MenuItemActionListener;
import com.zaltatro.android.common.adapter.PopupMenuAdapter;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.ImageLoader;
import com.zaltatro.android.musiczone.AbstractMusicZonePlayListFragment;
import com.zaltatro.android.skin.base.SkinManager;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class PlaylistExpandableAdapter extends BaseExpandableListAdapter implements AdapterView.OnItemClickListener {
    private Context context;
    private AbstractMusicZonePlayListFragment fragment;
    /**
     * A single Menu is shared by every row's grid; populateMenu rebuilds its contents.
     */
    private Menu menu;
    private MenuItemActionListener menuClickListener;
    /**
     * One listener instance serves all toggle buttons, because the row identity travels in each
     * button's tags.
     */
    private View.OnClickListener menuToggleListener = new MenuToggleListener(this);
    private PopupMenuAdapter menuAdapter;
    private LayoutInflater mInflater;
    private ImageLoader mLoader;
    /**
     * Menu state shared with MenuToggleListener; -1 for group and child means no row has been
     * chosen yet.
     */
    boolean menuOpen = false;
    int selectedGroup = -1;
    int selectedChild = -1;
    /**
     * Each element is expected to be an ArrayList of SongInfo, or null.
     */
    private ArrayList groups = new ArrayList();

    public PlaylistExpandableAdapter(AbstractMusicZonePlayListFragment fragment, MenuItemActionListener menuClickListener) {
        this.fragment = fragment;
        this.context = fragment.getBaseActivity();
        this.menuClickListener = menuClickListener;
        this.menu = CommonUtils.createMenu(this.context);
        this.menuAdapter = new PopupMenuAdapter(this.context, this.menu);
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.mInflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        this.mLoader = new ImageLoader(this.context, 100);
    }

    /**
     * Copies the element references into this adapter's own list, so later changes to the passed
     * list are not seen; null or empty input just clears. It does not notify, so callers refresh
     * the view themselves.
     */
    public void setGroups(ArrayList list) {
        this.groups.clear();
        if (list != null && list.size() > 0) {
            this.groups.addAll(list);
        }
    }

    @Override // android.widget.ExpandableListAdapter
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override // android.widget.ExpandableListAdapter
    public int getChildrenCount(int groupPosition) {
        // An out-of-range group reports 0 children instead of throwing.
        if (groupPosition >= this.groups.size()) {
            return 0;
        }
        return ((ArrayList) this.groups.get(groupPosition)).size();
    }

    public ArrayList getChildren(int groupPosition) {
        // Returns null for a group past the end or for a null entry, rather than throwing.
        if (groupPosition >= this.groups.size() || this.groups.get(groupPosition) == null) {
            return null;
        }
        return (ArrayList) this.groups.get(groupPosition);
    }

    @Override // android.widget.ExpandableListAdapter
    public Object getGroup(int groupPosition) {
        // The object for a group is its whole child list.
        return getChildren(groupPosition);
    }

    public SongInfo getChildItem(int groupPosition, int childPosition) {
        if (groupPosition >= this.groups.size() || this.groups.get(groupPosition) == null) {
            return null;
        }
        // The group is checked, but childPosition must lie within that group's list.
        return (SongInfo) ((ArrayList) this.groups.get(groupPosition)).get(childPosition);
    }

    @Override // android.widget.ExpandableListAdapter
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override // android.widget.ExpandableListAdapter
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override // android.widget.ExpandableListAdapter
    public long getChildId(int groupPosition, int childPosition) {
        // A null group yields id 0; otherwise the id is the child's bitrate type value.
        if (this.groups.get(groupPosition) == null) {
            return 0L;
        }
        return getChildItem(groupPosition, childPosition).getBitrateType();
    }

    @Override // android.widget.ExpandableListAdapter
    public boolean hasStableIds() {
        // Ids are not declared stable, so the list does not rely on them across data changes.
        return false;
    }

    @Override // android.widget.ExpandableListAdapter
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.music_zone_list_group_item, null);
            holder = new GroupViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.group_name);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Only groups 0 and 1 get a label; for example, 3 playlists in group 0 read 自建的歌单(3).
        if (groupPosition == 0) {
            holder.nameText.setText("自建的歌单(" + getChildrenCount(groupPosition) + ")");
        } else if (groupPosition == 1) {
            holder.nameText.setText("收藏的歌单(" + getChildrenCount(groupPosition) + ")");
        }
        // A new GroupClickListener is attached on every bind, including for recycled headers.
        convertView.setOnClickListener(new GroupClickListener(this));
        return convertView;
    }

    @Override // android.widget.ExpandableListAdapter
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.music_zone_list_child_item, null);
            holder = new ChildViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.playlist_title);
            holder.songCountText = (TextView) convertView.findViewById(R.id.playlist_song_number);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.playlist_icon);
            holder.menuButton = (ImageButton) convertView.findViewById(R.id.btn_toggle_menu);
            holder.byNameText = (TextView) convertView.findViewById(R.id.playlist_by_name);
            // Listeners and the shared menu adapter are wired once at inflation because they do
            // not depend on position.
            holder.menuButton.setOnClickListener(this.menuToggleListener);
            holder.menuGrid = (GridView) convertView.findViewById(R.id.list_menu_gridview);
            holder.menuGrid.setAdapter(this.menuAdapter);
            // The adapter handles grid item clicks itself, in onItemClick.
            holder.menuGrid.setOnItemClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The toggle button carries its row position for the menu listener
        holder.menuButton.setTag(R.id.group_position, Integer.valueOf(groupPosition));
        holder.menuButton.setTag(R.id.child_position, Integer.valueOf(childPosition));
        // Every bind hides the menu grid and the toggle button (8 is View.GONE), so recycled rows
        // start hidden.
        holder.menuGrid.setVisibility(8);
        // The grid background follows the current skin each time the row is bound.
        holder.menuGrid.setBackgroundResource(SkinManager.getCurrentSkin().getRightMenuBackground());
        holder.menuButton.setPadding(0, this.context.getResources().getDimensionPixelSize(R.dimen.btn_toggle_menu_paddingtop), 0, 0);
        holder.menuButton.setVisibility(8);
        if (groupPosition < this.groups.size()) {
            SongInfo info = getChildItem(groupPosition, childPosition);
            if (info != null) {
                holder.titleText.setText(info.getSongName());
                // getWidth supplies the number shown with the 首 suffix, for example 12 becomes
                // 12首.
                holder.songCountText.setText(String.valueOf(info.getWidth()) + "首");
                // The by-line appears only for level 1 with a non-empty cover URL, and it shows
                // that value after "by ".
                if (info.getLevel() != 1) {
                    holder.byNameText.setVisibility(8);
                } else if (!TextUtils.isEmpty(info.getCoverUrl())) {
                    holder.byNameText.setVisibility(0);
                    holder.byNameText.setText("by " + info.getCoverUrl());
                } else {
                    holder.byNameText.setVisibility(8);
                }
                if (!TextUtils.isEmpty(info.buildImageUrl(76))) {
                    holder.iconImage.setTag(info.buildImageUrl(76));
                    // The cover is requested at size 76, and the local cache path is built for the
                    // same size.
                    String absolutePath = StringUtil.buildCoverPath(info.buildImageUrl(76), 76);
                    holder.iconImage.setTag(info.buildImageUrl(76));
                    // The loader receives childPosition only, so rows at the same index in
                    // different groups pass the same position.
                    Bitmap bitmap = this.mLoader.loadImage(childPosition, info.buildImageUrl(76), absolutePath, holder.iconImage);
                    if (bitmap != null) {
                        holder.iconImage.setImageBitmap(bitmap);
                    } else {
                        holder.iconImage.setImageResource(R.drawable.playlist_zone_default_icon);
                    }
                } else {
                    holder.iconImage.setImageResource(R.drawable.playlist_zone_default_icon);
                }
            }
        }
        return convertView;
    }

    @Override // android.widget.ExpandableListAdapter
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Clears and re-adds the same three items each call, so repeated toggles never duplicate
     * entries; notifying menuAdapter makes every grid using it redraw.
     */
    final void populateMenu() {
        this.menu.clear();
        this.menu.add(0, R.id.pop_rightmenu_playlater, 0, R.string.pop_rightmenu_playlater).setIcon(R.drawable.audio_list_item_rightmenu_playlater);
        this.menu.add(0, R.id.pop_rightmenu_rename, 0, R.string.pop_rightmenu_rename).setIcon(R.drawable.audio_list_item_rightmenu_rename);
        this.menu.add(0, R.id.pop_rightmenu_delete, 0, R.string.pop_rightmenu_delete).setIcon(R.drawable.audio_list_item_rightmenu_delete);
        this.menuAdapter.notifyDataSetChanged();
    }

    /**
     * position indexes menuAdapter; the group and child passed on are the ones stored by the last
     * toggle, not derived from the clicked grid.
     */
    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.menuClickListener != null) {
            this.menuClickListener.onMenuItemAction((MenuItem) this.menuAdapter.getItem(position), this.selectedGroup, this.selectedChild, view);
        }
        // The menu closes and the list refreshes even when no listener is set.
        this.menuOpen = false;
        notifyDataSetChanged();
    }

    public void clearImageCache() {
        this.mLoader.clearCache();
    }

    public ImageLoader getImageLoader() {
        return this.mLoader;
    }
}

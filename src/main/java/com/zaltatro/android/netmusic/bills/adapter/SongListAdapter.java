/*
 * Binds songs to list rows with rank, quality, VIP, MV, download and now-playing marks, and runs a
 * per-row popup menu drawn as a GridView inside the row. Menu state lives in three package-private
 * fields: menuOpen, menuPosition and menuSide. The listener classes and the toggle methods change
 * these fields and then call notifyDataSetChanged. getView then shows the grid only on the row
 * equal to menuPosition, and only while menuOpen is true. One PopupMenuAdapter holds whichever
 * Menu, left or right, was opened last. onItemClick passes the chosen MenuItem and its row to the
 * MenuItemClickListener and then closes the menu.
 */
package com.zaltatro.android.netmusic.bills.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.common.adapter.EditableListAdapter;
import com.zaltatro.android.common.adapter.MenuItemClickListener;
import com.zaltatro.android.common.adapter.PopupMenuAdapter;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.popup.RightMenuBuilder;
import com.zaltatro.android.common.widget.ImageTextView;
import com.zaltatro.android.skin.base.AbsSkinActivity;
import com.zaltatro.android.skin.base.SkinManager;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.player.nativeload.MediaSupport;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

public class SongListAdapter extends EditableListAdapter implements AdapterView.OnItemClickListener {

    /**
     * Reassigned in getView to the grid of each newly inflated row, so it refers to the most
     * recently inflated one; the toggle methods set its column count and adapter.
     */
    GridView menuGridView;
    /**
     * Chooses whether the row's menu button and onMenuButtonClick go to toggleRightMenu or to
     * toggleMenu.
     */
    private boolean useRightMenuClick = false;
    private boolean positionIconClickable = true;

    /**
     * -1 means no highlight; any other value makes only that row show the indicator, in place of
     * the now-playing check.
     */
    private int highlightPosition = -1;
    
    /**
     * Set together through setHighlightKeys and compared in getView against each song's hash value
     * and ext name.
     */
    private String highlightHash = "";
    private String highlightKey = "";

    /**
     * Read by PlayLaterClickListener to choose the statistics page index.
     */
    boolean playLaterMode = false;
    private boolean showDownloadStatus = true;
    private boolean downloadIconVisible = true;
    /**
     * Replaced by loadDownloadConfig; its getLyricType value decides whether download marks show:
     * 0 hides them and 1 shows them.
     */
    private SongInfo downloadConfig = new SongInfo();
    
    private boolean showRank = false;

    /**
     * The menu is drawn on row menuPosition only while menuOpen is true; menuSide picks which
     * Menu's size sets the column count. menuPosition is -1 until a row is toggled.
     */
    boolean menuOpen = false;
    String menuSide = "left";
    int menuPosition = -1;

    Context context;
    private DelegateFragment fragment;

    private Menu rightMenu;

    Menu leftMenu;

    /**
     * One adapter serves all rows; setMenu swaps its content between leftMenu and rightMenu.
     */
    PopupMenuAdapter menuAdapter;

    private MenuItemClickListener menuItemListener;

    /**
     * Each of these listeners holds this adapter and changes its menu fields directly.
     */
    private View.OnClickListener rightMenuListener = new RightMenuClickListener(this);

    private View.OnClickListener toggleMenuListener = new MenuToggleListener(this);

    private View.OnClickListener leftMenuListener = new LeftMenuClickListener(this);
    
    public SongListAdapter(DelegateFragment fragment, boolean show_rank, View.OnClickListener toggleMenuListener,
            MenuItemClickListener menuItemListener, Menu leftMenu, Menu rightMenu) {
        // The toggleMenuListener parameter shadows the field only inside this constructor, so it
        // goes to the superclass alone; rows use the field, which is a MenuToggleListener.
        super((AbsSkinActivity) fragment.getActivity(), toggleMenuListener);
        this.menuAdapter = new PopupMenuAdapter(fragment.getActivity());
        this.menuItemListener = menuItemListener;
        this.leftMenu = leftMenu;
        this.rightMenu = rightMenu;
        this.context = fragment.getActivity();
        this.fragment = fragment;
        this.showRank = show_rank;
    }

    @Override
    @SuppressWarnings("deprecation")
    public View getView(int position, View convertView, ViewGroup parent) {
        SongViewHolder holder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.net_song_list_item, null);
            holder = new SongViewHolder(this);
            holder.indicator = (ImageView) convertView.findViewById(R.id.indicator);
            holder.positionIcon = (ImageTextView) convertView.findViewById(R.id.position_icon);
            // The rank icon opens the left menu only when PlaybackManager.currentIndex is not 35
            // and positionIconClickable is true. This is decided at inflation, so a recycled row
            // keeps the choice made when it was created.
            if (PlaybackManager.currentIndex != 35 && positionIconClickable)
                holder.positionIcon.setOnClickListener(leftMenuListener);
            holder.title = (TextView) convertView.findViewById(R.id.title);

            holder.toggleMenuButton = (RelativeLayout) convertView.findViewById(R.id.btn_toggle_menu);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.audio_item_vip_icon);
            holder.hqIcon = (ImageView) convertView.findViewById(R.id.audio_item_hq_icon);
            holder.mvIcon = (ImageView) convertView.findViewById(R.id.audio_item_mv_icon);
            holder.publishIcon = (ImageView) convertView.findViewById(R.id.audio_item_publish_icon);
            holder.songIcon = (ImageView) convertView.findViewById(R.id.audio_item_icon);
            holder.localIcon = (ImageView) convertView.findViewById(R.id.audio_item_local_icon);

            if (useRightMenuClick) {
                holder.toggleMenuButton.setOnClickListener(rightMenuListener);
            } else {
                holder.toggleMenuButton.setOnClickListener(toggleMenuListener);
            }
            holder.menuGrid = (GridView) convertView.findViewById(R.id.net_song_list_menu_gridview);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            
            // Each new row registers this adapter as its grid's item listener, so a pick in any
            // row reaches onItemClick.
            menuGridView = holder.menuGrid;
            menuGridView.setOnItemClickListener(this);
            menuGridView.setAdapter(menuAdapter);
            convertView.setTag(holder);
        } else {
            holder = (SongViewHolder) convertView.getTag();
        }

        // A new listener is attached on every bind; the position tag set next is what it reads to
        // find the song.
        holder.songIcon.setOnClickListener(new PlayLaterClickListener(this));
        holder.songIcon.setTag(R.id.audio_list_adapter_position, position);

        menuGridView.setBackgroundResource(SkinManager.getCurrentSkin().getRightMenuBackground());
        holder.positionIcon.setTextColor(SkinManager.getMaxTextColor());

        holder.title.setTextColor(SkinManager.getMaxTextColor());

        KGSong s = (KGSong) getItem(position);
        // An SQ hash takes precedence over an M4A hash; when neither is present, the mark is
        // removed from the layout.
        if (!TextUtils.isEmpty(s.getSqHash())) {
            holder.hqIcon.setVisibility(View.VISIBLE);
            holder.hqIcon.setBackgroundResource(R.drawable.ic_audio_item_sq_mark);
        } else if (!TextUtils.isEmpty(s.getM4aHash())) {
            holder.hqIcon.setVisibility(View.VISIBLE);
            holder.hqIcon.setBackgroundResource(R.drawable.ic_audio_item_hq_mark);
        } else {
            holder.hqIcon.setVisibility(View.GONE);
        }
        if (s.getStatus() == 1 && CommonUtils.isVipMarkEnabled(context)) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(s.getMvHashValue()) && MediaSupport.isDecoderFlagB()) {
            holder.mvIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mvIcon.setVisibility(View.GONE);
        }
        if (s.getVip()) {
            holder.publishIcon.setVisibility(View.VISIBLE);
        } else {
            holder.publishIcon.setVisibility(View.GONE);
        }
        // In select mode the menu button is hidden but keeps its space in the layout.
        if (isSelectMode()) {
            holder.toggleMenuButton.setVisibility(View.INVISIBLE);
        } else {
            holder.toggleMenuButton.setVisibility(View.VISIBLE);
        }
        
        // The indicator's final state comes from the highlight block further down, which runs
        // after this line.
        holder.indicator.setVisibility(ServiceUtil.isCurrentSong(s) ? View.VISIBLE : View.INVISIBLE);

        // Ranks are 1-based: row 0 gets the top-1 image with its text cleared, and rows 1 and 2
        // get the top-2 and top-3 images. Later rows show their number as text, so row 9 shows
        // "10".
        if (showRank) {
            if ("1".equals(formatRank(position + 1))) {
                holder.positionIcon.setText("");
                holder.positionIcon.setImageResource(R.drawable.audio_top1);
                holder.positionIcon.setShowImage(true);
            } else if ("2".equals(formatRank(position + 1))) {
                holder.positionIcon.setImageResource(R.drawable.audio_top2);
                holder.positionIcon.setShowImage(true);
            } else if ("3".equals(formatRank(position + 1))) {
                holder.positionIcon.setImageResource(R.drawable.audio_top3);
                holder.positionIcon.setShowImage(true);
            } else {
                holder.positionIcon.setText(formatRank(position + 1));
                holder.positionIcon.setShowImage(false);
            }
            holder.positionIcon.setVisibility(View.VISIBLE);
        } else {
            // Without rank display the icon is removed from the layout but still gets its number
            // text.
            holder.positionIcon.setVisibility(View.GONE);
            holder.positionIcon.setText(formatRank(position + 1));
        }

        holder.positionIcon.setTag(R.id.audio_list_adapter_position, position);
        String name = s.getExtraInfo();
        if (TextUtils.isEmpty(name)) {
            name = s.getDisplayName();
        }
        holder.title.setText(name);

        holder.toggleMenuButton.setTag(R.id.net_song_position, position);
        if (highlightKey.equals(s.getExtName()) && highlightHash.equals(s.getHashValue())) {
            holder.indicator.setVisibility(View.INVISIBLE);
        }
        // 是否高亮显示当前搜索的歌曲
        if (highlightPosition != -1) {
            if (this.highlightPosition == position) {
                holder.indicator.setVisibility(View.VISIBLE);
            } else {
                holder.indicator.setVisibility(View.INVISIBLE);
            }
        } else {
            if (ServiceUtil.isCurrentSong(s)) {
                holder.indicator.setVisibility(View.VISIBLE);
            } else {
                holder.indicator.setVisibility(View.INVISIBLE);
            }
        }
        // The column count equals the item count of the opened side, which lays the menu out in
        // one row; for example, a right menu with 4 items gives 4 columns.
        if (menuPosition == position && menuOpen) {
            if (menuSide.equals("left")) {
                holder.menuGrid.setNumColumns(leftMenu.size());
            } else {
                holder.menuGrid.setNumColumns(rightMenu.size());
            }
            holder.menuGrid.setVisibility(View.VISIBLE);
            if (menuAdapter != null) {
                menuAdapter.notifyDataSetChanged();
            }
        } else {
            holder.menuGrid.setVisibility(View.GONE);
        }

        holder.toggleMenuButton.setBackgroundDrawable(SkinManager.getDefaultDrawable());
        holder.toggleMenuButton.setPadding(0,
                context.getResources().getDimensionPixelSize(R.dimen.btn_toggle_menu_paddingtop), 0, 0);
        
        // In select mode a checkbox replaces the song icon. Its checked state comes from
        // PlaybackManager.containsPosition, and its tag carries the row position.
        if (isSelectMode()) {
            holder.songIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(PlaybackManager.containsPosition(position));
            holder.checkBox.setTag(position);
        } else {
            holder.songIcon.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        }
        
        // The local icon starts hidden on every bind, so a recycled row does not keep the previous
        // song's mark.
        holder.localIcon.setVisibility(View.GONE);
        if (showDownloadStatus) {
            // A download status of -1, or lyric type 0 in downloadConfig, hides the mark. Statuses
            // 0, 1 and 2 show the waiting, rotating-downloading and success icons; any other value
            // hides it.
            if (s.getDownloadStatus() == -1 || downloadConfig.getLyricType() == 0) {
                holder.localIcon.clearAnimation();
                holder.localIcon.setVisibility(View.GONE);
            } else if (downloadConfig.getLyricType() == 1 ){
                if (downloadIconVisible) {
                    holder.localIcon.setVisibility(View.VISIBLE);
                    switch (s.getDownloadStatus()) {
                    case 0:
                        holder.localIcon.clearAnimation();
                        holder.localIcon.setBackgroundResource(R.drawable.ico_download_wait);
                        break;
                    case 1:
                        holder.localIcon.setBackgroundResource(R.drawable.ico_downloading);
                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.downloading_music_rotate);
                        animation.setInterpolator(new LinearInterpolator());
                        holder.localIcon.startAnimation(animation);
                        break;
                    case 2:
                        holder.localIcon.clearAnimation();
                        holder.localIcon.setBackgroundResource(R.drawable.ico_download_success);
                        break;
                    default:
                        holder.localIcon.setVisibility(View.GONE);
                        break;
                    }
                }
            }
        }
        
        // A favorite song shows the local icon whatever the download branches above decided.
        if (s.getFavorite() == true) {
            // 设置为收藏则显示本地icon
            holder.localIcon.setVisibility(View.VISIBLE);
        } 
        return convertView;
    }

    /**
     * Returns the rank as decimal text; for example, 12 gives "12".
     */
    private String formatRank(int rank) {
        if (rank > 0 && rank < 10) {
            return String.valueOf(rank);
        } else {
            return String.valueOf(rank);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long position) {
        if (menuItemListener != null && menuAdapter != null) {
            MenuItem item = (MenuItem) menuAdapter.getItem(index);
            menuItemListener.onMenuItemClick(item, menuPosition, view);
        }
        menuOpen = false;
        notifyDataSetChanged();
    }

    /**
     * Opens the right menu on row position, or closes it if it is already open there. Example:
     * with the menu open on row 3, calling with 3 closes it, while calling with 5 opens it on row
     * 5 and passes 3 to scrollToListItem as oldPosition. Nothing happens when rightMenu is null or
     * empty or menuAdapter is null. Any exception is caught and the method returns, possibly after
     * some fields have already changed.
     */
    public void toggleRightMenu(int position) {
        try {
            int oldPosition = -1;
            if (menuOpen) {
                oldPosition = menuPosition;
            }
            if (rightMenu != null && rightMenu.size() >= 1) {
                if (menuAdapter != null) {
                    // 播放mv
                    if (MediaSupport.isDecoderFlagB()) {
                        KGSong s = (KGSong) getItem(position);
                        if (s != null && !TextUtils.isEmpty(s.getMvHashValue())) {
                            if (rightMenu.findItem(R.id.pop_rightmenu_match_mv) == null)
                                rightMenu.add(Menu.NONE, R.id.pop_rightmenu_match_mv, Menu.NONE,
                                                R.string.pop_rightmenu_play_mv).setIcon(R.drawable.audio_list_item_rightmenu_play_mv);
                        } else {
                            if (rightMenu.findItem(R.id.pop_rightmenu_match_mv) != null)
                                rightMenu.removeItem(R.id.pop_rightmenu_match_mv);
                        }
                    }
                    // The shared grid gets the new menu, column count and adapter before the open
                    // state is flipped and the list is told to rebind.
                    menuAdapter.setMenu(rightMenu);
                    menuGridView.setNumColumns(rightMenu.size());
                    menuGridView.setAdapter(menuAdapter);
                    if (menuPosition == position) {
                        menuOpen = !menuOpen;
                    } else {
                        menuOpen = true;
                    }
                    menuPosition = position;
                    menuSide = "right";
                    notifyDataSetChanged();
                    // 适配listview到菜单完全打开状态
                    RightMenuBuilder.scrollToListItem(fragment, fragment.getListDelegate().getListView(), menuPosition, menuOpen, oldPosition);
                    return;
                }
            }
        } catch (Exception e) {
            return;
        }
    }
    
    /**
     * Sends a menu-button press to toggleRightMenu or toggleMenu depending on useRightMenuClick.
     */
    public void onMenuButtonClick(int position) {
        if (this.useRightMenuClick) {
            this.toggleRightMenu(position);
        } else {
            this.toggleMenu(position);
        }
    }

    /**
     * Runs the same steps as toggleRightMenu with rightMenu, so this path also sets menuSide to
     * "right".
     */
    public void toggleMenu(int position) {
        try {
            int oldPosition = -1;
            if (menuOpen) {
                oldPosition = menuPosition;
            }
            if (rightMenu != null && rightMenu.size() >= 1) {
                if (menuAdapter != null) {
                    // 播放mv
                    if (MediaSupport.isDecoderFlagB()) {
                        KGSong s = (KGSong) getItem(position);
                        if (s != null && !TextUtils.isEmpty(s.getMvHashValue())) {
                            if (rightMenu.findItem(R.id.pop_rightmenu_match_mv) == null)
                                rightMenu.add(Menu.NONE, R.id.pop_rightmenu_match_mv, Menu.NONE,
                                                R.string.pop_rightmenu_play_mv).setIcon(R.drawable.audio_list_item_rightmenu_play_mv);
                        } else {
                            if (rightMenu.findItem(R.id.pop_rightmenu_match_mv) != null)
                                rightMenu.removeItem(R.id.pop_rightmenu_match_mv);
                        }
                    }
                    menuAdapter.setMenu(rightMenu);
                    menuGridView.setNumColumns(rightMenu.size());
                    menuGridView.setAdapter(menuAdapter);
                    if (menuPosition == position) {
                        menuOpen = !menuOpen;
                    } else {
                        menuOpen = true;
                    }
                    menuPosition = position;
                    menuSide = "right";
                    notifyDataSetChanged();
                    // 适配listview到菜单完全打开状态
                    RightMenuBuilder.scrollToListItem(fragment, fragment.getListDelegate().getListView(), menuPosition, menuOpen, oldPosition);
                    return;
                }
            }
        } catch (Exception e) {
            return;
        }
    }
    
    /** 设置需要高亮的歌曲位置 */
    public void setHighlightPosition(int position) {
        this.highlightPosition = position;
    }

    /**
     * Restoring -1 makes the indicator follow the now-playing song again.
     */
    public void clearHighlight() {
        this.highlightPosition = -1;
    }
    
    /**
     * Both values are compared in getView; a row whose song matches both has its indicator cleared
     * before the final highlight block runs.
     */
    public void setHighlightKeys(String huash, String title) {
        this.highlightHash = huash;
        this.highlightKey = title;
    }

    @Override
    public void closeMenu() {
        this.menuOpen = false;
        this.notifyDataSetChanged();
    }

    public void loadDownloadConfig(int fileId) {
        // A null lookup falls back to a new SongInfo, so getView can always call getLyricType.
        this.downloadConfig = PlaylistDao.findById(fileId);
        if (this.downloadConfig == null) {
            this.downloadConfig = new SongInfo();
        }
    }
    /**
     * After this call getView skips every download mark; nothing in this class turns them back on.
     */
    public void hideDownloadStatus() {
        showDownloadStatus = false;
    }
    
}

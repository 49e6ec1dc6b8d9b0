/*
 * Backs a local-music list whose rows are either letter header rows or song rows, all built from
 * the ResultCollections passed to setSongData. Two indexings coexist: the adapter items hold the
 * displayed rows with headers included, while the songs list holds the play order, and
 * toSongIndex, getListIndex, getPositions and getPositionsForIds translate between them. bindView
 * reuses one row layout for both kinds of row, switching its parts on and off and drawing quality
 * marks, a playing indicator, an inline menu grid and select-mode checkboxes. toggleMenu, hideMenu
 * and the grid click handler share menuOpen and menuPosition, and each change calls
 * notifyDataSetChanged so the list rebinds with the new menu state.
 */
package com.zaltatro.android.mymusic.localmusic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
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

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.common.adapter.MenuItemClickListener;
import com.zaltatro.android.common.adapter.PopupMenuAdapter;
import com.zaltatro.android.common.adapter.SongListAdapter;
import com.zaltatro.android.common.constant.CommonConstants;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.ResultCollections;
import com.zaltatro.android.common.popup.RightMenuBuilder;
import com.zaltatro.android.skin.base.SkinManager;
import com.zaltatro.framework.common.utils.SongQualityChecker;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.statistics.labels.NavigationLabels;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class LocalAudioListAdapter extends SongListAdapter implements AdapterView.OnItemClickListener {

    Context context;

    public LayoutInflater inflater;

    /**
     * Play-order songs taken from the history list. They are indexed independently of the adapter
     * items, and their count is what getItemCount reports.
     */
    private ArrayList<KGSong> songs = new ArrayList<KGSong>(0);

    /**
     * Item positions of header rows, taken from the values of letterIndexMap and kept in ascending
     * order so toSongIndex can count how many headers come before a position.
     */
    private ArrayList<Integer> letterPositions = new ArrayList<Integer>(0);

    private ResultCollections songData;

    /**
     * Stays 0 until toggleMenu opens a menu on a different row, and is then STATE_EXPANDED.
     */
    private int menuState = 0;

    private ViewGroup.MarginLayoutParams dividerLayoutParams;

    /**
     * 当前正在播放的歌曲在列表中的位置
     **/
    private int playingPosition;

    private PopupMenuAdapter menuAdapter;

    private DelegateFragment fragment;

    // 菜单展开
    private final static int STATE_EXPANDED = 1;
    // 菜单收缩起来
    private final static int STATE_COLLAPSED = 2;

    // adapter内部高亮位置
    private int highlightPosition = -1;

    private String highlightTitle = "";
    private String highlightArtist = "";

    /**
     * A value of -1 means the sort type has not been read yet. getView loads it lazily from
     * AppStateSettings, and setSongData resets it so each new data set reads the setting again. A
     * value of 1 together with listType 4 changes row padding in bindView.
     */
    private int displayMode = -1;

    // 记录是否有展开的菜单以及菜单展开的位置
    private boolean menuOpen = false;
    /**
     * toggleMenu switches this to "right", and after that onItemClick closes the menu once an item
     * is chosen.
     */
    private String menuDirection = "left";

    private int boundPosition = -1;
    /**
     * The row whose inline menu grid is shown while menuOpen is true. It is also the position
     * reported to menuClickListener as the row a menu item acts on.
     */
    private int menuPosition = -1;

    /**
     * One listener instance serves every row, so rows identify themselves through the position
     * stored in their view tags during bindView.
     */
    private View.OnClickListener toggleMenuListener = new PositionClickListener(this);
   
    private View.OnClickListener iconClickListener = new PlayLaterClickListener(this);

    private MenuItemClickListener menuClickListener;
    private Menu menu;
    /**
     * The menu actually fed to menuAdapter. toggleMenu resets it to menu each time, and its size
     * sets the grid's column count.
     */
    private Menu activeMenu;

    private boolean iconHidden;

    private int listType;
    private boolean showDownloadIcon;

    private Drawable letterBackground;
    /**
     * Maps a header key, looked up in lowercase, to the item position of its header row. When it
     * is null the list has no header rows.
     */
    private HashMap letterIndexMap;
    /**
     * Background for the inline menu grid, built from the current skin colour by
     * initDefaultBackground.
     */
    private Drawable defaultBackground = null;
    
    @Override
    public Object getItem(int position) {
        // Goes through getSong, so callers receive a copy and changing it does not alter the
        // stored row.
        return this.getSong(position);
    }

    public LocalAudioListAdapter(DelegateFragment fragment, ResultCollections data, MenuItemClickListener mMenuClickListener,
            Menu menu, int listType, boolean showDownloadIcon) {
        this.context = fragment.getActivity();
        this.fragment = fragment;
        this.setSongData(data);
        this.inflater = this.fragment.getLayoutInflater(null);
        menuAdapter = new PopupMenuAdapter(context);

        this.menuClickListener = mMenuClickListener;
        this.menu = menu;
        this.activeMenu = this.menu;
        this.listType = listType;
        this.showDownloadIcon = showDownloadIcon;
        this.displayMode = -1;
        letterBackground = context.getResources().getDrawable(R.drawable.letter_view_bg);

        initDefaultBackground();
    }

    /**
     * Returns a copy of the row's song. A null row yields a new placeholder song built from the
     * local-music label, so callers never receive null.
     */
    public KGSong getSong(int position) {
        KGSong song = (KGSong) super.getItem(position);
        if (song == null)
            return new KGSong(NavigationLabels.localMusicLabel);
        return song.copy();
    }

    /**
     * Same lookup as getSong, but it returns the stored instance without copying, for read-only
     * use while binding rows.
     */
    private KGSong peekSong(int position) {
        KGSong song = (KGSong) super.getItem(position);
        if (song == null)
            return new KGSong(NavigationLabels.localMusicLabel);
        return song;
    }

    @Override
    public long getItemId(int position) {
        // Out-of-range positions and null rows report id 0 instead of throwing.
        if (position < 0 || position >= getItems().size() || getItems().get(position) == null)
            return 0;
        return ((KGSong) getItems().get(position)).getId();
    }

    @Override
    public int getItemCount() {
        // Counts the play-order songs, not the displayed rows, so header rows are not included.
        return songs.size();
    }

    /**
     * Converts a displayed row position to a song index by subtracting the headers placed before
     * it. With headers at 0 and 5, position 3 stops at the header at 5 after passing one header
     * and gives 2, while position 7 passes both headers and gives 5.
     */
    public int toSongIndex(int position) {
        for (int i = 0; i < letterPositions.size(); i++) {
            if (letterPositions.get(i).intValue() > position)
                return position - i;
        }
        // No header lies after position, so every header is subtracted.
        return position - letterPositions.size();
    }

    /**
     * Maps a play-order index to its displayed row. Only for listType 4 is the song looked up
     * among the items with equals; for any other type the index is returned unchanged. position
     * must be a valid index into songs.
     */
    public int getListIndex(int position) {
        KGSong temp = songs.get(position);
        if ((null != temp) && (listType == 4)) {
            for (int j = 0; j < getItems().size(); j++) {
                if (((KGSong) getItems().get(j)).equals(temp)) {
                    return j;
                }
            }
            // A song not found among the items maps to row 0.
            return 0;
        }
        return position;
    }

    /**
     * Synchronized because it rebuilds all the shared lists in one step. Null data is ignored and
     * the previous contents stay in place.
     */
    public synchronized void setSongData(ResultCollections data) {
        if (data == null)
            return;
        displayMode = -1;

        // All derived state is cleared first so nothing from the previous data set survives.
        clearItems();
        songs.clear();
        letterPositions.clear();

        // songs holds the play order (the history list), while the adapter items come from the
        // list and include the header rows (LocalSongStore.getResultCollections). The two are
        // indexed differently.
        if (data.getHistoryList() != null)
            songs.addAll(data.getHistoryList());
        // Only a non-null list triggers a refresh. With a null list the items stay cleared and no
        // notification is sent.
        if (data.getList() != null) {
            getItems().addAll(data.getList());
            notifyDataSetChanged();
        }

        letterIndexMap = data.getMap();
        if (letterIndexMap != null)
            letterPositions.addAll(letterIndexMap.values());
        // Map values have no defined order, so they are sorted here for toSongIndex.
        Collections.sort(letterPositions);
        songData = data;

        // Finds the first row with a positive id that the playback service reports as current. The
        // result is 0 when rows exist but none matches, and -1 when there are no rows.
        playingPosition = 0;
        if ((getItems() != null) && (getItems().size() > 0)) {
            int size = getItems().size();
            for (int i = 0; i < size; i++) {
                KGSong song2 = (KGSong) getItems().get(i);
                if (song2.getId() > 0 && ServiceUtil.isCurrentSong(song2)) {
                    playingPosition = i;
                    break;
                }
            }
        } else {
            playingPosition = -1;
        }
        // A highlight set for the old rows would point at the wrong row in the new data, so it is
        // cleared.
        highlightPosition = -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads the sort type once per data set instead of on every row bind.
        if (displayMode == -1)
            displayMode = AppStateSettings.getInstance().getLocalAudioSortType();
        return bindView(position, convertView, parent);
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows cannot be selected or clicked.
        return !isLetterHeader(position);
    }

    private View bindView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder = null;
        View view = null;
        
        // View holder pattern: listeners are attached once per inflated row, and the holder is
        // kept in the view's tag so recycled rows skip the findViewById calls.
        if (convertView == null) {
            view = this.inflater.inflate(R.layout.local_audio_list_item, null);

            holder = new ListItemHolder();
            holder.menuIcon = (ImageView) view.findViewById(R.id.indicator);
            holder.iconView = (ImageView) view.findViewById(R.id.audio_item_icon);
            if (iconHidden)
                holder.iconView.setVisibility(View.GONE);
            holder.iconView.setOnClickListener(iconClickListener);
            holder.subtitleView = (TextView) view.findViewById(R.id.title);
            holder.contentLayout = (RelativeLayout) view.findViewById(R.id.btn_toggle_menu);
            holder.contentLayout.setOnClickListener(toggleMenuListener);
            holder.gridView = (GridView) view.findViewById(R.id.audio_list_menu_gridview);
            holder.gridView.setOnItemClickListener(this);
            holder.gridView.setAdapter(menuAdapter);
            holder.divider = view.findViewById(R.id.letter_item);
            holder.titleView = (TextView) view.findViewById(R.id.letter_text);
            holder.itemRoot = view.findViewById(R.id.audio_item);
            holder.bottomDivider = view.findViewById(R.id.divider);
            holder.playingIcon = (ImageView) view.findViewById(R.id.audio_item_hq_icon);
            holder.arrowIcon = (ImageView) view.findViewById(R.id.audio_item_local_icon);
            // 选中框
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);

            view.setTag(holder);
            
        } else {
            view = convertView;
            holder = (ListItemHolder) view.getTag();
        }

        // A position past the items returns the inflated or recycled view without binding it.
        if ((getItems() == null) || (position >= getItems().size())) {
            return view;
        }
        // Each branch sets the visibility of every part it uses, because a recycled view may last
        // have shown the other kind of row.
        if (isLetterHeader(position)) {
            holder.divider.setVisibility(View.VISIBLE);
            holder.itemRoot.setVisibility(View.GONE);
            holder.gridView.setVisibility(View.GONE);
            // The header shows the header row's display name in upper case.
            holder.titleView.setText(peekSong(position).getDisplayName().toUpperCase());
            holder.bottomDivider.setVisibility(View.GONE);
            holder.divider.setBackgroundDrawable(letterBackground);
        } else {
            holder.menuIcon.setVisibility(View.INVISIBLE);
            holder.divider.setVisibility(View.GONE);
            holder.itemRoot.setVisibility(View.VISIBLE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
            holder.gridView.setBackgroundDrawable(defaultBackground);
            KGSong song = peekSong(position);
            if (song != null) {
                // Only type 0 songs get a quality mark. Super quality is checked before highest
                // quality, so a song that meets both shows the SQ mark.
                if (song.getType() == 0 && SongQualityChecker.isSuperQuality(song)) {
                    holder.playingIcon.setVisibility(View.VISIBLE);
                    holder.playingIcon.setBackgroundResource(R.drawable.ic_audio_item_sq_mark);
                } else if (song.getType() == 0 && SongQualityChecker.isHighestQuality(song)) {
                    holder.playingIcon.setVisibility(View.VISIBLE);
                    holder.playingIcon.setBackgroundResource(R.drawable.ic_audio_item_hq_mark);
                } else {
                    holder.playingIcon.setVisibility(View.GONE);
                }

                // The arrow icon is reset on every bind so a recycled row does not keep an earlier
                // animation or download mark.
                holder.arrowIcon.clearAnimation();
                holder.arrowIcon.setVisibility(View.GONE);
                if (showDownloadIcon && (song.getType() == 0)) {
                    holder.arrowIcon.clearAnimation();
                    holder.arrowIcon.setBackgroundResource(R.drawable.ico_download_success);
                    holder.arrowIcon.setVisibility(View.VISIBLE);
                }

                holder.subtitleView.setText(song.getDisplayName());

                // Lets the shared toggle listener know which row's menu area was clicked.
                holder.contentLayout.setTag(position);
                String format = song.getFilePath();
                if (TextUtils.isEmpty(song.getExtName()) && !TextUtils.isEmpty(format) && format.indexOf(".") != -1)
                    format = format.substring(format.lastIndexOf(".") + 1);
                
                // In edit mode the menu toggle area is made invisible but keeps its space in the
                // layout.
                boolean isHistoryList = (fragment.getEditModeDelegate().isEditMode());
                holder.contentLayout.setVisibility(isHistoryList ? View.INVISIBLE : View.VISIBLE);

                if (highlightTitle != null && highlightArtist != null) {
                    if (highlightTitle.equals(song.getExtName()) && highlightArtist.equals(song.getHashValue()))
                        holder.menuIcon.setVisibility(View.INVISIBLE);
                }

                // An explicit highlight position takes priority: the indicator shows only on that
                // row. Without a highlight, the indicator marks whichever song the playback
                // service reports as current.
                if (highlightPosition != -1) {
                    if (highlightPosition == position) {
                        holder.menuIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.menuIcon.setVisibility(View.INVISIBLE);
                    }
                }
                else if (ServiceUtil.isCurrentSong(song)) {
                    holder.menuIcon.setVisibility(View.VISIBLE);
                } else
                    holder.menuIcon.setVisibility(View.INVISIBLE);
                holder.iconView.setTag(R.id.audio_list_adapter_position, position);
                View ctxMenu = holder.gridView;

                // The grid appears only on the open menu row, with one column per menu item so all
                // items sit in a single row. menuAdapter is refreshed so the grid shows the
                // current menu.
                if (menuPosition == position && menuOpen) {
                    holder.gridView.setNumColumns(activeMenu.size());
                    holder.gridView.setVisibility(View.VISIBLE);
                    if (menuAdapter != null) {
                        menuAdapter.notifyDataSetChanged();
                    }
                } else {
                    ctxMenu.setVisibility(View.GONE);
                }

                // Both branches write the margin and padding because recycled rows keep the values
                // from their last bind. listType 4 with display mode 1 removes the divider's right
                // margin and adds left padding to the toggle area.
                if (listType == 4 && this.displayMode == 1) {
                    dividerLayoutParams = (ViewGroup.MarginLayoutParams) holder.bottomDivider.getLayoutParams();
                    dividerLayoutParams.rightMargin = 0;
                    holder.bottomDivider.setLayoutParams(dividerLayoutParams);
                    holder.contentLayout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.btn_toggle_menu_paddingleft),
                            context.getResources().getDimensionPixelSize(R.dimen.btn_toggle_menu_paddingtop), 0, 0);
                } else {
                    dividerLayoutParams = (ViewGroup.MarginLayoutParams) holder.bottomDivider.getLayoutParams();
                    dividerLayoutParams.rightMargin = context.getResources().getDimensionPixelSize(
                            R.dimen.common_list_bar_divider_marginright);
                    holder.bottomDivider.setLayoutParams(dividerLayoutParams);
                    holder.contentLayout.setPadding(0, context.getResources()
                            .getDimensionPixelSize(R.dimen.btn_toggle_menu_paddingtop), 0, 0);
                }
                holder.subtitleView.setTextColor(SkinManager.getMaxTextColor());
                holder.contentLayout.setBackgroundDrawable(SkinManager.getDefaultDrawable());
                holder.iconView.setBackgroundDrawable(SkinManager.getDefaultDrawable());
                boundPosition = position;

            // In select mode the checkbox replaces the icon. Its checked state comes from
            // PlaybackManager by row position, and that position is also kept in the checkbox's
            // tag.
            if (isSelectMode()) {
                holder.iconView.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(PlaybackManager.containsPosition(position));
                holder.checkBox.setTag(Integer.valueOf(position));
            } else {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);
            }
            // For a newly downloaded song in listType 4, "new" is appended to the title and styled
            // over its last three characters. For a title "Song" the text becomes "Songnew", and
            // the spans cover indices 4 to 7 at 80% size, in red and raised as superscript.
            if ((listType == 4)
                    && PlayerBridge.isNewDownload(song.getId())) {
                SpannableString titleSp = new SpannableString(holder.subtitleView.getText() + "new");
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan((float) 0.8);
                titleSp.setSpan(sizeSpan, titleSp.length() - 3, titleSp.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan style_red = new ForegroundColorSpan(Color.parseColor("#FF0000"));
                titleSp.setSpan(style_red, titleSp.length() - 3, titleSp.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                SuperscriptSpan style_sup = new SuperscriptSpan();
                titleSp.setSpan(style_sup, titleSp.length() - 3, titleSp.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.subtitleView.setText(titleSp);
            }
            }
        }
        return view;
    }

    @Override
    public long[] getSongIds() {
        // Returns the ids in play order, one for each entry in songs.
        long[] tmp = new long[songs.size()];
        for (int i = 0; i < songs.size(); i++) {
            tmp[i] = songs.get(i).getId();
        }
        return tmp;
    }

    public ResultCollections getSongData() {
        return songData;
    }

    public KGSong[] getSongs() {
        // Returns a shared empty constant when there are no songs. Otherwise each song is copied,
        // so callers cannot change the adapter's entries.
        if (songs == null || songs.size() <= 0)
            return CommonConstants.EMPTY_SONGS;
        KGSong[] songs2 = new KGSong[songs.size()];
        for (int i = 0; i < songs.size(); i++) {
            songs2[i] = songs.get(i).copy();
        }
        return songs2;
    }

    /**
     * 弹出菜单的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position reported to the listener is the row whose menu is open. The grid cell index
        // is used only to pick the MenuItem.
        if (menuClickListener != null && menuAdapter != null) {
            MenuItem item = (MenuItem) menuAdapter.getItem(position);
            menuClickListener.onMenuItemClick(item, this.menuPosition, view);
        }
        // Once toggleMenu has opened a menu, choosing an item closes it and rebinds the list.
        if (menuDirection == "right") {
            menuOpen = false;
            notifyDataSetChanged();
        }
    }

    public void showMenu(int position) {
        toggleMenu(position);
    }

    public void toggleMenu(int position) {
        // Remembers the row that was open so RightMenuBuilder can scroll relative to it.
        int oldPosition = -1;
        if (menuOpen)
            oldPosition = menuPosition;
        // Nothing happens when there is no menu or the menu has no items.
        if (activeMenu == null || activeMenu.size() < 1) {
            return;
        }
        activeMenu = menu;
        menuAdapter.setMenu(activeMenu);
        // Toggling the same row flips its menu open or closed, and any other row opens the menu
        // there and marks it expanded. With the menu open on row 3, toggleMenu(3) closes it, while
        // toggleMenu(5) opens it on row 5 with oldPosition 3.
        if (this.menuPosition == position && menuState != STATE_COLLAPSED) {
                menuOpen = ! menuOpen;
        } else {
                menuOpen = true;
                menuState = STATE_EXPANDED;
        }
        this.menuPosition = position;
        menuDirection = "right";
        // Rebinds first so bindView shows the grid at the new row before the list scrolls.
        notifyDataSetChanged();
        ListView homeListOffset = fragment.getListDelegate().getListView();
        RightMenuBuilder.scrollToListItem(this.fragment, homeListOffset, position, menuOpen, oldPosition);
    }

    public void hideMenu() {
        // menuPosition is kept, so a later toggleMenu on the same row opens the menu again.
        menuOpen = false;
        notifyDataSetChanged();
    }

    public boolean isMenuOpen() {
        return menuOpen;
    }

    public void setHighlightPosition(int position) {
        // Any value other than -1 replaces the playing-song check in bindView for the menu
        // indicator.
        highlightPosition = position;
    }

    public void clearHighlight() {
        // Restores the default where the indicator follows the current playing song.
        highlightPosition = -1;
    }

    public boolean isLetterHeader(int position) {
        // Scans the map values, so this returns true only for rows registered as headers.
        return (letterIndexMap != null) && letterIndexMap.containsValue(position);
    }

    public int getLetterPosition(String key) {
        // Keys are compared in lowercase, so the caller's case does not matter. key must not be
        // null, and unknown keys return -1.
        if ((letterIndexMap != null) && letterIndexMap.containsKey(key.toLowerCase())) {
            return ((Integer) letterIndexMap.get(key.toLowerCase())).intValue();
        }
        return -1;
    }

    public void setHighlightKeys(String artist, String title) {
        highlightArtist = artist;
        highlightTitle = title;
    }

    public void setShowDownloadIcon(boolean showDownloadIcon) {
        this.showDownloadIcon = showDownloadIcon;
    }

	@Override
	public int[] getPositions() {
        // Gives the displayed row for each play-order index, in play order.
        int[] tmp=new int[songs.size()];
        for(int i=0;i<songs.size();i++){
           tmp[i]=getListIndex(i);
        }
		return tmp;
	}

    /**
     * pos chooses the result: 1 gives indices into songs, 2 gives displayed rows through
     * getListIndex, and any other value gives all zeros. Ids not found map to 0, and for an id
     * that appears more than once the last match wins because the inner loop does not stop early.
     */
    public int[] getPositionsForIds(long[] ids, int pos) {
        int[] tmp = new int[ids.length];
        if (pos == 1) {
            for (int i = 0; i < ids.length; i++) {
                tmp[i] = 0;
                for (int j = 0; j < songs.size(); j++) {
                    if (ids[i] == songs.get(j).getId()) {
                        tmp[i] = j;
                    }
                }
            }
            return tmp;
        } else if (pos == 2) {
            for (int i = 0; i < ids.length; i++) {
                tmp[i] = 0;
                for (int j = 0; j < songs.size(); j++) {
                    if (ids[i] == songs.get(j).getId()) {
                        tmp[i] = getListIndex(j);
                    }
                }
            }
        }
        return tmp;
    }

	@Override
	public void prepareData() {
		// Closes any open inline menu before data is prepared.
		hideMenu();	
	}

    /**
     * Builds a colour drawable from the skin that is current at call time. Rows bound later use
     * whichever drawable was built last.
     */
    public void initDefaultBackground() {
        this.defaultBackground = new ColorDrawable(context.getResources().getColor(
                SkinManager.getCurrentSkin().getBgRightmenuColor()));
    }
}

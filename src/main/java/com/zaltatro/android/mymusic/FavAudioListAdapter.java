/*
 * Backs the favourite-audio list view with two lists: the rows drawn, which are the base adapter's
 * items filled from the history list, and a separate song list filled from the main list, used for
 * counts, ids, copies and positions. setData rebuilds both, records which row positions are letter
 * section headers, and finds the playing row. bindView then draws each row as either a header or a
 * song row with quality and download marks, a playing indicator, a checkbox and an inline menu
 * grid. Row click listeners are shared by all rows and find their row through view tags, while
 * showMenu and onItemClick keep the single open-menu state in fields.
 */
package com.zaltatro.android.mymusic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.android.common.adapter.MenuItemClickListener;
import com.zaltatro.android.common.adapter.PopupMenuAdapter;
import com.zaltatro.android.common.adapter.SongListAdapter;
import com.zaltatro.android.common.constant.CommonConstants;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.ResultCollections;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.android.common.entity.SongQuality;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.popup.RightMenuBuilder;
import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.skin.base.SkinColorSet;
import com.zaltatro.android.skin.base.SkinManager;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.statistics.labels.NavigationLabels;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class FavAudioListAdapter extends SongListAdapter implements OnItemClickListener {

    /**
     * Last data passed to setData, returned by getData so callers can edit it and apply it again.
     */
    private ResultCollections data;
    /**
     * Index in the item list of the first row that setData matched as the current song. It is 0
     * when nothing matches and -1 when there are no rows.
     */
    private int playingIndex;
    private String currentHash = "";
    private String currentExtName = "";
    private int audioQuality = -1;
    /**
     * Songs from the data's main list. getItemCount, getSongIds, getSongs and getPositions read
     * this list, not getItems().
     */
    private ArrayList<KGSong> songs = new ArrayList<KGSong>(0);
    /**
     * Row positions of section headers, taken from the values of letterPositions and sorted
     * ascending, which getDataPosition relies on.
     */
    private ArrayList<Integer> sectionPositions = new ArrayList<Integer>(0);
    /**
     * Map whose values are section-header row positions; isSectionHeader tests membership among
     * those values.
     */
    private HashMap letterPositions;
    /**
     * -1 means no manual highlight, and bindView then lets the playing-song check decide the
     * indicator.
     */
    private int highlightPosition = -1; // item的高亮显示位置
    private boolean useSkinColor = true;
    private DelegateFragment fragment;
    Context context;
    public LayoutInflater inflater;
    private MenuItemClickListener menuItemListener;
    private PopupMenuAdapter menuAdapter;
    private MarginLayoutParams dividerParams;
    private boolean menuVisible = false;
    /**
     * Either "left" or "right". It picks the menu background and the column source in bindView,
     * and showMenu always sets it to "right".
     */
    private String menuSide = "left";
    /**
     * Row whose inline menu was last opened, or -1 before any has been opened.
     */
    private int menuPosition = -1;
    private static int STATE_SHOWN = 1;
    private static int STATE_HIDDEN = 2;
    /**
     * Stays 0 until showMenu sets STATE_SHOWN. showMenu treats STATE_HIDDEN as a forced show on
     * the same row instead of a flip.
     */
    private int menuState = 0;
    private SongInfo playlist = null;
    private boolean showMenuButton = true;
    private boolean hideIcon;
    /**
     * One listener instance serves every row and reads the row position from the clicked view's
     * tag, which bindView sets on each bind.
     */
    private OnClickListener toggleMenuListener = new ToggleMenuClickListener(this);

    private OnClickListener playLaterListener = new PlayLaterClickListener(this);

    private Menu leftMenu;
    private Menu normalMenu; // 本地Menu
    private Menu cloudMenu; // 云音乐Menu
    /**
     * Menu currently loaded into menuAdapter. It starts as normalMenu, and showMenu swaps it by
     * the song's type.
     */
    private Menu activeMenu;

    /**
     * Starts with the local menu active. setData ignores null, so null data leaves every list
     * empty.
     */
    public FavAudioListAdapter(DelegateFragment fragment, ResultCollections data,

            MenuItemClickListener menuItemListener, Menu leftMenu, Menu normalMenu, Menu cloudMenu,
            SongInfo playlist) {
        super();

        context = fragment.getActivity();
        this.fragment = fragment;
        setData(data);
        this.playlist = playlist;
        inflater = this.fragment.getLayoutInflater(null);
        menuAdapter = new PopupMenuAdapter(context);
        this.menuItemListener = menuItemListener;
        this.leftMenu = leftMenu;
        this.normalMenu = normalMenu;
        this.cloudMenu = cloudMenu;
        activeMenu = this.normalMenu;
        audioQuality = -1;
    }

    public void loadPlaylist(long playlistId) {
        // The id is passed through a decimal string and Integer.valueOf, so an id outside int
        // range throws NumberFormatException instead of being looked up.
        playlist = PlaylistDao.findById((long) Integer.valueOf(playlistId + "").intValue());
    }

    @Override
    public Object getItem(int position) {
        return getSong(position);
    }

    /**
     * Returns song.copy() of the stored row. When the base adapter gives null, it returns a new
     * KGSong built with NavigationLabels.localMusicLabel instead.
     */
    public KGSong getSong(int position) {
        KGSong song = (KGSong) super.getItem(position);
        if (song == null) {
            song = new KGSong(NavigationLabels.localMusicLabel);
        } else {
            song = song.copy();
        }
        return song;
    }

    /**
     * Same null fallback as getSong, but returns the stored object itself without copy(); bindView
     * draws from it.
     */
    private KGSong getRawSong(int position) {
        KGSong song = (KGSong) super.getItem(position);
        if (song == null) {
            song = new KGSong(NavigationLabels.localMusicLabel);
        }
        return song;
    }

    @Override
    public long getItemId(int position) {
        // Out-of-range positions and null rows report id 0 instead of throwing.
        if (position < 0 || position >= getItems().size() || getItems().get(position) == null) {
            return 0;
        }
        return ((KGSong) getItems().get(position)).getId();
    }

    @Override
    public int getItemCount() {
        // Counts entries in songs, the main list, not the rows held in getItems().
        return songs.size();
    }

    /**
     * Subtracts the number of section headers placed before the position. With sectionPositions
     * [0, 4, 9] and position 6, the first header past 6 is at index 2, so the result is 4.
     * Position 12 passes all three headers and gives 9.
     */
    public int getDataPosition(int position) {
        for (int i = 0; i < sectionPositions.size(); i++) {
            if (sectionPositions.get(i) > position) {
                return position - i;
            }
        }
        return position - sectionPositions.size();
    }

    /**
     * Identity mapping; getPositions builds its array through it.
     */
    public int toSongPosition(int position) {
        return position;
    }

    /**
     * Linear scan that removes only the first row with the id. Later duplicates stay, and an
     * unknown id changes nothing. Every row must be a non-null KGSong.
     */
    public void removeSongById(long songId) {
        int count = getItems().size();
        for (int i = 0; i < count; i++) {
            if (((KGSong) getItems().get(i)).getId() == songId) {
                removeItem(i);
                break;
            }
        }
    }

    /**
     * Null input is ignored and keeps the current rows. Otherwise all rows and derived state are
     * dropped before refilling. synchronized serialises concurrent setData calls on this adapter.
     */
    public synchronized void setData(ResultCollections datas) {
        if (datas != null) {
            // Resetting to -1 makes the next getView read the sort setting again.
            audioQuality = -1;
            clearItems();
            songs.clear();
            sectionPositions.clear();
            if (datas.getList() != null) {
                songs.addAll(datas.getList());
            }
            if (datas.getHistoryList() != null) {
                // Only the history list becomes drawn rows, and listeners are notified here only
                // when that list exists.
                getItems().addAll(datas.getHistoryList());
                notifyDataSetChanged();
            }

            letterPositions = datas.getMap();
            if (letterPositions != null) {
                sectionPositions.addAll(letterPositions.values());
            }
            // Sorting after collecting the map values gives getDataPosition the ascending order it
            // needs.
            Collections.sort(sectionPositions);
            this.data = datas;
            playingIndex = 0;
            // Only rows with a positive id can match. For example, rows with ids 0, 12 and 7,
            // where 7 is current, give playingIndex 2; with no match it stays 0.
            if (this.getItems() != null && this.getItems().size() > 0) {
                int size = getItems().size();
                for (int i = 0; i < size; i++) {
                    KGSong song = (KGSong) getItems().get(i);
                    if (song.getId() > 0 && ServiceUtil.isCurrentSong(song)) {
                        playingIndex = i;
                        break;
                    }
                }
            } else {
                playingIndex = -1;
            }
            // New data drops any manual highlight, so the indicator follows the playing song
            // again.
            highlightPosition = -1;
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The sort setting is read at most once per setData, on the first bound row.
        if (audioQuality == -1) {
            audioQuality = AppStateSettings.getInstance().getLocalAudioSortType();
        }
        return bindView(position, convertView, parent);

    }

    @Override
    public boolean isEnabled(int position) {
        // Section-header rows cannot be clicked or selected.
        return !isSectionHeader(position);
    }

    private View bindView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row inflates the layout once and caches its children in a ViewHolder stored as the
        // tag, and recycled rows reuse it. hideIcon is applied only here, so changing it later
        // affects newly inflated rows only.
        if (view == null) {
            view = inflater.inflate(R.layout.local_audio_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.indicator = (ImageView) view.findViewById(R.id.indicator);
            viewHolder.audioItemIcon = (ImageView) view.findViewById(R.id.audio_item_icon);
            if (hideIcon) {
                viewHolder.audioItemIcon.setVisibility(View.GONE);
            }
            // Listeners are attached once per inflated view. The tags written on every bind tell
            // them which row they belong to.
            viewHolder.audioItemIcon.setOnClickListener(playLaterListener);
            viewHolder.title = (TextView) view.findViewById(R.id.title);
            viewHolder.toggleMenuButton = (RelativeLayout) view.findViewById(R.id.btn_toggle_menu);
            viewHolder.toggleMenuButton.setOnClickListener(toggleMenuListener);
            viewHolder.menuGridView = (GridView) view.findViewById(R.id.audio_list_menu_gridview);
            viewHolder.menuGridView.setOnItemClickListener(this);
            viewHolder.menuGridView.setAdapter(menuAdapter);
            viewHolder.letterItem = view.findViewById(R.id.letter_item);
            viewHolder.letterItemBg = (ImageView) view.findViewById(R.id.letter_item_bg);
            viewHolder.letterText = (TextView) view.findViewById(R.id.letter_text);
            viewHolder.audioItem = view.findViewById(R.id.audio_item);
            viewHolder.divider = view.findViewById(R.id.divider);
            viewHolder.hqIcon = (ImageView) view.findViewById(R.id.audio_item_hq_icon);
            viewHolder.localIcon = (ImageView) view.findViewById(R.id.audio_item_local_icon);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Positions past the item list are returned without binding, so a recycled view keeps what
        // it last showed.
        if (getItems() != null && position < getItems().size()) {
            if (isSectionHeader(position)) {
                viewHolder.letterItem.setVisibility(View.VISIBLE);
                viewHolder.audioItem.setVisibility(View.GONE);
                viewHolder.menuGridView.setVisibility(View.GONE);
                // The header's letter comes from the stored row's display name in upper case, so
                // header rows are KGSong entries in the item list too.
                viewHolder.letterText.setText(getRawSong(position).getDisplayName().toUpperCase());
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.indicator.setVisibility(View.INVISIBLE);
                viewHolder.letterItem.setVisibility(View.GONE);
                viewHolder.audioItem.setVisibility(View.VISIBLE);
                viewHolder.divider.setVisibility(View.VISIBLE);
                // Menu background depends on the side the menu opens from and on whether skin
                // colours are in use.
                if (menuSide.equals("left")) {
                    if (useSkinColor) {
                        viewHolder.menuGridView.setBackgroundResource(SkinManager.getCurrentSkin()
                                .getAudioListItemMenuBg());
                    } else {
                        viewHolder.menuGridView.setBackgroundResource(SkinColorSet.TEXT_COLOR_LOW
                                .getAudioListItemMenuBg());
                    }

                } else {
                    if (useSkinColor) {
                        viewHolder.menuGridView.setBackgroundResource(SkinManager.getCurrentSkin().getBgRightmenuColor());
                    } else {
                        viewHolder.menuGridView.setBackgroundResource(SkinColorSet.TEXT_COLOR_LOW
                                .getAudioListItemMenuBg());
                    }
                }
                KGSong song = getRawSong(position);
                if (song == null) {
                    return view;
                }
                // Only type 0 songs get a quality mark. The super check runs first, so a song
                // matching both shows the SQ mark. Quality comes from the stored value or from
                // CommonUtils.getQualityValue applied to bitrate and extension.
                if (song.getType() == 0
                        && (song.getQuality() == SongQuality.QUALITY_SUPER.getValue() || CommonUtils 
                                .getQualityValue(song.getBitrate(), song.getExtName()) == SongQuality.QUALITY_SUPER
                                .getValue())) {
                    viewHolder.hqIcon.setVisibility(View.VISIBLE);
                    viewHolder.hqIcon.setBackgroundResource(R.drawable.ic_audio_item_sq_mark);
                } else if (song.getType() == 0
                        && (song.getQuality() == SongQuality.QUALITY_HIGHEST.getValue() || CommonUtils.getQualityValue(
                                song.getBitrate(), song.getExtName()) == SongQuality.QUALITY_HIGHEST.getValue())) {
                    viewHolder.hqIcon.setVisibility(View.VISIBLE);
                    viewHolder.hqIcon.setBackgroundResource(R.drawable.ic_audio_item_hq_mark);
                } else {
                    viewHolder.hqIcon.setVisibility(View.GONE);
                }
                // A recycled view may still run the downloading rotation, so it is cleared first.
                // A song that is not type 0 and not in a level-1 playlist leaves the icon hidden.
                viewHolder.localIcon.clearAnimation();
                viewHolder.localIcon.setVisibility(View.GONE);
                viewHolder.localIcon.setVisibility(View.GONE);
                if (song.getType() == 0) {
                    viewHolder.localIcon.clearAnimation();
                    viewHolder.localIcon.setBackgroundResource(R.drawable.ico_download_success);
                    viewHolder.localIcon.setVisibility(View.VISIBLE);
                } else if (playlist != null && playlist.getLevel() == 1) {
                    viewHolder.localIcon.setVisibility(View.VISIBLE);
                    // Status 1 starts a rotation with a linear interpolator. Status 0, 2 and any
                    // other value clear it, and unknown values show the waiting icon.
                    switch (song.getDownloadStatus()) {
                    case 0:
                        //未下载
                        viewHolder.localIcon.clearAnimation();
                        viewHolder.localIcon.setBackgroundResource(R.drawable.ico_download_wait);
                        break;
                    case 1:
                        //下载中
                        viewHolder.localIcon.setBackgroundResource(R.drawable.ico_downloading);
                        Animation ani = AnimationUtils.loadAnimation(context, R.anim.downloading_music_rotate);
                        ani.setInterpolator(new LinearInterpolator());
                        viewHolder.localIcon.startAnimation(ani);
                        break;
                    case 2:
                        viewHolder.localIcon.clearAnimation();
                        viewHolder.localIcon.setBackgroundResource(R.drawable.ico_download_success);
                        break;
                    default:
                        viewHolder.localIcon.clearAnimation();
                        viewHolder.localIcon.setBackgroundResource(R.drawable.ico_download_wait);
                        break;
                    }
                }
                viewHolder.title.setText(song.getDisplayName());
                // ToggleMenuClickListener reads this tag to learn the row.
                viewHolder.toggleMenuButton.setTag(position);
                String extra = song.getFilePath();
                String extName = "";
                if (TextUtils.isEmpty(song.getExtName()) && !TextUtils.isEmpty(extra) && extra.indexOf(".") != -1) {
                    extName = extra.substring(extra.lastIndexOf(".") + 1, extra.length());
                }
                viewHolder.toggleMenuButton.setVisibility(showMenuButton ? View.VISIBLE : View.GONE);
                if (currentExtName != null && currentHash != null && currentExtName.equals(song.getExtName())
                        && currentHash.equals(song.getHashValue())) {
                    viewHolder.indicator.setVisibility(View.INVISIBLE);
                }

                // A set highlight position decides the indicator alone. With -1, the indicator
                // marks whichever row ServiceUtil reports as the current song.
                if (highlightPosition != -1) {
                    if (highlightPosition == position) {
                        viewHolder.indicator.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.indicator.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (ServiceUtil.isCurrentSong(song)) {
                        viewHolder.indicator.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.indicator.setVisibility(View.INVISIBLE);
                    }
                }

                // Stored under a key so it does not clash with the plain tag;
                // PlayLaterClickListener reads it.
                viewHolder.audioItemIcon.setTag(R.id.audio_list_adapter_position, position);

                // Only the row at menuPosition shows its grid, and only while menuVisible is true.
                // The column count equals the menu's item count, so all items sit in one line.
                if (menuPosition == position && menuVisible) {
                    if (menuSide.equals("left")) {
                        viewHolder.menuGridView.setNumColumns(leftMenu.size());
                    } else {
                        viewHolder.menuGridView.setNumColumns(activeMenu.size());
                    }
                    viewHolder.menuGridView.setVisibility(View.VISIBLE);
                    if (menuAdapter != null) {
                        menuAdapter.notifyDataSetChanged();
                    }
                } else {
                    viewHolder.menuGridView.setVisibility(View.GONE);
                }
                dividerParams = (MarginLayoutParams) viewHolder.divider.getLayoutParams();
                dividerParams.rightMargin = context.getResources().getDimensionPixelSize(
                        R.dimen.common_list_bar_divider_marginright);
                viewHolder.divider.setLayoutParams(dividerParams);
                viewHolder.toggleMenuButton.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.btn_toggle_menu_paddingtop),
                        0, 0);
                // With useSkinColor false only the title colour is set, so the button and icon
                // backgrounds keep what the layout or an earlier bind gave them.
                if (useSkinColor) {
                    viewHolder.title.setTextColor(SkinManager.getMaxTextColor());
                    viewHolder.toggleMenuButton.setBackgroundDrawable(SkinManager.getDefaultDrawable());
                    viewHolder.audioItemIcon.setBackgroundDrawable(SkinManager.getDefaultDrawable());
                } else {
                    viewHolder.title.setTextColor(context.getResources().getColor(
                            SkinColorSet.TEXT_COLOR_LOW.getMaxTextColor()));
                }

                // In select mode a checkbox replaces the song icon. Its state comes from
                // PlaybackManager.containsPosition for this row.
                if (isSelectMode()) {
                    viewHolder.audioItemIcon.setVisibility(View.GONE);
                    viewHolder.checkBox.setVisibility(View.VISIBLE);
                    viewHolder.checkBox.setChecked(PlaybackManager.containsPosition(position));
                    viewHolder.checkBox.setTag(position);
                } else {
                    viewHolder.audioItemIcon.setVisibility(View.VISIBLE);
                    viewHolder.checkBox.setVisibility(View.GONE);
                }
            }
            // This final check sets the toggle button's visibility for every bound row, headers
            // included, overriding the showMenuButton choice made above.
            if (fragment.getEditModeDelegate().isEditMode()) {
                viewHolder.toggleMenuButton.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.toggleMenuButton.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    @Override
    public long[] getSongIds() {
        // Ids come from the main song list, in its order, not from the drawn rows.
        long[] ids = new long[songs.size()];
        for (int i = 0; i < songs.size(); i++) {
            ids[i] = songs.get(i).getId();
        }
        return ids;
    }

    public ResultCollections getData() {
        return data;
    }

    public ArrayList<KGSong> getSongList() {
        return songs;
    }

    public KGSong[] getSongs() {

        // Each entry is a copy() result. An empty list returns the shared
        // CommonConstants.EMPTY_SONGS.
        if (songs != null && songs.size() > 0) {
            KGSong[] songs = new KGSong[this.songs.size()];
            for (int i = 0; i < this.songs.size(); i++) {
                songs[i] = this.songs.get(i).copy();
            }
            return songs;
        }

        return CommonConstants.EMPTY_SONGS;
    }

    @Override
    public int[] getPositions() {
        // Yields 0 to n-1 for n songs, since toSongPosition is the identity.
        int[] positions = new int[songs.size()];
        for (int i = 0; i < songs.size(); i++) {
            positions[i] = toSongPosition(i);
        }
        return positions;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (menuItemListener != null && menuAdapter != null) {
            MenuItem item = (MenuItem) menuAdapter.getItem(position);
            menuItemListener.onMenuItemClick(item, menuPosition, v);
        }
        if (menuSide == "right") {
            menuVisible = false;
            this.notifyDataSetChanged();
        }
    }

    public void toggleMenu(int position) {
        showMenu(position);
    }

    /**
     * Remembers the previously open row only while a menu is visible, so the scroll helper below
     * can account for its closing.
     */
    public void showMenu(int position) {
        int oldPosition = -1;
        if (menuVisible) {
            oldPosition = menuPosition;
        }
        // The guard tests the menu that is active before the swap. Type 0 picks normalMenu, type 1
        // picks cloudMenu, and any other type keeps the previous one.
        if (activeMenu != null && activeMenu.size() >= 1) {
            if (((KGSong) getItems().get(position)).getType() == 0)
                activeMenu = normalMenu;
            else if (((KGSong) getItems().get(position)).getType() == 1)
                activeMenu = cloudMenu;
            menuAdapter.setMenu(activeMenu);
            // Tapping the same row flips visibility unless menuState is STATE_HIDDEN, which forces
            // a show. For example, tapping row 3 twice opens and then closes it, while tapping row
            // 5 next opens it there.
            if (menuPosition == position) {
                if (menuState != STATE_HIDDEN) {
                    menuVisible = !menuVisible;
                } else {
                    menuVisible = true;
                    menuState = STATE_SHOWN;
                }
            } else {
                menuVisible = true;
                menuState = STATE_SHOWN;
            }
            menuPosition = position;
            menuSide = "right";
            this.notifyDataSetChanged();
            // Scrolling runs after notifyDataSetChanged with the new visibility and old row, so it
            // sees the updated menu state.
            RightMenuBuilder.scrollToListItem(fragment, fragment.getListDelegate().getListView(), position, menuVisible, oldPosition);
        }
    }

    public void hideMenu() {
        menuVisible = false;
        this.notifyDataSetChanged();
    }

    public boolean isMenuVisible() {
        return menuVisible;
    }

    /**
     * Any open inline menu is closed before data is prepared.
     */
    @Override
    public void prepareData() {
        hideMenu();
    }

    public int getPlayingIndex() {
        return playingIndex;
    }

    public void setHighlightPosition(int position) {
        highlightPosition = position;
    }

    public void clearHighlight() {
        highlightPosition = -1;
    }

    public boolean isSectionHeader(int position) {
        // containsValue scans all map values, so the cost grows with the number of sections.
        return (letterPositions != null && letterPositions.containsValue(position));
    }

    public void setCurrentSong(String hashValue, String extName) {
        // bindView compares these against each song's hash value and extension.
        this.currentHash = hashValue;
        this.currentExtName = extName;
    }
}

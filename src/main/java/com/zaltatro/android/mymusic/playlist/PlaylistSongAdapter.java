/*
 * Binds a playlist's songs, preceded by any download rows, to a list view and manages a per-row
 * popup menu. Download rows take list positions 0 to downloadFiles.size()-1 and songs follow, so
 * song index = list position minus that size (toSongIndex). getView picks getDownloadView or
 * getSongView from getItemViewType. The menu is driven by expandedPosition, menuVisible and
 * menuSide: ToggleMenuClickListener calls expandMenuAt, which updates them, rebinds and scrolls,
 * and onItemClick forwards the chosen MenuItem to menuCallback. Row indicators come from
 * selectedPosition, playingHash/playingExt and ServiceUtil.
 */
package com.zaltatro.android.mymusic.playlist;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.adapter.MenuItemClickListener;
import com.zaltatro.android.common.adapter.PopupMenuAdapter;
import com.zaltatro.android.common.adapter.SongListAdapter;
import com.zaltatro.android.common.constant.CommonConstants;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.android.common.entity.SongQuality;
import com.zaltatro.android.common.popup.RightMenuBuilder;
import com.zaltatro.android.skin.base.SkinManager;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.download.DownloadFile;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class PlaylistSongAdapter extends SongListAdapter implements AdapterView.OnItemClickListener {
    private static int MENU_STATE_OPEN = 1;
    private static int MENU_STATE_CLOSING = 2;
    /**
     * Song rows as KGSong objects; the constructor copies its argument, but setSongs keeps the
     * caller's list itself.
     */
    ArrayList songs;
    Context context;
    public LayoutInflater inflater;
    public boolean hideToggle;
    private DelegateFragment fragment;
    private View.OnClickListener deleteClickListener;
    /**
     * DownloadFile rows listed before the songs; its size is the offset between list positions and
     * song indices.
     */
    private ArrayList downloadFiles;
    private PopupMenuAdapter menuAdapter;
    private Menu localMenu;
    private Menu remoteMenu;
    private Menu leftMenu;
    private Menu currentMenu;
    private MenuItemClickListener menuCallback;
    private boolean showToggleButton;
    /**
     * 0 initially and MENU_STATE_OPEN once expandMenuAt opens a menu; while it is
     * MENU_STATE_CLOSING, a click on the expanded row opens the menu instead of toggling it.
     */
    private int menuState;
    private boolean showDownloadState;
    /**
     * Song index of the highlighted row, or -1; when set, it decides the indicator instead of the
     * playing song.
     */
    private int selectedPosition;
    /**
     * These start empty rather than null so the equals calls in getSongView need no null check.
     */
    private String playingHash;
    private String playingExt;
    private boolean showLeftMenu;
    /**
     * Stays -1 until the first song bind, which records the parent's measured width once.
     */
    private int listWidth;
    private boolean showNewTag;
    /**
     * Playlist record from PlaylistDao; its subtype gates the download-status icons in
     * getSongView.
     */
    private SongInfo downloadInfo;
    private boolean menuVisible;
    /**
     * Song index of the current song found at construction, 0 when none is found.
     */
    private int playingIndex;

    private String menuSide;//这里记录当前展开的菜单位于左边还是右边
    /**
     * List position (not song index) of the most recent getSongView bind.
     */
    private int lastBoundPosition;

    private int expandedPosition;        // 之前展开的item指向的position值
    /**
     * One listener of each kind serves every row; the row is identified by the index tag set in
     * getSongView.
     */
    private View.OnClickListener toggleMenuListener = new ToggleMenuClickListener(this);
    private View.OnClickListener playLaterListener = new PlayLaterClickListener(this);

    public PlaylistSongAdapter(DelegateFragment fragment, ArrayList songs, View.OnClickListener deleteClickListener,
                               View.OnClickListener addClickListener,
                               MenuItemClickListener menuCallback, Menu leftMenu, Menu localMenu, Menu remoteMenu,
                               boolean showDownloadState) {
        // Defaults are set before the arguments are read; showDownloadState is reset here and
        // taken from the parameter at the end.
        downloadFiles = new ArrayList(0);
        hideToggle = false;
        showToggleButton = true;
        menuState = 0;
        this.showDownloadState = false;
        selectedPosition = -1;
        playingHash = "";
        playingExt = "";
        showLeftMenu = true;
        listWidth = -1;
        showNewTag = false;
        downloadInfo = new SongInfo();
        menuVisible = false;
        menuSide = "left";
        lastBoundPosition = -1;
        expandedPosition = -1;
        this.songs = new ArrayList(0);
        context = fragment.getActivity();
        this.fragment = fragment;
        // The fragment must have arguments, because args is used without a null check.
        Bundle args = fragment.getArguments();
        int activityIndex = args.getInt("activity_index_key", -1);
        // For these two activity indices showLeftMenu is off, so in getSongView local songs
        // (source type 0) go through the download-status icon logic instead of always getting the
        // success icon.
        if (activityIndex == 4 || activityIndex == 35)
            showLeftMenu = false;
        // Copied into the adapter's own list, so later changes to the caller's list do not show
        // until setSongs is called.
        if (songs != null) {
            this.songs.clear();
            this.songs.addAll(songs);
        }
        // The scan stops at the first song ServiceUtil reports as current; e.g. songs A, B, C with
        // B current gives 1. With no match, an empty list or net playback, playingIndex stays 0.
        if (songs != null && songs.size() > 0 && !ServiceUtil.isNetPlaying()) {
            int len = songs.size();
            for (int i = 0; i < len; i++)
                if (ServiceUtil.isCurrentSong((KGSong) songs.get(i))) {
                    playingIndex = i;
                    break;
                }

        } else {
            playingIndex = 0;
        }
        inflater = this.fragment.getLayoutInflater(null);
        menuAdapter = new PopupMenuAdapter(context);
        this.menuCallback = menuCallback;
        this.leftMenu = leftMenu;
        this.localMenu = localMenu;
        this.remoteMenu = remoteMenu;
        this.showDownloadState = showDownloadState;
        // The remote menu is the default until expandMenuAt picks one by the song's source type.
        currentMenu = this.remoteMenu;
    }

    @Override
    public int getCount() {
        // Download rows plus songs; e.g. 2 downloads and 3 songs gives 5.
        return songs.size() + downloadFiles.size();
    }

    @Override
    public Object getItem(int position) {
        // Type 1 positions index downloadFiles directly, and type 0 positions are shifted back by
        // its size; e.g. position 3 with 2 downloads returns songs.get(1). Out-of-range positions
        // or other types return null.
        Object obj = null;
        try {
            switch (getItemViewType(position)) {
                case 0:
                    obj = songs.get(position - downloadFiles.size());
                    break;
                case 1:
                    obj = downloadFiles.get(position);
                    break;
            }
        } catch (IndexOutOfBoundsException e) {
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        try {
            ArrayList tmpSong = songs;
            ArrayList files = downloadFiles;
            switch (getItemViewType(position)) {
                case 0:
                    return ((KGSong) tmpSong.get(position - files.size())).getId();

                case 1:
                    return ((DownloadFile) files.get(position)).getId();
            }
        } catch (Exception e) {
        }
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        ArrayList tmpSong = downloadFiles;
        int type;
        if (position >= 0 && position <= getCount()) {
            if (tmpSong.size() > 0 && position >= 0 && position < tmpSong.size())
                type = 1;
            else
                if (position >= tmpSong.size() && position < getCount())
                type = 0;
            else
                type = super.getItemViewType(position);
        } else {
            type = -1;
        }
        return type;
    }

    /**
     * A null argument keeps the current list; otherwise the list is adopted, not copied, and
     * shares this monitor with appendSongs and clearItems.
     */
    public synchronized void setSongs(ArrayList songs) {
        if (songs != null)
            this.songs = songs;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        switch (getItemViewType(position)) {
            case 0:
                view = getSongView(position, convertView, parent);
                break;

            case 1:
                view = getDownloadView(position, convertView, parent);
                break;
        }
        return view;
    }

    /**
     * Binds one download row: title, size/speed/percent line and progress. The task's state in
     * BackgroundServiceManager then overrides the icon, the text and the progress visibility.
     */
    private View getDownloadView(int position, View convertView, ViewGroup parent) {
        DownloadFile f = (DownloadFile) downloadFiles.get(position);
        StringBuilder intro = new StringBuilder();
        String fileName = f.getFileName();
        String title;
        // Only the last extension is dropped, e.g. "a.b.mp3" becomes "a.b"; a name without a dot
        // is kept whole.
        if (!TextUtils.isEmpty(fileName) && fileName.lastIndexOf(".") != -1)
            title = fileName.substring(0, fileName.lastIndexOf("."));
        else
            title = fileName;
        String hash = f.getHash();
        View v;
        if (convertView == null)
            v = inflater.inflate(R.layout.audio_list_downloading_item, null);
        else
            v = convertView;
        v.setTag(hash);
        ImageView stateIcon = (ImageView) v.findViewById(R.id.download_state);
        TextView tvTitle = (TextView) v.findViewById(R.id.download_title);
        TextView tvDescription = (TextView) v.findViewById(R.id.download_intro);
        ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.download_progressbar);
        ImageView delete = (ImageView) v.findViewById(R.id.download_delete);
        delete.setOnClickListener(deleteClickListener);
        delete.setTag(R.id.download_delete, f);
        tvTitle.setText(title);
        int percent = 0;
        long total = f.getHaveRead();
        long totalSize = f.getFileSize();
        // Guarded so an unknown or zero size leaves 0%; e.g. 512 of 2048 bytes read gives 25.
        if (totalSize > 0L)
            percent = (int) (100L * total / totalSize);
        int speed = f.getStatistics().getAverageSpeed();
        f.getStatus();
        intro.append(formatSize(total));
        intro.append(" / ");
        intro.append(formatSize(totalSize));
        intro.append("  ");
        intro.append(speed).append("k/s");
        intro.append("  ");
        intro.append(percent).append("%");
        tvDescription.setText(intro.toString());
        progressBar.setProgress(percent);
        // A task not yet started shows the waiting icon and text if pending, or else the stop icon
        // with the continue text. The progress bar is hidden either way, and the text built above
        // is replaced.
        if (!BackgroundServiceManager.isTaskStarted(hash)) {
            if (BackgroundServiceManager.isTaskPending(hash)) {
                stateIcon.setBackgroundResource(SkinManager.getCurrentSkin().getBtnDownWaitting());
                tvDescription.setText(context.getString(R.string.download_waiting));
            } else {
                tvDescription.setText(context.getString(R.string.download_continue));
                stateIcon.setBackgroundResource(SkinManager.getCurrentSkin().getBtnDownStop());
            }
            progressBar.setVisibility(8);
        } else {
            DownloadFile nFile = BackgroundServiceManager.getDownloadFile(hash);
            // For a started task, status 2 or 3 shows the progress bar and loading icon; any other
            // or null status falls back to the stop icon and continue text.
            if (nFile.getStatus() != null) {
                int state2 = Integer.parseInt(nFile.getStatus());
                if (state2 == 2 || state2 == 3) {
                    progressBar.setVisibility(0);
                    stateIcon.setBackgroundResource(SkinManager.getCurrentSkin().getBtnDownLoading());
                } else {
                    tvDescription.setText(context.getString(R.string.download_continue));
                    stateIcon.setBackgroundResource(SkinManager.getCurrentSkin().getBtnDownStop());
                    progressBar.setVisibility(8);
                }
            } else {
                tvDescription.setText(context.getString(R.string.download_continue));
                stateIcon.setBackgroundResource(SkinManager.getCurrentSkin().getBtnDownStop());
                progressBar.setVisibility(8);
            }
        }
        return v;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }


    /**
     * Binds one song row: reuses or inflates the view and its ViewHolder, then sets quality and
     * local/download icons, title, indicator, menu grid, select-mode checkbox and new tag, using
     * the song at position minus the download count.
     */
    private View getSongView(int position, View convertView, ViewGroup parent) {
        View v;
        ViewHolder holder;
        if (convertView == null) {
            v = inflater.inflate(R.layout.audio_list_item, null);
            holder = new ViewHolder();
            holder.indicator = (ImageView) v.findViewById(R.id.indicator);
            holder.icon = (ImageView) v.findViewById(R.id.audio_item_icon);
            // Listeners are attached once, when the row is inflated; recycled rows keep them.
            holder.icon.setOnClickListener(playLaterListener);
            holder.title = (TextView) v.findViewById(R.id.title);
            holder.toggleMenuButton = (RelativeLayout) v.findViewById(R.id.btn_toggle_menu);
            holder.toggleMenuButton.setOnClickListener(toggleMenuListener);
            holder.menuGrid = (GridView) v.findViewById(R.id.audio_list_menu_gridview);
            holder.menuGrid.setOnItemClickListener(this);
            holder.menuGrid.setAdapter(menuAdapter);
            holder.hqIcon = (ImageView) v.findViewById(R.id.audio_item_hq_icon);
            holder.localIcon = (ImageView) v.findViewById(R.id.audio_item_local_icon);
            holder.checkBox = (CheckBox) v.findViewById(R.id.checkBox);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }
        int dp = position - downloadFiles.size();
        if (menuSide.equals("left"))
            holder.menuGrid.setBackgroundResource(SkinManager.getCurrentSkin().getLeftMenuBackground());
        else
            holder.menuGrid.setBackgroundResource(SkinManager.getCurrentSkin().getRightMenuBackground());
        if (listWidth == -1)
            listWidth = parent.getMeasuredWidth();
        final KGSong songObj = (KGSong) songs.get(dp);

        // The HQ badge shows only for source type 0 songs at the highest quality value.
        if (songObj.getSourceType() == 0 && songObj.getQuality() == SongQuality.QUALITY_HIGHEST.getValue()) {
            holder.hqIcon.setVisibility(View.VISIBLE);
        } else {
            holder.hqIcon.setVisibility(View.GONE);
        }
        // Local songs with showLeftMenu get the success icon; otherwise the icon reflects download
        // status and caching.
        if (songObj.getSourceType() == 0 && showLeftMenu) {
            holder.localIcon.clearAnimation();
            holder.localIcon.setBackgroundResource(R.drawable.ico_download_success);
            holder.localIcon.setVisibility(View.VISIBLE);
        } else {
            if (songObj.getDownloadStatus() != -1 && downloadInfo.getSubtype() != 0) {
                // Status icons need a known status (not -1), a non-zero playlist subtype, subtype
                // 1 and showDownloadState. Statuses 0, 1 and 2 each get their own drawable, 1 with
                // an animation, and other statuses hide the icon.
                if (downloadInfo.getSubtype() == 1 && showDownloadState) {
                    holder.localIcon.setVisibility(View.VISIBLE);
                    switch (songObj.getDownloadStatus()) {
                        case 0:
                            holder.localIcon.clearAnimation();
                            holder.localIcon.setBackgroundResource(R.drawable.ico_download_wait);
                            break;

                        case 2:
                            holder.localIcon.clearAnimation();
                            holder.localIcon.setBackgroundResource(R.drawable.ico_download_success);
                            break;

                        case 1:
                            holder.localIcon.setBackgroundResource(R.drawable.ico_downloading);
                            Animation anim = AnimationUtils.loadAnimation(context, R.anim.downloading_music_rotate);
                            // The animation is reloaded on each bind, and the linear interpolator
                            // keeps its rate even.
                            anim.setInterpolator(new LinearInterpolator());
                            holder.localIcon.startAnimation(anim);
                            break;

                        default:
                            holder.localIcon.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    holder.localIcon.clearAnimation();
                    holder.localIcon.setVisibility(View.GONE);
                }
            } else {
                holder.localIcon.clearAnimation();
                holder.localIcon.setVisibility(View.GONE);
            }

            // A cached song keeps the icon visible even when the checks above hid it.
            if (songObj.isCached())
                holder.localIcon.setVisibility(View.VISIBLE);
        }
        holder.title.setText(songObj.getDisplayName());
        holder.title.setTextColor(SkinManager.getMaxTextColor());
        // Song index (not list position) read back by ToggleMenuClickListener.
        holder.toggleMenuButton.setTag(Integer.valueOf(dp));
        String extName = songObj.getExtName();
        String fileName = songObj.getFilePath();
        // With no stored extension, it is taken after the path's last dot; e.g. "/m/song.flac"
        // gives "flac".
        if (TextUtils.isEmpty(extName) && !TextUtils.isEmpty(fileName) && fileName.indexOf(".") != -1)
            extName = fileName.substring(1 + fileName.lastIndexOf("."));
        // Visibility is set here, again from showToggleButton, and finally by the edit-mode check
        // below, which is the setting that stands.
        if (hideToggle)
            holder.toggleMenuButton.setVisibility(View.GONE);
        else
            holder.toggleMenuButton.setVisibility(View.VISIBLE);
        int visibility;
        if (showToggleButton)
            visibility = View.VISIBLE;
        else
            visibility = View.GONE;
        holder.toggleMenuButton.setVisibility(visibility);
        if (playingExt.equals(songObj.getExtName()) && playingHash.equals(songObj.getHashValue()))
            holder.indicator.setVisibility(View.INVISIBLE);
        // selectedPosition, when set, decides the indicator and overrides the playing-hash check
        // above; otherwise ServiceUtil.isCurrentSong does.
        if (selectedPosition != -1) {
            if (selectedPosition == dp)
                holder.indicator.setVisibility(View.VISIBLE);
            else
                holder.indicator.setVisibility(View.INVISIBLE);
        } else if (ServiceUtil.isCurrentSong(songObj))
            holder.indicator.setVisibility(View.VISIBLE);
        else
            holder.indicator.setVisibility(View.INVISIBLE);
        holder.icon.setTag(R.id.audio_list_adapter_position, Integer.valueOf(dp));
        // Only the expanded row shows its grid while menuVisible is set; one column per menu item
        // lays the items out in a single row.
        if (expandedPosition == dp && menuVisible) {
            if (menuSide.equals("left"))
                holder.menuGrid.setNumColumns(leftMenu.size());
            else
                holder.menuGrid.setNumColumns(currentMenu.size());
            holder.menuGrid.setVisibility(View.VISIBLE);
            if (menuAdapter != null)
                menuAdapter.notifyDataSetChanged();
        } else {
            holder.menuGrid.setVisibility(View.GONE);
        }
        holder.toggleMenuButton.setBackgroundDrawable(SkinManager.getDefaultDrawable());
        Resources resources = context.getResources();
        holder.toggleMenuButton.setPadding(0, resources.getDimensionPixelSize(R.dimen.btn_toggle_menu_paddingtop),
                0, 0);
        holder.icon.setBackgroundDrawable(SkinManager.getDefaultDrawable());
        lastBoundPosition = position;
        // Select mode swaps the icon for a checkbox whose checked state and tag use the list
        // position, not the song index used by the other tags.
        if (isSelectMode()) {
            holder.icon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(PlaybackManager.containsPosition(position));
            holder.checkBox.setTag(Integer.valueOf(position));
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        }
        if (showNewTag) {
            long songId = songObj.getId();
            if (PlayerBridge.isNewDownload(songId)) {
                // Appends "new" and styles its last three characters, e.g. "Song" becomes
                // "Songnew" with spans over indices 4 to 7.
                String title = holder.title.getText() + "new";
                SpannableString sSpan = new SpannableString(title);
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8F);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(-65536);
                SuperscriptSpan superSpan = new SuperscriptSpan();
                sSpan.setSpan(sizeSpan, sSpan.length() - 3, sSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sSpan.setSpan(colorSpan, sSpan.length() - 3, sSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sSpan.setSpan(superSpan, sSpan.length() - 3, sSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.title.setText(sSpan);
            }
        }
        // INVISIBLE rather than GONE keeps the button's space in the layout during edit mode.
        if (fragment.getEditModeDelegate().isEditMode())
            holder.toggleMenuButton.setVisibility(View.INVISIBLE);
        else
            holder.toggleMenuButton.setVisibility(View.VISIBLE);
        return v;
    }

    @Override
    public long[] getSongIds() {
        ArrayList temp = songs;
        // One id per song, in list order, without download rows.
        long returnIds[] = new long[temp.size()];
        for (int i = 0; i < temp.size(); i++)
            returnIds[i] = ((KGSong) temp.get(i)).getId();

        return returnIds;
    }

    public ArrayList getSongList() {
        return songs;
    }

    public KGSong[] getSongArray() {
        ArrayList tmpList = songs;
        KGSong songs[] = null;
        // An empty or null list returns the shared CommonConstants.EMPTY_SONGS instead of a new
        // array.
        if (tmpList != null && tmpList.size() > 0)
            songs = (KGSong[]) tmpList.toArray(new KGSong[tmpList.size()]);
        else
            songs = CommonConstants.EMPTY_SONGS;
        return songs;
    }

    public int toSongIndex(int index) {
        // E.g. list position 4 with 2 download rows is song index 2; results below 0 are download
        // rows.
        return index - downloadFiles.size();
    }


    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public int[] getPositions() {
        // Song indices 0 to n-1, e.g. [0,1,2] for three songs, without the download offset.
        int positions[] = new int[songs.size()];
        for (int i = 0; i < songs.size(); i++)
            positions[i] = i;

        return positions;
    }

    public void appendSongs(ArrayList item) {
        // Null is ignored; the lock matches setSongs and clearItems.
        synchronized (this) {
            if (item != null)
                songs.addAll(item);
        }
    }

    @Override
    public void clearItems() {
        synchronized (this) {
            songs.clear();
        }
    }

    private String formatSize(long size) {
        // Negative sizes give an empty string instead of a formatted size.
        if (size >= 0L)
            return Formatter.formatFileSize(context, size);
        else
            return "";
    }

    /**
     * item中菜单点击时的监听事件
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Converts expandedPosition back to a list position for menuCallback; e.g. song 1 with 2
        // downloads reports 3. A right-side menu then closes and the list rebinds.
        if (menuCallback != null && menuAdapter != null) {
            MenuItem item = (MenuItem) menuAdapter.getItem(position);
            menuCallback.onMenuItemClick(item, expandedPosition + downloadFiles.size(), view);
        }

        if (menuSide == "right") {
            menuVisible = false;
            notifyDataSetChanged();
        }
    }

    @Override
    public void prepareData() {
        // Each data preparation closes any open menu.
        clearMenu();
    }

    public void toggleMenuAt(int dp) {
        expandMenuAt(dp);
    }

    public void expandMenuAt(int dp) {
        int range = downloadFiles.size();
        int listPosition = dp + range;
        // Out-of-range indices and an empty current menu end the call before any state changes;
        // the empty check looks at the menu chosen by the previous call.
        if (dp < 0 || dp >= songs.size()) return;
        // Recorded before the state changes, so the scroll helper receives the previously open
        // row, or -1 when none was visible.
        int lastExpandedPosition = menuVisible ? expandedPosition : -1;
        if (currentMenu == null || currentMenu.size() < 1)
            return;
        if (((KGSong) songs.get(dp)).getSourceType() == 0)//根据歌曲来源类型不同，选择不同的menu菜单
            currentMenu = localMenu;
        else if (((KGSong) songs.get(dp)).getSourceType() == 1)
            currentMenu = remoteMenu;

        // Songs of any other source type keep the previously chosen menu.
        menuAdapter.setMenu(currentMenu);
        if (expandedPosition == dp && menuState != MENU_STATE_CLOSING)//当前点击的item与之前展开的item相同时，切换menu的可见状态
            menuVisible = !menuVisible;
        else
        //否则展开当前点击的item的菜单
        {
            menuVisible = true;
            menuState = MENU_STATE_OPEN;
        }
        expandedPosition = dp;
        // Any expansion through this method marks the menu as right-side, so onItemClick closes it
        // after a selection.
        menuSide = "right";
        notifyDataSetChanged();//刷新列表显示
        // When the search delegate is showing, its list is scrolled instead of the list delegate's list.
        ListView lv = fragment.getListDelegate().getListView();
        if (fragment.getSearchDelegate() != null && fragment.getSearchDelegate().isSearching()) {
            lv = fragment.getSearchDelegate().getSearchListView();
        }
        // listPosition includes the download offset, matching the list view's own positions.
        RightMenuBuilder.scrollToListItem(fragment, lv, listPosition, menuVisible, lastExpandedPosition);
    }

    public void clearMenu() {
        // Rebinds so every row hides its grid; expandedPosition is kept.
        menuVisible = false;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void clearSelection() {
        // -1 hands the indicator back to the current-song check.
        selectedPosition = -1;
    }

    public void setPlayingSong(String hash, String ext) {
        playingHash = hash;
        playingExt = ext;
    }

    public void loadDownloadInfo(int playlistId) {
        // A missing record becomes a blank SongInfo, so getSongView can read its subtype without a
        // null check.
        downloadInfo = PlaylistDao.findById((long) playlistId);
        if (downloadInfo == null)
            downloadInfo = new SongInfo();
    }
}

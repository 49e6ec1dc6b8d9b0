/*
 * Feeds one list with two sections: download tasks first, then downloaded songs. Positions below
 * downloadFiles.size() map to tasks and the rest map to songs at that offset. The sizes of both
 * lists go into a SectionIndexImpl, which answers every section and header lookup. Each method
 * that swaps or refills a list rebuilds that indexer, because it holds counts taken at build time.
 * getView picks one of two row layouts by item type, then binds either download progress or song
 * details, plus a popup menu grid that toggleMenu opens on one row at a time.
 */
package com.zaltatro.android.download;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zaltatro.android.common.constant.CommonConstants;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongQuality;
import com.zaltatro.android.common.adapter.MenuItemClickListener;
import com.zaltatro.android.common.adapter.PopupMenuAdapter;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.popup.RightMenuBuilder;
import com.zaltatro.android.skin.base.SkinManager;
import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.android.common.widget.PinnedHeaderListView;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.database.DownloadFileDao;
import com.zaltatro.framework.download.DownloadFile;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

/**
 * 下载管理列表适配器（正在下载与下载历史两个分组）
 */
public class DownloadListAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, SectionIndexer, DownloadViewListener {
    Context context;
    private LayoutInflater inflater;

    /**
     * When true, bindSongItem hides every song row's menu toggle and makes the play-later button
     * invisible while keeping its space; this takes effect on the next getView.
     */
    public boolean hideMenuButtons = false;
    /**
     * Width of the parent list, captured on the first getView; -1 means it has not been read yet.
     */
    private int measuredWidth = -1;

    /**
     * Downloaded songs, shown after the downloads. The constructor replaces this with the caller's
     * list by reference, so the refills in updateLists also change the caller's list.
     */
    private ArrayList songs = new ArrayList();

    /**
     * Download tasks, shown first; their count is the offset at which song positions start.
     * switchToHistory and updateLists change this list in place, while setDownloadFiles swaps in
     * another list.
     */
    private ArrayList downloadFiles = new ArrayList();

    /**
     * Section titles in display order. switchToHistory cuts this down to the history title alone,
     * and updateLists reads its length to decide how many counts to pass.
     */
    private String[] sectionTitles = new String[] {
        "正在下载", "下载历史"
    };

    /**
     * Items of this menu fill each row's grid. toggleMenu and MenuToggleClickListener act only
     * when it has at least one item.
     */
    Menu menu;
    private PopupMenuAdapter menuAdapter;

    /**
     * Together with expandedPosition, marks the open grid: a row shows its grid only when its
     * position equals expandedPosition and this flag is true.
     */
    private boolean menuShown = false;
    private int expandedPosition = -1;

    private MenuItemClickListener menuCallback;
    private DelegateFragment fragment;

    /**
     * Row count for each section, index-aligned with sectionTitles.
     */
    private int[] sectionCounts;

    /**
     * Shared listeners, created once and attached to every bound row; the row position reaches
     * them through the clicked view's tag.
     */
    private View.OnClickListener toggleMenuListener = new MenuToggleClickListener(this);

    private View.OnClickListener playLaterListener = new PlayLaterClickListener(this);

    private View.OnClickListener deleteClickListener;

    /**
     * Attached to every row's header strip, where it consumes all touches.
     */
    private View.OnTouchListener touchListener = new TouchConsumeListener(this);
    /**
     * Compared against the two constants below: 0 while both sections show, 1 after
     * switchToHistory. getView and getDownloadFiles branch on it.
     */
    private int mode = 0;
    private int historyMode = 1;
    private int downloadingMode = 0;
    private SectionIndexer sectionIndexer;

    /**
     * Keeps the caller's lists by reference and builds the indexer from their sizes at this
     * moment; both lists must be non-null, since size() is called on them at once.
     */
    public DownloadListAdapter(DelegateFragment fragment, ArrayList downloadFiles,
            ArrayList songs, MenuItemClickListener menuCallback,
            View.OnClickListener deleteClickListener, Menu menu) {
        this.context = fragment.getActivity();
        this.fragment = fragment;
        inflater = fragment.getLayoutInflater(null);
        menuAdapter = new PopupMenuAdapter(context);
        this.menuCallback = menuCallback;
        this.deleteClickListener = deleteClickListener;
        this.downloadFiles = downloadFiles;
        this.songs = songs;
        this.menu = menu;
        this.sectionCounts = new int[] {
                downloadFiles.size(), songs.size()
        };
        this.sectionIndexer = new SectionIndexImpl(this.sectionTitles, this.sectionCounts);
    }

    @SuppressWarnings({
            "unchecked", "rawtypes"
    })
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Decides the row background at the end of the method: placeholder rows with id -1 get the
        // plain transparent drawable, and every other row gets the skin's layered drawable.
        boolean transparent = true;

        // Each inflated view carries its item type as an Integer tag (0 download, 1 song). A
        // recycled view of the other type is discarded and inflated again, because the two layouts
        // have different children.
        if (convertView == null
                || ((Integer) convertView.getTag()).intValue() != getItemType(position)) {
            if (getItemType(position) == 1) {
                convertView = inflater.inflate(R.layout.download_child_item,
                        null);
                convertView.setTag(Integer.valueOf(1));

            } else {
                convertView = inflater.inflate(R.layout.downloading_child_item,
                        null);
                convertView.setTag(Integer.valueOf(0));
            }
        }
        if (getItemType(position) == 1) {
            View downloadAudioPannel = convertView.findViewById(R.id.download_audio_pannel);
            GridView gridview = (GridView) convertView
                    .findViewById(R.id.audio_list_menu_gridview);
            TextView notDataText = (TextView) convertView
                    .findViewById(R.id.downloading_not_data_text);
            // Null data, for example from an out-of-range getItem, or data that is not a song,
            // leaves the child views as they were bound before.
            Object data = getItem(position);
            // 列表那文件信息
            if (data == null || !(data instanceof KGSong)) {
                transparent = true;
            }
            // 空歌曲
            else if (((KGSong) data).getId() == -1) {
                transparent = false;
                notDataText.setVisibility(View.VISIBLE);
                downloadAudioPannel.setVisibility(View.GONE);
                gridview.setVisibility(View.GONE);
            } else {
                transparent = true;
                notDataText.setVisibility(View.GONE);
                downloadAudioPannel.setVisibility(View.VISIBLE);
                gridview.setVisibility(View.VISIBLE);
                gridview.setOnItemClickListener(this);
                gridview.setAdapter(menuAdapter);
                gridview.setBackgroundResource(SkinManager.getCurrentSkin()
                        .getRightMenuBackground());
                // Only the expanded row shows its grid, laid out as a single row with one column
                // per menu item; a 4-item menu gives 4 columns.
                if (expandedPosition == position && menuShown) {
                    gridview.setNumColumns(menu.size());
                    gridview.setVisibility(View.VISIBLE);
                    if (menuAdapter != null) {
                        menuAdapter.notifyDataSetChanged();
                    }
                } else {
                    gridview.setVisibility(View.GONE);
                }
                downloadAudioPannel.findViewById(R.id.btn_toggle_menu).setPadding(0, context.getResources()
                        .getDimensionPixelSize(R.dimen.btn_toggle_menu_paddingtop), 0, 0);
                bindSongItem(position, downloadAudioPannel);
            }
        } else {
            TextView notDataText = (TextView) convertView
                    .findViewById(R.id.downloading_not_data_text);
            View downloadPannel = convertView
                    .findViewById(R.id.download_downloading_pannel);
            Object data = getItem(position);
            // Downloads follow the same placeholder rule: id -1 shows the no-data text, and any
            // other id gets its progress bound.
            if (data == null || !(data instanceof DownloadFile)) {
                transparent = true;
            }
            // 列表那文件信息
            else if (((DownloadFile) data).getId() == -1) {
                // 空歌曲
                notDataText.setVisibility(View.VISIBLE);
                downloadPannel.setVisibility(View.GONE);
                transparent = false;

            } else {
                notDataText.setVisibility(View.GONE);
                downloadPannel.setVisibility(View.VISIBLE);
                transparent = true;
                fillDownloadItem(position, downloadPannel);

            }

        }

        // The header strip shows only on the first row of a section, where
        // getPositionForSection(getSectionForPosition(p)) == p. With 3 downloads and 5 songs,
        // position 3 is the first history row. There the strip is visible while both sections show
        // and invisible, keeping its height, in history-only mode. Download rows never show it.
        View headeroLayout = convertView.findViewById(R.id.downloading_head_layout);
        if (getPositionForSection(getSectionForPosition(position)) == position) {
            if (getItemType(position) == 1) {
                if (mode == downloadingMode) {
                    headeroLayout.setVisibility(View.VISIBLE);
                } else {
                    headeroLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                headeroLayout.setVisibility(View.GONE);
            }
        } else {
            headeroLayout.setVisibility(View.GONE);
        }
        headeroLayout.setOnTouchListener(touchListener);

        if (measuredWidth == -1) {
            measuredWidth = parent.getMeasuredWidth();
        }

        if (transparent) {
            convertView.setBackgroundDrawable(SkinUtils.getTransparentLayerDrawable(context));
        } else {
            convertView.setBackgroundResource(R.drawable.transparent);
        }

        return convertView;
    }

    /**
     * Binds one download row: title, size text, progress, and a state icon chosen by whether the
     * background service has started the task, has it waiting, or has neither.
     */
    private void fillDownloadItem(final int position, View convertView) {
        Object data = getItem(position);
        if (data != null) {
            DownloadFile downloadFile = ((DownloadFile) data);
            // The title is the file name with its last extension removed, so "a.b.mp3" becomes
            // "a.b"; a name with no dot is kept whole.
            String url = downloadFile.getFileName();
            if (!TextUtils.isEmpty(url) && url.lastIndexOf(".") != -1) {
                url = url.substring(0, url.lastIndexOf("."));
            }
            String hash = downloadFile.getHash();
            // The panel is tagged with the task hash and, under a keyed tag, with the
            // DownloadFile. The delete layout carries the same DownloadFile under
            // R.id.download_delete for deleteClickListener.
            convertView.setTag(hash);

            convertView.setTag(R.id.download_list_item_cache, downloadFile);
            // 进度条
            ImageView stateIcon = ((ImageView) convertView
                    .findViewById(R.id.download_state));
            TextView titleTV = (TextView) convertView
                    .findViewById(R.id.download_title);

            ProgressBar progressbar = (ProgressBar) convertView
                    .findViewById(R.id.download_progressbar);

            TextView progresssizeTV = (TextView) convertView
                    .findViewById(R.id.download_intro);

            LinearLayout deleteLayout = (LinearLayout) convertView
                    .findViewById(R.id.download_delete_layout);
            deleteLayout.setOnClickListener(deleteClickListener);

            deleteLayout.setTag(R.id.download_delete, downloadFile);
            deleteLayout.setBackgroundDrawable(SkinManager.getDefaultDrawable());

            titleTV.setText(url);
            long downloadSize = downloadFile.getHaveRead();
            long totalSize = downloadFile.getFileSize();
            int progress = 0;
            // Progress is a whole percentage and stays 0 when the total size is not positive.
            // Multiplying before dividing, in long arithmetic, keeps the fraction: 3,000,000 of
            // 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25, where dividing first would
            // give 0.
            if (totalSize > 0) {
                progress = (int) (100 * downloadSize / totalSize);
            }
            downloadFile.getStatistics().update();
            // This "read / total" MB text remains only while a started task is in status 2, 3 or
            // 7; every other branch below replaces it.
            progresssizeTV.setText(StringUtil.formatSizeMb(downloadSize)
                    + " / "
                    + StringUtil.formatSizeMb(totalSize));

            progressbar.setProgress(progress);

            // A started task shows the bar and the downloading icon only for status 2, 3 or 7. Any
            // other status, or no file or status, shows the continue text and the stop icon and
            // hides the bar.
            if (BackgroundServiceManager.isTaskStarted(hash)) {
                DownloadFile file = BackgroundServiceManager
                        .getDownloadFile(hash);
                if (file != null && file.getStatus() != null) {
                    int state = Integer.parseInt(file.getStatus());

                    if (state == 2
                            || state == 3 || state == 7) {
                        progressbar.setVisibility(View.VISIBLE);
                        stateIcon.setImageResource(SkinManager.getCurrentSkin().getBtnDownLoading());
                    } else {
                        progresssizeTV.setText(context.getString(R.string.download_continue));
                        stateIcon.setImageResource(SkinManager.getCurrentSkin().getBtnDownStop());
                        progressbar.setVisibility(View.GONE);
                    }

                } else {
                    progresssizeTV.setText(context.getString(R.string.download_continue));
                    stateIcon.setImageResource(SkinManager.getCurrentSkin().getBtnDownStop());
                    progressbar.setVisibility(View.GONE);
                }

            } else {
                // A task that has not started is either pending, with the waiting icon and text,
                // or stopped, with the continue text and stop icon. In both cases the bar stays
                // visible with the last computed progress.
                if (BackgroundServiceManager.isTaskPending(hash)) {
                    stateIcon.setImageResource(SkinManager.getCurrentSkin().getBtnDownWaitting());
                    progresssizeTV.setText(context.getString(R.string.download_waiting));
                } else {
                    progresssizeTV.setText(context.getString(R.string.download_continue));
                    stateIcon.setImageResource(SkinManager.getCurrentSkin().getBtnDownStop());
                }
                progressbar.setVisibility(View.VISIBLE);

            }
        }

    }

    /**
     * Binds a history song row: quality mark, title and colour, button tags and visibility, and
     * the now-playing indicator.
     */
    private void bindSongItem(final int position, View convertView) {
        ImageView playingTag = ((ImageView) convertView.findViewById(R.id.indicator));
        ImageView btnPlaylater = (ImageView) convertView.findViewById(R.id.audio_item_icon);
        btnPlaylater.setOnClickListener(playLaterListener);

        TextView titleTV = (TextView) convertView.findViewById(R.id.title);

        ImageView hqTV = (ImageView) convertView.findViewById(R.id.audio_item_hq_icon);
        View menuButton = convertView.findViewById(R.id.btn_toggle_menu);
        menuButton.setOnClickListener(toggleMenuListener);

        Object data = getItem(position);
        // 列表那文件信息
        if (data != null && data instanceof KGSong) {
            KGSong songInfo = (KGSong) data;

            // The quality mark applies only to type-0 songs. Super quality is checked before
            // highest, and each is judged either by the stored quality or by the value CommonUtils
            // derives from bitrate and extension.
            if (songInfo.getType() == 0
                    && (songInfo.getQuality() == SongQuality.QUALITY_SUPER.getValue() ||
                    CommonUtils.getQualityValue(songInfo.getBitrate(), songInfo.getExtName()) == SongQuality.QUALITY_SUPER.getValue())) {
                hqTV.setVisibility(View.VISIBLE);
                hqTV.setBackgroundResource(R.drawable.ic_audio_item_sq_mark);
            } else if (songInfo.getType() == 0
                    && (songInfo.getQuality() == SongQuality.QUALITY_HIGHEST.getValue() ||
                    CommonUtils.getQualityValue(songInfo.getBitrate(), songInfo.getExtName()) == SongQuality.QUALITY_HIGHEST.getValue())) {
                hqTV.setVisibility(View.VISIBLE);
                hqTV.setBackgroundResource(R.drawable.ic_audio_item_hq_mark);
            } else {
                hqTV.setVisibility(View.GONE);
            }

            titleTV.setText(songInfo.getDisplayName());

            // Type 1 titles use the middle text colour and type 0 titles the max colour; any other
            // type keeps the colour left on the recycled view.
            if (songInfo.getType() == 1) {
                titleTV.setTextColor(SkinManager.getMiddleTextColor());
                btnPlaylater.setVisibility(8);
            } else if (songInfo.getType() == 0) {
                titleTV.setTextColor(SkinManager.getMaxTextColor());
                btnPlaylater.setVisibility(View.VISIBLE);
            }

            // Both buttons are tagged with the adapter position, which MenuToggleClickListener and
            // PlayLaterClickListener read back through getItem or toggleMenu.
            menuButton.setTag(Integer.valueOf(position));
            btnPlaylater.setTag(Integer.valueOf(position));

            String filename = songInfo.getFilePath();
            if (TextUtils.isEmpty(songInfo.getExtName()) && !TextUtils.isEmpty(filename)
                    && filename.indexOf(".") != -1) {
                filename.substring(filename.lastIndexOf(".") + 1);
            }
            // Applied after the type-based settings above, so hideMenuButtons decides the final
            // visibility of both buttons on every song row.
            menuButton.setVisibility(hideMenuButtons ? View.GONE : View.VISIBLE);
            menuButton.setBackgroundDrawable(SkinManager.getDefaultDrawable());
            btnPlaylater.setVisibility(hideMenuButtons ? View.INVISIBLE
                    : View.VISIBLE);
            if (ServiceUtil.isCurrentSong(songInfo)) {
                playingTag.setVisibility(View.VISIBLE);
            } else {
                playingTag.setVisibility(View.INVISIBLE);
            }

        }

    }

    /**
     * Opens, closes or moves the single open menu grid. Tapping the open row again closes it, and
     * tapping another row opens the grid there, which closes the old one.
     */
    public void toggleMenu(int position) {
        // The row whose grid was open before this call, or -1 if none was open, is passed with the
        // new state to scroll the list.
        int previousPosition = -1;
        if (menuShown) {
            previousPosition = expandedPosition;
        }
        // With no menu, an empty menu or no menu adapter, nothing changes and no scroll happens.
        if (menu != null && menu.size() >= 1 && menuAdapter != null) {
            menuAdapter.setMenu(menu);
            if (expandedPosition == position) {
                menuShown = !menuShown;
            } else {
                menuShown = true;
            }
            expandedPosition = position;
            notifyDataSetChanged();
            RightMenuBuilder.scrollToListItem(fragment, fragment.getListDelegate().getListView(),
                    position, menuShown, previousPosition);
        }
    }

    /**
     * position is the cell index within the menu grid, while expandedPosition supplies the list
     * row that the menu belongs to.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (menuCallback != null && menuAdapter != null) {
            MenuItem item = (MenuItem) menuAdapter.getItem(position);
            menuCallback.onMenuItemClick(item, expandedPosition, view);
        }
        // The grid closes after every cell tap, even when no callback is set.
        menuShown = false;
        notifyDataSetChanged();
    }

    /**
     * Returns the history songs as an array for playback. A single entry with id 0 or less counts
     * as the placeholder, so that case and an empty or null list all give
     * CommonConstants.EMPTY_SONGS.
     */
    public KGSong[] getSongs() {
        KGSong[] result;
        if (songs != null && songs.size() > 0) {
            if (songs.size() == 1 && ((KGSong) songs.get(0)).getId() <= 0) {
                result = CommonConstants.EMPTY_SONGS;
            } else {
                KGSong[] temp = new KGSong[songs.size()];
                result = (KGSong[]) songs.toArray(temp);
            }

        } else {
            result = CommonConstants.EMPTY_SONGS;
        }
        return result;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    private boolean selectMode;

    /**
     * Lets a PinnedHeaderListView refresh its pinned header for the top visible row; other list
     * types are ignored.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).updateHeader(firstVisibleItem);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Pinned-header state for a row: 0 with no indexer or a negative position, and 2 for the row
     * just before the next section starts, when getPositionForSection reports a start other than
     * -1. Every other row gets 1. With 3 downloads and 5 songs, position 2 gives 2, and positions
     * 0 and 1 give 1.
     */
    @Override
    public int getState(int position) {
        if (this.sectionIndexer == null || position < 0) {
            return 0;
        }
        int section = getSectionForPosition(position);
        int firstPositionForNextSection = getPositionForSection(section + 1);
        if (firstPositionForNextSection != -1)
            if (position == firstPositionForNextSection - 1) {
                return 2;
            }
        return 1;
    }

    /**
     * Fills the pinned header with the title of the top row's section. The title must be a String,
     * since the sections are cast. The downloading section's header is hidden, and the history
     * header shows with its arrow and speed text hidden.
     */
    @Override
    public void onViewChanged(View view, int position, int itemHeight) {
        int sectionIndex = getSectionForPosition(position);
        String groupName = (String) this.sectionIndexer.getSections()[sectionIndex];
        ((TextView) view.findViewById(R.id.download_state)).setText(groupName);
        if (groupName.equals("正在下载")) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.findViewById(R.id.group_arrow).setVisibility(View.INVISIBLE);
            ((TextView) view.findViewById(R.id.downloading_speed_text)).setVisibility(View.INVISIBLE);
        }

    }

    /**
     * This lookup and the two below forward to the current indexer, falling back to -1, or a
     * single empty title, when no indexer is set.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        return this.sectionIndexer == null ? -1 : this.sectionIndexer.getPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return this.sectionIndexer == null ? -1 : this.sectionIndexer.getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        return this.sectionIndexer == null ? new String[] {
                ""
        } : this.sectionIndexer.getSections();
    }

    /**
     * Counts both lists together. The indexer only learns new sizes when one of the list-changing
     * methods rebuilds it.
     */
    @Override
    public int getCount() {
        return downloadFiles.size() + songs.size();
    }

    /**
     * Maps a position to a download, when it is below downloadFiles.size(), or otherwise to the
     * song at the offset; with 3 downloads, position 4 is the song at index 1. Any exception, such
     * as an out-of-range index, is printed and gives null, which the callers here check for.
     */
    @Override
    public Object getItem(int position) {
        Object data = null;
        try {
            if (position >= downloadFiles.size()) {
                data = songs.get(position - downloadFiles.size());
            } else {
                data = downloadFiles.get(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }
        return data;
    }

    /**
     * Uses the same offset as getItem to turn a list position into an index into songs. Positions
     * inside the downloads section come back unchanged.
     */
    public int getSongIndex(int position) {
        if (position >= downloadFiles.size()) {
            return position - downloadFiles.size();
        }
        return position;
    }

    /**
     * 0 for download rows and 1 for song rows; getView uses the same values as the tags of
     * inflated views.
     */
    public int getItemType(int position) {
        int type = 0;
        if (position >= downloadFiles.size()) {
            type = 1;
        }
        return type;
    }

    /**
     * Returns the downloads as an array, or null when the list holds only a placeholder with id 0
     * or less, or holds nothing. In history mode an empty list falls back to the music files read
     * from DownloadFileDao.
     */
    public DownloadFile[] getDownloadFiles() {
        DownloadFile[] items;
        if (downloadFiles != null && downloadFiles.size() > 0) {
            if (downloadFiles.size() == 1
                    && ((DownloadFile) downloadFiles.get(0)).getId() <= 0)
                items = null;
            else {
                DownloadFile[] temp = new DownloadFile[downloadFiles.size()];
                items = (DownloadFile[]) downloadFiles.toArray(temp);
            }

        } else if (mode == historyMode) {
            ArrayList<DownloadFile> musicFile = DownloadFileDao.getMusicFiles();
            items = musicFile.toArray(new DownloadFile[musicFile.size()]);
        } else
            items = null;
        return items;
    }

    /**
     * Empties the downloads list in place, which also empties the list the caller handed in, so
     * all positions belong to songs. It then rebuilds the indexer with the history section alone.
     * Nothing happens if downloadFiles is null.
     */
    public void switchToHistory() {
        if (downloadFiles != null) {
            downloadFiles.clear();
            this.sectionTitles = new String[] {
                "下载历史"
            };
            this.sectionCounts = new int[] {
                    songs.size()
            };
            this.sectionIndexer = new SectionIndexImpl(this.sectionTitles, this.sectionCounts);
            notifyDataSetChanged();
            mode = historyMode;
        }
    }

    /**
     * Restores both sections around a new downloads list, which the adapter then holds by
     * reference, and returns to downloading mode.
     */
    public void setDownloadFiles(ArrayList downlodFiles) {
        this.downloadFiles = downlodFiles;
        this.sectionTitles = new String[] {
                "正在下载", "下载历史"
        };
        this.sectionCounts = new int[] {
                downloadFiles.size(), songs.size()
        };
        this.sectionIndexer = new SectionIndexImpl(this.sectionTitles, this.sectionCounts);
        notifyDataSetChanged();
        mode = downloadingMode;
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they change whenever the lists change.
        return position;
    }

    /**
     * Refills both lists in place from the given lists and keeps the current section layout. The
     * arguments must be different lists from the adapter's own, because those are cleared before
     * the copy.
     */
    public void updateLists(ArrayList downloadingList, ArrayList historyList) {
        songs.clear();
        downloadFiles.clear();
        downloadFiles.addAll(downloadingList);
        songs.addAll(historyList);
        sectionCounts = new int[] {
                downloadingList.size(), historyList.size()
        };
        // A single title means history-only mode, so only the history count is passed, to match
        // that single title.
        if (sectionTitles.length == 1) {
            sectionCounts = new int[] {
                    historyList.size()
            };
        }
        this.sectionIndexer = new SectionIndexImpl(this.sectionTitles, this.sectionCounts);
        notifyDataSetChanged();
    }

}

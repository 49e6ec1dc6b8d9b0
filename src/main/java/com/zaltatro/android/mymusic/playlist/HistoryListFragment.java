/*
 * Shows one of two history playlists: recently played (id 2, the default) or the net listen list,
 * which any other id maps to (stored playlist 3). The screen offers random play, edit mode and
 * clearing. onActivityCreated picks the title and search key from the id, registers a receiver for
 * list-change broadcasts, builds an empty adapter and shows the loading bar. notifyFirstStart
 * later fills the adapter, and updateHeaderCount swaps the loading bar for the content or the
 * empty layout. reloadSongs and clearHistory re-query or wipe the store and refresh the list. The
 * receiver, data observer, handler and callbacks are separate classes given this fragment, and
 * onDestroyView detaches the observer, the receiver and pending handler messages.
 */
package com.zaltatro.android.mymusic.playlist;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.ListCallback;
import com.zaltatro.android.common.delegate.MenuCallback;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.RightMenuBuilder;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class HistoryListFragment extends DelegateFragment implements
        View.OnClickListener {
    /**
     * Static, so it is shared by every instance; clearHistory sets it to true after wiping the
     * list.
     */
    public static boolean needRefresh = true;
    public TextView sizeText;
    PlaylistSongAdapter adapter;
    private ArrayList songs;
    private View randomPlayView, editModeView;

    /**
     * 2 selects the recently played list; any other value reads and clears stored playlist 3.
     */
    long playlistId;;
    /**
     * Comma-joined ids of the loaded songs, built up by loadSongs.
     */
    private String songIds = "";
    /**
     * Set to the page's title string and passed as the last argument of every song query.
     */
    private String searchKey = null;
    int selectedIndex = -1;
    private BroadcastReceiver changeReceiver = new HistoryListReceiver(this);
    private DataSetObserver dataObserver = new HistoryListObserver(this);
    private final int listType;
    private TextView emptyTitleText;
    private View loadingBar, contentView, emptyLayout;
    private Handler handler;
    ArrayList songCache;

    /**
     * The handler is created here, so it exists before any lifecycle call and before onDestroyView
     * removes its messages.
     */
    public HistoryListFragment() {

        listType = 1;
        handler = new HistoryListHandler(this);
        songCache = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.history_list_activity,
                container, false);

        return contentView;

    }

    private void initViews() {
        initListDelegate(new HistoryListItemCallbacks(this));

        bindListDelegate((ListCallback) null);
        initSongSourceDelegate();
        setupDelegates();
        getTitleDelegate().setMenuCallback(new HistoryMenuCallbacks(this));

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        attachPageDelegate((MenuCallback) null);
        initViews();
        setupDelegates();
        // 2 is the recently played list, anything else the net listen list
        playlistId = getArguments().getInt("playlist_id_key", 2);
        int localTitleId;
        if (playlistId == 2L) {
            localTitleId = R.string.recent_play;
        } else {
            localTitleId = R.string.netlisten_playlist_name;
        }
        searchKey = getBaseActivity().getString(localTitleId);
        getTitleDelegate().setTitleVisible(true);
        getTitleDelegate().setTitle(localTitleId);
        registerForContextMenu(getListDelegate().getListView());

        // refresh_history_num is among these actions and is also what clearHistory sends, so this
        // fragment's own receiver gets that broadcast.
        IntentFilter changeFilter = new IntentFilter();
        changeFilter.addAction("com.zaltatro.android.music.listchanged");
        changeFilter.addAction("com.zaltatro.android.music.changeto_stopstate");
        changeFilter.addAction("com.zaltatro.android.download.clear_history_list");
        changeFilter.addAction("com.zaltatro.android.delete_audio_over");
        changeFilter.addAction("com.zaltatro.android.action.download_complete");
        changeFilter.addAction("com.zaltatro.android.refresh_history_num");
        changeFilter.addAction("com.zaltatro.android.song.change.name.success");
        registerReceiverWithFilter(changeReceiver, changeFilter);

        getListDelegate().getListView().setHeaderDividersEnabled(false);
        getListDelegate().getListView().setDivider(null);
        randomPlayView = getView().findViewById(
                R.id.list_common_bar_header_randomplay);
        editModeView = getView().findViewById(
                R.id.list_common_bar_header_editmode);

        randomPlayView.setOnClickListener(this);
        editModeView.setOnClickListener(this);

        View footView = getBaseActivity().getLayoutInflater().inflate(
                R.layout.playlist_list_foot, null);
        sizeText = (TextView) footView.findViewById(R.id.list_size_text);
        // The footer holds the song count text and is added as not selectable.
        getListDelegate().addFooterView(footView, null, false);
        loadingBar = findView(R.id.loading_bar);
        contentView = findView(R.id.content);
        emptyLayout = findView(R.id.history_empty_layout);

        // The adapter starts with no songs. notifyFirstStart fills it.
        adapter = new PlaylistSongAdapter(this, null, null,
                getListDelegate().getTagClickListener(), getListDelegate().getMenuCallback(), null,
                RightMenuBuilder.buildSetRingMenu(this), RightMenuBuilder.buildDownloadMenu(this), false);
        adapter.registerDataSetObserver(dataObserver);

        // Loading stays visible until updateEmptyState runs, which happens through
        // updateHeaderCount.
        showLoading();

    }

    public void showLoading() {

        loadingBar.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);

    }

    public void updateEmptyState() {

        loadingBar.setVisibility(View.GONE);
        // A null adapter counts as non-empty, so the content view is shown rather than the empty
        // layout.
        if (adapter != null && adapter.getItemCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        } else {

            emptyLayout.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void notifyFirstStart() {
        super.notifyFirstStart();
        // Songs are loaded and the adapter is attached to the list only here, not in
        // onActivityCreated.
        adapter.appendSongs(loadSongs());
        getListDelegate().setAdapter(adapter);
        updateHeaderCount();
        getListDelegate().notifyAdapter(adapter);
        emptyTitleText = (TextView) getView().findViewById(
                R.id.play_history_empty_title);

    }

    public void updateHeaderCount() {
        updateEmptyState();
        // The footer text is built from the adapter's current item count each time the list
        // changes.
        if (sizeText != null) {
            sizeText.setText("共有" + adapter.getItemCount() + "首歌曲");

        }

    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        if (adapter != null) {
            // The observer is removed so that the adapter no longer calls back into this fragment
            // once its view is gone.
            adapter.unregisterDataSetObserver(dataObserver);
        }
        unregisterReceiverSafely(changeReceiver);
        handler.removeCallbacksAndMessages(null);
    }

    final void clearHistory() {

        // Uses the same id mapping as loadSongs: 2 clears the recent list, anything else clears
        // playlist 3. Afterwards the list and footer are refreshed, needRefresh is raised and a
        // refresh broadcast is sent.
        if (playlistId == 2L) {
            PlaylistSongStore.deleteAllFromPlaylist(2L);
        } else {
            PlaylistSongStore.deleteAllFromPlaylist(3L);

        }

        adapter.clearItems();
        getListDelegate().notifyAdapter(adapter);
        updateHeaderCount();
        needRefresh = true;
        sendBroadcastIntent(new Intent("com.zaltatro.android.refresh_history_num"));

    }

    final void reloadSongs() {
        // Does nothing before the adapter exists. Clearing before appending keeps rows from being
        // duplicated on reload.
        if (adapter != null) {
            adapter.clearItems();

            songs = loadSongs();
            adapter.appendSongs(songs);

            getListDelegate().notifyAdapter(adapter);

            updateHeaderCount();

        }

    }

    @Override
    public void onClick(View v) {
        // The statistic is recorded before the action; random play is tagged with page index 9,
        // and any other header click is reported with its view id.
        if (v.getId() == R.id.list_common_bar_header_randomplay) {
            BackgroundServiceManager.addStatistic(new ClickEvent(
                    getBaseActivity().getApplicationContext(),
                    StatisticsEvent.CLICK_RANDOM_PLAY.setPageByIndex(9)));

        } else {
            ClickEvent.reportListHeaderClick(v.getId(),
                    getBaseActivity(), 0);

        }

        switch (v.getId()) {

            case R.id.list_common_bar_header_randomplay:

                KGSong[] kgSongs = adapter.getSongArray();;
                if (kgSongs != null) {
                    // The start index is uniform in [0, length), e.g. 0..9 for 10 songs; an empty
                    // array keeps 0. The list then scrolls to the song that starts playing.
                    int playListIndex = 0;
                    Random random = new Random();
                    if (kgSongs.length != 0) {
                        playListIndex = random.nextInt(kgSongs.length);
                    }
                    ServiceUtil.playAllRandom(getBaseActivity(), kgSongs,
                            playListIndex, -2L);
                    getListDelegate().getListView().setSelection(playListIndex);
                }

                break;

            case R.id.list_common_bar_header_editmode:

                enterEditMode();
                break;

            default:
                break;
        }

    }

    private void enterEditMode() {
        // Edit state 5 is used for the recent list and 7 for the other; the header bar is hidden
        // while editing.
        int state = (playlistId == 2L ? 5 : 7);

        getView().findViewById(R.id.common_list_header_bar).setVisibility(
                View.GONE);
        getEditModeDelegate().setPlaylistId(playlistId);
        getEditModeDelegate().setSelectedIndex(state);
        getEditModeDelegate().setPageCount(0);
        getEditModeDelegate().setPlaylistName(getArguments().getString("title_key"));
        getEditModeDelegate().enterEditMode(adapter, getListDelegate().getListView());

    }

    private ArrayList loadSongs() {
        ArrayList songList = new ArrayList();

        // The recent list is ordered by modified_date, newest first, and capped at 50 rows; the
        // other is ordered by _id descending and capped at 200.
        if (playlistId == 2L) {
            songList = PlaylistSongStore.queryPlaylistSongs(
                    2L,
                    "modified_date", "desc",
                    50, searchKey);

        } else {
            songList = PlaylistSongStore.queryPlaylistSongs(3L,
                    "_id", "desc",
                    200, searchKey);

        }
        // Deduplicate by title, or by song id when the title is empty
        Map set = new LinkedHashMap();

        // A LinkedHashMap keeps the order in which keys were first seen, but a later song with the
        // same key replaces the stored song. For example, [A(hash x), B(hash y), C(hash x)]
        // becomes [C, B].
        if (songList != null && songList.size() > 0) {
            for (KGSong song : (ArrayList<KGSong>) songList) {

                if (song.getHashValue().equals("")) {
                    set.put(song.getId() + "", song);
                } else {

                    set.put(song.getHashValue(), song);
                }

            }

            // The queried list is reused: it is emptied and refilled from the map in key order.
            songList.clear();

            for (Object key : set.keySet()) {
                songList.add(set.get(key));

            }
            // Each id is appended with a trailing comma, which the step below strips: ids 7 and 4
            // give "7,4," and then "7,4".
            for (KGSong song : (ArrayList<KGSong>) songList) {
                songIds = songIds + song.getId() + ",";

            }
            if (!TextUtils.isEmpty(songIds)) {

                songIds = songIds.substring(0, songIds.length() - 1);
            }

        }
        return songList;

    }

}

/*
 * Shows a user's cloud playlists as an expandable list with a header and footers, and opens the
 * delete dialog for one entry. onActivityCreated adds the header, builds the adapter, registers a
 * receiver for the favourite-added broadcast and posts the first load request. loadData fills
 * groups with up to two lists, and onDataLoaded binds them, expands every group and adds the
 * footers once. Subclasses supply the list view, the header and footer views and whether the space
 * is the user's own; groupPosition and childPosition are shared with the menu listener to pick the
 * row to delete.
 */
package com.zaltatro.android.musiczone;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.zaltatro.android.app.dialog.ClearConfirmDialog;
import com.zaltatro.android.common.adapter.MenuItemActionListener;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.android.common.popup.ListScrollListener;
import com.zaltatro.android.musiczone.adapter.PlaylistExpandableAdapter;
import com.zaltatro.android.netmusic.bills.AbstractNetRequestFragment;
import com.zaltatro.android.netmusic.bills.NetCheckHandler;
import com.zaltatro.framework.cloud.sync.CloudSongListSync;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public abstract class AbstractMusicZonePlayListFragment extends AbstractNetRequestFragment {
    PlaylistExpandableAdapter adapter;
    private View headerView;
    private View footerView;
    /**
     * Holds zero, one or two SongInfo lists, songs before albums; empty lists are left out, so
     * group 0 holds the albums when there are no songs.
     */
    private ArrayList groups = new ArrayList();
    /**
     * Both stay -1 until a row is chosen; showDeleteDialog reads them, so they must point at a
     * real child before it is called.
     */
    int childPosition = -1;
    int groupPosition = -1;
    protected String userId;
    private ClearConfirmDialog dialog;
    private NetCheckHandler handler;

    MenuItemActionListener listener = new PlaylistMenuClickListener(this);
    private BroadcastReceiver favSuccessReceiver = new FavSuccessReceiver(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header is added here, before onDataLoaded sets the adapter; getHeaderView caches the
        // view, so later calls reuse it.
        getListView().addHeaderView(getHeaderView());
        adapter = new PlaylistExpandableAdapter(this, listener);
        // 去掉默认的展开收的指示图标
        getListView().setGroupIndicator(null);
        getListView().setOnChildClickListener(new PlayListItemClickListener(this));
        getListView().setOnScrollListener(new ListScrollListener(adapter.getImageLoader()));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zaltatro.android.add_net_fav_success");
        registerReceiverWithFilter(favSuccessReceiver, intentFilter);
        requestData();

    }

    public void onFragmentRelease() {
    }

    protected abstract ExpandableListView getListView();

    public void requestData() {
        // A pending message 1 is removed before a new one is sent, so several quick calls leave
        // only one queued request.
        handler = getNetHandler();
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    /**
     * Looks up the song at the stored group and child positions and opens a confirm dialog titled
     * with the delete string and naming that song; the dialog listener receives the SongInfo to
     * act on.
     */
    void showDeleteDialog() {

        SongInfo songInfo = adapter.getChildItem(groupPosition, childPosition);
        dialog = new ClearConfirmDialog(getBaseActivity(), new PlayListDialogListener(this, songInfo));
        dialog.setTitle(getBaseActivity().getString(R.string.menu_delete_list));
        dialog.setMessage(getBaseActivity().getString(R.string.dialog_remove_local_playlist_question, songInfo.getSongName()));
        dialog.show();
    }

    protected abstract boolean isMyZone();

    protected abstract View createHeaderView(LayoutInflater inflater);

  protected abstract View createFooterView(LayoutInflater inflater);

    protected View getHeaderView() {
        // Built lazily once per view; onDestroyView clears it, so the next view gets a fresh
        // header.
        if (headerView == null) {
          headerView = createHeaderView(getInflater());
        }
        return headerView;
    }

    protected View getFooterView() {
        if (footerView == null) {
            footerView = createFooterView(getInflater());
        }
        return footerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        headerView = null;
        footerView = null;
        // Unregister failures, such as a receiver that was never registered, are ignored so the
        // rest of teardown still runs.
        try {
            unregisterReceiverSafely(favSuccessReceiver);
        } catch (Exception e) {

        }
        if (adapter != null){
          adapter.clearImageCache();
        }
    }

    @Override
    protected boolean loadData() {
        boolean result = false;
        try {
            // Cleared first, so a failed load leaves no stale groups behind.
            groups.clear();
            // userId must be a decimal integer string; a null or non-numeric value throws here,
            // and the method returns false.
            int userId = Integer.parseInt(this.userId);
            ArrayList<Object> lists = CloudSongListSync.splitListsByType(userId);

            // Index 0 of the split result is read as songs and index 1 as albums.
            ArrayList<SongInfo> songs = (ArrayList<SongInfo>) lists.get(0);
            ArrayList<SongInfo> albums = (ArrayList<SongInfo>) lists.get(1);
            if (songs != null && songs.size() > 0) {
                groups.add(songs);
            }
            if (albums != null && albums.size() > 0) {
                groups.add(albums);
            }
            result = true;
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;

    }

    @Override
    protected void onDataLoaded() {
        getListView().setAdapter(adapter);

        adapter.setGroups(groups);
        adapter.notifyDataSetChanged();
        // Every group is expanded after binding, so both songs and albums show open.
        for (int i = 0; i < groups.size(); i++) {

            getListView().expandGroup(i);
        }

        // The footer count is zero only on the first load into this list view, so repeated loads
        // do not add the text footer and the playing-bar footer again.
        if (getListView().getFooterViewsCount() == 0) {
            getListView().addFooterView(getFooterView());
            getListView().addFooterView(createPlayingBarFooter());
        }

    }

    private View createPlayingBarFooter() {
        return getInflater().inflate(R.layout.playing_bar_list_footer, null);

    }

}

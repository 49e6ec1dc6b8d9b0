/*
 * Lets the user pick songs from the local library to add to a playlist. When the activity is
 * created, it reads the playlist id, name and cloud flag from the arguments, loads and sorts the
 * local songs, and drops those the playlist already holds. The rest go into a multi-choice list
 * with a count header and an empty view. Clicks on the finish button and the select-all box go to
 * listener classes that are given this fragment, and toTrackIds and toIndexArray turn a song list
 * into id and position arrays. Destroying the view drops pending handler messages and clears
 * PlaybackManager's items.
 */
package com.zaltatro.android.mymusic.playlist;

import com.zaltatro.android.app.startup.PlaybackManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.android.app.AppConfig;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.MenuCallback;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.skin.base.SkinManager;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class AddToPlaylistFragment extends DelegateFragment {

    private Button finishButton;
    private CheckBox selectAllCheckBox;
    boolean isFirstLoad = true;
    int playlistId;
    String playlistName;
    SongListAdapter adapter;
    /**
     * Raw list of KGSong holding the songs offered for adding, already sorted and filtered by
     * onActivityCreated.
     */
    ArrayList songs;
    private boolean isCloudPlaylist;
    TextView countText;
    /**
     * Handler bound to this fragment; its pending messages are removed in onDestroyView.
     */
    Handler handler = new AddToPlaylistHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_to_playlist_activity,
                container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The list delegate is created first because getListDelegate() is used further down this
        // method.
        initListDelegate(new AddToPlaylistItemDelegate(this));
        attachPageDelegate((MenuCallback) null);
        setupDelegates();

        initButtons();
        getTitleDelegate().setTitle(
                (CharSequence) getBaseActivity().getString(
                        R.string.add_audio));
        // A missing "playlistid" argument yields 0, and that id is then used to look up existing
        // playlist songs.
        playlistId = getArguments().getInt("playlistid", 0);
        playlistName = getArguments().getString("playlist_name");
        isCloudPlaylist = getArguments().getBoolean("is_cloud_playlist", false);
        getListDelegate().getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // A cloud playlist offers the local songs (whole rows: the upload sends their names and
        // sizes) only if the playlist row exists. Otherwise the list is empty and the empty
        // view is shown.
        if (isCloudPlaylist) {
            if (PlaylistDao.findById((long) playlistId) != null) {
                songs = new ArrayList(java.util.Arrays.asList(LocalSongStore.getAllSongs()));
            } else {
                songs = new ArrayList<>();
            }
        } else {
            songs = new ArrayList(java.util.Arrays.asList(LocalSongStore.getAllSongs()));
        }
        // Sorting happens before filtering; filterNewSongs keeps input order, so the offered list
        // stays sorted.
        LocalSongStore.sortSongs(songs);
        songs = filterNewSongs(songs);
        countText = (TextView) findView(R.id.common_title_count_text);
        // The header format gets the number of offered songs and 0.
        countText.setText(getString(
                R.string.edit_mode_title_count, songs.size(), 0));
        adapter = new SongListAdapter(getBaseActivity(), songs, null);
        getListDelegate().setAdapter(adapter);
        // INVISIBLE rather than GONE hides the empty view but keeps its layout space.
        if (adapter.getCount() > 0) {
            findView(R.id.empty).setVisibility(View.INVISIBLE);
        } else {
            findView(R.id.empty).setVisibility(View.VISIBLE);
        }
    }

    private void initButtons() {
        finishButton = (Button) findView(R.id.add_finish);
        selectAllCheckBox = (CheckBox) findView(R.id.bar_checkbox);
        finishButton.setOnClickListener(new AddToPlaylistSaveClickListener(
                this));
        selectAllCheckBox
                .setOnClickListener(new AddToPlaylistToggleClickListener(this));
    }

    /**
     * Returns each song's id in list order, so position i of the array matches position i of the
     * list; null or empty input gives a zero-length array. Every element must be a KGSong or the
     * cast fails.
     */
    long[] toTrackIds(ArrayList list) {
        if (list != null && list.size() > 0) {
            long[] ret = new long[list.size()];
            for (int i = 0; i < ret.length; i++) {
                ret[i] = ((KGSong) list.get(i)).getId();
            }
            return ret;
        } else {
            return new long[] {};
        }
    }

    /**
     * Returns the positions 0..n-1 whatever the list holds, e.g. a list of size 3 gives {0, 1, 2};
     * null or empty input gives a zero-length array.
     */
    int[] toIndexArray(ArrayList list) {
        if (list != null && list.size() > 0) {
            int[] ret = new int[list.size()];
            for (int i = 0; i < ret.length; i++) {
                ret[i] = i;
            }
            return ret;
        } else {
            return new int[] {};
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);

        PlaybackManager.clearItems();
    }

    /** Keeps only the songs that are not yet in the target playlist. */
    private ArrayList filterNewSongs(ArrayList songList) {
        ArrayList newSongList = new ArrayList();
        // The target playlist's songs are loaded once, and each candidate is then scanned against
        // this array, so the cost is candidates times playlist size.
        KGSong[] playlistSongs = PlaylistSongStore.getAllPlaylistSongArray(playlistId,
                "未知来源");
        for (int i = 0; i < songList.size(); i++) {
            // Type 0 songs with an empty hash value are matched by id, other type 0 songs by hash
            // value; type 1 songs are always matched by hash value. Songs of any other type are
            // never added.
            if (((KGSong) songList.get(i)).getType() == 0) {
                if (((KGSong) songList.get(i)).getHashValue().equals("")) {

                    if (!containsSongId(((KGSong) songList.get(i)),
                            playlistSongs)) {
                        newSongList.add((KGSong) songList.get(i));
                    }
                } else {

                    if (!containsSongName((KGSong) songList.get(i),
                            playlistSongs)) {
                        newSongList.add((KGSong) songList.get(i));
                    }
                }
            } else if (((KGSong) songList.get(i)).getType() == 1) {
                if (!containsSongName((KGSong) songList.get(i), playlistSongs)) {
                    newSongList.add((KGSong) songList.get(i));
                }
            }
        }
        return newSongList;
    }

    /**
     * Linear scan that stops at the first equal id; an empty array gives false.
     */
    private boolean containsSongId(KGSong song, KGSong[] songues) {
        boolean flag = false;
        for (int i = 0; i < songues.length; i++) {
            if (songues[i].getId() == song.getId()) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Compares hash values case-insensitively by lower-casing both, so "AB12" and "ab12" match;
     * both hash values must be non-null.
     */
    private boolean containsSongName(KGSong song, KGSong[] songues) {
        boolean flag = false;
        for (int i = 0; i < songues.length; i++) {
            if (songues[i].getHashValue().toLowerCase().equals(
                    song.getHashValue().toLowerCase())) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    @Override
    public boolean canSwitchPage() {
        // Always returns false for this page.
        return false;
    }

    @Override
    protected void onSkinRefresh() {
        super.onSkinRefresh();
        // Reapplies the current skin's main background to the root view each time the skin
        // refreshes.
        findView(R.id.root_view).setBackgroundDrawable(
                SkinManager.getMainBackground());
    }
}

/*
 * Shows a list of songs taken from the "songList" argument, each with a menu of download, add-to,
 * share and info. onActivityCreated reads the list, builds the adapter with the item menu listener
 * and that menu, sets the item and back-button listeners, and registers a PlaybackStateReceiver.
 * The show and hide methods let that receiver toggle the buffering indicator until onDestroyView
 * unregisters it.
 */
package com.zaltatro.android.audioidentify;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.zaltatro.android.audioidentify.adapter.SongListAdapter;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.MenuCallback;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class AudioIdentifyIndistinctFragment extends DelegateFragment {
    private ListView listView;
    /**
     * Raw list from the "songList" argument. It stays null if reading throws and is passed to the
     * adapter as it is.
     */
    private ArrayList songList;
    private BroadcastReceiver receiver = new PlaybackStateReceiver(this);
    private ImageView bufferingToast;
    SongListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.audio_identify_indistinct_activity, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        skinEnabled = false;
        super.onActivityCreated(savedInstanceState);
        initDelegate();
        try {
            // A failure here is printed and setup continues, so the views and receiver are still
            // set up, possibly with a null list.
            songList = getArguments().getParcelableArrayList("songList");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        initViews();
        registerPlaybackReceiver();
    }

    private void initDelegate() {
        attachPageDelegate((MenuCallback) null);
        setupDelegates();
    }

    private void initViews() {
        getTitleDelegate().setTitle(R.string.title_audio_identify);
        getTitleDelegate().setMenuVisible(false);

        bufferingToast = (ImageView) findView(R.id.playback_buffering_toast);
        listView = (ListView) findView(R.id.audio_list);
        listView.setOnItemClickListener(new IndistinctItemClickListener(this));
        ((ImageButton) findView(R.id.btn_start))
        .setOnClickListener(new BackToIdentifyClickListener(this));

        // createMenu is called once here, so the adapter receives that single menu along with this
        // fragment and the item menu listener.
        adapter = new SongListAdapter(this, new IndistinctItemMenuListener(this), createMenu());
        adapter.addItems(songList);
        listView.setAdapter(adapter);
        // The adapter is filled before it is attached, then notified once.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean canSwitchPage() {
        return false;
    }

    /**
     * Hides the indicator and unmutes only when the service is connected and either playing from
     * the network with a position of at least 0, or not with a duration past 0.
     */
    public void hideBufferingToast() {
        if (ServiceUtil.isServiceConnected() &&
                (ServiceUtil.isNetPlaying() && ServiceUtil.getCurrentPosition() >= 0
                || !ServiceUtil.isNetPlaying() && ServiceUtil.getDuration() > 0)) {
            BackgroundServiceManager.setPlaySuccessNotified(false);
            bufferingToast.setVisibility(View.GONE);
        }
    }

    /**
     * This is the reverse of hideBufferingToast: it shows the indicator and sets the play-success
     * flag to true.
     */
    public void showBufferingToast() {
        bufferingToast.setVisibility(View.VISIBLE);
        BackgroundServiceManager.setPlaySuccessNotified(true);
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    public Menu createMenu() {
        // All four items use group 0 and order 0 and differ only by their id, title and icon.
        Menu rightMenu = CommonUtils.createMenu(getBaseActivity());

        rightMenu.add(0, R.id.pop_rightmenu_download, 0,
                R.string.pop_rightmenu_download).setIcon(
                R.drawable.audio_list_item_rightmenu_down);
        rightMenu.add(0, R.id.pop_rightmenu_addto, 0,
                R.string.pop_rightmenu_addto).setIcon(
                R.drawable.audio_list_item_rightmenu_addto);
        rightMenu.add(0, R.id.pop_rightmenu_shareto, 0,
                R.string.pop_rightmenu_share).setIcon(
                R.drawable.audio_list_item_rightmenu_sendto);
        rightMenu.add(0, R.id.pop_rightmenu_info, 0,
                R.string.pop_rightmenu_info).setIcon(
                R.drawable.audio_list_item_rightmenu_info);
        return rightMenu;
    }

    private void registerPlaybackReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.android.play_buffering");
        filter.addAction("com.zaltatro.android.music.startbuffer");
        filter.addAction("com.zaltatro.android.buffering_resume_play");
        filter.addAction("com.zaltatro.android.music.metachanged");
        filter.addAction("com.zaltatro.android.music.playstatechanged");
        registerReceiverWithFilter(receiver, filter);
    }

    @Override
    public void onDestroyView() {
        // The playback receiver is unregistered after the base class tears down the view.
        super.onDestroyView();
        unregisterReceiverSafely(receiver);
    }
}

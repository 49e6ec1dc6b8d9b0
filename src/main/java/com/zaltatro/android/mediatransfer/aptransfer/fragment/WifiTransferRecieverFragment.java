/*
 * Receiving screen of the Wi-Fi transfer. onCreate gets the hotspot server from HotspotManager,
 * registers a connection listener and a data listener on it, and shows received songs in a
 * ListView backed by ReceiverAdapter. Tapping a row plays that song with the other received songs
 * as the queue, or toggles pause if it is already the current song. Back opens an exit dialog, and
 * onDestroy removes the connection listener.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.mediatransfer.aptransfer.ui.TransferExitDialog;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.wifi.hotspot.ConnectionListener;
import com.zaltatro.framework.wifi.hotspot.HotspotBase;
import com.zaltatro.framework.wifi.hotspot.HotspotManager;
import com.zaltatro.framework.wifi.hotspot.HotspotServer;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.List;

public class WifiTransferRecieverFragment extends DelegateActivity
{
    Activity activity;

    /** wifi热点传输管理 */
    HotspotServer transferService;

    /**
     * Created empty in onCreate and handed to the adapter.
     */
    private List songs;

    ListView listView;

    /** 数据 */
    ReceiverAdapter adapter;

    /** 服务端连接状态 */
    boolean connected;

    /** 收到的文件 */
    TextView fileNumView;

    @Override
    protected void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        setContentView(R.layout.wifi_transfer_receiver);
        activity = this;
        initPageDelegate();
        setupDelegates();
        getTitleDelegate().setMenuVisible(false);
        songs = new ArrayList();
        // quitClickListener is a field initialiser, so it already exists when onCreate passes it
        // here.
        adapter = new ReceiverAdapter(activity, songs, quitClickListener);
        // 初始化
        transferService = HotspotManager.getServer(activity);
        // initToast reads adapter.getCount, so the adapter must be built first; the server above
        // must exist before initMiniLyric registers listeners on it.
        initToast();
        initMiniLyric();
        bindQuitButton();
        // 列表
        listView = (ListView) findViewById(android.R.id.list);
        listView.setOnItemClickListener(new ReceiverItemClickListener(this));
        // 初始化列表
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Kept in a field so that onDestroy removes the same instance that initMiniLyric registered.
     */
    private ConnectionListener transferListener = new ReceiverStateListener(this);

    /**
     * 监听器事件
     */
    private void initMiniLyric()
    {
        ((HotspotBase) transferService).addConnectionListener(transferListener);
        ((HotspotBase) transferService)
                .addDataListener(new TransferTaskListener(this));
    }

    private void initToast()
    {
        getTitleDelegate().setTitle(R.string.title_wifi_transfering);

        // 顶部信息
        ((TextView) findViewById(R.id.endpoint_message))
                .setText(String
                        .format(getString(R.string.wifi_transfer_receiver_head),
                                getIntent().getStringExtra(
                                        "extra_device_name")));
        findViewById(R.id.btn_endpoint_select).setVisibility(View.GONE);

        // 中间信息
        fileNumView = (TextView) findViewById(R.id.receive_file_num);
        // songs was just created empty, so this shows the count at start-up.
        String message = String.format(
                getString(R.string.wifi_transfer_receive_num),
                adapter.getCount());
        fileNumView.setText(message);

        // 底部按钮
        getTitleDelegate().setBackListener(
                new ReceiverTaskClick(this));
    }

    void showMessage(String message)
    {
        showToast(message);
    }

    final void showQuitDialog()
    {
        // ReceiverDialogCallback receives the user's answer; the title and body are fixed strings.
        TransferExitDialog dialog = new TransferExitDialog(activity,
                new ReceiverDialogCallback(this));
        dialog.setTitleText("退出");
        dialog.setBodyText("您确定要退出传歌？");
        dialog.show();
    }

    private View.OnClickListener quitClickListener = new DeleteClickListener(
            this);

    private void bindQuitButton()
    {
        Button button = (Button) findViewById(R.id.btn_endpoint_quit);
        button.setOnClickListener(new ReceiverExitClick(this));
    }

    /**
     * Static forwarder that passes its arguments unchanged to playSong.
     */
    static void access$900(WifiTransferRecieverFragment fragment, ListView parent, View view, int index, long id)
    {
        fragment.playSong(parent, view, index, id);
    }

    /**
     * 列表监听器
     */
    void playSong(ListView parent, View view, int index, long id)
    {
        // Builds the queue from every row whose file is found in LocalSongStore and skips the
        // rest, so currentIndex is the tapped song's position in that filtered list. For example,
        // with rows A, B, C where B is not in the store and C is tapped, the queue is [A, C] and
        // currentIndex is 1.
        List playlist = new ArrayList();
        KGSong item = (KGSong) adapter.getItem(index);
        KGSong song = LocalSongStore.findSongByPath(item
                .getFilePath());
        // Tapping a row whose file is not in the store does nothing.
        if (song != null)
        {
            int currentIndex = 0;
            // 跟新队列
            for (int i = 0; i < adapter.getCount(); i++)
            {
                KGSong nextItem = (KGSong) adapter.getItems()
                        .get(i);
                KGSong nextSong = LocalSongStore.findSongByPath(nextItem
                        .getFilePath());
                if (nextSong != null)
                {
                    playlist.add(nextSong);
                    // Matched by file path; if several rows share the path, the last match sets
                    // currentIndex.
                    if (nextSong.getFilePath().equals(song.getFilePath()))
                    {
                        currentIndex = playlist.size() - 1;
                    }
                }
            }
            KGSong[] songList = new KGSong[playlist.size()];
            playlist.toArray(songList);
            // Tapping the current song toggles pause and resume instead of rebuilding the queue.
            if (ServiceUtil.isCurrentSong(song))
            {
                if (ServiceUtil.isPlaying())
                {
                    ServiceUtil.pausePlayback();
                }
                else
                {
                    ServiceUtil.resumePlayback();
                }
            }
            else
            {
                ServiceUtil.playAll(activity, songList,
                        currentIndex, -2L);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_MENU:
                return true;

            // Back is consumed here and only opens the exit dialog; leaving depends on the
            // dialog's callback.
            case KeyEvent.KEYCODE_BACK:
                showQuitDialog();
                return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy()
    {
        // Removes the instance held in transferListener, which is the one added in initMiniLyric.
        super.onDestroy();
        ((HotspotBase) transferService)
                .removeConnectionListener(transferListener);
    }

}

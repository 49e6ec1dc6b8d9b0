/*
 * Activity screen for picking local songs and sending them over Bluetooth. On create it wires the
 * listeners, then posts message 0 to a LoadSongsHandler on the work looper, which loads the songs
 * and posts 1 back to the TransferHandler; only then is the adapter built, so adapter stays null
 * until that point. The selection lives in PlaybackManager, is shared by the row checkboxes, the
 * select-all box and its label, and is cleared on destroy. Sending runs SendSongsTask on a new
 * thread.
 */
package com.zaltatro.android.mediatransfer.bluetooth;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class BlueToothTransferFragment extends DelegateActivity implements View.OnClickListener {

    SongListAdapter adapter;
    TextView titleCountText;
    ArrayList songs;
    ListView listView;
    /**
     * Created in the constructor, so it is bound to the looper of the thread that builds the
     * activity; it receives 1 (songs loaded) and 2 (nothing selected).
     */
    Handler handler;
    CheckBox checkAll;
    private TextView selectAllText;
    private LinearLayout sendButton;
    private boolean editMode = false;
    private LoadSongsHandler loadHandler;
    /**
     * These values mirror the literal codes the handlers switch on: 0 load songs, 1 adapter ready,
     * 2 nothing selected to send.
     */
    private final int msgAdapterReady = 1;
    private final int msgSelectAudio = 2;
    private final int msgLoadSongs = 0;
    private final int statusReady = 1;
    private final int statusError = 2;

    public BlueToothTransferFragment() {
        super();
        handler = new TransferHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluetooth_transfer_activity);
        songs = new ArrayList();
        initPageDelegate();
        setupDelegates();
        getTitleDelegate().setTitle("蓝牙传歌");
        getTitleDelegate().setBackEnabled(false);
        titleCountText = (TextView) findViewById(R.id.common_title_count_text);
        initMiniLyric();
        listView = (ListView) findViewById(android.R.id.list);
        ItemClickListener onItemClickListener = new ItemClickListener(this);
        listView.setOnItemClickListener(onItemClickListener);
        listView.setDivider(null);
        // Song loading runs on the work looper, off the UI thread; the result comes back through
        // handler.
        loadHandler = new LoadSongsHandler(this, getWorkLooper());
        loadHandler.sendEmptyMessage(msgLoadSongs);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initMiniLyric() {
        checkAll = (CheckBox) findViewById(R.id.bar_checkbox);
        CheckChangeListener listener = new CheckChangeListener(this);
        checkAll.setOnCheckedChangeListener(listener);
        CheckBoxClickListener checkBoxClick = new CheckBoxClickListener(this);
        checkAll.setOnClickListener(checkBoxClick);
        selectAllText = (TextView) findViewById(R.id.tx_bar_checkbox);
        SelectAllClickListener txClick = new SelectAllClickListener(this);
        selectAllText.setOnClickListener(txClick);
        sendButton = (LinearLayout) findViewById(R.id.btn_send_song);
        SendClickListener sendClick = new SendClickListener(this);
        sendButton.setOnClickListener(sendClick);
    }

    @Override
    public void onClick(View v) {
        if (v instanceof CheckBox) {
            // The row position comes from the checkbox tag that getView sets; PlaybackManager is
            // then synced with the box's new checked state, and the title shows total songs
            // against selected ones.
            final int pos = (Integer) v.getTag();
            final long id = ((KGSong) adapter.getItem(pos)).getId();
            final CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                PlaybackManager.addItem(pos, id);
            } else {
                PlaybackManager.removeItem(pos, id);
            }
            titleCountText.setText(getString(R.string.edit_mode_title_count,
                    adapter.getCount(), PlaybackManager.getItemCount()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the shared selection so a later screen using PlaybackManager starts with nothing
        // selected.
        PlaybackManager.clearItems();
    }

    @Override
    protected void notifySkinChanged2() {
    }

    @Override
    protected void refreshSkinFragments() {
        super.refreshSkinFragments();
    }

    final void initToast() {
        // Starts SendSongsTask on a fresh thread; a toast comes only from that task's
        // empty-selection path, through handler message 2.
        new Thread(new SendSongsTask(this)).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the menu key so it gets no further handling; every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}

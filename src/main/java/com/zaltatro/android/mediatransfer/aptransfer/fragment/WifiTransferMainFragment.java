/*
 * Start screen for Wi-Fi song transfer. onCreate inflates the layout, sets up the page delegates
 * and title, shows the initial bottom bar and wires the send, receive, cancel, back and Bluetooth
 * buttons to listener objects that hold this activity. initToast, showSearchBar and
 * showNoResultBar each leave exactly one of the three bottom bars visible. Hotspot state is
 * released through HotspotManager.releaseAll on Back, on restart, and on any message to
 * mainHandler while the activity is not finishing.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.android.skin.base.SkinColorSet;
import com.zaltatro.android.skin.base.SkinManager;
import com.zaltatro.framework.wifi.hotspot.ConnectionListener;
import com.zaltatro.framework.wifi.hotspot.HotspotManager;
import com.zaltatro.tv.android.R;

public class WifiTransferMainFragment extends DelegateActivity {
    /**
     * Set to this in onCreate; mainHandler checks isFinishing through it.
     */
    Activity activity;

    ProgressBar loadingBar;

    /**
     * 300000 ms is five minutes.
     */
    int timeoutMs = 300000;

    /**
     * Built by the field initialiser, before onCreate runs; on any message it releases the hotspot
     * and shows the no-result bar.
     */
    Handler mainHandler = new WifiTransferMainHandler(this);
    
    ConnectionListener transferListener;
    
    private TextView bluetoothSendView;
    
    @Override
    protected void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        setContentView(R.layout.wifi_transfer_main);
        // getTitleDelegate is used below, so the delegate must be created first.
        initPageDelegate();
        setupDelegates();
        
        activity = this;
        getTitleDelegate().setTitle(R.string.title_wifi_transfer);
        getTitleDelegate().setMenuVisible(false);
        
        // Must follow setContentView because it looks the three bottom bars up in this layout.
        initToast();
        initMiniLyric();
    }

    private void initMiniLyric()
    {
        // 初始化loading
        loadingBar = (ProgressBar) findViewById(R.id.loading_progress_bar);
        // The loading spinner's drawable is replaced only when the current skin equals
        // TEXT_COLOR_HIGH; every other skin keeps the layout's drawable.
        if (SkinManager.getCurrentSkin() == SkinColorSet.TEXT_COLOR_HIGH)
            loadingBar.setIndeterminateDrawable(activity.getResources()
                    .getDrawable(R.drawable.wifi_transfer_progress_1));
        // 绑定按钮
        Button btnsend = (Button) findViewById(R.id.btn_wifi_transfer_send);
        Button btnrecieve = (Button) findViewById(R.id.btn_wifi_transfer_receive);
        btnsend.setOnClickListener(new ReceiverStartClick(this));
        btnrecieve.setOnClickListener(new SenderStartClickListener(this));
        findViewById(R.id.btn_wifi_transfer_cancle).setOnClickListener(
                new SenderStopClickListener(this));
        findViewById(R.id.btn_wifi_transfer_back).setOnClickListener(
                new SenderBackClickListener(this));

        bluetoothSendView = (TextView) findViewById(R.id.btn_bluetooth_sendsong);
        // The link colour follows the current theme so that the underlined label matches the skin.
        bluetoothSendView.setTextColor(SkinManager
                .getThemeColor(this));
        bluetoothSendView.setText(Html.fromHtml("<u>蓝牙传歌</u>"));
        bluetoothSendView
                .setOnClickListener(new BluetoothSwitchClickListener(this));
        getTitleDelegate().setBackListener(
                new FinishAction(this));
    }

    final void initToast()
    {
        findViewById(R.id.bottom_control_init_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.bottom_control_seartch_bar).setVisibility(View.GONE);
        findViewById(R.id.bottom_control_no_result_bar).setVisibility(
                View.GONE);
    }

    final void showSearchBar()
    {
        findViewById(R.id.bottom_control_init_bar).setVisibility(View.GONE);
        findViewById(R.id.bottom_control_seartch_bar).setVisibility(
                View.VISIBLE);
        findViewById(R.id.bottom_control_no_result_bar).setVisibility(
                View.GONE);
    }

    final void showNoResultBar()
    {
        findViewById(R.id.bottom_control_seartch_bar).setVisibility(View.GONE);
        findViewById(R.id.bottom_control_init_bar).setVisibility(View.GONE);
        findViewById(R.id.bottom_control_no_result_bar).setVisibility(
                View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            // Returning true consumes the menu key, so no options menu opens.
            case KeyEvent.KEYCODE_MENU:
                return true;

            case KeyEvent.KEYCODE_BACK:
                // Hotspot state is released first, then the break hands the key to the default
                // handling, which goes on with the back press.
                HotspotManager.releaseAll();
                break;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        // On returning to this screen, the hotspot is released and the bottom bar goes back to its
        // initial state.
        HotspotManager.releaseAll();
        initToast();
    }
}

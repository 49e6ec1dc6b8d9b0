/*
 * Screen for transferring songs over Wi-Fi through the web server manager. onCreate binds the
 * views and attaches the upload listener. If the device is on Wi-Fi it starts the server and shows
 * its address, then it registers the receiver that keeps the connected and disconnected views in
 * step. The listener, receiver and animation tasks read and write the package-visible fields
 * directly. Exiting goes through confirmExit. onDestroy sends the scan-over broadcast, unregisters
 * the receiver and stops the server.
 */
package com.zaltatro.android.mediatransfer.webtransfer.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.mediatransfer.aptransfer.ui.TransferExitDialog;
import com.zaltatro.framework.webserver.WebServerListener;
import com.zaltatro.framework.webserver.WebServerManager;
import com.zaltatro.tv.android.R;

public class WifiWebServerFragment extends DelegateActivity {

    ImageView transferIcon;
    View connectedView;
    View disconnectedView;
    WebServerManager webServer;
    Button gotoLocalButton;
    /**
     * Set by the show task and cleared by the hide task or by a Wi-Fi drop; confirmExit reads it
     * to decide whether to ask first.
     */
    boolean transferring = false;
    /**
     * Counts saved non-.krc files since the last end event; the hide task resets it after showing
     * its toast.
     */
    int transferredCount = 0;
    private WifiStateReceiver wifiStateReceiver;
    private WebServerListener transferListener = new WifiTransferCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_web_server_activity);
        initPageDelegate();
        setupDelegates();
        connectedView = findViewById(R.id.wifi_connected_view);
        disconnectedView = findViewById(R.id.wifi_disconnected_view);
        webServer = WebServerManager.getInstance(getApplicationContext());
        webServer.setListener(transferListener);
        getTitleDelegate().setTitle((CharSequence) "WIFI传歌");
        getTitleDelegate().setBackEnabled(false);
        if ("wifi".equals(CommonUtils.getNetworkType(this))) {
            connectedView.setVisibility(View.VISIBLE);
            disconnectedView.setVisibility(View.GONE);
            // The address is shown only if start succeeds; otherwise the receiver sets it later on
            // a CONNECTED event.
            boolean serverStarted = webServer.start();
            if (serverStarted) {
                ((TextView) findViewById(R.id.wifi_web_server_address)).setText("http://" + webServer.getIp() + ":" + webServer.getPort());
            }
        } else {
            connectedView.setVisibility(View.GONE);
            disconnectedView.setVisibility(View.VISIBLE);
        }
        gotoLocalButton = ((Button) findViewById(R.id.goto_local_music));
        gotoLocalButton.setOnClickListener(new GotoLocalMusicClickListener(this));
        transferIcon = (ImageView) findViewById(R.id.wifi_transfer_icon);
        // The button, icon and views must be bound before the receiver is registered, because its
        // handlers use them.
        wifiStateReceiver = new WifiStateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(wifiStateReceiver, filter);
    }

    final Animation initMiniLyric() {
        final float density = 4.0f;
        // Slides the icon right by four of its own widths with no vertical movement. At the same
        // time it fades from opaque to transparent and shrinks to 60% around its centre, each over
        // 2000 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, density, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(2000);
        // With Integer.MAX_VALUE repeats the loop runs until clearAnimation is called by the hide
        // task or the receiver.
        translateAnimation.setRepeatCount(Integer.MAX_VALUE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setRepeatCount(Integer.MAX_VALUE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(2000);
        scaleAnimation.setRepeatCount(Integer.MAX_VALUE);

        // Passing true makes the child animations share the set's interpolator.
        AnimationSet animSet = new AnimationSet(true);
        animSet.addAnimation(scaleAnimation);
        animSet.addAnimation(translateAnimation);
        animSet.addAnimation(alphaAnimation);
        return animSet;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks to exit without the go-to-local broadcast, and Menu is consumed and ignored.
        // Every other key is passed to the superclass.
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                confirmExit(false);
                handled = true;
                break;
            case KeyEvent.KEYCODE_MENU:
                handled = true;
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    void confirmExit(boolean gotoLocal) {
        // While transferring, exit waits for the dialog, whose confirm sends the same broadcast
        // and finishes. Otherwise both happen immediately.
        if (transferring) {
            TransferExitDialog dialog = new TransferExitDialog(getActivity(), new ExitDialogCallback(this, gotoLocal));
            dialog.setTitle("退出");
            dialog.setBodyText("您确定要退出WIFI传歌？");
            dialog.show();
        } else {
            if (gotoLocal) {
                sendBroadcast(new Intent("com.zaltatro.android.action.wifi.transfer.goto.local"));
            }
            finish();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //发广播扫描
        sendBroadcast(new Intent("com.zaltatro.android.scan_over"));
        unregisterReceiver(wifiStateReceiver);
        webServer.stop();
    }
}

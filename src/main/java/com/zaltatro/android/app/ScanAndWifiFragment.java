/*
 * Shows the scan page, switching between a PC-transfer pane and a Wi-Fi web-server pane according
 * to the server config flag that isScanEnabled reads. onActivityCreated finds the panes, gives
 * each click listener this fragment, and starts ScanProgressThread only when the flag is on. With
 * the flag on, BackgroundServiceManager.isTransferring then picks either the progress layout or
 * the PC-transfer pane, and dispatchResume makes that choice again. The view fields stay null
 * until onActivityCreated runs, so the show methods must not be called before it.
 */
package com.zaltatro.android.app;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.tv.android.R;

public class ScanAndWifiFragment extends DelegateFragment {

    private View pcTransferView = null;
    private View transferingLayout = null;
    private View wifiWebServerView = null;

    ProgressBar transferProgress = null;
    TextView transferPercentage = null;

    /**
     * Set to false in onDestroyView before super runs. It is package-private, so the thread,
     * handler and listeners built with this fragment can read it.
     */
    boolean isActive = true;

    Handler handler = new ScanProgressHandler(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows the MENU key so no menu opens.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean canSwitchPage() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.scan_and_wifi_activity, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The delegates are set up before getTitleDelegate is used below. getView is non-null here
        // because onCreateView has already returned the inflated layout.
        initPageDelegate();
        setupDelegates();

        transferingLayout = getView().findViewById(R.id.transfering_layout);
        pcTransferView = getView().findViewById(R.id.pc_transfer_id);
        wifiWebServerView = getView().findViewById(R.id.wifi_web_server_id);

        transferProgress = (ProgressBar) getView().findViewById(R.id.transfer_total_progress);
        transferPercentage = (TextView) getView().findViewById(R.id.transfer_total_percentage_text);

        getTitleDelegate().setTitle(R.string.navigation_scan);
        getTitleDelegate().setBackVisible(false);

        getView().findViewById(R.id.scan_id).setOnClickListener(new ScanTypeClickListener(this));
        getView().findViewById(R.id.pc_transfer_id).setOnClickListener(new PcTransferClickListener(this));
        getView().findViewById(R.id.transfering_layout).setOnClickListener(new TransferSongClickListener(this));
        getView().findViewById(R.id.wifi_web_server_id).setOnClickListener(new WifiWebServerClickListener(this));
        getView().findViewById(R.id.wifi_transfer_id).setOnClickListener(new WifiTransferClickListener(this));

        //需要时才启动该线程，避免多占用一个线程
        if (isScanEnabled()) {
            new ScanProgressThread(this).start();
        }

        // With the flag on, the web-server pane is hidden first. The progress layout then shows
        // while a transfer runs, and the PC-transfer pane shows otherwise. With the flag off, only
        // the web-server pane is shown, and the progress layout keeps the visibility set in the
        // layout file.
        if (isScanEnabled()) {
            showPcTransferOnly();

            if (BackgroundServiceManager.isTransferring()) {
                showTransferringLayout();
            } else {
                showPcTransfer();
            }
        } else {
            showWifiWebServer();
        }
    }

    @Override
    public void dispatchResume() {
        super.dispatchResume();

        // Checks the flag and the transfer state again on each resume, since either can differ
        // from creation time. The progress thread is started only in onActivityCreated, never
        // here.
        if (isScanEnabled()) {
            showPcTransferOnly();

            if (BackgroundServiceManager.isTransferring()) {
                showTransferringLayout();
            } else {
                showPcTransfer();
            }
        } else {
            showWifiWebServer();
        }
    }

    @Override
    public void onDestroyView() {
        isActive = false;
        super.onDestroyView();
    }

    // 传输进度页
    final void showTransferringLayout() {
        transferingLayout.setVisibility(View.VISIBLE);
        pcTransferView.setVisibility(View.GONE);
    }

    // PC无线传输页
    final void showPcTransfer() {
        transferingLayout.setVisibility(View.GONE);
        pcTransferView.setVisibility(View.VISIBLE);
    }



    // Wifi Web页面
    private void showWifiWebServer() {
        wifiWebServerView.setVisibility(View.VISIBLE);
        pcTransferView.setVisibility(View.GONE);
    }

    private void showPcTransferOnly() {
        wifiWebServerView.setVisibility(View.GONE);
        pcTransferView.setVisibility(View.VISIBLE);
    }

    /**
     * Reads ServerConfig on every call, so the result is never cached here.
     */
    public static boolean isScanEnabled() {
        return ServerConfig.getInstance().isNewPcTransfer();
    }

}

/*
 * Runs the camera preview used for scanning and passes the decoded text on to the background
 * service. onActivityCreated wires the title and button listeners and registers QRCodeWifiReceiver
 * for the connect success and failure actions; onDestroyView unregisters it. Each onResume builds
 * a new CameraManager and opens the camera at once if the surface already exists, or later from
 * surfaceCreated. onPause quits the capture handler and closes the driver. hasSurface is the state
 * shared between the lifecycle methods and the surface callbacks.
 */
package com.zaltatro.android.mediatransfer.pctransfer.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.Result;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.mediatransfer.pctransfer.util.CameraManager;
import com.zaltatro.android.mediatransfer.pctransfer.view.ViewfinderView;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.tv.android.R;

import java.io.IOException;

/**
 * 扫描电脑端的二维码("地址:端口"), 然后由后台服务连上电脑开始无线传歌.
 */
public class QRCodeCaptureFragment extends DelegateFragment implements SurfaceHolder.Callback {

    private CameraManager cameraManager;
    /**
     * Built in initCamera only after the camera opens, and quit and set to null in onPause, so
     * getResultHandler can return null between those points.
     */
    private CaptureHandler resultHandler;
    private ViewfinderView viewfinderView;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; it tells onResume whether it can open
     * the camera now or must wait for the surface callback.
     */
    private boolean hasSurface;
    private BroadcastReceiver receiver;
    Handler handler = new QRCodeCaptureHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.qrcode_capture_activity, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) findView(R.id.common_title_text)).setText(R.string.qrcode_capture_title);
        findView(R.id.common_title_colse_button).setOnClickListener(new QRCodeBackListener(this));
        findView(R.id.qrcode_web_transfer_btn).setOnClickListener(new WebTransferClickListener(this));
        findView(R.id.qrcode_help_btn).setOnClickListener(new OpenWirelessHelpClickListener(this));
        viewfinderView = (ViewfinderView) findView(R.id.viewfinder_view);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.android.mediatransfer.wifi_connect_success");
        filter.addAction("com.zaltatro.android.mediatransfer.wifi_connect_fail");
        receiver = new QRCodeWifiReceiver(this);
        registerReceiverWithFilter(receiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh manager on every resume, because onPause closed the previous one's driver; the
        // viewfinder is pointed at the new one.
        cameraManager = new CameraManager(getAppContext());
        viewfinderView.setCameraManager(cameraManager);
        SurfaceHolder holder = ((SurfaceView) findView(R.id.preview_view)).getHolder();
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    public void onPause() {
        if (resultHandler != null) {
            // Decoding is stopped before the camera driver is closed below.
            resultHandler.quitSynchronously();
            resultHandler = null;
        }
        cameraManager.closeDriver();
        // When a surface exists the callback stays registered, so surfaceDestroyed can still clear
        // hasSurface.
        if (!hasSurface) {
            ((SurfaceView) findView(R.id.preview_view)).getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        unregisterReceiverSafely(receiver);
        super.onDestroyView();
    }

    private void initCamera(SurfaceHolder holder) {
        // Returns early if this manager has already opened the camera.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(holder);
            // Reached only when openDriver did not throw, so a failed open leaves resultHandler
            // null.
            if (resultHandler == null) {
                resultHandler = new CaptureHandler(this, null, null, cameraManager);
            }
        } catch (IOException e) {
            // Both kinds of failure show the same message and leave the camera unopened.
            showMessageById(R.string.qrcode_camera_error);
        } catch (RuntimeException e) {
            showMessageById(R.string.qrcode_camera_error);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Ignores a repeated create so the camera is not opened twice for one surface.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public Handler getResultHandler() {
        return resultHandler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public void onPreviewRestarted() {
        viewfinderView.clearResultBitmap();
    }

    /**
     * 二维码内容为电脑的 "地址:端口". 连接结果由 QRCodeWifiReceiver 收到.
     */
    public void handleDecode(Result result, Bitmap barcode) {
        String text = result.getText().trim();
        int colon = text.lastIndexOf(':');
        try {
            BackgroundServiceManager.startWirelessTransfer(text.substring(0, colon), Integer.parseInt(text.substring(colon + 1)));
        } catch (RuntimeException e) {
            showMessageById(R.string.wireless_connect_wifi_fail);
            // Asks the capture handler to restart the preview after one second, so that another
            // code can be scanned.
            resultHandler.sendEmptyMessageDelayed(R.id.restart_preview, 1000L);
        }
    }
}

/*
 * Hotspot side of the link. startServer records the current Wi-Fi network and mobile-data setting,
 * and switches mobile data off. It then brings up an open hotspot named from a fixed prefix plus
 * the device model, and starts the WifiApServer. ServerListener tracks the state and the current
 * end point. ServerCloseTask later turns the hotspot off and calls restoreNetwork.
 */
package com.zaltatro.framework.wifi.hotspot;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.os.Build;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.wifi.ap.ArpEntry;
import com.zaltatro.framework.wifi.ap.Command;
import com.zaltatro.framework.wifi.ap.WifiApServer;

import java.lang.reflect.Method;

/**
 * WifiAp 服务器端
 */
public final class HotspotServer extends HotspotBase {

    /**
     * -1 means nothing was saved; prepareNetwork records an id only while this is still -1, so a
     * second start keeps the first saved id.
     */
    private int savedNetworkId = -1;
    private boolean wasMobileDataEnabled = false;

    ArpEntry currentEndPoint;
    /**
     * Initializes HotspotServer instance.
     * 
     * @param context application context.
     */
    protected HotspotServer(final Context context) {
        super(context);
        apController = new WifiApServer(0);
        addConnectionListener(new ServerListener(this));
    }

    /**
     * 启动服务器
     * 
     * @param req
     */
    public void startServer(ConnectRequest req) {

        setState(ApState.IDLE);
        acquireWakeLock();

        prepareNetwork();
        startHotspot(true);
        apController.setSaveDir(req.getBasePath());
        apController.addListener(req.getConnectionListener());
        apController.setCallback(req.getDataListener());
        apController.startServer();

    }

    /**
     * Runs ServerCloseTask on a new thread; HotspotManager calls this when it releases the server.
     */
    protected void startServerThread() {
        new Thread(new ServerCloseTask(this)).start();
    }
    void startHotspot(boolean enable) {
        WifiConfiguration netConfig = new WifiConfiguration();

        String buildModel = Build.MODEL;
        // Models longer than 16 characters are cut to 16 plus "...", so a 20-character model
        // contributes 19 characters and the SSID stays bounded.
        if (buildModel.length() > 16) {
            buildModel = buildModel.substring(0,
                    16) + "...";
        }
        netConfig.SSID = "AKugou" + buildModel;

        setOpenNetwork(netConfig);
        // Called with false on close to turn off the hotspot with the same configuration.
        wifiHelper.enableAp(netConfig, enable);
    }

    protected void prepareNetwork() {
        WifiInfo info = wifiHelper.getConnectionInfo();
        // remember the current network
        if (savedNetworkId == -1 && info != null) {
            savedNetworkId = info.getNetworkId();
        }
        // Saved before any change, so restoreNetwork turns mobile data back on only if it was on.
        wasMobileDataEnabled = isMobileDataEnabled();
        if (wasMobileDataEnabled) {
            setMobileDataEnabled(false);
        }
    }

    protected void restoreNetwork() {
        if (savedNetworkId != -1) {
            wifiHelper.enableNetwork(savedNetworkId);
        }
        if (wasMobileDataEnabled) {
            setMobileDataEnabled(true);
        }
    }

    public void disconnect() {
        apController.disconnect(currentEndPoint);
    }

    @Override
    public boolean connectToDevice(Command c) {
        return apController.cancelTask(currentEndPoint, c);
    }
    private boolean isMobileDataEnabled() {
        ConnectivityManager mgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean flag = false;
        try {
            // Found by name through reflection; any failure leaves flag false, which counts as
            // mobile data being off.
            Method method = mgr.getClass().getMethod("getMobileDataEnabled");
            flag = (Boolean) method.invoke(mgr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    private void setMobileDataEnabled(boolean flag) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Method method = cm.getClass().getMethod("setMobileDataEnabled",
                    Boolean.TYPE);

            method.invoke(cm, flag);
        } catch (Exception e) {
            // Failures are only logged, so the setting may stay unchanged without the caller being
            // told.
            LogUtil.logError("error : " + e.getMessage());
        }
    }
}

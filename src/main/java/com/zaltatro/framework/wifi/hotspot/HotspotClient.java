/*
 * Client side of the hotspot link. It scans for hotspots with a fixed SSID prefix, joins one as an
 * open network, then probes the host and ARP entries until the WifiApServer reaches a peer.
 * WifiStateReceiver turns Wi-Fi broadcasts into delayed messages for ClientHandler, which runs on
 * a dedicated HandlerThread. The handler calls doConnect2 and, in retry mode, walks the scan list
 * after a failure. Call startConnect first, because it saves the prior network state that
 * ClientCloseTask later restores before removing every network this client added.
 */
package com.zaltatro.framework.wifi.hotspot;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.HandlerThread;
import android.provider.Settings;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.wifi.ap.ArpEntry;
import com.zaltatro.framework.wifi.ap.Command;
import com.zaltatro.framework.wifi.ap.WifiApServer;
import com.zaltatro.framework.netutil.NetUtils;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * WifiAp 客户端
 */
public final class HotspotClient extends HotspotBase {

    /**
     * Every delayed connect, retry and scan message runs on connectionThread, so when doConnect2
     * is reached through a message its 1.5 s sleeps happen off the caller's thread.
     */
    ClientHandler handler;
    HandlerThread connectionThread;
    ArpEntry currentEndPoint;
    /**
     * Set after each registerReceiver call; ClientCloseTask reads it to decide whether to
     * unregister.
     */
    boolean receiverRegistered;
    WifiStateReceiver stateReceiver;

    /**
     * Network active before startConnect, re-enabled by restoreNetworkState; -1 means none was
     * recorded.
     */
    private int savedNetworkId = -1;
    /*
     * 已添加的网络.用于关闭时进行清理
     */
    Set connectedIds;
    /*
     * 附近的热点列表
     */
    List scanResults;
    /*
     * 已经尝试连接过的SSID
     */
    Set attemptedSsids;
    /*
     * 要连接的热点ssid
     */
    private String targetSsid;

    /**
     * Id of the joined hotspot network, recorded by ClientListener on connect and removed on
     * disconnect; -1 means unknown.
     */
    int connectedNetworkId = -1;
    NearbyListener nearbyListener;
    ScanListener scanListener;
    private ReadyListener readyListener;

    private boolean wasStaticIp = false;
    /**
     * Picks the message WifiStateReceiver posts when Wi-Fi reports CONNECTED: true posts the
     * SSID-retry message, false the plain connect message. connectWithRetry sets it true and
     * ClientListener.onConnected sets it false.
     */
    boolean useSsidRetry = true;



    protected HotspotClient(Context context) {
        super(context);
        stateReceiver = new WifiStateReceiver(this);
        connectedIds = new HashSet(1);
        scanResults = new ArrayList(1);
        attemptedSsids = new HashSet(1);
        connectionThread = new HandlerThread(new StringBuilder().append(
                HotspotClient.class.getSimpleName()).append("$ConnectionThread").toString());
        // The thread must be started before getLooper can hand a looper to the handler.
        connectionThread.start();
        handler = new ClientHandler(this, connectionThread.getLooper());
        apController = new WifiApServer(1);
        // Attached in the constructor, so the client's own state tracking is in place before any
        // caller listener added by startConnect.
        addConnectionListener(new ClientListener(this));
    }

    /**
     * 开始连接热点
     * 
     * @param req
     */
    public void startConnect(ConnectRequest req) {

        // Resets state and takes the wake lock before saving network state and switching static IP
        // off; ClientCloseTask later restores the state and releases the lock.
        setState(ApState.IDLE);
        acquireWakeLock();

        // 操作前留下当前状态.
        saveNetworkState();

        // 关闭静态IP
        Settings.System.putInt(context.getContentResolver(),
                Settings.System.WIFI_USE_STATIC_IP, 0);

        apController.setSaveDir(req.getBasePath());
        apController.addListener(req.getConnectionListener());
        apController.setCallback(req.getDataListener());

    }

    /**
     * 重新扫描附近ap.
     * 
     * @param listener
     */
    public void startScanning(ScanListener listener) {
        // Registers here only for scan-result broadcasts; the connect methods register the same
        // receiver again with a network-state filter.
        context.registerReceiver(stateReceiver, new IntentFilter(
                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        receiverRegistered = true;
        scanListener = listener;
        // Clearing the list makes every hotspot in the next scan count as new, so the scan
        // listener is told about them again.
        scanResults.clear();
        // perform initial scan
        wifiHelper.startScan();
        // 定期重新扫描
        handler.sendEmptyMessageDelayed(ClientHandler.MSG_CONNECTION_SCAN,
                ClientHandler.SCAN_PERIOD);
    }

    /**
     * 
     * @param networkName
     */
    public void connectWithRetry(String networkName) {

        // Retry mode means a failure here makes ClientHandler move on to the next SSID not in
        // attemptedSsids.
        useSsidRetry = true;
        setState(ApState.CONNECTING);
        targetSsid = networkName;
        // Recording the name before the attempt is what lets the retry loop skip it next time.
        attemptedSsids.add(networkName);
        context.registerReceiver(stateReceiver, new IntentFilter(
                WifiManager.NETWORK_STATE_CHANGED_ACTION));

        receiverRegistered = true;
        WifiConfiguration config = new WifiConfiguration();
        // Wi-Fi configurations take the SSID wrapped in double quotes, so the name MyAp becomes
        // "MyAp" including the quotes.
        config.SSID = '"' + networkName + '"';
        setOpenNetwork(config);

        int netId = wifiHelper.addAndEnableNetwork(config);
        LogUtil.logDebug("WifiAp", "wifi connecting to : " + netId + " ssid : "
                + networkName);
        if (netId != -1) {// 添加成功
            connectedIds.add(netId);
        } else {
            // If adding the network failed and no link exists, a retry message is posted for 500
            // ms later; any pending one is removed first, so only one stays queued.
            if (state != ApState.CONNECTED) {
                // 稍后重试.
                handler.removeMessages(ClientHandler.MSG_CONNECTION_DO_SSID_RETRY);
                handler.sendEmptyMessageDelayed(
                        ClientHandler.MSG_CONNECTION_DO_SSID_RETRY, 500);
            }
        }
    }

    /**
     * Works like connectWithRetry, but it does not record the SSID as attempted and leaves
     * useSsidRetry as it is. The broadcast path therefore follows that flag's current value, and a
     * failed add posts the plain connect message, which falls back to IDLE instead of trying
     * another hotspot.
     */
    public void connectDirect(String networkName) {

        setState(ApState.CONNECTING);
        targetSsid = networkName;
        context.registerReceiver(stateReceiver, new IntentFilter(
                WifiManager.NETWORK_STATE_CHANGED_ACTION));
        receiverRegistered = true;
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = '"' + networkName + '"';
        setOpenNetwork(config);

        int netId = wifiHelper.addAndEnableNetwork(config);
        LogUtil.logDebug("WifiAp", "wifi connecting to : " + netId + " ssid : "
                + networkName);
        if (netId != -1) {// 添加成功
            connectedIds.add(netId);
        } else {
            if (state != ApState.CONNECTED) {
                // 稍后重试.
                handler.removeMessages(ClientHandler.MSG_CONNECTION_DO_CONNECT);
                handler.sendEmptyMessageDelayed(
                        ClientHandler.MSG_CONNECTION_DO_CONNECT, 500);
            }
        }
    }

    /**
     * 
     * @param readyListener
     */
    public void setReadyListener(ReadyListener readyListener) {
        this.readyListener = readyListener;
    }

    /**
     * 
     * @param listener
     */
    public void setNearbyListener(NearbyListener listener) {
        nearbyListener = listener;
    }

    /**
     * @return 附近的热点列表
     */
    public List getScanResults() {
        // Returns the live list that WifiStateReceiver and ClientHandler modify, not a copy.
        return scanResults;
    }

    public boolean sendPacket(Command c) {
        // currentEndPoint is null until doConnect2 succeeds and again after ClientListener handles
        // a disconnect or failure.
        return apController.startTask(currentEndPoint, c);
    }

    protected void startCloseThread() {
        new Thread(new ClientCloseTask(this)).start();
    }


    /**
     * Runs up to tryCountPoint rounds. Each round probes the configured host (with a built-in
     * default), reads the ARP entries, and calls apController.sendFile for each entry not tried
     * yet, passing this device's IP. Result 0 means connected, 1 adds the entry to tryList, and
     * any other value leaves it for the next round. Non-final rounds are 1.5 s apart, so 15 failed
     * rounds take about 22.5 s. The method returns false as soon as the state becomes CLOSED.
     */
    final boolean doConnect2(boolean useName, int tryCountPoint) {
        LogUtil.logDebug("WifiAp", "doConnect() : "
                + Thread.currentThread().getId());
        if (readyListener != null)
            readyListener.onReady();

        boolean connected = false;
        ArrayList myEntries;
        ArrayList tryList = new ArrayList(1);
        while (tryCountPoint-- > 0) {
            // 探测热点主机（地址为设置 wifi_ap_host，缺省 192.168.43.1）
            ArpEntry tryPoint = wifiHelper.probeHost(com.zaltatro.android.app.config.ServerConfig
                    .getInstance().getString2("wifi_ap_host", "192.168.43.1"),
                    NetUtils.stripAppPrefix(targetSsid));
            LogUtil.logDebug("tryPoint : " + tryPoint);
            myEntries = wifiHelper.getArpEntries(true);
            // The probed host is used only when the ARP table returns no entries.
            if (myEntries.size() == 0 && tryPoint != null) {
                myEntries.add(tryPoint);
            }
            // 全部都已尝试过
            if (myEntries.size() > 0 && myEntries.size() == tryList.size()) {
                tryCountPoint = 0;
                break;
            }

            ArpEntry myPoint;
            for (Iterator i = myEntries.iterator(); i.hasNext();) {
                if (state == ApState.CLOSED) {
                    // 退出
                    return false;
                }
                myPoint = (ArpEntry) i.next();
                if (tryList.contains(myPoint)) {
                    continue;
                }
                // 本机IP
                int ip = wifiHelper.getConnectionInfo().getIpAddress();
                // 0 means this device has no IP yet, so the round ends and waits for the next one.
                if (ip == 0) {
                    break;
                }
                InetAddress inetAddress = NetUtils.intToInetAddress(ip);
                myPoint.setDevice(NetUtils.stripAppPrefix(targetSsid));

                int rs = apController.sendFile(myPoint, inetAddress.getHostAddress());
                if (rs == 0) {// 连接成功
                    currentEndPoint = myPoint;
                    connected = true;
                    // On success the transfer server starts and the scan listener is dropped, so
                    // later scan broadcasts no longer report to it.
                    apController.startServer();
                    scanListener = null;
                    break;
                } else if (rs == 1) {
                    tryList.add(myPoint);
                }
            }
            if (connected) {
                break;
            }
            try {
                LogUtil.logDebug("WifiAp", "EndPoint try : " + tryCountPoint);
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return connected;
    }

    protected void saveNetworkState() {
        // 操作前留下当前状态.
        WifiInfo info = wifiHelper.getConnectionInfo();
        if (info != null) {
            savedNetworkId = info.getNetworkId();
        }
        // A missing setting leaves wasStaticIp false, so restoreNetworkState will not turn static
        // IP back on.
        try {
            if (Settings.System.getInt(context.getContentResolver(),
                    Settings.System.WIFI_USE_STATIC_IP) == 1)
                wasStaticIp = true;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    protected void restoreNetworkState() {
        // Re-enables the network saved by saveNetworkState and turns static IP back on only if it
        // was on before.
        if (savedNetworkId != -1) {
            wifiHelper.enableNetwork(savedNetworkId);
        }
        if (wasStaticIp) {
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.WIFI_USE_STATIC_IP, 1);
        }
    }

    public void disconnectEndPoint() {
        apController.disconnect(currentEndPoint);
    }

    @Override
    public boolean connectToDevice(Command c) {
        return apController.acceptTask(currentEndPoint, c);
    }

}

/*
 * Shared base for the client and server roles. It holds the application context, a WifiApManager,
 * the state field, a wake lock and a WifiApServer. Subclasses must assign apController in their
 * constructors. Listener registration and task queries go straight to that server, so they need
 * apController set first.
 */
package com.zaltatro.framework.wifi.hotspot;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.os.PowerManager;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.wifi.WifiApManager;
import com.zaltatro.framework.wifi.ap.Command;
import com.zaltatro.framework.wifi.ap.TransferProgress;
import com.zaltatro.framework.wifi.ap.WifiApServer;

/**
 * WifiAp 基类
 */
public abstract class HotspotBase {

    protected final Context context;
    protected final WifiApManager wifiHelper;
    protected WifiApServer apController;

    /**
     * A {@link PowerManager.WakeLock} which prevents the device from sleeping while we're
     * transferring data.
     */
    protected PowerManager.WakeLock wakeLock = null;
    protected ApState state = ApState.IDLE;

    protected HotspotBase(Context context) {
        super();
        // Keeping the application context means receivers and system services obtained later are
        // not tied to the caller's component.
        this.context = context.getApplicationContext();
        this.wifiHelper = new WifiApManager(this.context);
    }

    public abstract boolean connectToDevice(Command command);

    public void addConnectionListener(ConnectionListener listener) {
        apController.addListener(listener);
    }

    public void removeConnectionListener(ConnectionListener listener) {
        apController.removeListener(listener);
    }

    public void addDataListener(DataListener listener) {
        apController.setCallback(listener);
    }

    public ApState getState() {
        return state;
    }

    public WifiInfo getWifiInfo() {
        return this.wifiHelper.getConnectionInfo();
    }

    /**
     * 添加到服务器传输队列
     * 
     * @param c
     * @return 是否添加成功
     */
    public boolean addDevice(Command c) {
        // The result is whatever apController.hasTask reports for this command.
        return this.apController.hasTask(c);
    }

    /**
     * 连接到某一设备
     * 
     * @param c
     * @return 是否连接成功
     */
    public boolean connectDevice(Command c) {
        return connectToDevice(c);
    }

    public TransferProgress findNetwork(String networkName) {
        return apController.getTask(networkName);
    }

    protected void acquireWakeLock() {
        // At most one lock object exists at a time; calls while the field is set do nothing, and
        // releaseWakeLock nulls it so the next call creates a fresh lock.
        if (wakeLock == null) {
            LogUtil.logDebug("WifiAp", "Acquiring wake lock");
            PowerManager pm = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
            // A screen-dim lock keeps the CPU running and the screen dimly on; the concrete class
            // name serves as the lock tag.
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, getClass()
                    .getCanonicalName());
            wakeLock.acquire();
        }
    }

    protected void releaseWakeLock() {
        // Releases only a lock that is currently held, and the field is cleared only in that case.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    protected void setOpenNetwork(WifiConfiguration config) {
        // Key management NONE makes the configuration an open network with no password; both the
        // client join and the server hotspot use it.
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
    }

    protected void setState(ApState st) {
        LogUtil.logDebug("WifiAp", "state : " + st);
        state = st;
    }

}

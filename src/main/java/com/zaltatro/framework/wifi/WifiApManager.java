/*
 * Wraps the system WifiManager to turn the device's hotspot on or off, join, scan and enable
 * client networks, and list the hosts in the kernel neighbour table. Hotspot control goes through
 * reflection on hidden WifiConfiguration and WifiManager members. enableAp, startScan and
 * enableNetwork can first switch the client radio through enableWifi, which retries. Neighbour
 * hosts come back as ArpEntry objects, optionally filtered by a reachability probe.
 */
package com.zaltatro.framework.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.wifi.ap.ArpEntry;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class WifiApManager {
    private final WifiManager mWifiManager;

    public WifiApManager(Context context) {
        mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Turning the hotspot on first switches client Wi-Fi off. The config's SSID and BSSID are then
     * copied into its hidden mWifiApProfile object, with dhcpEnable set to 1, and setWifiApEnabled
     * is invoked reflectively. A failure while filling the profile is only logged and the call
     * goes on; any later exception makes the result false.
     */
    public boolean enableAp(WifiConfiguration wifiConfig, boolean enabled) {
        try {
            if(enabled) {
                // disable WiFi client mode
                enableWifi(false);
            }
            // set up wifi ap config
            try {
                Field mmWifiApProfile = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
                mmWifiApProfile.setAccessible(true);
                Object profileInst = mmWifiApProfile.get(wifiConfig);
                mmWifiApProfile.setAccessible(false);
                if (profileInst != null) {
                    Field mmSsid = profileInst.getClass().getDeclaredField("SSID");
                    mmSsid.setAccessible(true);
                    mmSsid.set(profileInst, wifiConfig.SSID);
                    mmSsid.setAccessible(false);
                    Field mmBssid = profileInst.getClass().getDeclaredField("BSSID");
                    mmBssid.setAccessible(true);
                    mmBssid.set(profileInst, wifiConfig.BSSID);
                    mmBssid.setAccessible(false);

                    Field mmDhcp = profileInst.getClass().getDeclaredField("dhcpEnable");
                    mmDhcp.setAccessible(true);
                    mmDhcp.set(profileInst, 1);
                    mmDhcp.setAccessible(false);
                }
            } catch (Exception e) {
                LogUtil.logDebug("set up wifi : " + e.getMessage());
            }
            Method method = mWifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            return (Boolean) method.invoke(mWifiManager, wifiConfig, enabled);
        } catch (Exception e) {
            LogUtil.logError("error : " + e.getMessage());
        }
        return false;
    }

    /**
     * Returns -1 without adding anything when the current connection already has this SSID. The
     * current SSID is wrapped in double quotes before comparing, so a connection named Home
     * matches a config SSID of "\"Home\"". It also returns -1 when enableNetwork fails.
     */
    public int addAndEnableNetwork(WifiConfiguration wifiConfig) {
        int networkId = -1;
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        if(wifiInfo == null ||
                !("\"" + wifiInfo.getSSID() + "\"").equals(wifiConfig.SSID)) {
            networkId = mWifiManager.addNetwork(wifiConfig);
            if(!mWifiManager.enableNetwork(networkId, true))
                networkId = -1;
        }
        return networkId;
    }

    public boolean removeNetwork(int networkId) {
        return mWifiManager.removeNetwork(networkId);
    }

    public boolean startScan() {
        if(!mWifiManager.isWifiEnabled())
            enableWifi(true);

        return mWifiManager.startScan();
    }

    /**
     * Makes at most three attempts, because the loop tests retry-- against 0 with 3, 2 and 1. A
     * call that throws sleeps 500 ms before the next attempt, and the first call that does not
     * throw ends the loop. The result is true in every case.
     */
    private boolean enableWifi(boolean enabled) {
        int retry = 3;
        while(retry-- > 0) {
            try {
                mWifiManager.setWifiEnabled(enabled);
            } catch(Exception e) {
                e.printStackTrace();
                try {
                    Thread.sleep(500);
                } catch(InterruptedException e1) {
                }
                continue;
            }
            break;
        }
        return true;
    }

    public List getScanResults() {
        return mWifiManager.getScanResults();
    }

    public WifiInfo getConnectionInfo() {
        return mWifiManager.getConnectionInfo();
    }

    public boolean enableNetwork(int networkId) {
        if(!mWifiManager.isWifiEnabled())
            enableWifi(true);
        return mWifiManager.enableNetwork(networkId, true);
    }

    /**
     * Probes each host with a 500 ms timeout.
     */
    public ArrayList getArpEntries(boolean checkReachable) {
        return readArpEntries(checkReachable, 500);
    }

    /**
     * Each line is split on runs of spaces, taking column 0 as the IP, column 3 as the hardware
     * address and column 5 as the device; the header line fails the 17-character colon pattern and
     * is skipped. Every matching host is probed with isReachable(timeout), and unreachable ones
     * are dropped only when checkReachable is true.
     */
    public ArrayList readArpEntries(boolean checkReachable, int timeout) {
        BufferedReader br = null;
        ArrayList entries = null;
        try {
            entries = new ArrayList();
            // 邻居表（路径为设置 wifi_arp_table，缺省 /proc/net/arp）
            br = new BufferedReader(new FileReader(com.zaltatro.android.app.config.ServerConfig
                    .getInstance().getString2("wifi_arp_table", "/proc/net/arp")));
            String line;
            while ((line = br.readLine()) != null) {
                String[] splitted = line.split(" +");
                if ((splitted != null) && (splitted.length >= 4)) {
                    String mac = splitted[3];
                    if (mac.matches("..:..:..:..:..:..")) {
                        InetAddress inetAddr = InetAddress.getByName(splitted[0]);
                        boolean isReachable = inetAddr.isReachable(timeout);
                        if(checkReachable && !isReachable)
                            continue;
                        entries.add(new ArpEntry(splitted[0], mac, splitted[5], 0, isReachable));
                    }
                }
            }
        }
        catch (Exception e) {
            // An exception stops the read, and the entries gathered until then are returned.
            LogUtil.logError("error : " + e.getMessage());
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    LogUtil.logError("error : " + e.getMessage());
                }
            }
        }
        return entries;
    }

    /**
     * Returns an entry with an empty hardware address for the given device when addr answers
     * within 500 ms, or null when it does not or resolving fails.
     */
    public ArpEntry probeHost(String addr, String device) {
        try {
            InetAddress inetAddr = InetAddress.getByName(addr);
            if(inetAddr.isReachable(500))
                return new ArpEntry(addr, "", device, 0, true);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}

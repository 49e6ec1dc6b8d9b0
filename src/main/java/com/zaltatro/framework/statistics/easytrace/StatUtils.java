/*
 * Static helpers for trace reports: finding the first non-loopback IPv4 address and packing it
 * into four bytes, converting a millisecond timestamp to a day-count double in local time, and
 * formatting dates and query lines. It also keeps one cached id as shared static state.
 * getOrCreateId returns that id until clearCachedId resets it, while generateId always replaces
 * it.
 */
package com.zaltatro.framework.statistics.easytrace;

import android.content.Context;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.common.utils.LogUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * 统计功能常用功能函数集合
 */
public class StatUtils {

    private static String cachedId = null;
    private static Calendar calendar = Calendar.getInstance();
    /**
     * The offset, in milliseconds, is computed once at class load, so a later change of time zone
     * or daylight saving is not reflected.
     */
    private static int timeOffset = calendar.get(Calendar.ZONE_OFFSET)+calendar.get(Calendar.DST_OFFSET);

    /**
     * 把Query Builder的格式转换为键值对行
     *
     * @param builder QueryBuilder
     */
    public static String formatKeyValueLine(QueryBuilder builder) {

        LogUtil.logDebug("test", "key value line : " + builder);
        return builder.toQueryString();
    }

    /**
     * 获取本地局域网ip
     *
     * @return 失败返回null，成功返回一个"xxx.xxx.xxx.xxx"字符串IP
     */
    public static String getLocalIpAddress() {
        try {
            // Interfaces and their addresses are scanned in enumeration order, and the first match
            // wins. A SocketException or no match returns null.
            for (Enumeration<NetworkInterface> mEnumeration = NetworkInterface.getNetworkInterfaces(); mEnumeration.hasMoreElements(); ) {
                NetworkInterface intf = mEnumeration.nextElement();
                for (Enumeration<InetAddress> enumIPAddr = intf.getInetAddresses(); enumIPAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIPAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return null;
    }

    /**
     * 获取本地IP的byte数组
     */
    public static byte[] getIpAddressBytes() {
        byte[] ip = new byte[4];
        String ipSplit = getLocalIpAddress();
        LogUtil.logDebug("test", "IP convert : " + ipSplit);

        if (ipSplit != null) {
            try {
                String[] number = ipSplit.split("[.]");
                for (int i = 0; i < number.length; i++) {
                    ip[i] = (byte) (Integer.valueOf(number[i]) & 0xFF);
                }
            } catch (Exception e) {
                LogUtil.logDebug("test", "IP convert failed : " + ipSplit);
            }
        }
        return ip;

    }

    /**
     * 把毫秒时间戳按本地时区换算成以天为单位的日期值
     */
    public static double toOleDate(long timestamp) {
        // Adding the offset makes each day boundary fall at local midnight rather than UTC
        // midnight.
        timestamp = timestamp+timeOffset;
        final int msPerDay =  86400000;     // 每天的毫秒数
        final int daySpanning = 25569;      // 到UNIX Epoch日期为止的天数

        // Whole days come from integer division and the fraction from the remainder. In a
        // zero-offset zone, timestamp 0 gives 25569.0 and 43200000 ms later gives 25569.5.
        return (double)(daySpanning+(timestamp/msPerDay))+((double)((timestamp%msPerDay))/(double)(msPerDay));
    }

    /**
     * 根据模式格式化日期
     */
    public static String formatDate(long timestamp, String pattern) {
        // A new formatter is built on each call, using the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date(timestamp));
    }

    /**
     * 根据IMEI和当前时间生成一个Id并缓存
     */
    public static String generateId(Context context) {
        // Every call builds a new id from the IMEI followed by the current milliseconds and
        // overwrites the cache. A null IMEI becomes the text "null".
        cachedId = new Encryptor().encrypt(new StringBuilder(String.valueOf(CommonUtils.getImei(context)))
                .append(System.currentTimeMillis())
                .toString());
        return cachedId;
    }

    /**
     * 清理已缓存的id
     */
    public static void clearCachedId() {
        cachedId = null;
    }

    /**
     * 获取已缓存的id，没有则生成一个（调用clearCachedId后会重新生成）
     */
    public static String getOrCreateId(Context context) {
        return cachedId == null ? generateId(context) : cachedId;
    }

}

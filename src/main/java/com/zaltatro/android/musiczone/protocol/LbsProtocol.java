/*
 * Static calls for the location features: fetching nearby users, searching them by keyword, and
 * reporting the device position with or without nearby Wi-Fi data. Each call fills a Hashtable of
 * fields plus an encrypted key and hands it to a request object. It runs that request through
 * KugouHttpClient, retries once after setUsePrimary(false), and then lets the matching response
 * handler fill a result object. The two user queries also upload a PlayRecordInfo statistics
 * record marking success or failure. Each public call throws a plain Exception when both attempts
 * fail.
 */
package com.zaltatro.android.musiczone.protocol;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.common.utils.UrlCodec;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.upload.StatisticsUploadTask;

import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;

/**
 * 关于协议请求一般都加了两个try 一个走主域名 另外一个走备用域名
 */
public class LbsProtocol {

    /**
     * Returns the scan results as a JSON array of [SSID, BSSID, level] arrays, strongest first. If
     * anything throws, such as a null scan list, it returns an empty string, which the callers
     * treat as no Wi-Fi data. startScan only asks for a new scan; getScanResults returns the
     * results the system currently holds.
     */
    private static String getWifiScanJson() {
        String result = "";
        try {
            WifiManager wm = (WifiManager) KugouApplication.getAppContext().getSystemService(Context.WIFI_SERVICE);
            wm.startScan();
            List<ScanResult> list = wm.getScanResults();
            // 按信号强度从强到弱排序
            Collections.sort(list, new WifiLevelComparator());

            LogUtil.logDebug("LBSProtocol", "" + list.size());

            JSONArray arr = new JSONArray();
            for (ScanResult sr : list) {
                JSONArray a = new JSONArray();
                a.put(sr.SSID);
                a.put(sr.BSSID);
                // The level is sent as text, so -45 becomes "-45".
                a.put("" + sr.level);
                arr.put(a);
            }

            LogUtil.logDebug("LBSProtocol", arr.toString());

            return arr.toString();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 附近的人获取用户列表
     */
    public static NearbyUsersResult getNearbyUsers(int photo, int sex, double longitude, double latitude,
                                                   int page) throws Exception {
        NearbyUsersResult result = new NearbyUsersResult();
        Hashtable paramDic = new Hashtable();
        // The same getListSize() value also begins the key string below.
        paramDic.put("uid", PlayerBridge.getListSize());// 用户ID
        paramDic.put("photo", photo);// 有图用户过滤
        paramDic.put("sex", sex);// 性别过滤
        paramDic.put("longitude", longitude);// 经度
        paramDic.put("latitude", latitude);// 纬度
        paramDic.put("page", page);// 页码
        paramDic.put("pagesize", 20);// 分页大小
        paramDic.put("i", 1);
        paramDic.put("pid", 1);// 平台
        // Wi-Fi data is attached only while connected over Wi-Fi and when the scan produced a
        // non-empty string; it is not part of the key.
        if (CommonUtils.isWifiConnected(KugouApplication.getAppContext())) {
            String wifi = getWifiScanJson();
            if (!TextUtils.isEmpty(wifi)) {
                paramDic.put("wifi", wifi);// WIFI列表
            }
        }
        paramDic.put("ver", CommonUtils.getVersionCode(KugouApplication.getAppContext()));
        paramDic.put("mid", StringUtil.imeiToBigInteger(CommonUtils.getImei(KugouApplication.getAppContext())));// 当前设备的识别码

        // The key input is uid, platform "1", version code, the IMEI as a big integer and a fixed
        // suffix, joined with no separators. photo, sex, coordinates, page and wifi are not
        // covered by it.
        String key = "";
        key += PlayerBridge.getListSize();
        key += "1";// 平台
        key += CommonUtils.getVersionCode(KugouApplication.getAppContext());
        key += StringUtil.imeiToBigInteger(CommonUtils.getImei(KugouApplication.getAppContext()));// 当前设备的识别码
        key += "kgyzone";
        Encryptor encryptor = new Encryptor();
        // Unlike the comment-count key, encrypt is called here without a charset argument.
        paramDic.put("key", encryptor.encrypt(key));// 加密串

        NearbyUsersRequest request = new NearbyUsersRequest();
        request.setParams(paramDic);
        NearbyUsersResponseHandler handler = new NearbyUsersResponseHandler();
        KugouHttpClient client = KugouHttpClient.create();
        client.setRetryOnFailure(true);

        // Record type 56 is used here and 57 in searchNearbyUsers, so uploads from the two calls
        // stay distinct.
        PlayRecordInfo upectd = new PlayRecordInfo();
        upectd.setType(56);
        try {
            // If this attempt throws, a second attempt is made with a new client after
            // setUsePrimary(false), and that client has no retry flag set.
            client.execute(request, handler);

        } catch (Exception e) {
            KugouHttpClient client2 = KugouHttpClient.create();
            request.setUsePrimary(false);
            try {
                client2.execute(request, handler);
            } catch (Exception e1) {
                // When both attempts fail, a failure record is uploaded before throwing, so each
                // call that reaches the network step uploads exactly one record.
                upectd.setResult(0);
                StatisticsHelper.start(new StatisticsUploadTask(KugouApplication.getAppContext(), upectd));
                // The underlying exception is dropped; callers see only a plain Exception with no
                // message.
                throw new Exception();
            }
        }

        // The handler sets success only when the JSON status is "1". A reply that parses but
        // reports failure still returns normally, with success false and message filled.
        handler.handleResult(result);
        if (result.success == true) {
            upectd.setResult(1);
        } else {
            upectd.setResult(0);
        }
        StatisticsHelper.start(new StatisticsUploadTask(KugouApplication.getAppContext(), upectd));
        return result;
    }

    /**
     * 根据关键字搜索附近的人接口
     */
    public static NearbyUsersResult searchNearbyUsers(int photo, int sex, String word,
                                                      int page) throws Exception {
        // The keyword is URL-encoded before it is stored, and it is not part of the key.
        String keyword = UrlCodec.urlEncode(word);
        NearbyUsersResult result = new NearbyUsersResult();
        Hashtable paramDic = new Hashtable();
        paramDic.put("uid", PlayerBridge.getListSize());// 用户ID
        paramDic.put("photo", photo);// 有图用户过滤
        paramDic.put("sex", sex);// 性别过滤
        paramDic.put("word", keyword);// 搜索关键字
        paramDic.put("page", page);// 页码
        paramDic.put("pagesize", 20);// 分页大小
        paramDic.put("pid", 1);// 平台
        paramDic.put("ver", CommonUtils.getVersionCode(KugouApplication.getAppContext()));
        paramDic.put("mid", StringUtil.imeiToBigInteger(CommonUtils.getImei(KugouApplication.getAppContext())));// 当前设备的识别码

        String key = "";
        key += PlayerBridge.getListSize();
        key += "1";// 平台
        key += CommonUtils.getVersionCode(KugouApplication.getAppContext());
        key += StringUtil.imeiToBigInteger(CommonUtils.getImei(KugouApplication.getAppContext()));// 当前设备的识别码
        key += "kgyzone";
        Encryptor encryptor = new Encryptor();
        paramDic.put("key", encryptor.encrypt(key));// 加密串

        // WifiScanRequest is a GET with no entity aimed at ServerConfig's getMhSongFamous address.
        // Its reply goes through NearbyUsersResponseHandler, the same handler getNearbyUsers uses,
        // so both fill NearbyUsersResult the same way.
        WifiScanRequest request = new WifiScanRequest();
        request.setParams(paramDic);
        NearbyUsersResponseHandler handler = new NearbyUsersResponseHandler();
        KugouHttpClient client = KugouHttpClient.create();
        client.setRetryOnFailure(true);

        PlayRecordInfo upectd = new PlayRecordInfo();
        upectd.setType(57);

        try {
            client.execute(request, handler);
        } catch (Exception e) {
            KugouHttpClient client2 = KugouHttpClient.create();
            request.setUsePrimary(false);
            try {
                client2.execute(request, handler);
            } catch (Exception e2) {
                upectd.setResult(0);
                StatisticsHelper.start(new StatisticsUploadTask(KugouApplication.getAppContext(), upectd));
                throw new Exception();
            }
        }

        handler.handleResult(result);

        if (result.success == true) {
            upectd.setResult(1);
        } else {
            upectd.setResult(0);
        }
        StatisticsHelper.start(new StatisticsUploadTask(KugouApplication.getAppContext(), upectd));

        return result;

    }

    /**
     * 提交当前的位置信息
     *
     * @param longitude 经度
     * @param latitude  纬度
     */
    public static LocationResult reportLocation(double longitude, double latitude) throws Exception {
        LocationResult result = new LocationResult();
        Hashtable paramDic = new Hashtable();
        paramDic.put("uid", PlayerBridge.getListSize());// 用户ID
        paramDic.put("longitude", longitude);// 经度
        paramDic.put("latitude", latitude);// 纬度
        paramDic.put("pid", 1);// 平台
        paramDic.put("ver", CommonUtils.getVersionCode(KugouApplication.getAppContext()));
        paramDic.put("mid", StringUtil.imeiToBigInteger(CommonUtils.getImei(KugouApplication.getAppContext())));// 当前设备的识别码

        // The key is built before the Wi-Fi list is added, which has no effect on it because wifi
        // never enters the key.
        String key = "";
        key += PlayerBridge.getListSize();
        key += "1";// 平台
        key += CommonUtils.getVersionCode(KugouApplication.getAppContext());
        key += StringUtil.imeiToBigInteger(CommonUtils.getImei(KugouApplication.getAppContext()));// 当前设备的识别码
        key += "kgyzone";
        Encryptor encryptor = new Encryptor();
        paramDic.put("key", encryptor.encrypt(key));// 加密串

        if (CommonUtils.isWifiConnected(KugouApplication.getAppContext())) {
            String wifi = getWifiScanJson();
            if (!TextUtils.isEmpty(wifi)) {
                paramDic.put("wifi", wifi);// WIFI列表
            }
        }

        LocationReportRequest request = new LocationReportRequest();
        request.setParams(paramDic);

        LocationResponseHandler handler = new LocationResponseHandler();
        KugouHttpClient client = KugouHttpClient.create();
        client.setRetryOnFailure(true);

        // No statistics record is sent for location reports; if both attempts fail, only the plain
        // Exception signals it.
        try {
            client.execute(request, handler);

        } catch (Exception e) {
            KugouHttpClient client2 = KugouHttpClient.create();
            request.setUsePrimary(false);
            try {
                client2.execute(request, handler);
            } catch (Exception e1) {
                throw new Exception();
            }
        }

        // success becomes true only for status "1". On another status message holds msg; on an
        // empty or unreadable body both keep their defaults.
        handler.handleResult(result);

        return result;

    }

    /**
     * 提交当前的位置信息无wifi版本
     *
     * @param longitude 经度
     * @param latitude  纬度
     */
    public static LocationResult reportLocationBasic(double longitude, double latitude) throws Exception {
        LocationResult result = new LocationResult();
        Hashtable paramDic = new Hashtable();
        paramDic.put("uid", PlayerBridge.getListSize());// 用户ID
        paramDic.put("longitude", longitude);// 经度
        paramDic.put("latitude", latitude);// 纬度
        paramDic.put("pid", 1);// 平台
        paramDic.put("ver", CommonUtils.getVersionCode(KugouApplication.getAppContext()));
        paramDic.put("mid", StringUtil.imeiToBigInteger(CommonUtils.getImei(KugouApplication.getAppContext())));// 当前设备的识别码

        String key = "";
        key += PlayerBridge.getListSize();
        key += "1";// 平台
        key += CommonUtils.getVersionCode(KugouApplication.getAppContext());
        key += StringUtil.imeiToBigInteger(CommonUtils.getImei(KugouApplication.getAppContext()));// 当前设备的识别码
        key += "kgyzone";
        Encryptor encryptor = new Encryptor();
        paramDic.put("key", encryptor.encrypt(key));// 加密串

        // The parameters are the same as in reportLocation without wifi, but they are sent through
        // ZoneQueryRequest rather than LocationReportRequest.
        ZoneQueryRequest request = new ZoneQueryRequest();
        request.setParams(paramDic);

        LocationResponseHandler handler = new LocationResponseHandler();
        KugouHttpClient client = KugouHttpClient.create();
        client.setRetryOnFailure(true);

        try {
            client.execute(request, handler);

        } catch (Exception e) {
            KugouHttpClient client2 = KugouHttpClient.create();
            request.setUsePrimary(false);
            try {
                client2.execute(request, handler);
            } catch (Exception e1) {
                throw new Exception();
            }
        }

        handler.handleResult(result);

        return result;

    }
}

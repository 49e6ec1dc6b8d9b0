/*
 * Download policy whose answers depend on the current network and on the ParamsWrapper it was
 * built with. The network is re-read from CommonUtils on every query, so the same instance can
 * answer differently once the connection changes. Loader type 1 gets network-sensitive block
 * sizes, counts, byte thresholds and a completion rule, while other loader types mostly get fixed
 * values or the base DefaultDownloadPolicy. The playback service, when given, is asked about net
 * playback to tune one count.
 */
package com.zaltatro.framework.service;

import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.entity.ParamsWrapper;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.download.DefaultDownloadPolicy;
import com.zaltatro.framework.download.NetworkType;
import com.zaltatro.framework.download.P2PDownloadManager;

import java.util.HashMap;

public class NetworkDownloadStrategy extends DefaultDownloadPolicy {
    /**
     * Fixed at 3 and never changed in this class; getErrorCode returns it.
     */
    private int threadCount = 3;
    private ParamsWrapper paramsWrapper;
    private IKugouPlaybackService playbackService;

    public NetworkDownloadStrategy(ParamsWrapper paramsWrapper, IKugouPlaybackService playbackService) {
        this.playbackService = playbackService;
        this.paramsWrapper = paramsWrapper;
    }

    @Override
    public NetworkType getNetworkType() {
        String netWorkType = CommonUtils.getNetworkType(KugouApplication.getAppContext());
        // Any other string, including null, maps to UNKNOWN; matching is case-sensitive, so "WIFI"
        // or "3g" would also give UNKNOWN.
        return "wifi".equals(netWorkType) ? NetworkType.WIFI : "3G".equals(netWorkType) ? NetworkType.G3
                : "2G".equals(netWorkType) ? NetworkType.G2 : "4G".equals(netWorkType) ? NetworkType.G4
                        : NetworkType.UNKNOWN;
    }

    @Override
    public int getBlockCount() {
        // For loader type 1, 2G gives 32 KB, while 3G or wifi give 64 KB for mp3 and 32 KB
        // otherwise; 4G, unknown networks and other loader types give 64 KB. Example: loader 1 on
        // wifi with extName "flac" returns 32768.
        if (paramsWrapper.getLoaderType() == 1) {
            if (isG2Network()) {
                return 32 * 1024;
            } else if (isG3Network() || isWifiNetwork()) {
                return isMp3Wrapper(paramsWrapper) ? 64 * 1024 : 32 * 1024;
            }
        }
        return 64 * 1024;
    }

    @Override
    public int getCompletedCount() {
        // Loader type 1 with a length other than 2 gives 3. With length 2, the result is 1 when
        // net playing and not buffering and 3 otherwise, and 1 if the call throws or no playback
        // service was given. Other loader types give 1.
        if (paramsWrapper.getLoaderType() == 1) {
            if (paramsWrapper.getLength() != 2) {
                return 3;
            } else if (playbackService != null) {
                try {
                    if (playbackService.isNetPlaying() && !playbackService.isNetBuffering()) {
                        return 1;
                    }
                    return 3;
                } catch (Exception e) {
                    return 1;
                }
            }
        }
        return 1;
    }

    @Override
    public boolean isRunning() {
        return CommonUtils.isNetworkAvailable(KugouApplication.getAppContext());
    }

    @Override
    public long getDownloadedBytes() {
        // For loader type 1, length 2 maps to 1000 and lengths 1 or 3 map to 200; anything else
        // defers to the base policy.
        if (paramsWrapper.getLoaderType() == 1) {
            int len = paramsWrapper.getLength();
            if (len == 2) {
                return 1000;
            } else if (len == 1 || len == 3) {
                return 200;
            }
        }
        return super.getDownloadedBytes();
    }

    @Override
    public boolean isPaused() {
        return super.isPaused();
    }

    @Override
    public boolean isCompleted() {
        // For loader type 1 the result is the inverse of shouldPauseOnMobile; for other loader
        // types it is true only on 2G.
        if (paramsWrapper.getLoaderType() == 1) {
            return !shouldPauseOnMobile();
        } else if (isG2Network()) {
            return true;
        }
        return false;
    }

    @Override
    public int getErrorCode() {
        return threadCount;
    }

    @Override
    public boolean isFailed() {
        // Mirrors isRunning; each reads network availability fresh on its own call.
        return !CommonUtils.isNetworkAvailable(KugouApplication.getAppContext());
    }

    private boolean isG2Network() {
        return getNetworkType() == NetworkType.G2;
    }

    private boolean isG3Network() {
        return getNetworkType() == NetworkType.G3;
    }

    private boolean isWifiNetwork() {
        return getNetworkType() == NetworkType.WIFI;
    }

    private boolean isMp3Wrapper(ParamsWrapper wrapper) {
        HashMap params = wrapper.getParams();
        // Only the exact strings "mp3" and "MP3" match; a missing map or key, or "Mp3", gives
        // false.
        if (params == null || !params.containsKey("extName")) {
            return false;
        }
        if ("mp3".equals(params.get("extName")) || "MP3".equals(params.get("extName"))) {
            return true;
        }
        return false;
    }

    private boolean isMp3OrUnknown(ParamsWrapper wrapper) {
        // Unlike isMp3Wrapper, a missing map, a missing key, a null or empty value, or any
        // exception counts as true. Only a non-String value, or a non-empty one other than "mp3"
        // in any case, gives false.
        try {
            HashMap params = wrapper.getParams();
            if (params != null && params.containsKey("extName")) {
                Object ext = params.get("extName");
                if (ext == null || "".equals(ext)) {
                    return true;
                } else if (ext instanceof String && "mp3".equalsIgnoreCase((String) ext)) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            return true;
        }
        return true;
    }

    private boolean shouldPauseOnMobile() {
        // On wifi the result is true unless P2P version, P2P support and an mp3-or-unknown
        // extension all hold; off wifi it depends only on the APN name. Example: "xnet" or "XNET"
        // gives true, "xwap" or an empty name gives false.
        if (isWifiNetwork()) {
            if (!CommonUtils.isP2pVersion() || !P2PDownloadManager.getInstance().isP2pSupported()
                    || !isMp3OrUnknown(paramsWrapper)) {
                return true;
            } else {
                return false;
            }
        } else {
            // Access point names ending in "net" are treated specially
            String proxyName = CommonUtils.getApnName(KugouApplication.getAppContext());
            return !TextUtils.isEmpty(proxyName) && proxyName.toLowerCase().endsWith("net");
        }
    }
}

/*
 * Parses one JSON response that holds playback URLs for several song hashes and stores each usable
 * entry in BackgroundServiceManager. Each entry goes under a task key built from its hash, the
 * file name and the quality. The response needs status "1" and a data object keyed by the hashes.
 * A hash missing from data is skipped alone, but a malformed field stops the whole remaining loop.
 */
package com.zaltatro.framework.service.url;

import android.text.TextUtils;

import com.zaltatro.android.common.entity.NetSongUrlInfo;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.service.SongDownloadManager;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;

import org.json.JSONObject;

public class SongUrlBatchParser implements ResponseListener {

    private byte[] response;
    private String[] hashes;
    private String cacheKey;
    private int quality;

    /**
     * "h1,h2" gives two hashes. A null or empty string gives an empty array, so handleBytes stores
     * nothing.
     */
    public SongUrlBatchParser(String hashes, String fileName, int quality) {
        if (!TextUtils.isEmpty(hashes)) {
            this.hashes = hashes.split(",");
        } else {
            this.hashes = new String[0];
        }
        this.cacheKey = fileName;
        this.quality = quality;
    }

    @Override
    public void handleResult(Object result) {

    }

    @Override
    public void handleBytes(byte[] data) {

        // Kept in a field, but read only within this call.
        response = data;

        if (response != null && response.length > 0) {
            JSONObject jsonObject;
            // Decoded with the platform default charset, whereas UrlResponseParser names utf-8.
            String respStr = new String(response);

            try {
                jsonObject = new JSONObject(respStr);
                // org.json getString throws when the key is missing, so a response without status
                // goes to the outer catch and nothing is stored.
                if (jsonObject.getString("status") != null && "1".equalsIgnoreCase(jsonObject.getString("status"))) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    int length = hashes.length;

                    if (length == 0) {
                        return;
                    }

                    for (int i = 0; i < length; i++) {
                        JSONObject itemObject;
                        try {
                            // A hash with no entry in data throws here and only that hash is
                            // skipped.
                            itemObject = dataObject.getJSONObject(hashes[i]);
                            if (itemObject == null) {
                                continue;
                            }
                        } catch (Exception e) {
                            continue;
                        }

                        NetSongUrlInfo netInfo = new NetSongUrlInfo();

                        if (itemObject.getString("url") != null) {
                            // Every backslash is stripped from the URL text.
                            netInfo.setFilePath(itemObject.getString("url").replace("\\", ""));
                        }
                        if (itemObject.getString("fileSize") != null) {
                            // A missing url, fileSize or bitRate key, or a non-numeric size or
                            // bitrate, throws outside the inner try. That ends the loop, so later
                            // hashes are not stored.
                            netInfo.setFileSize(Integer.parseInt(itemObject.getString("fileSize")));
                        }
                        if (itemObject.getString("bitRate") != null) {
                            netInfo.setBitrate(Integer.parseInt(itemObject.getString("bitRate")));
                        }

                        // Entries that NetSongUrlInfo reports as unavailable are skipped before
                        // anything is stored.
                        if (!netInfo.isAvailable()) {
                            continue;
                        }

                        // The entry carries the same file name, hash and quality that make up its
                        // task key below.
                        netInfo.setBackupUrl(cacheKey);
                        netInfo.setUrl(hashes[i]);
                        netInfo.setQuality(quality);
                        LogUtil.logDebug("cacheUrl", "缓冲好的地址：" + netInfo.getFilePath());
                        BackgroundServiceManager.setUrlInfo(SongDownloadManager.buildTaskKey(hashes[i], cacheKey, quality),
                                netInfo);
                    }
                }
            } catch (Exception e) {
            }
        }

    }

}

/*
 * Keeps the bytes from handleBytes and parses them only when handleResult is later called with a
 * UrlResult, so bytes must arrive first. The raw text goes into the result's key. A NetSongUrlInfo
 * goes into its info only if it reports itself available.
 */
package com.zaltatro.framework.service.url;

import com.zaltatro.android.common.entity.NetSongUrlInfo;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;

import org.json.JSONObject;

public class UrlResponseParser implements ResponseListener {

    private byte[] response;

    @Override
    public void handleResult(Object result) {
        // The argument has to be a UrlResult; anything else throws ClassCastException to the
        // caller.
        parseResponse((UrlResult) result);
    }

    @Override
    public void handleBytes(byte[] data) {
        response = data;
    }

    public void parseResponse(UrlResult result) {

        if (response != null && response.length > 0) {

            JSONObject jsonObject;

            try {
                String respStr = new String(response, "utf-8");
                LogUtil.logDebug("url", "respStr=" + respStr.replace("\\", ""));
                // Set before JSON parsing, so even invalid JSON leaves the raw text in the result.
                result.setKey(respStr);
                jsonObject = new JSONObject(respStr);

                NetSongUrlInfo netInfo = new NetSongUrlInfo();

                // org.json getString throws on a missing key, so a response without url, fileSize,
                // bitRate or extName reaches the catch and leaves info unset.
                if (jsonObject.getString("url") != null) {
                    netInfo.setFilePath(jsonObject.getString("url").replace("\\", ""));
                }

                if (jsonObject.getString("fileSize") != null) {
                    netInfo.setFileSize(Integer.parseInt(jsonObject.getString("fileSize")));
                }

                if (jsonObject.getString("bitRate") != null) {
                    netInfo.setBitrate(Integer.parseInt(jsonObject.getString("bitRate")));
                }

                if (jsonObject.getString("extName") != null) {
                    // The extName value is stored in the backupUrl field.
                    netInfo.setBackupUrl(jsonObject.getString("extName"));
                }

                if (netInfo.isAvailable()) {
                    result.setInfo(netInfo);
                }

            } catch (Exception e) {
            }
        }

    }
}

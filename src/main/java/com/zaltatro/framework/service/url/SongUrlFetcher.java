/*
 * Fetches one song's playback URL synchronously for a hash and a quality. It tries the primary
 * song URL with retries, then the backup URL once. The response bytes go to a UrlResponseParser
 * that parses only after execute returns and fills a UrlResult, while UrlCallback records the URL
 * the client used. Callers always get a NetSongUrlInfo: the parsed one, or a placeholder whose
 * extra holds the URL and whose expire time marks how the fetch failed.
 */
package com.zaltatro.framework.service.url;

import java.util.Hashtable;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.entity.NetSongUrlInfo;
import com.zaltatro.android.common.entity.SongQuality;
import com.zaltatro.framework.common.net.HttpStatusException;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.Encryptor;

public class SongUrlFetcher {

    private String hash;
    private int quality;

    public SongUrlFetcher(String hash, int quality) {
        this.hash = hash;
        this.quality = quality;
    }

    public NetSongUrlInfo fetch() {

        Hashtable<String, Object> paramTable = new Hashtable();

        // Low quality maps to 3, normal to 13 and high to 4; any other value keeps the default of
        // 4.
        int cmd = 4;

        if (quality == SongQuality.QUALITY_LOW.getValue()) {
            cmd = 3;
        } else if (quality == SongQuality.QUALITY_NORMAL.getValue()) {
            cmd = 13;
        } else if (quality == SongQuality.QUALITY_HIGH.getValue()) {
            cmd = 4;
        }

        paramTable.put("cmd", cmd);
        paramTable.put("hash", hash);
        // The key parameter is Encryptor's output over the hash followed by a fixed suffix.
        paramTable.put("key", new Encryptor().encrypt(hash + "YOUR_KEY_SALT"));
        paramTable.put("pid", 2);

        NetSongUrlRequest request = new NetSongUrlRequest();
        request.setParams(paramTable);

        ResponseListener parser = new UrlResponseParser();
        UrlResult result = new UrlResult();

        UrlCallback callback = new UrlCallback(this);

        KugouHttpClient client = KugouHttpClient.create();
        try {
            // Set before execute so the callback records the URL this attempt uses.
            client.setUrlListener(callback);
            client.setRetryOnFailure(true);
            client.execute(request, parser);
        } catch (Exception e) {
            request.setUsePrimary(false);
            // A fresh client is used for the backup, and retry on failure is not turned on for it.
            client = KugouHttpClient.create();

            try {
                client.setUrlListener(callback);
                client.execute(request, parser);
            } catch (Exception e2) {

                NetSongUrlInfo lastInfo = new NetSongUrlInfo();
                // extra gets the last URL the callback saw, or the ServerConfig backup song URL if
                // it saw none. Only an HttpStatusException with status code 2 gets expire time 7;
                // every other failure gets 6.
                String url = callback.pickUrl(ServerConfig.getInstance().getSongSrcUrl());
                lastInfo.setExtra(url);
                if ((e2 instanceof HttpStatusException)) {
                    HttpStatusException exception = (HttpStatusException) e2;
                    if (exception.getStatusCode() == 2) {
                        lastInfo.setExpireTime(7);
                        return lastInfo;
                    }
                }

                lastInfo.setExpireTime(6);
                return lastInfo;
            }
        }

        // Parsing happens only here, on the bytes the same parser received during execute. An
        // empty or unparsable body leaves the result's info null.
        parser.handleResult(result);

        NetSongUrlInfo info = result.getInfo();
        // A failed parse still returns an entry: expire time 5, key set to the raw response text
        // if decoding got that far, and extra set to the recorded URL or the URL of whichever host
        // the request now points to.
        if (info == null) {
            info = new NetSongUrlInfo();
            String url = null;
            if (request.isUsePrimary()) {
                url = callback.pickUrl(ServerConfig.getInstance().getSongUrl());
            } else {
                url = callback.pickUrl(ServerConfig.getInstance().getSongSrcUrl());
            }
            info.setKey(result.getKey());
            info.setExtra(url);
            info.setExpireTime(5);
        }

        return info;

    }

}

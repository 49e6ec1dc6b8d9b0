/*
 * Posts a new comment on a song in a room. sendComment builds signed parameters with URL-encoded
 * text, sends a GET through SendCommentRequest and lets SendCommentParser fill a
 * SendCommentResult. The first attempt uses the primary URL with retry. Any exception leads to a
 * second attempt with the primary flag cleared, and null is returned if that throws as well.
 */
package com.zaltatro.android.musiczone.comment.protocol;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.musiczone.protocol.ProtocolConstants;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.utils.Encryptor;

import java.net.URLEncoder;
import java.util.Hashtable;

public class SendCommentLoader {

    /**
     * Returns the parsed result, or null when both network attempts throw. A null content throws
     * from buildParams before any request is made.
     */
    public SendCommentResult sendComment(int songId, int roomId, String content) {
        final SendCommentRequest request = new SendCommentRequest(this);
        final Hashtable params = buildParams(songId, roomId, content);
        request.setParams(params);

        final SendCommentParser responseParser = new SendCommentParser(this);
        SendCommentResult response = new SendCommentResult(this);

        try {
            request.setUsePrimary(true);
            final KugouHttpClient http = KugouHttpClient.create();
            http.setRetryOnFailure(true);
            http.execute(request, responseParser);
            // Runs after execute, once the parser holds the body from handleBytes.
            responseParser.handleResult(response);
        } catch (Exception e) {
            try {
                // The same request and parser are reused, with the primary flag cleared and no
                // retry.
                request.setUsePrimary(false);
                final KugouHttpClient http = KugouHttpClient.create();
                http.execute(request, responseParser);
                responseParser.handleResult(response);
            } catch (Exception e1) {
                response = null;
            }
        }

        return response;
    }

    /**
     * The key input is uid, songId, roomId, pid, version name, device id and a fixed suffix,
     * joined directly. For uid "3", song 12 and room 5 it starts "3125", and the text is not part
     * of it.
     */
    private Hashtable buildParams(int songId, int roomId, String content) {
        final String uid = String.valueOf(PlayerBridge.getListSize());
        final Encryptor enc = new Encryptor();
        final String key = enc.encrypt(uid + songId + roomId + ProtocolConstants.pid
                + CommonUtils.getVersionName(KugouApplication.getAppContext()) + CommonUtils.getDeviceId(KugouApplication.getAppContext())+"kgyzone", "UTF-8");

        final Hashtable params = new Hashtable();
        params.put("uid", uid);
        params.put("suid", songId);
        params.put("srid", roomId);
        // URL-encoding turns spaces into "+" and non-ASCII characters into percent escapes.
        params.put("content", URLEncoder.encode(content));
        params.put("pid", ProtocolConstants.pid);
        params.put("ver", CommonUtils.getVersionName(KugouApplication.getAppContext()));
        params.put("mid", CommonUtils.getDeviceId(KugouApplication.getAppContext()));
        params.put("key", key);

        return params;
    }
}

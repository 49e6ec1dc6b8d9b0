/*
 * Marks one comment as read on the server. readComment builds signed parameters around an index
 * string, runs a GET through ReadCommentRequest and lets ReadCommentParser write the status into a
 * ReadCommentResult. The first attempt uses the primary URL with retry. Any exception leads to a
 * second attempt with the primary flag cleared. If that also throws, the method returns null. No
 * statistics are recorded here.
 */
package com.zaltatro.android.musiczone.comment.protocol;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.musiczone.protocol.ProtocolConstants;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.utils.Encryptor;

import java.util.Hashtable;

public class ReadCommentLoader {

    /**
     * Returns a result whose status is the server status, or "0" when the body could not be
     * parsed. It returns null only when both network attempts throw. Parse errors are absorbed by
     * the parser and do not trigger the second attempt.
     */
    public ReadCommentResult readComment(String index) {
        final ReadCommentRequest request = new ReadCommentRequest(this);
        final Hashtable params = buildParams(index);
        request.setParams(params);

        final ReadCommentParser responseParser = new ReadCommentParser(this);
        ReadCommentResult response = new ReadCommentResult(this);

        try {
            request.setUsePrimary(true);
            final KugouHttpClient http = KugouHttpClient.create();
            http.setRetryOnFailure(true);
            http.execute(request, responseParser);
            // Called after execute so the parser already holds the body delivered through
            // handleBytes.
            responseParser.handleResult(response);
        } catch (Exception e) {
            try {
                // The second attempt clears the primary flag, creates a new client without retry
                // and reuses the same request and parser.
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
     * index is sent as idx and also placed in the key input after uid. For uid "3" and index "7"
     * the input starts "37". The rest of the input is pid, version name, device id and a fixed
     * suffix.
     */
    private Hashtable buildParams(String index) {
        final String uid = String.valueOf(PlayerBridge.getListSize());
        final Encryptor enc = new Encryptor();
        final String key = enc.encrypt(uid + index + ProtocolConstants.pid + CommonUtils.getVersionName(KugouApplication.getAppContext())
                + CommonUtils.getDeviceId(KugouApplication.getAppContext())+"kgyzone", "UTF-8");

        final Hashtable params = new Hashtable();
        params.put("uid", uid);
        params.put("idx", index);
        params.put("pid", ProtocolConstants.pid);
        params.put("ver", CommonUtils.getVersionName(KugouApplication.getAppContext()));
        params.put("mid", CommonUtils.getDeviceId(KugouApplication.getAppContext()));
        params.put("key", key);

        return params;
    }
}

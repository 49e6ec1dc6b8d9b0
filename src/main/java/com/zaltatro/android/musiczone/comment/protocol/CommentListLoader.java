/*
 * Fetches one page of comments for a song in a room and reports the outcome to statistics.
 * fetchCommentList builds signed query parameters, sends a GET through CommentListRequest and lets
 * CommentListParser collect the body and fill a ZoneItem. It then uploads a PlayRecordInfo of type
 * 52 whose result is 1 only when the parsed status equals "1". The first attempt uses the primary
 * URL with retry enabled. Any exception switches to a second attempt with the primary flag
 * cleared, and a failure there returns null.
 */
package com.zaltatro.android.musiczone.comment.protocol;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.musiczone.entity.ZoneItem;
import com.zaltatro.android.musiczone.protocol.ProtocolConstants;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.upload.StatisticsUploadTask;

import java.util.Hashtable;

public class CommentListLoader {

    /**
     * Returns the filled ZoneItem, in which title holds the server status, count the total, items
     * the comments and imageUrl the error message. It returns null when both attempts throw.
     * buildParams runs outside the try blocks, so an exception there reaches the caller instead of
     * producing null.
     */
    public ZoneItem fetchCommentList(int songId, int roomId, int page, int pageSize) {
        final CommentListRequest request = new CommentListRequest(this);
        final Hashtable params = buildParams(songId, roomId, page, pageSize);
        request.setParams(params);

        final CommentListParser responseParser = new CommentListParser(this);
        ZoneItem response = new ZoneItem();

        PlayRecordInfo info = new PlayRecordInfo();
        info.setType(52);

        try {
            try {
                request.setUsePrimary(true);
                final KugouHttpClient http = KugouHttpClient.create();
                http.setRetryOnFailure(true);
                // During execute the parser receives the body through handleBytes and keeps it in
                // a field, so handleResult must follow execute to have text to parse.
                http.execute(request, responseParser);
                responseParser.handleResult(response);
                // A body that fails to parse does not throw here, because the parser catches it
                // and sets title to "0", so it is recorded as result 0.
                if("1".equals(response.title)){
                    info.setResult(1);
                    StatisticsHelper.start(new StatisticsUploadTask(KugouApplication.getAppContext(),info));
                }else{
                    info.setResult(0);
                    StatisticsHelper.start(new StatisticsUploadTask(KugouApplication.getAppContext(),info));	
                }
            } catch (Exception e) {
                // Any exception from the first block lands here. The same request and parser are
                // reused, and retry is not enabled for this attempt.
                request.setUsePrimary(false);
                final KugouHttpClient http = KugouHttpClient.create();
                http.execute(request, responseParser);
                responseParser.handleResult(response);
                String result = response.title;
                if("1".equals(result)){
                    info.setResult(1);
                    StatisticsHelper.start(new StatisticsUploadTask(KugouApplication.getAppContext(),info));
                }else{
                    info.setResult(0);
                    StatisticsHelper.start(new StatisticsUploadTask(KugouApplication.getAppContext(),info));	
                }
            }
        } catch (Exception e) {
            // Both attempts threw. A failure (result 0) is still uploaded, and the caller gets
            // null instead of a partly filled item.
            info.setResult(0);
            StatisticsHelper.start(new StatisticsUploadTask(KugouApplication.getAppContext(),info));
            response = null;
        }

        return response;
    }

    /**
     * The key is the Encryptor output, as UTF-8, over uid, songId, roomId, pid, version name,
     * device id and a fixed suffix, joined with no separator. For uid "3", song 12 and room 5 the
     * input starts "3125". The same values are also sent as separate parameters.
     */
    private Hashtable buildParams(int songId, int roomId, int page, int pageSize) {
        final String uid = String.valueOf(PlayerBridge.getListSize());
        final Encryptor enc = new Encryptor();
        final String key = enc.encrypt(uid + songId + roomId + ProtocolConstants.pid + CommonUtils.getVersionName(KugouApplication.getAppContext())
                + CommonUtils.getDeviceId(KugouApplication.getAppContext())+"kgyzone", "UTF-8");

        final Hashtable params = new Hashtable();
        params.put("uid", uid);
        params.put("suid", songId);
        params.put("srid", roomId);
        params.put("page", page);
        params.put("pagesize", pageSize);
        params.put("pid", ProtocolConstants.pid);
        params.put("ver", CommonUtils.getVersionName(KugouApplication.getAppContext()));
        params.put("mid", CommonUtils.getDeviceId(KugouApplication.getAppContext()));
        params.put("key", key);

        return params;
    }

}

/*
 * Fetches one page of the current user's comments and reports the outcome to statistics.
 * fetchMyComments builds signed parameters, sends a GET through MyCommentsRequest and lets
 * MyCommentsParser fill a ZoneItem. It then uploads a PlayRecordInfo of type 53 with result 1 only
 * when the status is "1". The first attempt uses the primary URL with retry enabled. Any exception
 * triggers a second attempt with the primary flag cleared and no retry, and a failure there
 * records result 0 and returns null.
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

public class MyCommentsLoader {

    /**
     * Unlike the song comment list, this call sends no song or room id, only paging values. The
     * result uses the same ZoneItem fields: title for status, count for total, items for entries
     * and imageUrl for the message.
     */
    public ZoneItem fetchMyComments(int page, int pageSize) {
        final MyCommentsRequest request = new MyCommentsRequest(this);
        final Hashtable params = buildParams(page, pageSize);
        request.setParams(params);

        final MyCommentsParser responseParser = new MyCommentsParser(this);
        ZoneItem response = new ZoneItem();

        PlayRecordInfo info = new PlayRecordInfo();
        info.setType(53);

        try {
            try {
                request.setUsePrimary(true);
                final KugouHttpClient http = KugouHttpClient.create();
                http.setRetryOnFailure(true);
                http.execute(request, responseParser);
                // This must follow execute, since the parser only has the body after handleBytes
                // has run.
                responseParser.handleResult(response);
                if("1".equals(response.title)){
                    info.setResult(1);
                    StatisticsHelper.start(new StatisticsUploadTask(KugouApplication.getAppContext(),info));
                }else{
                    info.setResult(0);
                    StatisticsHelper.start(new StatisticsUploadTask(KugouApplication.getAppContext(),info));	
                }
            } catch (Exception e) {
                // The request and parser objects are shared with the first attempt, so the parser
                // keeps the earlier body if this attempt delivers none.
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
            // Both attempts threw. Statistics still get result 0, and null tells the caller
            // nothing usable came back.
            info.setResult(0);
            StatisticsHelper.start(new StatisticsUploadTask(KugouApplication.getAppContext(),info));
            response = null;
        }

        return response;
    }

    /**
     * The key input is uid, pid, version name, device id and a fixed suffix, joined directly.
     * Paging values are sent but are not part of the key.
     */
    private Hashtable buildParams(int page, int pageSize) {
        final String uid = String.valueOf(PlayerBridge.getListSize());
        final Encryptor enc = new Encryptor();
        final String key = enc.encrypt(uid + ProtocolConstants.pid + CommonUtils.getVersionName(KugouApplication.getAppContext())
                + CommonUtils.getDeviceId(KugouApplication.getAppContext())+"kgyzone", "UTF-8");

        final Hashtable params = new Hashtable();
        params.put("uid", uid);
        params.put("page", page);
        params.put("pagesize", pageSize);
        params.put("pid", ProtocolConstants.pid);
        params.put("ver", CommonUtils.getVersionName(KugouApplication.getAppContext()));
        params.put("mid", CommonUtils.getDeviceId(KugouApplication.getAppContext()));
        params.put("key", key);

        return params;
    }

}

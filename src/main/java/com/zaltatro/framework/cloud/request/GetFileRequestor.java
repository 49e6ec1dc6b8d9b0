/*
 * Holds the paging parameters for a file request and runs it. execute pairs a GetFileRequest with
 * a SetDetailHandler over this object and fills a new SetDetail from the reply.
 */
package com.zaltatro.framework.cloud.request;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.NetSongPercentTask;

public class GetFileRequestor {
    private final String tag="GetFile";
    int userId;
    int lmVersion;
    int startNo;
    int count;

    public GetFileRequestor(int userId, int lmVersion,int startNo,int count ) {
        this.userId = userId;
        this.lmVersion = lmVersion;
        this.startNo = startNo;
        this.count = count;
    }

    public SetDetail execute()
    {
        startTime = System.currentTimeMillis();
        GetFileRequest request = new GetFileRequest(this);
        ResponseListener responseListener = new SetDetailHandler(this);
        SetDetail response = new SetDetail();
        try {
            KugouHttpClient httpClient = KugouHttpClient.create();
            httpClient.setRetryOnFailure(true);
                    httpClient.execute(request, responseListener);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while sending starts a NetSongPercentTask statistics report with
            // argument 2 and returns null, so callers must handle a null result.
            StatisticsHelper.start(new NetSongPercentTask(KugouApplication.getAppContext(), 2));
            return null;
        }
        // This is reached only after execute returned normally. The handler then decodes whatever
        // reply it stored into response.
        responseListener.handleResult(response);
        return response;
    }
    long startTime;
}

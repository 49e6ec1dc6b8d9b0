/*
 * Holds the paging parameters for a list-page request and runs it. execute builds a
 * GetLmListRequest and a GetLmListResponseHandler over this object and lets the handler fill a new
 * SongEntryList.
 */
package com.zaltatro.framework.cloud.request;

import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;

public class GetLmListRequestor {
    private final String tag = "GetLMRequestor";
    int userId;
    int lmVersion;
    int startNo;
    int count=0;

    public GetLmListRequestor(int userId, int lmVersion, int startNo, int count) {
        this.userId = userId;
        this.lmVersion = lmVersion;
        this.startNo = startNo;
        this.count = count;
    }

    public SongEntryList execute()
    {
        GetLmListRequest request = new GetLmListRequest(this);
        ResponseListener responseListener = new GetLmListResponseHandler(this);
        SongEntryList response = new SongEntryList();
        try {
            KugouHttpClient httpClient = KugouHttpClient.create();
            httpClient.setRetryOnFailure(true);
                    httpClient.execute(request, responseListener);
        } catch (Exception e) {
            // A failed send returns null with nothing logged, so a null result is the only sign of
            // the failure.
            return null;
        }
        responseListener.handleResult(response);
        return response;
    }

}

/*
 * Holds the parameters for a version request and runs it. execute builds a CloudVersionRequest and
 * a CloudVersionResponseHandler around this object, sends the request, then lets the handler fill
 * a new SetLmInfo.
 */
package com.zaltatro.framework.cloud.request;

import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;

public class CloudVersionRequestor {

    int userId;
    String appVersion;
    String guid;
    int flag = 0;

    public CloudVersionRequestor(int userId, String appVersion, String guid)
    {
	this.userId = userId;
	this.appVersion = appVersion;
	this.guid = guid;
    }

    public SetLmInfo execute() {
        CloudVersionRequest request = new CloudVersionRequest(this);
        ResponseListener responseListener = new CloudVersionResponseHandler(this);
        SetLmInfo response = new SetLmInfo();
        try {
            KugouHttpClient httpClient = KugouHttpClient.create();
            httpClient.setRetryOnFailure(true);
            httpClient.execute(request, responseListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even when execute threw, so a failed call yields an empty SetLmInfo rather
        // than null.
        responseListener.handleResult(response);
        return response;
    }

}

/*
 * Stand-in for the WeChat open SDK's handler of requests and responses from the WeChat client.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}

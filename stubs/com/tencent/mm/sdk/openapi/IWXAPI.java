/*
 * Stand-in for the WeChat open SDK's (libammsdk) API to the WeChat client.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

	boolean isWXAppInstalled();

	int getWXAppSupportAPI();

	boolean registerApp(String appId);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

	boolean sendReq(BaseReq req);

	boolean sendResp(BaseResp resp);
}

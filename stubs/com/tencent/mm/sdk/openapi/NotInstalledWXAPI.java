/*
 * Stand-in for the WeChat open SDK's implementation of IWXAPI. It shares nothing: the WeChat
 * client is never installed, so the app cannot register with it, no intent comes from it and
 * nothing is sent to it.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

class NotInstalledWXAPI implements IWXAPI {

	@Override
	public boolean isWXAppInstalled() {
		return false;
	}

	@Override
	public int getWXAppSupportAPI() {
		return 0;
	}

	@Override
	public boolean registerApp(String appId) {
		return false;
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		return false;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		return false;
	}

	@Override
	public boolean sendResp(BaseResp resp) {
		return false;
	}
}

/*
 * Stand-in for the Tencent QQ open SDK's Tencent class (not served by any registry). It signs no one in and
 * shares nothing: without the QQ client every call ends in the SDK's own failure reply, error -6
 * "打开浏览器失败" (the browser fallback could not open), which the app shows as "QQ not installed".
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.open.NetworkUnavailableException;

public class Tencent {

	private String accessToken;
	private String openId;

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void login(Context context, String scope, IUiListener listener) {
		listener.onError(notInstalled());
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		listener.onError(notInstalled());
	}

	public void requestAsync(String graphPath, Bundle params, String httpMethod, IRequestListener listener, Object state) {
		listener.onNetworkUnavailableException(new NetworkUnavailableException("QQ未安装"), state);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void setAccessToken(String token, String expiresIn) {
		accessToken = token;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	private static UiError notInstalled() {
		return new UiError(-6, "打开浏览器失败", "QQ未安装");
	}
}

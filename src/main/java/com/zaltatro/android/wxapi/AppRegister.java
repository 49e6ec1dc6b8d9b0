/*
 * Broadcast receiver that registers the app with the WeChat SDK. When the player is not running,
 * it also marks PlayerBridge initialized and calls the application's exitBackProcess.
 */
package com.zaltatro.android.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null app id is passed here; the id is supplied to registerApp instead.
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);

		LogUtil.logDebug("weixin broadcast, kugou exit ? " + !AppStateSettings.getInstance().isPlayerRunning());
		api.registerApp("YOUR_WECHAT_APP_ID");
		if ( !AppStateSettings.getInstance().isPlayerRunning()) {
			PlayerBridge.setInitialized(true);
			KugouApplication.exitBackProcess();
		}
	}

}

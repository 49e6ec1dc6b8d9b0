/*
 * Receives the result of the QQ login that NewShareClickListener starts. On success it stores the
 * returned token, shows the progress dialog and starts NewShareAuthBundleRunnable on a new thread
 * to build the share bundle. Errors and cancellation do nothing.
 */
package com.zaltatro.android.share;

import org.json.JSONException;
import org.json.JSONObject;

import com.zaltatro.framework.share.core.QqZoneToken;
import com.zaltatro.framework.share.core.ShareTokenStore;

class NewShareAuthListener implements com.tencent.tauth.IUiListener {

	final NewShareClickListener clickListener;

	NewShareAuthListener(NewShareClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onError(com.tencent.tauth.UiError error) {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(JSONObject jsonObject) {
		try {
			String accessToken = jsonObject.getString("access_token");
			String openid = jsonObject.getString("openid");
			long expiresIn = jsonObject.getLong("expires_in");
			QqZoneToken token = new QqZoneToken(accessToken, openid, expiresIn);
			ShareTokenStore.saveQqZoneToken(clickListener.activity.getActivityContext(), token);
		} catch (JSONException e) {
			// If any of the three keys is missing, the token is not saved, but the dialog is still
			// shown and the bundle thread still started below.
			e.printStackTrace();
		}
		clickListener.activity.shareTracker.show();
		new Thread(new NewShareAuthBundleRunnable(this)).start();
	}
}

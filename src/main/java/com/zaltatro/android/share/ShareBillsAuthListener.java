/*
 * Login callback for sharing a playlist to QQ Zone, started by ShareBillsClickListener when no
 * authorization exists. On success it saves the returned token, closes the bills share activity
 * and launches the QQ Zone playlist share with the activity's bills fields. Errors and
 * cancellation do nothing.
 */
package com.zaltatro.android.share;

import org.json.JSONException;
import org.json.JSONObject;

import com.zaltatro.framework.share.core.QqZoneToken;
import com.zaltatro.framework.share.core.ShareTokenStore;
import com.zaltatro.framework.share.ui.QqZoneShareLauncher;

class ShareBillsAuthListener implements com.tencent.tauth.IUiListener {

	final ShareBillsClickListener clickListener;

	ShareBillsAuthListener(ShareBillsClickListener clickListener) {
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
			// A JSON error skips the token save, but the activity is still closed and the playlist
			// share still launched.
			e.printStackTrace();
		}
		clickListener.activity.finish();
		QqZoneShareLauncher.shareBillsToQqZone(clickListener.activity.getActivity(), clickListener.activity.billsId, clickListener.activity.billsType,
				clickListener.activity.displayName, clickListener.activity.imageUrl,
				clickListener.activity.ctype, clickListener.activity.suid, clickListener.activity.slid);
	}
}

/*
 * Login callback for the QQ Zone share screen, started by QQZoneMessageHandler when the server
 * asks for reauthorization. On success it saves the new token, closes the activity and relaunches
 * the QQ Zone share, for a single song or for a playlist depending on isShareBills. Errors and
 * cancellation leave the activity open.
 */
package com.zaltatro.android.share;

import org.json.JSONException;
import org.json.JSONObject;

import com.zaltatro.framework.share.core.QqZoneToken;
import com.zaltatro.framework.share.core.ShareTokenStore;
import com.zaltatro.framework.share.ui.QqZoneShareLauncher;

/**
 * 登录授权的callback
 */
class QQZoneAuthListener implements com.tencent.tauth.IUiListener {

	final QQZoneMessageHandler handler;

	QQZoneAuthListener(QQZoneMessageHandler handler) {
		this.handler = handler;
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
			ShareTokenStore.saveQqZoneToken(handler.activity.getActivityContext(), token);
		} catch (JSONException e) {
			// A missing key skips the token save, but the activity is still closed and the share
			// still relaunched below.
			e.printStackTrace();
		}
		// The current screen closes first, and the relaunch below is passed the same song or
		// playlist fields read from this activity.
		handler.activity.finish();

		if (!handler.activity.isShareBills)
			QqZoneShareLauncher.shareSongToQqZone(handler.activity.getActivity(),
					handler.activity.fileName,
					handler.activity.artistName,
					handler.activity.hashValue,
					handler.activity.timeLength);
		else
			QqZoneShareLauncher.shareBillsToQqZone(handler.activity.getActivity(),
					handler.activity.billsId, handler.activity.billsType,
					handler.activity.displayName, handler.activity.imageUrl,
					handler.activity.ctype, handler.activity.suid, handler.activity.slid);
	}
}

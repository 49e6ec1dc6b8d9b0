/*
 * Login callback tied to a QZoneShareClickListener, whose activity supplies the song. On success
 * it stores the returned token, closes that activity and launches the QQ Zone song share with its
 * file name, artist, hash and length. Errors and cancellation change nothing.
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
class ShareLoginListener implements com.tencent.tauth.IUiListener {

	final QZoneShareClickListener shareActivity;

	ShareLoginListener(QZoneShareClickListener shareActivity) {
		this.shareActivity = shareActivity;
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
			ShareTokenStore.saveQqZoneToken(shareActivity.activity.getActivityContext(), token);
		} catch (JSONException e) {
			// A missing access_token, openid or expires_in skips the save, but the activity is
			// still closed and the song share still launched.
			e.printStackTrace();
		}
		shareActivity.activity.finish();
		QqZoneShareLauncher.shareSongToQqZone(shareActivity.activity.getActivity(),
				shareActivity.activity.fileName,
				shareActivity.activity.artistName,
				shareActivity.activity.hashValue,
				shareActivity.activity.timeLength);
	}
}

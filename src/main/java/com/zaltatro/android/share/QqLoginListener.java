/*
 * Handles the callbacks of a Tencent QQ login. On completion it saves the returned token for the
 * share flow, shows the owner activity's share tracker and starts a new thread running
 * BillsShareRunnable with this listener. Errors and cancellation take no action.
 */
package com.zaltatro.android.share;

import com.zaltatro.framework.share.core.QqZoneToken;
import com.zaltatro.framework.share.core.ShareTokenStore;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

//listener for QQ login
class QqLoginListener implements IUiListener {
    final ShareBillsLoginClickListener clickListener;

    QqLoginListener(ShareBillsLoginClickListener owner) {
        this.clickListener = owner;
    }

    @Override
    public void onComplete( JSONObject arg0) {
        // A missing key or a wrong value type throws before the token is saved, but the tracker is
        // still shown and the share thread still starts.
        try {
            String acessToken = arg0.getString("access_token");
            String openId = arg0.getString("openid");
            long expireis = arg0.getLong("expires_in");
            QqZoneToken qzt = new QqZoneToken(acessToken, openId, expireis);
            ShareTokenStore.saveQqZoneToken(clickListener.activity.getActivityContext(), qzt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        clickListener.activity.shareTracker.show();
        new Thread(new BillsShareRunnable(this)).start();
    }

    @Override
    public void onError( UiError arg0) {
    }
    
    @Override
    public void onCancel() {
    }

}

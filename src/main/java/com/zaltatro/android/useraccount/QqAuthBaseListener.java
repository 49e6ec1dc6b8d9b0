/*
 * Base QQ auth listener. A completed auth hands its JSON to handleJson, which does nothing unless
 * a subclass overrides it. Errors show their message as a login error, and cancellation is
 * ignored.
 */
package com.zaltatro.android.useraccount;

import org.json.JSONObject;

class QqAuthBaseListener implements com.tencent.tauth.IUiListener {

    final CloudLoginFragment fragment;

    QqAuthBaseListener(CloudLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(JSONObject response) {
        handleJson(response);
    }

    protected void handleJson(JSONObject response) {

    }

    @Override
    public void onError(com.tencent.tauth.UiError e) {
        fragment.showLoginError(e.errorMessage);

    }

    @Override
    public void onCancel() {

    }

}

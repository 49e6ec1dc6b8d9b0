package com.zaltatro.android.useraccount;

import org.json.JSONObject;

class QqAuthBaseListener implements com.tencent.tauth.c {

    final CloudLoginFragment fragment;

    QqAuthBaseListener(CloudLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(JSONObject response) {
        handleJson(response);
    }

    protected void handleJson(JSONObject response) {

    }

    @Override
    public void a(com.tencent.tauth.f e) {
        fragment.showLoginError(e.b);

    }

    @Override
    public void a() {

    }

}

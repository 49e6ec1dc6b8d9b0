/*
 * Describes a lyric error report as a POST to the configured feedback URL, with no query string
 * and a body obtained from the dialog's buildRequestEntity on every getEntity call.
 */
package com.zaltatro.android.app.player;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.Request;

import org.apache.http.HttpEntity;

class LyricErrorRequest implements Request {
    final SendLyricErrorDialog errorDialog;
    LyricErrorRequest(SendLyricErrorDialog dialog) {
        this.errorDialog = dialog;
    }

    public String getQueryString() {
        return null;
    }

    public HttpEntity getEntity() {
        return errorDialog.buildRequestEntity();
    }

    public String getMethod() {
        return "POST";
    }

    public String getName() {
        return "Playback";
    }

    public String getUrl() {
        return ServerConfig.getInstance().getFeedbackUrl();
    }
}

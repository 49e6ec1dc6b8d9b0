/*
 * Describes the POST that uploads a network test report. getEntity turns the string parameters set
 * on the request into a UTF-8 form body.
 */
package com.zaltatro.framework.nettest;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ParamRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

class ReportPostRequest extends ParamRequest {
    @Override
    public String getName() {
        return "NetTest";
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public String getUrl() {
        // The target URL is read from ServerConfig on each call.
        return ServerConfig.getInstance().getNetTestReportUrl();
    }

    /**
     * Form fields go in this fixed order: a constant cmd value, then twelve parameters read by
     * key. An encoding failure prints the trace and returns null instead of a body.
     */
    @Override
    public HttpEntity getEntity() {
        try {
            List<NameValuePair> formparams = new ArrayList<>();
            formparams.add(new BasicNameValuePair("cmd", String.valueOf(514)));
            // Each value is cast to String, so params must map these keys to strings; a missing
            // key gives a pair with a null value.
            formparams.add(new BasicNameValuePair("imei", (String) this.params.get("imei")));
            formparams.add(new BasicNameValuePair("version", (String) this.params.get("version")));
            formparams.add(new BasicNameValuePair("device", (String) this.params.get("device")));
            formparams.add(new BasicNameValuePair("plat", (String) this.params.get("plat")));
            formparams.add(new BasicNameValuePair("channel", (String) this.params.get("channel")));
            formparams.add(new BasicNameValuePair("sdk", (String) this.params.get("sdk")));
            formparams.add(new BasicNameValuePair("network", (String) this.params.get("network")));
            formparams.add(new BasicNameValuePair("checktime", (String) this.params.get("checktime")));
            formparams.add(new BasicNameValuePair("checknetwork", (String) this.params.get("checknetwork")));
            formparams.add(new BasicNameValuePair("checkip", (String) this.params.get("checkip")));
            formparams.add(new BasicNameValuePair("checkservice", (String) this.params.get("checkservice")));
            formparams.add(new BasicNameValuePair("checkcontent", (String) this.params.get("checkcontent")));
            return new UrlEncodedFormEntity(formparams, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Answers device-info requests with a small JSON object that holds a status flag, a user field and
 * the device model. It records a connection-success statistic and attaches the JSON as a
 * text/plain body, which DeviceInfoContentProducer writes out when the response is sent.
 */
package com.zaltatro.framework.webserver.handler;

import android.os.Build;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.netutil.NetUtils;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.SonglistStatEvent;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoHandler implements HttpRequestHandler {

    @Override
    public void handle(HttpRequest request, HttpResponse response,
                       HttpContext httpcontext) {

        JSONObject json = new JSONObject();

        try {
            // The decoded URI is used only for the debug log line below; the response does not
            // depend on the request path.
            String uri = NetUtils.decodeUrlWithParams(request.getRequestLine().getUri(), null);
            LogUtil.logDebug("InfoHandler", request.getRequestLine().getMethod()
                    + " '" + uri + "' "
            );

            json.put("status", 1);
            json.put("user", "jsmith");
            json.put("model", Build.MODEL);

            // The statistic is recorded for every request that gets this far, before the body is
            // attached.
            BackgroundServiceManager.addStatistic(new SonglistStatEvent(KugouApplication.getAppContext(), StatisticsEvent.CLICK_WEB_CONNECT_SUCCESS));

            EntityTemplate body = new EntityTemplate(new DeviceInfoContentProducer(this, json));
            body.setContentType("text/plain");
            response.setEntity(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

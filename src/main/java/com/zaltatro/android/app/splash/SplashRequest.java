/*
 * Describes the splash query for the framework HTTP client: a GET to ServerConfig's splash URL
 * with no body. Its parameters travel in the query string, built from the table that SplashFetcher
 * supplies.
 */
package com.zaltatro.android.app.splash;

import java.util.Hashtable;
import java.util.Iterator;

import org.apache.http.HttpEntity;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.Request;

class SplashRequest implements Request {

    public SplashRequest(SplashFetcher manager, Hashtable ht) {
        this.manager = manager;
        params = ht;
    }

    @Override
    public String getQueryString() {

        if (params.size() > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append("?");
            for (Iterator it = params.keySet().iterator(); it.hasNext();) {
                // Every key and value must be a String, or the cast throws ClassCastException.
                // Example: {cmd=510, style=1} gives ?cmd=510&style=1, or the other order, since
                // Hashtable iteration order is unspecified. The last & is then dropped, and an
                // empty table yields "".
                String key = (String) it.next();
                builder.append(key).append("=").append((String) params.get(key)).append("&");
            }
            builder.deleteCharAt(builder.length() - 1);
            return builder.toString();
        } else
            return "";
    }

    @Override
    public HttpEntity getEntity() {

        return null;
    }

    @Override
    public String getMethod() {

        return "GET";
    }

    @Override
    public String getUrl() {
        return ServerConfig.getInstance().getSplashUrl();
    }

    @Override
    public String getName() {

        return "Splash";
    }

    private Hashtable params;

    final SplashFetcher manager;
}

/*
 * Builds the Apache HttpClient used for each APK query and picks its proxy. createHttpClient sets
 * HTTP/1.1, the device model as user agent, and pool and socket timeouts. It takes a default proxy
 * from getProxy and then wraps a thread-safe connection manager that knows only the http scheme on
 * port 80.
 */
package com.qihoo360.mobilesafe.apkinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;

import org.apache.http.HttpHost;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpUtils {
    public static HttpClient createHttpClient(Context context) {
        String userAgent = Build.MODEL;

        BasicHttpParams para_BasicHttpParams = new BasicHttpParams();

        HttpProtocolParams.setVersion(para_BasicHttpParams, HttpVersion.HTTP_1_1);

        HttpProtocolParams.setUserAgent(para_BasicHttpParams, userAgent);

        // At most 10 pooled connections are allowed, and a request waits up to 5 seconds for a
        // free one.
        ConnManagerParams.setMaxTotalConnections(para_BasicHttpParams, 10);
        ConnManagerParams.setTimeout(para_BasicHttpParams, 5000L);

        // 5 seconds are allowed to connect, then up to 30 seconds between reads.
        HttpConnectionParams.setConnectionTimeout(para_BasicHttpParams, 5000);

        HttpConnectionParams.setSoTimeout(para_BasicHttpParams, 30000);

        HttpConnectionParams.setStaleCheckingEnabled(para_BasicHttpParams, true);

        HttpConnectionParams.setSocketBufferSize(para_BasicHttpParams, 8192);

        HttpHost proxy = getProxy(context);
        // A null proxy, as returned when Wi-Fi is connected, leaves the route direct.
        ConnRouteParams.setDefaultProxy(para_BasicHttpParams,
                proxy);

        SchemeRegistry scheme_SchemeRegistry = new SchemeRegistry();
        // Because only http is registered, an https URL can't be routed by this client.
        scheme_SchemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

        ClientConnectionManager manager = new ThreadSafeClientConnManager(para_BasicHttpParams, scheme_SchemeRegistry);

        return new DefaultHttpClient(manager, para_BasicHttpParams);
    }

    public static HttpHost getDefaultProxy(Context context) {
        String proxyHost = Proxy.getDefaultHost();
        int port = Proxy.getDefaultPort();
        HttpHost proxy = null;
        // A null or empty system proxy host gives a null result, meaning no proxy.
        if ((proxyHost != null) && (proxyHost.length() > 0)) {
            proxy = new HttpHost(proxyHost, port);
        }
        return proxy;
    }

    // Uses the system proxy unless Wi-Fi is connected
    public static HttpHost getProxy(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Type 1 is ConnectivityManager.TYPE_WIFI, and a missing Wi-Fi entry counts as
        // disconnected.
        NetworkInfo localNetworkInfo = cm.getNetworkInfo(1);
        if ((localNetworkInfo == null) || (!localNetworkInfo.isConnected())) {
            return getDefaultProxy(context);
        }
        return null;
    }
}

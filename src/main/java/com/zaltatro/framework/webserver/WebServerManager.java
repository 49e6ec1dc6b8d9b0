/*
 * Holds one process-wide WebServer bound to the application context and to a port chosen once,
 * when the class loads, and starts or stops it. A thread can run only once, so start launches the
 * server only while it is still NEW. stop shuts the server down and drops the singleton, so the
 * next getInstance builds a fresh server on the same port.
 */
package com.zaltatro.framework.webserver;

import android.content.Context;

import com.zaltatro.framework.netutil.NetUtils;

public class WebServerManager {
	private static WebServerManager instance;
	private WebServer server;
	private static int port = NetUtils.randomPort();
	private Context context;
	private boolean started = false;

	private WebServerManager(Context context) {
		this.context = context.getApplicationContext();
		server = new WebServer(port, this.context);
	}

	public static synchronized WebServerManager getInstance(Context context) {
		if (instance == null) {
			instance = new WebServerManager(context.getApplicationContext());
		}
		return instance;
	}

	public void setListener(WebServerListener listener) {
		server.setListener(listener);
	}

	public boolean start() {
		if (server.getState() == Thread.State.NEW) {
			server.start();
		}
		started = true;
		return true;
	}

	public boolean isStarted() {
		return started;
	}

	public int getPort() {
		return port;
	}

	public String getIp() {
		return NetUtils.getLocalIpAddress();
	}

	public boolean stop() {
		instance = null;
		server.shutdown();
		started = false;
		return true;
	}
}

/*
 * Runs a small HTTP server on a background thread. run opens a server socket on the given port and
 * builds an HttpService with response interceptors, socket parameters and a path-based handler
 * registry. It then loops, accepting sockets and handing each bound connection to a daemon
 * ConnectionWorker. Accepted connections are recorded in a list; shutdown, called from another
 * thread, walks that list to close them and then closes the server socket, which makes the blocked
 * accept throw and ends run. The listener must be set before start, because the handlers receive
 * the listener value current when run builds the registry.
 */
package com.zaltatro.framework.webserver;

import android.content.Context;

import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.webserver.handler.DeviceInfoHandler;
import com.zaltatro.framework.webserver.handler.StartStopHandler;
import com.zaltatro.framework.webserver.handler.StaticFileHandler;
import com.zaltatro.framework.webserver.handler.UploadHandler;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;

public class WebServer extends Thread {
	private WebServerListener listener;
	private int port;
	private String directory;
	private ServerSocket serverSocket;
	/**
	 * Set true once setup is done, and set false by shutdown or by an I/O error; the accept loop
	 * checks it before each accept.
	 */
	private boolean running = false;
	/**
	 * Raw list of DefaultHttpServerConnection objects, filled by run as clients connect and
	 * emptied by shutdown.
	 */
	private List connections;
	private Context context;

	public WebServer(int port, Context context) {
		super("WebServer");
		this.port = port;
		this.context = context;
		// Uploaded files are written under this base path, which is derived from the context.
		directory = StringUtil.getBasePath(context);
		connections = new ArrayList();
	}

	public void setListener(WebServerListener aListener) {
		listener = aListener;
	}

	@Override
	public void run() {
		// The finally block closes this local socket, and the field is set as well so that
		// shutdown can close the same socket from another thread.
		ServerSocket serverSocket = null;
		try {
			serverSocket = new ServerSocket(port);
			this.serverSocket = serverSocket;

			// These interceptors add the Date, Server, content-length or transfer-encoding, and
			// Connection headers to every response.
			BasicHttpProcessor httpproc = new BasicHttpProcessor();
			httpproc.addInterceptor(new ResponseDate());
			httpproc.addInterceptor(new ResponseServer());
			httpproc.addInterceptor(new ResponseContent());
			httpproc.addInterceptor(new ResponseConnControl());

			HttpService httpService = new HttpService(httpproc,
					new DefaultConnectionReuseStrategy(),
					new DefaultHttpResponseFactory());

			HttpParams params = new BasicHttpParams();
			// 300000 ms is a five-minute read timeout on each client socket. TCP_NODELAY sends
			// small responses without batching delay, and ORIGIN_SERVER is the value
			// ResponseServer writes into the Server header.
			params.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 300000)
					.setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE,
							8 * 1024)
					.setBooleanParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK,
							false)
					.setBooleanParameter(CoreConnectionPNames.TCP_NODELAY, true)
					.setParameter(CoreProtocolPNames.ORIGIN_SERVER, "WebServer/1.1");
			httpService.setParams(params);

			// The registry matches patterns against the request URI, and "*" takes any path no
			// more specific pattern matches. For example, /files/upload goes to UploadHandler and
			// /style.css goes to StaticFileHandler.
			HttpRequestHandlerRegistry reqistry = new HttpRequestHandlerRegistry();
			reqistry.register("/files*", new UploadHandler(directory, listener));
			reqistry.register("/deviceName*", new DeviceInfoHandler());
			reqistry.register("/start*", new StartStopHandler(listener));
			reqistry.register("/end*", new StartStopHandler(listener));
			reqistry.register("*", new StaticFileHandler(context));
			httpService.setHandlerResolver(reqistry);

			running = true;

			while (running && !Thread.interrupted()) {
				// Blocks until a client connects; when shutdown closes serverSocket, this call
				// throws an IOException, which leaves the loop.
				Socket socket = serverSocket.accept();

				DefaultHttpServerConnection conn = new DefaultHttpServerConnection();
				conn.bind(socket, params);

				Thread t = new ConnectionWorker(httpService, conn);
				// Daemon workers do not keep the process alive once its other threads have
				// finished.
				t.setDaemon(true);
				t.start();
				connections.add(conn);
			}
		} catch (IOException e) {
			running = false;
			e.printStackTrace();
		} finally {
			if (serverSocket != null) {
				try {
					serverSocket.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public void shutdown() {
		running = false;
		try {
			for (Object obj : connections) {
				DefaultHttpServerConnection conn = (DefaultHttpServerConnection) obj;
				if (conn != null) {
					if (conn.isOpen()) {
						conn.shutdown();
					}
				}
			}
			connections.clear();
			if (serverSocket != null)
				serverSocket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

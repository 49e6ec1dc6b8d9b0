/*
 * Opens the wireless listening socket on the first free port from 2626 and starts a SocketSender
 * thread with this loop. It then accepts connections, marking the session wireless and giving each
 * one a WifiClientHandler thread. An IOException, such as after stopWifi closes the socket, calls
 * onServerError, and when the loop ends all client sockets are closed.
 */
package com.zaltatro.android.mediatransfer.pctransfer.socket;

import android.util.Log;

import com.zaltatro.framework.common.utils.LogUtil;

import java.io.IOException;
import java.net.Socket;

public class WifiAcceptLoop implements Runnable {
	final PcSocketServer server;
	String host;
	int port;

	public WifiAcceptLoop(PcSocketServer server, String host, int port) {
		this.server = server;
		this.host = host;
		this.port = port;
	}

	@Override
	public void run() {
		Socket socket = null;
		try {
			int count = 0;
			// Stored on the server so that stopWifi can close it; the bind also overwrites the
			// server's localPort.
			server.wifiServerSocket = server.createFileServerSocket();
			new Thread(new SocketSender(this)).start();
			while (true) {
				Socket clientSocket = server.wifiServerSocket.accept();
				LogUtil.logDebug("jdoe", "3无线");
				server.setConnectType("无线");
				server.onNetworkReset();
				new Thread(new WifiClientHandler(server, clientSocket)).start();
				count++;
				Log.d("jdoe", "socket count " + count);
			}
		} catch (IOException e) {
			server.onServerError();
			return;
		} catch (Exception e) {
		} finally {
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			server.closeClientSockets();
		}
	}
}

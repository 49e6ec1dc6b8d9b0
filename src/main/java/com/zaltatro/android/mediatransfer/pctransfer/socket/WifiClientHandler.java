/*
 * Runs one wireless connection through handleSocket on its own thread and keeps it in
 * clientSockets meanwhile, so closeClientSockets can interrupt it; an IOException calls
 * onServerError.
 */
package com.zaltatro.android.mediatransfer.pctransfer.socket;

import java.io.IOException;
import java.net.Socket;

public class WifiClientHandler implements Runnable {
	final PcSocketServer server;
	Socket socket;

	public WifiClientHandler(PcSocketServer server, Socket socket) {
		this.server = server;
		this.socket = socket;
	}

	@Override
	public void run() {
		try {
			server.clientSockets.add(socket);
			server.handleSocket(socket);
			server.clientSockets.remove(socket);
		} catch (IOException e) {
			server.onServerError();
			e.printStackTrace();
		}
	}
}

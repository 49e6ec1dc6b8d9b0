/*
 * Accepts connections on one listening socket in an endless loop, adding each one to clientSockets
 * and giving it its own UsbClientHandler thread. The loop ends only when accept throws, for
 * example after stopUsb closes the socket, and then onServerError is called.
 */
package com.zaltatro.android.mediatransfer.pctransfer.socket;

import com.zaltatro.framework.common.utils.LogUtil;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class SocketAcceptLoop implements Runnable {
    final PcSocketServer server;
    private ServerSocket serverSocket;

    public SocketAcceptLoop(PcSocketServer server, ServerSocket serverSocket) {
        this.server = server;
        // Rejected here, so the failure shows on the constructing thread instead of inside run.
        if (serverSocket == null)
            throw new IllegalArgumentException("ServerSocket is null");
        this.serverSocket = serverSocket;
    }

    @Override
    public void run() {
        Socket socket = null;
        try {
            LogUtil.logDebug("pcsongtransfer", "ServerSocket listening");
            while (true) {
                socket = serverSocket.accept();
                server.onNetworkReset();
                server.clientSockets.add(socket);
                new Thread(new UsbClientHandler(this, socket)).start();
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.logDebug("usb break!");
            server.onServerError();
        }
    }

}

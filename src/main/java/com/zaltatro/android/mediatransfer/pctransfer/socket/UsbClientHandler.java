/*
 * Processes one accepted connection on its own thread as a USB session, then removes it from the
 * server's client list.
 */
package com.zaltatro.android.mediatransfer.pctransfer.socket;

import com.zaltatro.framework.common.utils.LogUtil;

import java.io.IOException;
import java.net.Socket;

class UsbClientHandler implements Runnable {

    final SocketAcceptLoop acceptor;
    private final Socket socket;

    UsbClientHandler(SocketAcceptLoop acceptor, Socket socket) {
        this.acceptor = acceptor;
        this.socket = socket;
    }

    @Override
    public void run() {
        try {
            LogUtil.logDebug("jdoe", "2USB");
            // Set before handleSocket, so that the reply goes back on this socket and the USB read
            // timeout applies.
            acceptor.server.setConnectType("USB");
            acceptor.server.onNetworkReset();
            acceptor.server.handleSocket(socket);
            // Skipped when handleSocket throws, so the socket stays listed until
            // closeClientSockets clears it.
            acceptor.server.clientSockets.remove(socket);
        } catch (IOException e1) {
            LogUtil.logDebug("SocketServer", e1.getMessage() == null ? "" : e1.getMessage());
            e1.printStackTrace();
            acceptor.server.onServerError();
        }
    }

}

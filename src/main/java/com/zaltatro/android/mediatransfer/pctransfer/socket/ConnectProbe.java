/*
 * Sends one message to the PC endpoint on its own thread. It connects to the server's serverHost
 * and serverPort, writes one frame holding command 7, which handleSocket treats as a disconnect,
 * and closes. Failures are only printed, so the caller never learns whether the message arrived.
 */
package com.zaltatro.android.mediatransfer.pctransfer.socket;

import com.zaltatro.android.mediatransfer.pctransfer.socket.protocol.ProtocolMessage;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

class ConnectProbe implements Runnable {
    final PcSocketServer server;

    ConnectProbe(PcSocketServer server) {
        this.server = server;
    }

    @Override
    public void run() {
        Socket socket = null;
        DataOutputStream writer = null;
        try {
            // These are the values given to connectWifi; stopWifi starts this probe and never
            // clears them.
            socket = new Socket(server.serverHost, server.serverPort);
            ProtocolMessage request = new ProtocolMessage();
            request.setCommandId(7);
            byte[] data = request.toJson().getBytes("UTF-8");
            writer = new DataOutputStream(socket.getOutputStream());
            // The frame layout matches handleSocket: a four-byte big-endian length from writeInt,
            // then the UTF-8 JSON bytes.
            writer.writeInt(data.length);
            writer.write(data);
            writer.flush();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

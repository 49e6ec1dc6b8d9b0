/*
 * Receives songs and control commands from a PC, either through four fixed USB-side listening
 * ports plus a file port, or through a wireless link started by connectWifi. Each accepted
 * connection carries one request. handleSocket reads a length-prefixed UTF-8 JSON message,
 * dispatches on its command id, and answers on the same socket when the connect type is "USB", or
 * on a new outbound socket to host and serverPort otherwise. The shared connectType string
 * therefore decides the reply path and the read timeout, and the accept loops, handlers and stop
 * methods all rewrite it. Subclasses supply song lookup, message building and event callbacks
 * through the abstract methods.
 */
package com.zaltatro.android.mediatransfer.pctransfer.socket;

import android.text.TextUtils;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.mediatransfer.pctransfer.socket.protocol.MusicItem;
import com.zaltatro.android.mediatransfer.pctransfer.socket.protocol.ProtocolMessage;
import com.zaltatro.android.mediatransfer.pctransfer.socket.protocol.entity.PcMusic;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.Md5Calculator;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.wifi.ap.ApFileWriter;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class PcSocketServer {
    /**
     * Listening ports for the USB accept loops. Index i pairs with usbServerSockets[i] and
     * usbThreads[i], which the constructor sizes to four to match.
     */
    public static final int[] PORTS = new int[] {
            2609, 2610, 2611, 2612
    };

    /**
     * Opened by startServers on the first free port from 2626 upward; command 5 reports its port
     * to the PC.
     */
    protected ServerSocket fileServerSocket;
    /**
     * Set by WifiAcceptLoop so that stopWifi can close it and end that loop's accept.
     */
    protected ServerSocket wifiServerSocket;
    protected ServerSocket[] usbServerSockets;
    /**
     * Stays -1 until createFileServerSocket binds; every later bind, including the wireless one,
     * overwrites it.
     */
    protected int localPort = -1;
    protected Thread fileServerThread;
    protected Thread[] usbThreads;
    protected Thread wifiThread;
    /**
     * Target of wireless replies in handleSocket; stopWifi clears it, while serverHost keeps the
     * value from connectWifi.
     */
    private String host;
    private boolean connected = false;
    private String hostName;
    /**
     * Raw list shared by the accept loops, the client handlers and closeClientSockets; only
     * closeClientSockets takes socketLock.
     */
    ArrayList clientSockets = null;
    /**
     * Serialises hashing in receiveFile, so concurrent transfers hash one file at a time.
     */
    private Object fileLock = new Object();
    private Object socketLock = new Object();
    private Md5Calculator fileHasher;
    /**
     * Holds "USB", "无线" or an empty string; handleSocket reads it to pick the reply path and the
     * read timeout.
     */
    private String connectType;
    /**
     * Package-visible so that ConnectProbe can reach the PC, together with serverPort.
     */
    String serverHost;
    int serverPort;

    public PcSocketServer() {
        clientSockets = new ArrayList();
        this.fileHasher = Md5Calculator.getInstance();
        usbServerSockets = new ServerSocket[4];
        usbThreads = new Thread[4];
    }

    /**
     * A USB slot is opened only when it is empty or closed, so a repeated call leaves running
     * loops alone. A bind failure on one port is printed and the remaining ports are still tried.
     * The file server socket is created only while its field is null.
     */
    public void startServers() {
        hostName = "";
        onReset();
        for (int i = 0; i < usbServerSockets.length; i++) {
            try {
                if (usbServerSockets[i] == null
                        || (usbServerSockets[i] != null && usbServerSockets[i].isClosed())) {
                    {

                        LogUtil.logDebug("SocketServer", "mReceiveSocket" + i);
                        usbServerSockets[i] = new ServerSocket(PORTS[i]);
                        // Each listening socket gets its own accept thread; closing the socket
                        // later ends that thread through an IOException.
                        usbThreads[i] = new Thread(new SocketAcceptLoop(this, usbServerSockets[i]));
                        usbThreads[i].start();
                    }
                } else {
                    LogUtil.logDebug("SocketServer", "mReceiveSocket" + i + "has started");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (fileServerSocket == null) {
            fileServerSocket = createFileServerSocket();
            LogUtil.logDebug("SocketServer", "mFileServerSocket");
            fileServerThread = new Thread(new SocketAcceptLoop(this, fileServerSocket));
            fileServerThread.start();
        } else {
            LogUtil.logDebug("SocketServer", "mFileServerSocket has been started");
        }
    }

    /**
     * serverHost and serverPort must be set before the loop thread starts, because replies in
     * handleSocket and the probe sent from stopWifi read them.
     */
    public void connectWifi(String host, int port) {
        setConnectType("无线");
        LogUtil.logDebug("jdoe", "4无线");
        hostName = "";
        onReset();
        connected = true;
        this.host = host;
        this.serverHost = host;
        this.serverPort = port;
        wifiThread = new Thread(new WifiAcceptLoop(this, host, port));
        wifiThread.start();
    }

    public String getConnectType() {
        return connectType;
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

    public boolean isConnected() {
        return connected;
    }

    public String getHostName() {
        return this.hostName;
    }

    protected void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * Handles one request per connection: it reads the length frame, parses it, runs the command
     * and sends at most one reply, then closes the streams. An IOException from a read, from a
     * file transfer or from a USB reply propagates to the handler thread, which calls
     * onServerError.
     */
    void handleSocket(Socket socket) throws IOException {
        DataInputStream reader = null;
        DataOutputStream writer = null;
        DataOutputStream writer2 = null;
        Socket socket2 = null;
        // Wireless connections get no timeout. A USB read that waits too long throws
        // SocketTimeoutException, which is an IOException and leaves through the caller.
        if ("USB".equals(connectType)) {
            // 设置读取超时
            socket.setSoTimeout(30000);
        }
        try {
            reader = new DataInputStream(
                    socket.getInputStream());
            writer = new DataOutputStream(
                    socket.getOutputStream());
        } catch (IOException e) {
            e.printStackTrace();
        }

        byte[] lengthBuffer = new byte[4];

        // Stream setup failed above and was only printed; without both streams nothing can be read
        // or answered.
        if (reader == null || writer == null) {
            return;
        }
        // A return of -1 means the peer closed before sending anything; an error frame is still
        // written before everything is closed.
        int ret = reader.read(lengthBuffer);
        if (ret == -1) {
            byte[] data = ProtocolMessage.createError("connection close unexpect").toJson()
                    .getBytes("UTF-8");
            writer.writeInt(data.length);
            writer.write(data);
            if (reader != null) {
                reader.close();
            }
            if (writer != null) {
                writer.close();
            }
            if (socket != null) {
                socket.close();
            }
            return;
        }
        // Example: prefix bytes 00 00 01 02 give a length of 258, so 258 bytes of JSON are
        // expected next.
        int length = bytesToInt(lengthBuffer);
        byte[] jsonBuffer = new byte[length];
        int count, offset = 0;
        // read may return fewer bytes than asked for, so the loop advances offset and shrinks
        // length until the whole body has arrived; end of stream partway through abandons the
        // request without a reply.
        while (length > 0) {
            count = reader.read(jsonBuffer, offset, length);
            if (count == -1) {
                reader.close();
                writer.close();
                return;
            }
            length -= count;
            offset += count;
        }
        ProtocolMessage request = null;
        try {
            // Malformed JSON gets an error frame back on this same socket before it closes,
            // whatever the connect type.
            request = ProtocolMessage.parse(jsonBuffer);
        } catch (IOException e) {
            byte[] data = ProtocolMessage.createError("json decode wrong").toJson()
                    .getBytes("UTF-8");
            writer.writeInt(data.length);
            writer.write(data);
            if (reader != null) {
                reader.close();
            }
            if (writer != null) {
                writer.close();
            }
            if (socket != null) {
                socket.close();
            }
            LogUtil.logDebug("SocketServer", e.getMessage());
            e.printStackTrace();
            return;
        }
        if (request == null) {
            if (reader != null) {
                reader.close();
            }
            if (writer != null) {
                writer.close();
            }
            if (socket != null) {
                socket.close();
            }
            return;
        }

        ProtocolMessage response = null;
        String data = null;
        boolean received = false;
        File saveFile = null;
        switch (request.getCommandId()) {
            // Passes the request to the subclass, then acknowledges with command 14 and status
            // true regardless of what handleMessage did.
            case 2:
                handleMessage(request);
                ProtocolMessage checkMessage = new ProtocolMessage();
                checkMessage.setCommandId(14);
                checkMessage.putParam("status", true);
                data = checkMessage.toJson();
                break;
            case 3:
                final MusicItem item = (MusicItem) request.getParam("music");
                String filePath;
                // The sender's name is cut to its last path segment and made unique in the
                // download directory, so an existing file is not overwritten.
                filePath = makeUniquePath(item.name, DirectoryPaths.DOWNLOAD_DIR);
                final PcMusic pcMusic = createPcMusic(filePath, item);
                try {
                    // The file content is read from the same stream that carried the JSON, so the
                    // sender must send it directly after the frame.
                    received = receiveFile(reader, filePath, item, pcMusic);

                } catch (IOException e) {
                    LogUtil.logDebug("SocketServer", "savefile:" + e.getMessage());
                    e.printStackTrace();
                    if (pcMusic != null) {
                        pcMusic.status = 2;
                    }
                    saveFile = new File(filePath);
                    if (saveFile.exists()) {
                        saveFile.delete();
                    }
                    throw e;
                } catch (InterruptedException e) {
                    LogUtil.logDebug("SocketServer", "savefile:"
                            + e.getMessage() == null ? "" : e.getMessage());
                    e.printStackTrace();
                    // An interrupted transfer counts as a failure: processing continues, and the
                    // reply carries status 0.
                    received = false;
                }

                onFileReceived(filePath, received, item);
                response = new ProtocolMessage();
                response.setCommandId(10);
                response.putParam("name", item.name);
                response.putParam("songid", item.songId);
                // Status 1 with the song's id is reported only when the hash matched and findSong
                // located the saved file; otherwise the reply has status 0 and sid -1.
                if (received) {
                    KGSong song = findSong(filePath);
                    if (song != null) {
                        response.putParam("status", 1);
                        response.putParam("sid", song.getId());
                    } else {
                        response.putParam("status", 0);
                        response.putParam("sid", -1);
                    }
                } else {
                    response.putParam("status", 0);
                    response.putParam("sid", -1);
                }
                data = response.toJson();
                break;
            case 4:
                // USB handshake: stores the hostname parameter, switches the connect type and
                // replies with command 5, which carries localPort.
                hostName = (String) request.getParam("hostname");
                LogUtil.logDebug("jdoe", "1USB");
                setConnectType("USB");
                onUsbConnected();
                if (connectType.equalsIgnoreCase("USB")) {
                    response = buildPortMessage();
                    data = response.toJson();
                }
                break;
            // Both ids end the session through onDisconnect and send nothing back.
            case 6:
            case 7:
                onDisconnect();
                data = null;
                break;
            case 11:
                // Only a request carrying hostname updates it and triggers onNetworkReset; the
                // state reply is sent either way.
                if (null != request.getParam("hostname")) {
                    hostName = (String) request.getParam("hostname");
                    onNetworkReset();
                }
                response = buildStateMessage();
                data = response.toJson();
                break;
            case 8:
                response = buildDeviceInfoMessage();
                data = response.toJson();
                break;
            case 15:
                // The reply is command 16; it echoes the sid and gives status 1 or 0 from
                // isSongAvailable.
                Long sid = (Long) request.getParam("sid");
                boolean exist = isSongAvailable(sid);
                response = new ProtocolMessage();
                response.setCommandId(16);
                response.putParam("sid", request.getParam("sid"));
                if (exist) {
                    response.putParam("status", 1);
                } else {
                    response.putParam("status", 0);
                }
                data = response.toJson();
            default:
                break;
        }
        // On USB the reply goes back on the request socket. Otherwise a new connection is opened
        // to host and serverPort, and any failure there is dropped without notice.
        if (data != null) {
            LogUtil.logDebug("SocketServer", data);
            if (connectType.equalsIgnoreCase("USB")) {
                byte[] jsonData = data.getBytes("UTF-8");
                writer.writeInt(jsonData.length);
                writer.write(jsonData);
                writer.flush();
            } else {
                try {
                    socket2 = new Socket(host, serverPort);
                    writer2 = new DataOutputStream(
                            socket2.getOutputStream());
                    byte[] jsonData = data.getBytes("UTF-8");
                    writer2.writeInt(jsonData.length);
                    writer2.write(jsonData);
                } catch (Exception e) {
                } finally {
                    if (writer2 != null) {
                        try {
                            writer2.close();
                        } catch (Exception e) {
                        }
                    }
                    if (socket2 != null) {
                        try {
                            socket2.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }

        }

        // Every request ends its connection, so each new request needs a new connection.
        if (reader != null) {
            reader.close();
        }
        if (writer != null) {
            writer.close();
        }
        if (socket != null) {
            socket.close();
        }
    }

    /**
     * Records the bound port in localPort. Example: with 2626 and 2627 already in use, the loop
     * binds 2628 and localPort becomes 2628.
     */
    final ServerSocket createFileServerSocket() {
        ServerSocket socket = null;
        int port = 2626;
        while (true) {
            try {
                socket = new ServerSocket(port);
            } catch (IOException e) {
                // 若绑定失败则递增
                port++;
                continue;
            }
            this.localPort = port;
            return socket;
        }
    }

    /**
     * Closes the file server and USB listening sockets, which makes their accept loops fail and
     * call onServerError, and nulls each one that was still open so that startServers opens it
     * again. Afterwards the connect type falls back to "无线" if serverHost is set, or to an empty
     * string if not.
     */
    public void stopUsb() {
        if (fileServerSocket != null) {
            if (!fileServerSocket.isClosed()) {
                try {
                    fileServerSocket.close();
                    LogUtil.logDebug("pcsongtransfer", "mReceiveSocket4 close");
                } catch (IOException e) {
                }
                fileServerSocket = null;
            }

        }
        for (int i = 0; i < usbServerSockets.length; i++) {
            if (usbServerSockets[i] != null) {
                if (!usbServerSockets[i].isClosed()) {
                    try {
                        usbServerSockets[i].close();
                        LogUtil.logDebug("pcsongtransfer", "mReceiveSocket1 close");
                    } catch (IOException e) {
                    }
                    usbServerSockets[i] = null;
                }

            }
        }
        if (!TextUtils.isEmpty(serverHost)) {
            setConnectType("无线");
        } else {
            connectType="";
        }
    }

    /**
     * In a wireless session a ConnectProbe thread first sends command 7 to the PC. The wireless
     * listening socket is then closed, which ends WifiAcceptLoop, every tracked client socket is
     * closed, and host and the connect type are cleared; serverHost and serverPort are kept.
     */
    public void stopWifi() {

        if ("无线".equals(connectType)) {
            new Thread(new ConnectProbe(this)).start();
        }
        if (wifiServerSocket != null) {
            if (!wifiServerSocket.isClosed()) {
                try {
                    wifiServerSocket.close();
                    LogUtil.logDebug("pcsongtransfer", "fileWifiReceiveSocket close");
                } catch (IOException e) {
                }
                wifiServerSocket = null;
            }
        }
        closeClientSockets();
        host = "";
        connectType = "";
    }

    /**
     * Only the branch for the current connect type runs; with any other type only onNetworkReset
     * is called.
     */
    public void disconnect() {

        if ("无线".equals(connectType)) {
            stopWifi();
            LogUtil.logDebug("jdoe", "disConnectWifi");
        } else if ("USB".equals(connectType)) {
            stopUsb();
            LogUtil.logDebug("jdoe", "disConnectUsb");
        }
        onNetworkReset();
    }

    public int getLocalPort() {
        return this.localPort;
    }

    /**
     * Called after a received file passes the hash check; a null result makes the reply report
     * status 0 and sid -1.
     */
    public abstract KGSong findSong(String fileKdmPath);

    /**
     * Called before the transfer starts; its result is passed to onProgress and gets status 2 if
     * the stream fails.
     */
    public abstract PcMusic createPcMusic(String filePath, MusicItem item);

    public abstract void onReset();

    /**
     * Called once for each chunk read; received is the size of that chunk, not a running total.
     */
    public abstract void onProgress(int total, int received, MusicItem item, PcMusic pcMusic);

    public abstract void handleMessage(ProtocolMessage message);

    public abstract void onFileReceived(String filePath, boolean received, MusicItem item);

    public abstract boolean isSongAvailable(long sid);

    public abstract ProtocolMessage buildDefaultMessage();

    public abstract void onDisconnect();

    /**
     * Called when an accept loop ends or when a request handler throws IOException.
     */
    public abstract void onServerError();

    public abstract ProtocolMessage buildDeviceInfoMessage();

    public abstract ProtocolMessage buildStateMessage();

    public abstract void onUsbConnected();

    public abstract void onStateChanged();

    public abstract void onShutdown();

    public abstract void onNetworkReset();

    /** Reads a big-endian 32-bit integer from the first four bytes. */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (int index = 0; index < 4; index++) {
            // Byte 0 is shifted by 24 bits and byte 3 by none; masking with 0xFF stops negative
            // bytes from sign-extending. Example: {0x00, 0x00, 0x01, 0x02} gives 256 + 2 = 258.
            value += (bytes[index] & 0xFF) << (3 - index) * 8;
        }
        return value;
    }

    /**
     * Closes every socket that is still open, so any handler blocked in a read gets an
     * IOException, then empties the list.
     */
    final void closeClientSockets() {
        synchronized (socketLock) {
            LogUtil.logDebug("SocketServer", "closeAllSocket:" + clientSockets.size());
            Iterator iterator = clientSockets.iterator();
            while (iterator.hasNext()) {
                Socket socket = (Socket) iterator.next();
                if (socket != null && !socket.isClosed()) {
                    try {
                        socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            clientSockets.clear();
        }

    }

    /**
     * dir is joined without a separator, so it must end with one. The counter goes between the
     * name part and the extension part, as (1), then (2), and so on, until a free path is found.
     */
    private String makeUniquePath(String fileName, String dir) {
        fileName = lastPathSegment(fileName);
        String extraName = StringUtil.getFileName(fileName);
        String extension = StringUtil.getFileExtension(fileName);
        String filePath = dir + extraName + extension;

        int counter = 1;
        // 若文件已存在,则在后面添加数字以防覆盖
        while (new File(filePath).exists()) {
            filePath = dir + extraName + "(" + counter
                    + ")" + extension;
            counter++;
        }
        return filePath;
    }

    /**
     * Drops any directory part the sender included by keeping only the text after the last slash
     * or backslash. Example: "C:\music\a.mp3" gives "a.mp3". A name of "." or ".." becomes empty,
     * and null is returned as null.
     */
    private static String lastPathSegment(String fileName) {
        if (fileName == null) {
            return null;
        }
        int index = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        String name = fileName.substring(index + 1);
        if (".".equals(name) || "..".equals(name)) {
            name = "";
        }
        return name;
    }

    /**
     * Copies up to item.size bytes from reader through an ApFileWriter, waits for the writer to
     * report completion, then hashes the saved file and returns whether the hash equals item.hash.
     */
    private boolean receiveFile(DataInputStream reader, String filePath, MusicItem item,
            PcMusic pcMusic) throws IOException, InterruptedException {
        DataOutputStream writer;
        File file = new File(filePath);
        final Object lock = new Object();
        final ApFileWriter fileWriter = new ApFileWriter(file);
        fileWriter.setListener(new WriteCompleteListener(this, lock));
        writer = new DataOutputStream(
                new BufferedOutputStream(new FileOutputStream(file)));

        // The buffer size comes from the bytes already waiting in the stream, capped at the file
        // size, with 8 KB when none are waiting yet; windowsSize only affects the log line.
        int count2 = reader.available();
        if (count2 > item.size)
            count2 = item.size;
        if (count2 == 0)
            count2 = 1024 * 8;
        int windowsSize = 1024 * 512;
        LogUtil.logDebug("SocketServer", "windows:" + ((windowsSize < count2) ? count2 : windowsSize));
        byte[] xdata = new byte[count2];

        int remainder = item.size, count, length = xdata.length;

        while (remainder != 0) {
            count = reader.read(xdata, 0, length);
            // An early end of stream leaves the file short, and the file then fails the hash
            // check.
            if (count == -1)
                break;
            fileWriter.write(xdata, 0, count);
            remainder -= count;
            // Shrinking the read length to the bytes still due keeps the loop from consuming data
            // past this file. Example: a size of 10000 with an 8192-byte buffer reads up to 8192
            // bytes, then at most 1808.
            if (length > remainder)
                length = remainder;

            onProgress(item.size, count, item, pcMusic);
        }

        writer.close();
        fileWriter.release();
        fileWriter.close();

        // Wait until the writer reports that the file is fully written
        synchronized (lock) {
            try {
                // WriteCompleteListener.onFinished calls notifyAll on this same lock object, and
                // that call ends the wait.
                lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
        LogUtil.logDebug("SocketServer", "hash: " + filePath);
        String localHash;
        // Runs under fileLock, so transfers on different connections hash one file at a time.
        synchronized (fileLock) {
            localHash = fileHasher.hashFile(new File(filePath));
        }
        LogUtil.logDebug("SocketServer", item.name + "---" + item.hash + "---" + localHash);
        return localHash.equals(item.hash);
    }

    /**
     * Tells the PC which port the file server socket bound to; before any bind the message carries
     * -1.
     */
    public ProtocolMessage buildPortMessage() {
        ProtocolMessage message = new ProtocolMessage();
        message.setCommandId(5);
        message.putParam("port", localPort);
        return message;
    }
}

/*
 * Runs a connection handshake over one socket and tells every ConnectionListener in the shared raw
 * list how it went. sendHandshake writes a session id and a length-prefixed "hostname@model"
 * string, then reads a one-byte status. Status 2 is followed by a version and a storage size,
 * which fill the ArpEntry before listeners get onConnected. Status 3 makes listeners get
 * onConnectFailed. run reads a version and a "name@model" string, replies with status 2, the
 * session id and the local available storage, then notifies listeners and closes the socket.
 */
package com.zaltatro.framework.wifi.ap;

import android.os.Build;

import com.zaltatro.framework.common.utils.ByteUtil;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.netutil.NetUtils;
import com.zaltatro.framework.wifi.hotspot.ConnectionListener;

import java.io.IOException;
import java.net.Socket;
import java.util.Iterator;
import java.util.List;

public class ApConnectionHandler implements Runnable {
	private Socket socket = null;
	private List listeners=null;
	/**
	 * Filled by sendHandshake with the peer's version and storage and passed to listeners; it is
	 * set only by the second constructor.
	 */
	private ArpEntry callback = null;
	private int sessionId;
	ApConnectionHandler(Socket socket, List listeners,int sessionId) {
		this.socket = socket;
		this.listeners = listeners;
		this.sessionId=sessionId;
	}
	ApConnectionHandler(Socket socket, List listeners, ArpEntry callback) {
		// The session id field is 0 here; sendHandshake takes its own session id argument instead.
		this(socket, listeners,0);
		this.callback = callback;
	}

	/**
	 * Returns 0 for status 2, 1 for status 3 and -1 for any other byte, including -1 from read()
	 * when the stream has ended.
	 */
	public int sendHandshake(String hostname,int sessionId) throws IOException {
		byte[] data = null;
		socket.getOutputStream().write(ByteUtil.intToBytes(sessionId));
		PrefixedBytes prefixedBytes = new PrefixedBytes(hostname+"@"+Build.MODEL);
		data = prefixedBytes.toPrefixedBytes();
		socket.getOutputStream().write(data);

		int flag = socket.getInputStream().read();
		if (flag == 2) {
			byte[] inputByteArray = new byte[4];
			socket.getInputStream().read(inputByteArray);
			// After status 2, the next 4 bytes carry the peer's version and the 8 bytes after them
			// carry its available storage.
			int vertisonCode = ByteUtil.bytesToIntN(inputByteArray);
			callback.setVersion(vertisonCode);
			byte[] inputByteArray2 = new byte[8];
			socket.getInputStream().read(inputByteArray2);
			long availableStorage = ByteUtil
					.bytesToLong(inputByteArray2);
			callback.setSize(availableStorage);
			LogUtil.logDebug("WifiAp","server : "+callback);
			for(Iterator iterator=listeners.iterator();iterator.hasNext();){
				ConnectionListener connectionListener=(ConnectionListener) iterator.next();
				connectionListener.onConnected(callback);
			}
			return 0;
		} else if (flag == 3) {
			for(Iterator iterator=listeners.iterator();iterator.hasNext();){
				ConnectionListener connectionListener=(ConnectionListener) iterator.next();
				connectionListener.onConnectFailed(callback);
			}
			return 1;
		}
		return -1;
	}

	/**
	 * Server side of the handshake: reads the client's version, name and model, then
	 * replies with the session id and the available storage.
	 */
	@Override
	public void run() {
		int vertisonCode = 0;
		String hostname = null;
		String model = null;
		try {
			byte[] inputByteArray = new byte[4];
			socket.getInputStream().read(inputByteArray);
			vertisonCode = ByteUtil.bytesToIntN(inputByteArray);
			LogUtil.logDebug("WifiAp", "client vertion : "+vertisonCode);
			String readPrefixedString = PrefixedBytes
					.readPrefixedString(socket.getInputStream());
			// Splits at the first '@', so "phone@Pixel" gives hostname "phone" and model "Pixel".
			// With no '@', indexOf is -1 and substring throws, and the catch below handles it.
			int indexOf = readPrefixedString.indexOf("@");
			hostname = readPrefixedString.substring(0,indexOf);
			model = readPrefixedString.substring(indexOf+1, readPrefixedString.length());
			// The reply order is fixed: status byte 2, then a 4-byte session id, then the storage
			// as 8 bytes.
			socket.getOutputStream().write(2);
			socket.getOutputStream().write(ByteUtil.intToBytes(sessionId));
			socket.getOutputStream().write(ByteUtil.longToBytes(NetUtils.getAvailableStorage()));
			for(Iterator iterator=listeners.iterator();iterator.hasNext();){
				ConnectionListener connectionListener=(ConnectionListener) iterator.next();
				connectionListener.onConnected(new ArpEntry(hostname, "", model, vertisonCode, true));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The socket is closed whether or not the handshake succeeded.
			NetUtils.closeQuietly(socket);
		}
	}
}

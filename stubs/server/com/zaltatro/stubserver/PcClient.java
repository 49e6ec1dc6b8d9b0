package com.zaltatro.stubserver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the PC side of the PC transfer (the desktop program that sends songs to the phone).
 * It speaks the phone's protocol: each message is a 4-byte big-endian length and a UTF-8 JSON
 * object {protocolVersion, commandID, userID, ...}; command 3 is followed by the file's bytes.
 * USB: the PC reaches the phone's servers on 127.0.0.1:2609 (adb forward) and reads each reply on
 * the same socket. Wireless: the PC listens (its address is what the QR code carries), the phone
 * connects out with command 1 {ipAddr, port}, and every reply comes back on a new connection.
 * Part of the test-side server replacement (stubs/server); never shipped in the app.
 */
public final class PcClient {

	private final ServerSocket listener;
	private String phoneHost = "127.0.0.1";
	private int phonePort = 2609;
	private int filePort = -1;

	private PcClient(ServerSocket listener) {
		this.listener = listener;
	}

	/** A PC on the USB cable: sends command 4 {hostname} to port 2609 and keeps the file port of reply 5. */
	public static PcClient usb(String hostname) throws IOException {
		PcClient pc = new PcClient(null);
		Map<String, Object> reply = pc.call(4, "hostname", hostname);
		pc.filePort = Integer.parseInt(String.valueOf(reply.get("port")));
		return pc;
	}

	/** A PC on the Wi-Fi: listens on 127.0.0.1; qrText() is what its QR code shows. */
	public static PcClient wireless() throws IOException {
		ServerSocket s = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		s.setSoTimeout(30000);
		return new PcClient(s);
	}

	public String qrText() {
		return "127.0.0.1:" + listener.getLocalPort();
	}

	/**
	 * Waits for the phone's command 1 and keeps the address it gives (ipAddr, port; a phone with no
	 * address but loopback sends none and stays at 127.0.0.1); returns the message.
	 */
	public Map<String, Object> awaitPhone() throws IOException {
		Map<String, Object> hello = receive();
		if (hello.get("ipAddr") != null) {
			phoneHost = String.valueOf(hello.get("ipAddr"));
		}
		phonePort = Integer.parseInt(String.valueOf(hello.get("port")));
		filePort = phonePort;
		return hello;
	}

	/** Command 8: the phone's songs; reply 9 {musics: [{sid, displayname, size}]}. */
	public Map<String, Object> list() throws IOException {
		return call(8);
	}

	/** Command 11: the phone's name and space; reply 12 {phonename, totalsize, restsize}. */
	public Map<String, Object> state() throws IOException {
		return call(11);
	}

	/** Command 15: does the phone still hold song sid; reply 16 {sid, status}. */
	public Map<String, Object> has(long sid) throws IOException {
		return call(15, "sid", sid);
	}

	/** Command 2 announcing the files, then command 3 + bytes for each; returns the last reply 10 {name, status, sid}. */
	public Map<String, Object> send(File... files) throws IOException {
		List<Object> musics = Json.list();
		for (int i = 0; i < files.length; i++) {
			musics.add(Json.obj("fileSize", files[i].length(), "name", files[i].getName(), "songid", i + 1));
		}
		call(2, "musics", musics);
		Map<String, Object> reply = null;
		for (int i = 0; i < files.length; i++) {
			byte[] data = read(files[i]);
			reply = exchange(filePort, frame(3, "name", URLEncoder.encode(files[i].getName(), "UTF-8"),
					"hash", md5(data), "size", data.length, "songid", i + 1), data);
		}
		return reply;
	}

	/** Command 6: the PC hangs up (no reply). */
	public void disconnect() throws IOException {
		exchange(phonePort, frame(6), null, false);
		if (listener != null) {
			listener.close();
		}
	}

	private Map<String, Object> call(int command, Object... kv) throws IOException {
		return exchange(phonePort, frame(command, kv), null);
	}

	private Map<String, Object> exchange(int port, byte[] frame, byte[] body) throws IOException {
		return exchange(port, frame, body, true);
	}

	private Map<String, Object> exchange(int port, byte[] frame, byte[] body, boolean reply) throws IOException {
		Socket s = new Socket(phoneHost, port);
		try {
			s.setSoTimeout(10000);
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			out.write(frame);
			if (body != null) {
				out.write(body);
			}
			out.flush();
			if (!reply) {
				return null;
			}
			// USB answers on this socket; wireless answers on a new connection to the listener.
			return listener == null ? readMessage(s.getInputStream()) : receive();
		} finally {
			s.close();
		}
	}

	private Map<String, Object> receive() throws IOException {
		Socket s = listener.accept();
		try {
			return readMessage(s.getInputStream());
		} finally {
			s.close();
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> readMessage(InputStream in) throws IOException {
		DataInputStream din = new DataInputStream(in);
		byte[] json = new byte[din.readInt()];
		din.readFully(json);
		return (Map<String, Object>) Json.parse(new String(json, "UTF-8"));
	}

	private static byte[] frame(int command, Object... kv) throws IOException {
		Map<String, Object> m = Json.obj("protocolVersion", 1, "commandID", command, "userID", 0);
		m.putAll(Json.obj(kv));
		byte[] json = Json.write(m).getBytes("UTF-8");
		byte[] frame = new byte[json.length + 4];
		frame[0] = (byte) (json.length >>> 24);
		frame[1] = (byte) (json.length >>> 16);
		frame[2] = (byte) (json.length >>> 8);
		frame[3] = (byte) json.length;
		System.arraycopy(json, 0, frame, 4, json.length);
		return frame;
	}

	private static byte[] read(File f) throws IOException {
		byte[] data = new byte[(int) f.length()];
		DataInputStream in = new DataInputStream(new FileInputStream(f));
		try {
			in.readFully(data);
		} finally {
			in.close();
		}
		return data;
	}

	static String md5(byte[] data) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

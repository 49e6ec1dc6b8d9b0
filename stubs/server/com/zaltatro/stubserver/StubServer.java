package com.zaltatro.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the music service's servers (config, update, splash, song URLs, search, rankings,
 * specials, singers, radio, MV, lyrics, singer images, feedback, app market, network checks,
 * statistics, cloud playlists, privilege, accounts and music zone, short links). It is built with the
 * tests and never shipped in the app. It listens on 127.0.0.1:18080, the host every server URL
 * default in res/values/strings.xml names, and routes on the first path segment, which is the name
 * of that string (e.g. /songurl, /search_song_url). Every reply is computed from the request and
 * the catalogue beside this file (catalogue.properties); accounts, cloud playlists, zone playlists
 * and comments are kept in memory while it runs.
 *
 * Start: StubServer.start() (idempotent, returns the port), or run main.
 */
public final class StubServer {

	public static final int PORT = 18080;

	/** Set by a test: the IP checks (cmd 508) answer with a Wi-Fi hotspot's sign-in page. */
	public static volatile boolean hotspotLogin;

	private static final Map<String, String> VIP_REPLIES = new java.util.concurrent.ConcurrentHashMap<String, String>();

	/** Set by a test: the reply ("1" or "0") to the VIP status request of the user of that name; "0" until then. */
	public static void setVipReply(String username, String status) {
		VIP_REPLIES.put(username, status);
	}

	/** The users (by name) whose VIP status was asked, in order; a test reads which came. */
	public static final java.util.List<String> VIP_STATUS_ASKED = new java.util.concurrent.CopyOnWriteArrayList<String>();

	static String vipReply(String username) {
		VIP_STATUS_ASKED.add(username);
		String status = VIP_REPLIES.get(username);
		return status == null ? "0" : status;
	}

	/** Set by a test: a song's audio stops after its first half until this is cleared (the download runs on meanwhile). */
	public static volatile boolean holdAudio;

	private static HttpServer server;
	private static Catalogue catalogue;

	private StubServer() {
	}

	public static void main(String[] args) throws Exception {
		System.out.println("stub server on http://127.0.0.1:" + start() + "/");
	}

	/** Starts the server once; later calls return the same port. */
	public static synchronized int start() {
		if (server == null) {
			try {
				if (System.getProperty("java.awt.headless") == null) {
					// The pictures are drawn off screen.
					System.setProperty("java.awt.headless", "true");
				}
				catalogue = Catalogue.load();
				HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 64);
				final Routes routes = new Routes(catalogue, "http://127.0.0.1:" + PORT);
				s.createContext("/", new HttpHandler() {
					@Override
					public void handle(HttpExchange exchange) throws IOException {
						serve(routes, exchange);
					}
				});
				s.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "stub-server");
					t.setDaemon(true);
					return t;
				}));
				s.start();
				server = s;
			} catch (java.net.BindException e) {
				// Another copy already serves the port (a second class loader of the tests, or one
				// the launcher started): use it.
				if (answers()) {
					return PORT;
				}
				throw new IllegalStateException("port " + PORT + " is taken by something else", e);
			} catch (Exception e) {
				throw new IllegalStateException("stub server could not start on port " + PORT, e);
			}
		}
		return server.getAddress().getPort();
	}

	/** Whether this server answers on the port (its config check replies). */
	private static boolean answers() {
		try {
			java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
					"http://127.0.0.1:" + PORT + "/checkConfig?cmd=600").openConnection();
			c.setConnectTimeout(2000);
			c.setReadTimeout(2000);
			return c.getResponseCode() == 200 && c.getHeaderField("Content-Type").startsWith("application/json");
		} catch (Exception e) {
			return false;
		}
	}

	/** Stops the server (a later start() starts it again with empty accounts and playlists). */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void serve(Routes routes, HttpExchange ex) throws IOException {
		Reply reply;
		try {
			Req req = Req.read(ex);
			reply = routes.route(req);
		} catch (Exception e) {
			e.printStackTrace();
			reply = Reply.text(500, "error: " + e);
		}
		if (reply == null) {
			reply = Reply.text(404, "not found");
		}
		ex.getResponseHeaders().set("Content-Type", reply.type);
		for (Map.Entry<String, String> h : reply.headers.entrySet()) {
			ex.getResponseHeaders().set(h.getKey(), h.getValue());
		}
		byte[] body = reply.body;
		int status = reply.status;
		String query = ex.getRequestURI().getRawQuery();
		if (status == 200 && query != null && query.contains("with_res_tag=1")) {
			// The app asked for its reply between the resource tags (KugouHttpClient.extractResContent).
			body = ("<!--KG_TAG_RES_START-->" + new String(body, "ISO-8859-1") + "<!--KG_TAG_RES_END-->").getBytes("ISO-8859-1");
		}
		String range = ex.getRequestHeaders().getFirst("Range");
		if (status == 200 && range != null && reply.rangeable && range.startsWith("bytes=")) {
			String[] r = range.substring(6).split("-", -1);
			int from = r[0].isEmpty() ? 0 : Integer.parseInt(r[0].trim());
			int to = r.length > 1 && !r[1].trim().isEmpty() ? Math.min(Integer.parseInt(r[1].trim()), body.length - 1) : body.length - 1;
			if (from <= to && from < body.length) {
				byte[] part = new byte[to - from + 1];
				System.arraycopy(body, from, part, 0, part.length);
				ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
				body = part;
				status = 206;
			}
		}
		if ("HEAD".equals(ex.getRequestMethod())) {
			ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
			ex.sendResponseHeaders(status, -1);
		} else {
			ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			OutputStream out = ex.getResponseBody();
			int half = "audio/mpeg".equals(reply.type) ? body.length / 2 : body.length;
			out.write(body, 0, half);
			out.flush();
			while (holdAudio && half < body.length) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					break;
				}
			}
			out.write(body, half, body.length - half);
			out.close();
		}
		ex.close();
	}

	/** One request: the route name (first path segment), the rest of the path, and its parameters. */
	static final class Req {
		String method;
		InetAddress remote;
		String name;
		String rest;
		String query;
		byte[] body;
		final Map<String, String> params = new LinkedHashMap<String, String>();
		final Map<String, byte[]> files = new HashMap<String, byte[]>();

		String get(String key) {
			return params.get(key);
		}

		String get(String key, String def) {
			String v = params.get(key);
			return v == null || v.length() == 0 ? def : v;
		}

		int num(String key, int def) {
			try {
				return Integer.parseInt(params.get(key).trim());
			} catch (Exception e) {
				return def;
			}
		}

		static Req read(HttpExchange ex) throws Exception {
			Req r = new Req();
			r.method = ex.getRequestMethod();
			r.remote = ex.getRemoteAddress().getAddress();
			String path = ex.getRequestURI().getRawPath();
			String p = path.startsWith("/") ? path.substring(1) : path;
			int slash = p.indexOf('/');
			r.name = URLDecoder.decode(slash < 0 ? p : p.substring(0, slash), "UTF-8");
			r.rest = slash < 0 ? "" : URLDecoder.decode(p.substring(slash + 1), "UTF-8");
			r.query = ex.getRequestURI().getRawQuery();
			form(r.params, r.query, "UTF-8");
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				bo.write(buf, 0, n);
			}
			r.body = bo.toByteArray();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.toLowerCase(Locale.US).startsWith("multipart/")) {
				multipart(r, type);
			} else if (r.body.length > 0 && (type == null || type.toLowerCase(Locale.US).contains("urlencoded")
					|| type.toLowerCase(Locale.US).startsWith("text/"))) {
				form(r.params, new String(r.body, "ISO-8859-1"), charsetOf(type));
			}
			String crypt = r.params.get("crypt");
			if (crypt != null) {
				// The account requests carry their fields DES-encrypted (KGKey.encryptVIP, whose key
				// and IV the app holds as placeholders): open them with the same key.
				form(r.params, desDecrypt(crypt), "UTF-8");
			}
			return r;
		}

		private static String charsetOf(String type) {
			if (type != null) {
				int i = type.toLowerCase(Locale.US).indexOf("charset=");
				if (i >= 0) {
					return type.substring(i + 8).trim();
				}
			}
			return "UTF-8";
		}

		static void form(Map<String, String> into, String s, String charset) {
			if (s == null || s.length() == 0) {
				return;
			}
			for (String pair : s.split("&")) {
				if (pair.length() == 0) {
					continue;
				}
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				String v = eq < 0 ? "" : pair.substring(eq + 1);
				try {
					into.put(URLDecoder.decode(k, charset), URLDecoder.decode(v, charset));
				} catch (Exception e) {
					into.put(k, v);
				}
			}
		}

		private static void multipart(Req r, String type) throws Exception {
			int b = type.indexOf("boundary=");
			if (b < 0) {
				return;
			}
			String boundary = type.substring(b + 9).replace("\"", "").trim();
			int semi = boundary.indexOf(';');
			if (semi >= 0) {
				boundary = boundary.substring(0, semi);
			}
			String all = new String(r.body, "ISO-8859-1");
			String delim = "--" + boundary;
			int pos = all.indexOf(delim);
			while (pos >= 0) {
				int start = pos + delim.length();
				if (all.startsWith("--", start)) {
					break;
				}
				int next = all.indexOf(delim, start);
				if (next < 0) {
					break;
				}
				String part = all.substring(start, next);
				int headEnd = part.indexOf("\r\n\r\n");
				if (headEnd >= 0) {
					String head = part.substring(0, headEnd);
					String content = part.substring(headEnd + 4);
					if (content.endsWith("\r\n")) {
						content = content.substring(0, content.length() - 2);
					}
					String name = attr(head, "name");
					String fileName = attr(head, "filename");
					byte[] bytes = content.getBytes("ISO-8859-1");
					if (name != null) {
						if (fileName != null) {
							r.files.put(name, bytes);
							r.params.put(name, fileName);
						} else {
							String cs = "UTF-8";
							String lower = head.toLowerCase(Locale.US);
							int c = lower.indexOf("charset=");
							if (c >= 0) {
								cs = head.substring(c + 8).split("[\\s;]")[0];
							}
							r.params.put(name, new String(bytes, Charset.forName(cs)));
						}
					}
				}
				pos = next;
			}
		}

		private static String attr(String head, String name) {
			String key = name + "=\"";
			int i = -1;
			int from = 0;
			while ((i = head.indexOf(key, from)) >= 0) {
				// "filename=" also contains "name=": take the one that stands alone.
				if (i == 0 || !Character.isLetter(head.charAt(i - 1))) {
					break;
				}
				from = i + 1;
			}
			if (i < 0) {
				return null;
			}
			int end = head.indexOf('"', i + key.length());
			return head.substring(i + key.length(), end);
		}
	}

	/** Hex text to its bytes. */
	static byte[] unhex(String hex) {
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return data;
	}

	/** DES/CBC/PKCS5 with the all-zero key and IV the app's KGKey holds; hex in, text out. */
	static String desDecrypt(String hex) {
		try {
			byte[] data = unhex(hex);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(new byte[8], "DES"), new IvParameterSpec(new byte[8]));
			return new String(cipher.doFinal(data), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/** The reverse of desDecrypt: text in, upper-case hex out (the singer photo list travels so). */
	static String desEncrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(new byte[8], "DES"), new IvParameterSpec(new byte[8]));
			byte[] data = cipher.doFinal(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : data) {
				sb.append(String.format("%02X", b & 0xFF));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/** One reply. */
	static final class Reply {
		int status = 200;
		String type;
		byte[] body;
		boolean rangeable;
		final Map<String, String> headers = new LinkedHashMap<String, String>();

		static Reply bytes(String type, byte[] body) {
			Reply r = new Reply();
			r.type = type;
			r.body = body;
			return r;
		}

		static Reply file(String type, byte[] body) {
			Reply r = bytes(type, body);
			r.rangeable = true;
			r.headers.put("Accept-Ranges", "bytes");
			return r;
		}

		static Reply text(int status, String text) {
			Reply r = bytes("text/plain; charset=utf-8", text.getBytes(Charset.forName("UTF-8")));
			r.status = status;
			return r;
		}

		static Reply text(String text) {
			return text(200, text);
		}

		static Reply json(Object o) {
			return bytes("application/json; charset=utf-8", Json.write(o).getBytes(Charset.forName("UTF-8")));
		}

		static Reply redirect(String url) {
			Reply r = text(302, url);
			r.headers.put("Location", url);
			return r;
		}
	}
}

package com.zaltatro.stubserver;

import com.zaltatro.stubserver.StubServer.Reply;
import com.zaltatro.stubserver.StubServer.Req;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

/**
 * Part of the stand-in for the music service's servers (see StubServer): the cloud playlist server
 * (the netfavorite URL). Requests and replies are CrcXorCodec frames as the app builds them: byte 1,
 * byte 0, payload length (int), CRC-32 of the payload xor 0xFFFFFFFF (int), then the payload xor
 * the codec's key table (all zero in the app, so the payload travels as it is). Numbers are little
 * endian; names are UTF-16LE with their length in characters. It keeps each user's lists, their
 * versions and their files:
 * <ul>
 * <li>0x0005/0x0006 version: 0x90, uid, version, list count, then (list id, list version) per list</li>
 * <li>0x000c lists: 0x90, uid, version, list count, start, count, then per list id, version, weight, file count, type, name</li>
 * <li>0x0065 list changes (op 1 add, 2 delete, 3 update): 0x90, uid, old version, new version, list count, count, then the items as done</li>
 * <li>0x00C8 (200) add files to a list: 0x90, uid, old list version, new list version, file count, count, added, then the files</li>
 * <li>0x00C9 remove files (by position) from a list: 0x90, uid, list id, new list version, file count, max, count, positions</li>
 * <li>0x0014 a list's files: 0x90, uid, list id, created, updated, file count, count, then the files</li>
 * </ul>
 * A special of the catalogue is a list of its own (suid, special id), read with 0x0014 as the
 * app opens it: its files are the special's songs.
 * Any other command, or a user id of 0, gets command 0x0091 (refused).
 */
final class Cloud {

	static final class CloudList {
		int id;
		int version = 1;
		int weight;
		int type = 1;
		String name = "";
		int created;
		int updated;
		/** Each file as the app sends it, without its leading type byte. */
		final List<byte[]> files = new ArrayList<byte[]>();
	}

	static final class User {
		int version;
		final Map<Integer, CloudList> lists = new LinkedHashMap<Integer, CloudList>();
	}

	private final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	private final Catalogue cat;
	/** List ids are unique across users (the zone server names a list's record by its id). */
	private int nextId = 1;

	Cloud(Catalogue cat) {
		this.cat = cat;
	}

	// ------------------------------------------------------------------ framing

	static byte[] unpack(byte[] frame) {
		if (frame == null || frame.length < 10) {
			return null;
		}
		byte[] payload = new byte[frame.length - 10];
		System.arraycopy(frame, 10, payload, 0, payload.length);
		return payload;
	}

	static byte[] pack(byte[] payload) {
		CRC32 crc = new CRC32();
		crc.update(payload, 0, payload.length);
		int check = (int) (crc.getValue() ^ 0xFFFFFFFFL);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(1);
		out.write(0);
		putInt(out, payload.length);
		putInt(out, check);
		out.write(payload, 0, payload.length);
		return out.toByteArray();
	}

	static void putInt(ByteArrayOutputStream out, int v) {
		out.write(v & 0xFF);
		out.write((v >> 8) & 0xFF);
		out.write((v >> 16) & 0xFF);
		out.write((v >> 24) & 0xFF);
	}

	static void putShort(ByteArrayOutputStream out, int v) {
		out.write(v & 0xFF);
		out.write((v >> 8) & 0xFF);
	}

	static void putName(ByteArrayOutputStream out, String s) {
		putShort(out, s.length());
		for (int i = 0; i < s.length(); i++) {
			putShort(out, s.charAt(i));
		}
	}

	private static int getInt(byte[] b, int p) {
		return (b[p] & 0xFF) | ((b[p + 1] & 0xFF) << 8) | ((b[p + 2] & 0xFF) << 16) | ((b[p + 3] & 0xFF) << 24);
	}

	private static int getShort(byte[] b, int p) {
		return (b[p] & 0xFF) | ((b[p + 1] & 0xFF) << 8);
	}

	private static String getName(byte[] b, int p, int chars) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < chars; i++) {
			sb.append((char) getShort(b, p + i * 2));
		}
		return sb.toString();
	}

	// ------------------------------------------------------------------ commands

	synchronized Reply handle(Req r) {
		byte[] b = unpack(r.body);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (b == null || b.length < 8) {
			putShort(out, 0x91);
			return reply(out);
		}
		int cmd = getShort(b, 0);
		int uid = getInt(b, 4);
		if (uid == 0) {
			putShort(out, 0x91);
			return reply(out);
		}
		User u = users.get(uid);
		if (u == null) {
			u = new User();
			users.put(uid, u);
		}
		int now = (int) (System.currentTimeMillis() / 1000);
		switch (cmd) {
		case 0x0005:
		case 0x0006:
			putShort(out, 0x90);
			putInt(out, uid);
			putInt(out, u.version);
			putInt(out, u.lists.size());
			for (CloudList l : u.lists.values()) {
				putInt(out, l.id);
				putInt(out, l.version);
			}
			break;
		case 0x000c: {
			int start = getInt(b, 12);
			int count = getInt(b, 16);
			List<CloudList> all = new ArrayList<CloudList>(u.lists.values());
			int from = Math.min(Math.max(start, 0), all.size());
			int to = count <= 0 ? all.size() : Math.min(all.size(), from + count);
			putShort(out, 0x90);
			putInt(out, uid);
			putInt(out, u.version);
			putInt(out, all.size());
			putInt(out, start);
			putInt(out, to - from);
			for (CloudList l : all.subList(from, to)) {
				putInt(out, l.id);
				putInt(out, l.version);
				putInt(out, l.weight);
				putInt(out, l.files.size());
				putInt(out, l.type);
				putName(out, l.name);
			}
			break;
		}
		case 0x0065: {
			// cmd(2) 0x1af5(2) uid(4) version(4) n(4), then op(1) id(4) weight(4) type(4) name
			// (type: 0 a list of one's own, 1 a collected one; it comes back as the list's type)
			int old = u.version;
			int n = getInt(b, 12);
			int p = 16;
			ByteArrayOutputStream items = new ByteArrayOutputStream();
			int done = 0;
			for (int i = 0; i < n && p + 15 <= b.length; i++) {
				int op = b[p] & 0xFF;
				int id = getInt(b, p + 1);
				int weight = getInt(b, p + 5);
				int type = getInt(b, p + 9);
				int nameLen = getShort(b, p + 13);
				String name = p + 15 + nameLen * 2 <= b.length ? getName(b, p + 15, nameLen) : "";
				p += 15 + nameLen * 2;
				CloudList l = u.lists.get(id);
				if (op == 1) {
					l = new CloudList();
					l.id = nextId++;
					l.weight = weight;
					l.type = type;
					l.name = name;
					l.created = now;
					l.updated = now;
					u.lists.put(l.id, l);
				} else if (op == 2 && l != null) {
					u.lists.remove(id);
				} else if (op == 3 && l != null) {
					l.weight = weight;
					if (name.length() > 0) {
						l.name = name;
					}
					l.version++;
					l.updated = now;
				} else {
					continue;
				}
				done++;
				items.write(op);
				putInt(items, l.id);
				putInt(items, l.version);
				putInt(items, l.weight);
				putInt(items, l.files.size());
				putInt(items, l.type);
				putName(items, l.name);
			}
			if (done > 0) {
				u.version++;
			}
			putShort(out, 0x90);
			putInt(out, uid);
			putInt(out, old);
			putInt(out, u.version);
			putInt(out, u.lists.size());
			putInt(out, done);
			byte[] it = items.toByteArray();
			out.write(it, 0, it.length);
			break;
		}
		case 200: {
			// cmd(2) 6901(2) uid(4) list(4) version(4) count(4), then per file: type(1) bitrate(4)
			// fingerprint(16) duration(4) size(4) rate(4) channels(2) name(2+2n) record(2+n)
			CloudList l = u.lists.get(getInt(b, 8));
			if (l == null) {
				putShort(out, 0x91);
				break;
			}
			int old = l.version;
			int count = getInt(b, 16);
			int p = 20;
			List<byte[]> added = new ArrayList<byte[]>();
			for (int i = 0; i < count && p + 37 <= b.length; i++) {
				int start = p;
				int nameLen = getShort(b, p + 35);
				int q = p + 37 + nameLen * 2;
				int recLen = getShort(b, q);
				int end = q + 2 + recLen;
				byte[] file = new byte[end - start - 1];
				System.arraycopy(b, start + 1, file, 0, file.length);
				byte[] withType = new byte[end - start];
				System.arraycopy(b, start, withType, 0, withType.length);
				l.files.add(file);
				added.add(withType);
				p = end;
			}
			if (!added.isEmpty()) {
				l.version++;
				l.updated = now;
				u.version++;
			}
			putShort(out, 0x90);
			putInt(out, uid);
			putInt(out, old);
			putInt(out, l.version);
			putInt(out, l.files.size());
			putInt(out, added.size());
			putInt(out, added.size());
			for (byte[] f : added) {
				out.write(f, 0, f.length);
			}
			break;
		}
		case 0x00C9: {
			// cmd(2) 6901(2) uid(4) list(4) version(4) count(4) positions(4 each, 1-based)
			CloudList l = u.lists.get(getInt(b, 8));
			if (l == null) {
				putShort(out, 0x91);
				break;
			}
			int count = getInt(b, 16);
			List<Integer> gone = new ArrayList<Integer>();
			for (int i = 0; i < count && 20 + i * 4 + 4 <= b.length; i++) {
				gone.add(getInt(b, 20 + i * 4));
			}
			List<byte[]> kept = new ArrayList<byte[]>();
			for (int i = 0; i < l.files.size(); i++) {
				if (!gone.contains(i + 1)) {
					kept.add(l.files.get(i));
				}
			}
			if (kept.size() != l.files.size()) {
				l.files.clear();
				l.files.addAll(kept);
				l.version++;
				l.updated = now;
				u.version++;
			}
			putShort(out, 0x90);
			putInt(out, uid);
			putInt(out, l.id);
			putInt(out, l.version);
			putInt(out, l.files.size());
			putInt(out, l.files.size());
			putInt(out, gone.size());
			for (Integer g : gone) {
				putInt(out, g);
			}
			break;
		}
		case 0x0014: {
			// cmd(2) 6901(2) uid(4) list(4) start(4) count(4)
			CloudList l = u.lists.containsKey(getInt(b, 8)) ? u.lists.get(getInt(b, 8)) : special(uid, getInt(b, 8));
			if (l == null) {
				putShort(out, 0x91);
				break;
			}
			int start = Math.max(0, getInt(b, 12));
			int count = getInt(b, 16);
			int from = Math.min(start, l.files.size());
			int to = count <= 0 ? l.files.size() : Math.min(l.files.size(), from + count);
			putShort(out, 0x90);
			putInt(out, uid);
			putInt(out, l.id);
			putInt(out, l.created);
			putInt(out, l.updated);
			putInt(out, l.files.size());
			putInt(out, to - from);
			for (byte[] f : l.files.subList(from, to)) {
				out.write(f, 0, f.length);
			}
			break;
		}
		default:
			putShort(out, 0x91);
		}
		return reply(out);
	}

	/**
	 * The catalogue's special with this suid and id as a list: per song, file id, hash, duration
	 * (ms), size, position, bitrate, "singer - title.mp3" and the MV record (length 19, codec 1, MV
	 * hash, track 0, type 0) when it has an MV.
	 */
	private CloudList special(int uid, int id) {
		Catalogue.Group g = cat.specials.get(id);
		if (g == null || g.suid != uid) {
			return null;
		}
		CloudList l = new CloudList();
		l.id = id;
		for (Catalogue.Song s : g.songs) {
			ByteArrayOutputStream f = new ByteArrayOutputStream();
			putInt(f, s.id);
			putHash(f, s.hash);
			putInt(f, s.seconds * 1000);
			putInt(f, s.audio.length);
			putInt(f, l.files.size() + 1);
			putShort(f, Catalogue.BITRATE);
			putName(f, s.fileName() + ".mp3");
			putShort(f, s.mvHash.length() > 0 ? 21 : 0);
			if (s.mvHash.length() > 0) {
				putShort(f, 19);
				f.write(1);
				putHash(f, s.mvHash);
				f.write(0);
				f.write(0);
			}
			l.files.add(f.toByteArray());
		}
		return l;
	}

	private static void putHash(ByteArrayOutputStream out, String hex) {
		out.write(StubServer.unhex(hex.substring(0, 32)), 0, 16);
	}

	private static Reply reply(ByteArrayOutputStream out) {
		return Reply.bytes("application/octet-stream", pack(out.toByteArray()));
	}
}

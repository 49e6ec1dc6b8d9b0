/*
 * Loads the catalogue properties once, from the classpath or else from the source tree under the
 * working directory, and parses them into insertion-ordered maps and lists that the reply code
 * reads. Records are built in dependency order: singers, then albums, then songs, MVs and groups,
 * because later records look earlier ones up by id. A referenced id that is missing gives a null
 * link, and group song ids that name no song are dropped. Each song and MV gets a generated silent
 * MP3 body sized from its seconds, and the name and hash look-ups scan the maps linearly, ignoring
 * case.
 */
package com.zaltatro.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Part of the stand-in for the music service's servers (see StubServer): the catalogue the replies
 * are computed from (catalogue.properties beside this file: singers, albums, songs with their
 * hashes and lyrics, MVs, categories, specials, rankings, radio channels, discovery entries), and the
 * audio each song is served as: a silent MP3 of the song's length, made here at start.
 */
final class Catalogue {

	static final class Singer {
		int id;
		String name;
		int type;
		int sex;
		String intro;
	}

	static final class Album {
		int id;
		String name;
		Singer singer;
		String publish;
		String intro;
	}

	static final class Song {
		int id;
		String hash;
		String title;
		Singer singer;
		Album album;
		int seconds;
		boolean isNew;
		String mvHash;
		int fee;
		String[] lyric;
		byte[] audio;

		String fileName() {
			return singer.name + " - " + title;
		}
	}

	static final class Mv {
		int id;
		String hash;
		String title;
		Singer singer;
		int seconds;
		int cls;
		byte[] video;

		String fileName() {
			return singer.name + " - " + title;
		}
	}

	static final class Group {
		int id;
		String name;
		int categoryId;
		int type;
		String extra;
		String classId;
		String className;
		String publish;
		String intro;
		int suid;
		List<Song> songs = new ArrayList<Song>();
	}

	static final class Entry {
		int id;
		String[] f;
	}

	final Map<Integer, Singer> singers = new LinkedHashMap<Integer, Singer>();
	final Map<Integer, Album> albums = new LinkedHashMap<Integer, Album>();
	final Map<Integer, Song> songs = new LinkedHashMap<Integer, Song>();
	final Map<String, Song> songsByHash = new LinkedHashMap<String, Song>();
	final Map<Integer, Mv> mvs = new LinkedHashMap<Integer, Mv>();
	final Map<Integer, String> categories = new LinkedHashMap<Integer, String>();
	final Map<Integer, Group> specials = new LinkedHashMap<Integer, Group>();
	final Map<Integer, Group> ranks = new LinkedHashMap<Integer, Group>();
	final Map<Integer, Group> channels = new LinkedHashMap<Integer, Group>();
	final List<Entry> discovery = new ArrayList<Entry>();
	final List<Entry> banners = new ArrayList<Entry>();
	final List<Entry> apps = new ArrayList<Entry>();
	final List<String> hotWords = new ArrayList<String>();
	final List<String> gameWords = new ArrayList<String>();
	final List<String> inviteCodes = new ArrayList<String>();
	final List<String> tableSingers = new ArrayList<String>();
	final Map<String, String> settings = new LinkedHashMap<String, String>();
	int configVersion;
	int singerTableVersion;
	String[] splash;
	String[] update;

	private final Properties p = new Properties();

	static Catalogue load() throws Exception {
		Catalogue c = new Catalogue();
		InputStream in = Catalogue.class.getResourceAsStream("catalogue.properties");
		if (in == null) {
			// Run from the source tree (the launcher's classpath may not hold the test resources).
			in = new FileInputStream(new File(System.getProperty("user.dir"),
					"stubs/server/com/zaltatro/stubserver/catalogue.properties"));
		}
		try {
			c.p.load(new InputStreamReader(in, "UTF-8"));
		} finally {
			in.close();
		}
		c.build();
		return c;
	}

	private String[] ids(String key) {
		String v = p.getProperty(key, "").trim();
		return v.length() == 0 ? new String[0] : v.split("\\s+");
	}

	private String[] fields(String key) {
		return p.getProperty(key, "").trim().split("\\|", -1);
	}

	private void build() {
		for (String id : ids("singer.ids")) {
			String[] f = fields("singer." + id);
			Singer s = new Singer();
			s.id = Integer.parseInt(id);
			s.name = f[0];
			s.type = Integer.parseInt(f[1]);
			s.sex = Integer.parseInt(f[2]);
			s.intro = f[3];
			singers.put(s.id, s);
		}
		for (String id : ids("album.ids")) {
			String[] f = fields("album." + id);
			Album a = new Album();
			a.id = Integer.parseInt(id);
			a.name = f[0];
			a.singer = singers.get(Integer.parseInt(f[1]));
			a.publish = f[2];
			a.intro = f[3];
			albums.put(a.id, a);
		}
		for (String id : ids("song.ids")) {
			String[] f = fields("song." + id);
			Song s = new Song();
			s.id = Integer.parseInt(id);
			s.hash = f[0].toUpperCase(Locale.US);
			s.title = f[1];
			s.singer = singers.get(Integer.parseInt(f[2]));
			s.album = albums.get(Integer.parseInt(f[3]));
			s.seconds = Integer.parseInt(f[4]);
			s.isNew = "1".equals(f[5]);
			s.mvHash = "-".equals(f[6]) ? "" : f[6].toUpperCase(Locale.US);
			s.fee = Integer.parseInt(f[7]);
			s.lyric = p.getProperty("lyric." + id, s.title).split("/");
			s.audio = silentMp3(s.seconds);
			songs.put(s.id, s);
			songsByHash.put(s.hash, s);
		}
		for (String id : ids("mv.ids")) {
			String[] f = fields("mv." + id);
			Mv m = new Mv();
			m.id = Integer.parseInt(id);
			m.hash = f[0].toUpperCase(Locale.US);
			m.title = f[1];
			m.singer = singers.get(Integer.parseInt(f[2]));
			m.seconds = Integer.parseInt(f[3]);
			m.cls = Integer.parseInt(f[4]);
			// The MV file is the same silent stream: the app only needs a body of the stated size.
			m.video = silentMp3(m.seconds);
			mvs.put(m.id, m);
		}
		for (String id : ids("category.ids")) {
			categories.put(Integer.parseInt(id), p.getProperty("category." + id).trim());
		}
		for (String id : ids("special.ids")) {
			String[] f = fields("special." + id);
			Group g = new Group();
			g.id = Integer.parseInt(id);
			g.name = f[0];
			g.categoryId = Integer.parseInt(f[1]);
			g.suid = Integer.parseInt(f[2]);
			g.publish = f[3];
			g.intro = f[4];
			addSongs(g, f[5]);
			specials.put(g.id, g);
		}
		for (String id : ids("rank.ids")) {
			String[] f = fields("rank." + id);
			Group g = new Group();
			g.id = Integer.parseInt(id);
			g.name = f[0];
			g.type = Integer.parseInt(f[1]);
			g.intro = f[2];
			addSongs(g, f[3]);
			ranks.put(g.id, g);
		}
		for (String id : ids("channel.ids")) {
			String[] f = fields("channel." + id);
			Group g = new Group();
			g.id = Integer.parseInt(id);
			g.name = f[0];
			g.classId = f[1];
			g.className = f[2];
			g.type = Integer.parseInt(f[3]);
			g.intro = f[4];
			addSongs(g, f[5]);
			channels.put(g.id, g);
		}
		entries("discovery", discovery);
		entries("banner", banners);
		entries("app", apps);
		for (String w : fields("hotwords")) {
			hotWords.add(w.trim());
		}
		for (String w : ids("gamewords")) {
			gameWords.add(w);
		}
		for (String w : ids("invitecodes")) {
			inviteCodes.add(w.toUpperCase(Locale.US));
		}
		configVersion = Integer.parseInt(p.getProperty("config.version", "1").trim());
		singerTableVersion = Integer.parseInt(p.getProperty("singer.version", "1").trim());
		for (String w : ids("singer.table.more")) {
			tableSingers.add(w);
		}
		for (String kv : ids("config.settings")) {
			int eq = kv.indexOf('=');
			settings.put(kv.substring(0, eq), kv.substring(eq + 1));
		}
		splash = fields("splash");
		update = fields("update");
	}

	private void entries(String name, List<Entry> into) {
		for (String id : ids(name + ".ids")) {
			Entry e = new Entry();
			e.id = Integer.parseInt(id);
			e.f = fields(name + "." + id);
			into.add(e);
		}
	}

	private void addSongs(Group g, String list) {
		for (String sid : list.trim().split("\\s+")) {
			Song s = songs.get(Integer.parseInt(sid));
			if (s != null) {
				g.songs.add(s);
			}
		}
	}

	List<Song> songsOf(Singer singer) {
		List<Song> l = new ArrayList<Song>();
		for (Song s : songs.values()) {
			if (s.singer == singer) {
				l.add(s);
			}
		}
		return l;
	}

	List<Song> songsOf(Album album) {
		List<Song> l = new ArrayList<Song>();
		for (Song s : songs.values()) {
			if (s.album == album) {
				l.add(s);
			}
		}
		return l;
	}

	Mv mvByHash(String hash) {
		for (Mv m : mvs.values()) {
			if (m.hash.equalsIgnoreCase(hash)) {
				return m;
			}
		}
		return null;
	}

	Singer singerByName(String name) {
		for (Singer s : singers.values()) {
			if (s.name.equalsIgnoreCase(name)) {
				return s;
			}
		}
		return null;
	}

	/** The song whose hash, "singer - title" or title matches (lyric and recognition look-ups). */
	Song findSong(String hash, String keyword) {
		if (hash != null && songsByHash.containsKey(hash.toUpperCase(Locale.US))) {
			return songsByHash.get(hash.toUpperCase(Locale.US));
		}
		if (keyword != null) {
			String k = keyword.trim().toLowerCase(Locale.US);
			for (Song s : songs.values()) {
				if (k.equals(s.fileName().toLowerCase(Locale.US)) || k.equals(s.title.toLowerCase(Locale.US))) {
					return s;
				}
			}
			for (Song s : songs.values()) {
				if (k.length() > 0 && (k.contains(s.title.toLowerCase(Locale.US)) || s.fileName().toLowerCase(Locale.US).contains(k))) {
					return s;
				}
			}
		}
		return null;
	}

	/** The .lrc of a song: its lines spread evenly over its length. */
	static String lrc(Song s) {
		StringBuilder sb = new StringBuilder();
		sb.append("[ti:").append(s.title).append("]\r\n");
		sb.append("[ar:").append(s.singer.name).append("]\r\n");
		sb.append("[al:").append(s.album.name).append("]\r\n");
		sb.append("[offset:0]\r\n");
		int n = s.lyric.length;
		for (int i = 0; i < n; i++) {
			long ms = (long) s.seconds * 1000L * i / n;
			sb.append(String.format(Locale.US, "[%02d:%02d.%02d]", ms / 60000, (ms / 1000) % 60, (ms % 1000) / 10));
			sb.append(s.lyric[i]).append("\r\n");
		}
		return sb.toString();
	}

	/** Bit rate of the generated audio, in kbps. */
	static final int BITRATE = 32;

	/**
	 * A silent MPEG-1 Layer III stream (32 kbps, 44.1 kHz, mono) of the given length: frames whose
	 * side information is all zero decode to silence.
	 */
	static byte[] silentMp3(int seconds) {
		int frameLen = 144 * BITRATE * 1000 / 44100;
		int frames = (int) Math.ceil(seconds * 44100.0 / 1152.0);
		ByteArrayOutputStream out = new ByteArrayOutputStream(frames * frameLen);
		byte[] frame = new byte[frameLen];
		frame[0] = (byte) 0xFF;
		frame[1] = (byte) 0xFB;
		frame[2] = (byte) 0x10;
		frame[3] = (byte) 0xC4;
		for (int i = 0; i < frames; i++) {
			out.write(frame, 0, frame.length);
		}
		return out.toByteArray();
	}
}

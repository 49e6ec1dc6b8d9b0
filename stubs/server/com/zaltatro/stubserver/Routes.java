package com.zaltatro.stubserver;

import com.zaltatro.stubserver.Catalogue.Album;
import com.zaltatro.stubserver.Catalogue.Entry;
import com.zaltatro.stubserver.Catalogue.Group;
import com.zaltatro.stubserver.Catalogue.Mv;
import com.zaltatro.stubserver.Catalogue.Singer;
import com.zaltatro.stubserver.Catalogue.Song;
import com.zaltatro.stubserver.StubServer.Reply;
import com.zaltatro.stubserver.StubServer.Req;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in for the music service's servers (see StubServer): the routes, by the name of
 * the strings.xml URL that leads to them, and the online-music replies (config, update, splash, song
 * and MV URLs, search, rankings, specials, singers, radio, lyrics, singer photos, feedback, app
 * market, network checks, statistics, short links) computed from the request and the catalogue.
 */
public final class Routes {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	final Catalogue cat;
	final String base;
	final Accounts accounts;
	final Cloud cloud;
	private final Map<String, String> shortLinks = new ConcurrentHashMap<String, String>();
	private final Map<String, byte[]> images = new ConcurrentHashMap<String, byte[]>();
	private int feedbackCount;

	Routes(Catalogue cat, String base) {
		this.cat = cat;
		this.base = base;
		this.accounts = new Accounts(this);
		this.cloud = new Cloud(cat);
	}

	Reply route(Req r) throws Exception {
		switch (r.name) {
		// files the other replies point at
		case "audio":
			return audio(r);
		case "mvfile":
			return mvFile(r);
		case "img":
			return image(r.rest);
		case "lrc":
			return lrcFile(r);
		case "s":
			return shortLinkTarget(r);
		case "page":
			return page(r.rest);
		// app config, update, splash
		case "checkConfig":
			return Reply.json(Json.obj("status", "1", "configver", cat.configVersion + (announceSplash ? 1 : 0)));
		case "downloadConfig":
			return config(r);
		case "update":
		case "update_src":
			return update(r);
		case "splash":
			return splash(r);
		// song and MV files
		case "songurl":
		case "songurl_src":
			return songUrl(r);
		case "wei_xin_music_url":
			return songLink(r);
		case "mv_get_download_url":
			return mvUrl(r);
		case "video_plugin_armv6_download_url":
		case "video_plugin_armv7_download_url":
			// The video plugin is another app: nothing to download.
			return Reply.text(404, "no plugin");
		// lyrics and singer photos
		case "autokrc":
		case "autokrc_src":
			return lyricAuto(r);
		case "mutilkrc":
		case "mutilkrc_src":
			return lyricSearch(r);
		case "singerimg":
		case "singerimg_src":
			return singerImage(r);
		case "thumbnail":
			return image("thumb/" + r.get("path", "none") + "_" + r.get("width", "100") + ".png");
		case "mv_thumbnail":
			return image("mv/" + r.get("hash", "none") + "_240.png");
		case "skin_bg_url":
			return image("skin/" + r.rest + "_480.png");
		// search
		case "search_song_url":
		case "search_song_url_src":
			return searchSongs(r);
		case "search_mv_url":
		case "search_mv_url_src":
			return searchMvs(r);
		case "search_album_url":
		case "search_album_url_src":
			return searchAlbums(r);
		case "search_special_url":
		case "search_special_url_src":
			return searchSpecials(r);
		case "search_hint_url":
		case "search_hint_url_src":
			return hints(r);
		case "topkeyword":
		case "topkeyword_src":
			return hotWords(r);
		case "searchkey":
		case "searchkey_src":
			return searchKey(r);
		case "search_user_url":
			return accounts.searchUsers(r);
		// bills: banner, categories, specials, albums, rankings, new songs and albums
		case "bill_classfication_banner_cdn_url":
		case "bill_classfication_banner_src_url":
			return banners();
		case "category_list_cdn_url":
		case "category_list_src_url":
			return categories();
		case "category_special_cdn_url":
		case "category_special_src_url":
			return specials(r, r.num("categoryid", 0));
		case "selected_topics_url":
		case "selected_topics_src_url":
			return specials(r, 0);
		case "album_song_cdn_url":
		case "album_song_src_url":
		case "special_song_cdn_url":
		case "special_song_src_url":
			return billSongs(r);
		case "ranking_list":
		case "ranking_list_src":
			return rankings();
		case "ranking_song_list":
		case "ranking_song_list_src":
			return rankingSongs(r);
		case "new_song_url":
		case "new_song_src_url":
			return newSongs(r);
		case "new_album_url":
		case "new_album_src_url":
			return newAlbums(r);
		case "discovery":
		case "discovery_src":
			return discovery(false);
		case "default_subscribe":
		case "default_subscribe_src":
			return discovery(true);
		case "double_quick_play_url":
		case "double_quick_play_src_url":
			return quickPlay(r);
		case "guessfavourite":
		case "guessfavourite_src":
			return guess(r);
		// singers
		case "singer_recommend_v3_url":
		case "singer_recommend_v3_src_url":
			return singersByType(r);
		case "singer_list_v3_url":
		case "singer_list_v3_src_url":
			return singerCategories(r);
		case "singer_song_v3_url":
		case "singer_song_v3_src_url":
			return singerSongs(r);
		case "singer_album_v3_url":
		case "singer_album_v3_src_url":
			return singerAlbums(r);
		case "singer_mv_v3_url":
		case "singer_mv_v3_src_url":
			return singerMvs(r);
		case "singer_info_v3_url":
		case "singer_info_v3_src_url":
			return singerInfo(r);
		case "singer_url":
		case "singer_url_src":
			return singerFile(r);
		// radio
		case "radio_channels":
			return channels();
		case "radio_songs":
			return channelSongs(r);
		// MV lists
		case "mv_top":
		case "mv_top_src":
			return mvList(r, -1, 0, r.num("count", 20));
		case "mv_class_url":
		case "mv_class_src_url":
			return mvList(r, r.num("type", -1), r.num("page", 1), r.num("pagesize", 20));
		case "mv_hot_url":
		case "mv_hot_src_url":
			return mvList(r, -1, r.num("page", 1), r.num("pagesize", 20));
		// feedback, app market, network checks
		case "feedback":
			return feedback(r);
		case "millionclub360url":
			return apps(r);
		case "market_url":
		case "game_url":
		case "about_url":
		case "about_url_label":
		case "appmarket":
		case "survey_e_url":
			return page(r.name);
		case "checkip":
		case "check_backup_ip":
			// flag 1: the caller is inside the service's area (a local or private address); flag 0: outside.
			if (StubServer.hotspotLogin) {
				return Reply.text("<WISPAccessGatewayParam><Redirect><LoginURL>http://127.0.0.1/login</LoginURL></Redirect></WISPAccessGatewayParam>");
			}
			return Reply.json(Json.obj("status", "1", "flag",
					r.remote.isLoopbackAddress() || r.remote.isSiteLocalAddress() ? "1" : "0"));
		case "check_server":
		case "domain_server_list":
			return Reply.text(base.substring("http://".length()));
		case "weibo_short_url":
			return shortLink(r);
		case "invite_check_url":
			return inviteCheck(r);
		case "push_url":
			return push(r);
		case "servertime_url":
			return Reply.text(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
		case "statis_lifecycle_url":
			return Reply.text("success");
		case "net_check_url":
			return netCheck(r);
		case "hash_info_url":
			return hashInfo(r);
		case "netfavorite":
			return cloud.handle(r);
		case "privilegeserver":
			return accounts.privilege(r);
		default:
			if (isStatistics(r.name)) {
				// Statistics and logs are accepted; a test reads which came.
				STATISTICS.add(r.name);
				return r.name.contains("log") && !r.name.startsWith("statis") ? Reply.json(Json.obj("status", 1)) : Reply.text("OK");
			}
			return accounts.route(r);
		}
	}

	/** The names of the statistics and logs taken, in order. */
	public static final List<String> STATISTICS = new java.util.concurrent.CopyOnWriteArrayList<String>();

	private static boolean isStatistics(String name) {
		return name.startsWith("statis") || name.endsWith("_statis") || name.equals("crashinfo") || name.equals("kgm")
				|| name.equals("logindetail") || name.equals("logshare") || name.equals("searchad")
				|| name.equals("downmusiclog") || name.equals("playmusiclog") || name.equals("easytrace_url")
				|| name.equals("exception_statistics_url") || name.equals("net_test_report_url")
				|| name.equals("user_survey_url") || name.equals("gray_url");
	}

	// ------------------------------------------------------------------ helpers

	String img(String kind, Object id) {
		return base + "/img/" + kind + "/" + id + "_{size}.png";
	}

	String audioUrl(Song s) {
		return base + "/audio/" + s.hash + ".mp3";
	}

	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(UTF8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static boolean matches(String keyword, String... texts) {
		if (keyword == null) {
			return true;
		}
		String k = keyword.trim().toLowerCase(Locale.US);
		if (k.length() == 0) {
			return true;
		}
		for (String t : texts) {
			if (t != null && t.toLowerCase(Locale.US).contains(k)) {
				return true;
			}
		}
		// "singer title" or "singer - title": every word must match somewhere
		String[] words = k.split("[\\s\\-]+");
		if (words.length > 1) {
			StringBuilder all = new StringBuilder();
			for (String t : texts) {
				all.append(t == null ? "" : t.toLowerCase(Locale.US)).append(' ');
			}
			for (String w : words) {
				if (w.length() > 0 && all.indexOf(w) < 0) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/** Page (1-based) of a list. */
	static <T> List<T> page(List<T> all, int page, int pageSize) {
		if (pageSize <= 0) {
			return all;
		}
		int from = Math.max(0, (Math.max(page, 1) - 1) * pageSize);
		if (from >= all.size()) {
			return Collections.emptyList();
		}
		return all.subList(from, Math.min(all.size(), from + pageSize));
	}

	/** A song row: the union of the keys the song parsers read (lists, search, radio, guess, share search). */
	Map<String, Object> songRow(Song s) {
		int size = s.audio.length;
		Map<String, Object> m = Json.obj(
				"filename", s.fileName(),
				"filesize", size,
				"size", size,
				"hash", s.hash,
				"bitrate", Catalogue.BITRATE,
				"extname", "mp3",
				"duration", s.seconds,
				"timelength", s.seconds,
				"owner", s.singer.name,
				"m4afilesize", size,
				"m4asize", size,
				"m4ahash", s.hash,
				"320hash", "",
				"320filesize", 0,
				"320size", 0,
				"mvhash", s.mvHash,
				"sqhash", "",
				"sqfilesize", 0,
				"sqsize", 0,
				"feetype", s.fee,
				"isnew", s.isNew ? 1 : 0,
				"albumid", s.album.id,
				"albumname", s.album.name,
				"singerid", s.singer.id,
				"singername", s.singer.name);
		return m;
	}

	List<Object> songRows(Collection<Song> songs) {
		List<Object> l = Json.list();
		for (Song s : songs) {
			l.add(songRow(s));
		}
		return l;
	}

	Map<String, Object> singerRow(Singer s) {
		int albums = 0;
		for (Album a : cat.albums.values()) {
			if (a.singer == s) {
				albums++;
			}
		}
		int mvs = 0;
		for (Mv m : cat.mvs.values()) {
			if (m.singer == s) {
				mvs++;
			}
		}
		return Json.obj("singerid", s.id, "singername", s.name, "songcount", cat.songsOf(s).size(), "albumcount", albums,
				"mvcount", mvs, "intro", s.intro, "imgurl", img("singer", s.id));
	}

	Map<String, Object> albumRow(Album a) {
		return Json.obj("albumid", a.id, "albumname", a.name, "singername", a.singer.name, "singerid", a.singer.id,
				"intro", a.intro, "publishtime", a.publish, "imgurl", img("album", a.id));
	}

	Map<String, Object> specialRow(Group g) {
		String singers = "";
		for (Song s : g.songs) {
			if (!singers.contains(s.singer.name)) {
				singers += (singers.length() > 0 ? "、" : "") + s.singer.name;
			}
		}
		return Json.obj("specialid", g.id, "specialname", g.name, "singername", singers, "suid", g.suid, "slid", g.id,
				"intro", g.intro, "publishtime", g.publish, "imgurl", img("special", g.id));
	}

	Map<String, Object> mvRow(Mv m) {
		return Json.obj("filename", m.fileName(), "singername", m.singer.name, "hash", m.hash, "imgurl", img("mv", m.hash));
	}

	static Reply list(Object info) {
		return Reply.json(Json.obj("status", 1, "data", Json.obj("info", info)));
	}

	static Reply list(int total, Object info) {
		return Reply.json(Json.obj("status", 1, "data", Json.obj("timestamp", System.currentTimeMillis() / 1000, "total", total, "info", info)));
	}

	// ------------------------------------------------------------------ files

	private Reply audio(Req r) {
		String hash = r.rest.replaceAll("\\..*$", "").toUpperCase(Locale.US);
		Song s = cat.songsByHash.get(hash);
		return s == null ? null : Reply.file("audio/mpeg", s.audio);
	}

	private Reply mvFile(Req r) {
		Mv m = cat.mvByHash(r.rest.replaceAll("\\..*$", ""));
		return m == null ? null : Reply.file("video/mp4", m.video);
	}

	private Reply lrcFile(Req r) {
		Song s = cat.songs.get(Integer.valueOf(r.rest.replaceAll("\\..*$", "")));
		return s == null ? null : Reply.bytes("text/plain; charset=utf-8", lrcBytes(s));
	}

	static byte[] lrcBytes(Song s) {
		// UTF-8 with its byte-order mark, so the lyric reader can tell the encoding.
		byte[] text = Catalogue.lrc(s).getBytes(UTF8);
		byte[] out = new byte[text.length + 3];
		out[0] = (byte) 0xEF;
		out[1] = (byte) 0xBB;
		out[2] = (byte) 0xBF;
		System.arraycopy(text, 0, out, 3, text.length);
		return out;
	}

	/** A generated picture: "kind/id_size.png", a square of the size asked, coloured by kind and id. */
	private Reply image(String path) throws Exception {
		byte[] png = images.get(path);
		if (png == null) {
			String name = path.replaceAll("\\.[a-z]+$", "");
			int size = 100;
			int us = name.lastIndexOf('_');
			if (us >= 0) {
				try {
					size = Math.max(8, Math.min(800, Integer.parseInt(name.substring(us + 1).replaceAll("[^0-9]", ""))));
				} catch (NumberFormatException e) {
					size = 100;
				}
				name = name.substring(0, us);
			}
			int rgb = md5(name).hashCode() & 0xFFFFFF;
			BufferedImage bi = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = bi.createGraphics();
			g.setColor(new Color(rgb));
			g.fillRect(0, 0, size, size);
			g.setColor(new Color(~rgb & 0xFFFFFF));
			g.fillOval(size / 4, size / 4, size / 2, size / 2);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(bi, "png", out);
			png = out.toByteArray();
			images.put(path, png);
		}
		return Reply.bytes("image/png", png);
	}

	/** Plain pages the web views open (market, game, about, survey, recommended apps): a list of the catalogue's apps or songs. */
	private Reply page(String name) {
		StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
		sb.append(name).append("</title></head><body><h1>").append(name).append("</h1><ul>");
		if (name.contains("market") || name.contains("game")) {
			for (Entry a : cat.apps) {
				sb.append("<li>").append(a.f[0]).append(" ").append(a.f[2]).append("</li>");
			}
		} else if (!name.equals("billionclubkugou")) {
			for (Song s : cat.songs.values()) {
				sb.append("<li>").append(s.fileName()).append("</li>");
			}
		}
		sb.append("</ul>");
		if (name.equals("billionclubkugou")) {
			// the recommended-apps page: the app hands it the app list, f2a.load({status, data: [{appName, versionName, ..}]})
			sb.append("<script>var f2a = {load: function(d) {var ul = document.getElementsByTagName('ul')[0];"
					+ "for (var i = 0; i < (d.data || []).length; i++) {var li = document.createElement('li');"
					+ "li.textContent = d.data[i].appName + ' ' + d.data[i].versionName; ul.appendChild(li);}}};</script>");
		}
		sb.append("</body></html>");
		return Reply.bytes("text/html; charset=utf-8", sb.toString().getBytes(UTF8));
	}

	// ------------------------------------------------------------------ config, update, splash

	private Reply config(Req r) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><config><status>1</status>");
		sb.append("<configversion>").append(cat.configVersion + (announceSplash ? 1 : 0)).append("</configversion>");
		for (Map.Entry<String, String> e : cat.settings.entrySet()) {
			sb.append('<').append(e.getKey()).append('>').append(e.getValue()).append("</").append(e.getKey()).append('>');
		}
		// the recommended-apps page (HundredMillionClubFragment)
		sb.append("<billionclubkugou>").append(base).append("/page/billionclubkugou</billionclubkugou>");
		if (announceSplash) {
			sb.append("<splashid>").append(cat.splash[0].trim()).append("</splashid>");
		}
		sb.append("</config>");
		return Reply.bytes("text/xml; charset=utf-8", sb.toString().getBytes(UTF8));
	}

	/** cmd 500: the catalogue's release when it is newer than the version asking, else status 0 (no update). */
	private Reply update(Req r) {
		int latest = Integer.parseInt(cat.update[0].trim());
		int asking = r.num("version", Integer.MAX_VALUE);
		if (latest <= 0 || latest <= asking) {
			return Reply.json(Json.obj("status", "0", "version", r.get("version", ""), "content", "", "url", "", "partner", ""));
		}
		return Reply.json(Json.obj("status", "1", "version", latest, "content", cat.update.length > 1 ? cat.update[1] : "",
				"url", base + "/page/update-" + latest, "partner", ""));
	}

	/**
	 * Set by a test: a newer edition of the config (version one up, cmd 600/601) names the
	 * catalogue's splash (splashid), so the app asks for it and saves its picture. Off, the config
	 * names none: the app asks for its own default id, which has no splash here, and no start
	 * downloads a picture.
	 */
	public static volatile boolean announceSplash;

	/** cmd 510: the splash with the id asked for, while today is in its days (yyyyMMdd, as the app reads them). */
	private Reply splash(Req r) throws Exception {
		String[] f = cat.splash;
		int id = Integer.parseInt(f[0].trim());
		String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
		boolean current = today.compareTo(f[1].trim()) >= 0 && today.compareTo(f[2].trim()) <= 0;
		if (!current || id != r.num("splashid", -1)) {
			return Reply.json(Json.obj("status", 0));
		}
		return Reply.json(Json.obj("status", 1, "splashid", id, "imgurl",
				base + "/img/splash/" + id + "_" + r.get("width", "480") + ".png", "startday", f[1].trim(), "endday", f[2].trim()));
	}

	// ------------------------------------------------------------------ song and MV URLs

	/** cmd 3/13/4 (one hash) and 8/9 (a comma list, answered by hash). */
	private Reply songUrl(Req r) {
		String hash = r.get("hash", "");
		if (hash.contains(",") || r.num("cmd", 0) == 8 || r.num("cmd", 0) == 9) {
			Map<String, Object> data = Json.obj();
			for (String h : hash.split(",")) {
				Song s = cat.songsByHash.get(h.trim().toUpperCase(Locale.US));
				if (s != null) {
					data.put(h.trim(), Json.obj("url", audioUrl(s), "fileSize", String.valueOf(s.audio.length),
							"bitRate", String.valueOf(Catalogue.BITRATE)));
				}
			}
			return Reply.json(Json.obj("status", data.isEmpty() ? "0" : "1", "data", data));
		}
		Song s = cat.songsByHash.get(hash.toUpperCase(Locale.US));
		if (s == null) {
			return Reply.json(Json.obj("status", "0", "error", "no such hash"));
		}
		return Reply.json(Json.obj("status", "1", "url", audioUrl(s), "fileSize", String.valueOf(s.audio.length),
				"bitRate", String.valueOf(Catalogue.BITRATE), "extName", "mp3"));
	}

	/** The song link a share carries (?cmd=101&hash=..): the song's file. */
	private Reply songLink(Req r) {
		Song s = cat.songsByHash.get(r.get("hash", "").toUpperCase(Locale.US));
		return s == null ? null : Reply.redirect(audioUrl(s));
	}

	/** cmd 100: the MV's file in the qualities asked (quality 3 or 2: hd or sd; le always). */
	private Reply mvUrl(Req r) {
		Mv m = cat.mvByHash(r.get("hash", ""));
		if (m == null) {
			return Reply.json(Json.obj("status", 0, "error", "no such mv"));
		}
		Map<String, Object> data = Json.obj();
		String[] q = r.num("quality", 2) >= 3 ? new String[] { "le", "sd", "hd" } : new String[] { "le", "sd" };
		for (String k : q) {
			data.put(k, Json.obj("downurl", base + "/mvfile/" + m.hash + ".mp4", "hash", m.hash, "filesize", m.video.length,
					"bitrate", Catalogue.BITRATE * 1024));
		}
		return Reply.json(Json.obj("status", 1, "mvdata", data));
	}

	// ------------------------------------------------------------------ lyrics, singer photos

	/**
	 * cmd 200: the lyric file of the song matched by hash or keyword, as raw bytes (none: empty). A
	 * local song without a lyric sends its file hash as the keyword.
	 */
	private Reply lyricAuto(Req r) {
		Song s = cat.findSong(r.get("hash", r.get("keyword")), r.get("keyword"));
		return Reply.bytes("text/plain; charset=utf-8", s == null ? new byte[0] : lrcBytes(s));
	}

	/** cmd 201: candidates for a keyword, or the lyric of one candidate (kid). */
	private Reply lyricSearch(Req r) {
		if (r.get("kid") != null) {
			Song s = cat.songs.get(r.num("kid", -1));
			return Reply.bytes("text/plain; charset=utf-8", s == null ? new byte[0] : lrcBytes(s));
		}
		List<Object> data = Json.list();
		String keyword = r.get("keyword", "");
		Song exact = cat.findSong(r.get("hash"), keyword);
		for (Song s : cat.songs.values()) {
			if (s == exact || matches(keyword, s.fileName(), s.title)) {
				data.add(Json.obj("kid", String.valueOf(s.id), "uid", "0", "singer", s.singer.name, "song", s.title,
						"timelength", String.valueOf(s.seconds * 1000), "grade", s == exact ? "5" : "3"));
			}
		}
		return Reply.json(Json.obj("status", "1", "recordcount", data.size(), "default", exact == null ? "" : String.valueOf(exact.id),
				"data", Json.write(data)));
	}

	/** cmd 104 (one photo URL) and 105 (the full-screen list, encrypted as the app reads it). */
	private Reply singerImage(Req r) {
		Singer s = cat.singerByName(r.get("singer", ""));
		if (s == null) {
			for (Singer c : cat.singers.values()) {
				if (r.get("singer", "").contains(c.name)) {
					s = c;
				}
			}
		}
		if (s == null) {
			return Reply.json(Json.obj("status", 0, "singer", r.get("singer", "")));
		}
		if (r.num("cmd", 104) == 105) {
			String urls = base + "/img/photo/" + s.id + "-1_800.png|" + base + "/img/photo/" + s.id + "-2_800.png";
			return Reply.json(Json.obj("status", 1, "singer", s.name, "urls", StubServer.desEncrypt(urls)));
		}
		return Reply.json(Json.obj("status", 1, "singer", s.name, "url", base + "/img/singer/" + s.id + "_" + r.get("size", "200") + ".png"));
	}

	// ------------------------------------------------------------------ search

	private Map<String, Object> relative(String keyword) {
		for (Singer s : cat.singers.values()) {
			if (matches(keyword, s.name) && keyword.trim().length() > 0) {
				List<Object> l = Json.list();
				l.add(singerRow(s));
				return Json.obj("priortype", 1, "singer", l);
			}
		}
		for (Group g : cat.channels.values()) {
			if (keyword.trim().length() > 0 && matches(keyword, g.name)) {
				List<Object> l = Json.list();
				l.add(channelRow(g));
				return Json.obj("priortype", 4, "fm", l);
			}
		}
		return null;
	}

	private Reply searchSongs(Req r) {
		String k = r.get("keyword", "");
		List<Song> found = new ArrayList<Song>();
		for (Song s : cat.songs.values()) {
			if (matches(k, s.fileName(), s.album.name)) {
				found.add(s);
			}
		}
		return Reply.json(Json.obj("status", 1, "relative", relative(k), "data",
				Json.obj("total", found.size(), "info", songRows(page(found, r.num("page", 1), r.num("pagesize", 20))))));
	}

	private Reply searchMvs(Req r) {
		String k = r.get("keyword", "");
		List<Object> found = Json.list();
		for (Mv m : cat.mvs.values()) {
			if (matches(k, m.fileName())) {
				found.add(mvRow(m));
			}
		}
		return Reply.json(Json.obj("status", 1, "relative", relative(k), "data",
				Json.obj("total", found.size(), "info", page(found, r.num("page", 1), r.num("pagesize", 20)))));
	}

	private Reply searchAlbums(Req r) {
		String k = r.get("keyword", "");
		List<Object> found = Json.list();
		for (Album a : cat.albums.values()) {
			if (matches(k, a.name, a.singer.name)) {
				found.add(albumRow(a));
			}
		}
		return Reply.json(Json.obj("status", 1, "relative", relative(k), "data",
				Json.obj("total", found.size(), "info", page(found, r.num("page", 1), r.num("pagesize", 20)))));
	}

	private Reply searchSpecials(Req r) {
		String k = r.get("keyword", "");
		List<Object> found = Json.list();
		for (Group g : cat.specials.values()) {
			boolean hit = matches(k, g.name, g.intro);
			for (Song s : g.songs) {
				hit |= matches(k, s.fileName());
			}
			if (hit) {
				found.add(specialRow(g));
			}
		}
		return Reply.json(Json.obj("status", 1, "relative", relative(k), "data",
				Json.obj("total", found.size(), "info", page(found, r.num("page", 1), r.num("pagesize", 20)))));
	}

	/** cmd 302: titles, singers and albums that contain the keyword (at most 10). */
	private Reply hints(Req r) {
		String k = r.get("keyword", "");
		List<String> words = new ArrayList<String>();
		for (Singer s : cat.singers.values()) {
			if (matches(k, s.name) && !words.contains(s.name)) {
				words.add(s.name);
			}
		}
		for (Song s : cat.songs.values()) {
			if (matches(k, s.fileName()) && !words.contains(s.title)) {
				words.add(s.title);
			}
		}
		for (Album a : cat.albums.values()) {
			if (matches(k, a.name) && !words.contains(a.name)) {
				words.add(a.name);
			}
		}
		List<Object> data = Json.list();
		for (String w : words.subList(0, Math.min(10, words.size()))) {
			data.add(Json.obj("keyword", w));
		}
		return Reply.json(Json.obj("status", 1, "data", data));
	}

	/** cmd 301: the hot words; game words link to the market page. */
	private Reply hotWords(Req r) {
		List<Object> data = Json.list();
		for (String w : cat.hotWords) {
			data.add(Json.obj("keyword", w));
		}
		List<Object> games = Json.list();
		for (String w : cat.gameWords) {
			games.add(Json.obj("keyword", w, "url", base + "/game_url?keyword=" + w));
		}
		return Reply.json(Json.obj("status", 1, "data", data, "gamedata", games));
	}

	/**
	 * The song-search URL as the recognition (cmd 307: a JSON list of {hash, singer, album, song})
	 * and the share search (cmd 304, keyword; cmd 302, hints) call it.
	 */
	@SuppressWarnings("unchecked")
	private Reply searchKey(Req r) {
		int cmd = r.num("cmd", 304);
		if (cmd == 302) {
			return hints(r);
		}
		List<Song> found = new ArrayList<Song>();
		if (cmd == 307) {
			Object parsed = Json.parse(r.get("keyword", "[]"));
			if (parsed instanceof List) {
				for (Object o : (List<Object>) parsed) {
					if (o instanceof Map) {
						Map<String, Object> m = (Map<String, Object>) o;
						Song s = cat.findSong((String) m.get("hash"), m.get("singer") + " - " + m.get("song"));
						if (s == null) {
							s = cat.findSong(null, (String) m.get("song"));
						}
						if (s != null && !found.contains(s)) {
							found.add(s);
						}
					}
				}
			}
		} else {
			for (Song s : cat.songs.values()) {
				if (matches(r.get("keyword", ""), s.fileName(), s.album.name)) {
					found.add(s);
				}
			}
		}
		List<Object> rows = songRows(page(found, r.num("page", 1), r.num("pagesize", 20)));
		int mvs = 0;
		for (Song s : found) {
			mvs += s.mvHash.length() > 0 ? 1 : 0;
		}
		return Reply.json(Json.obj("status", "1", "recordcount", found.size(), "songcount", found.size(), "mvcount", mvs,
				"data", rows, "songdata", rows));
	}

	// ------------------------------------------------------------------ bills

	private Reply banners() {
		List<Object> info = Json.list();
		for (Entry b : cat.banners) {
			int type = Integer.parseInt(b.f[0]);
			int id = Integer.parseInt(b.f[1]);
			Object extra = null;
			String url = "";
			if (type == 1 && cat.specials.containsKey(id)) {
				Group g = cat.specials.get(id);
				extra = Json.obj("name", g.name, "singername", specialRow(g).get("singername"), "singerid", 0, "intro", g.intro,
						"publishtime", g.publish, "suid", g.suid, "slid", g.id);
			} else if (type == 2 && cat.albums.containsKey(id)) {
				Album a = cat.albums.get(id);
				extra = Json.obj("name", a.name, "singername", a.singer.name, "singerid", a.singer.id, "intro", a.intro,
						"publishtime", a.publish, "suid", 0, "slid", 0);
			} else {
				url = base + "/page/" + b.f[2];
			}
			info.add(Json.obj("type", type, "id", id, "url", url, "imgurl", img("banner", b.id), "extra", extra));
		}
		return list(info);
	}

	private Reply categories() {
		List<Object> info = Json.list();
		for (Map.Entry<Integer, String> c : cat.categories.entrySet()) {
			info.add(Json.obj("categoryid", c.getKey(), "categoryname", c.getValue(), "imgurl", img("category", c.getKey()),
					"bannerurl", img("categorybanner", c.getKey())));
		}
		return list(info);
	}

	private Reply specials(Req r, int categoryId) {
		List<Object> all = Json.list();
		for (Group g : cat.specials.values()) {
			if (categoryId == 0 || g.categoryId == categoryId) {
				all.add(specialRow(g));
			}
		}
		return list(all.size(), page(all, r.num("page", 1), r.num("pagesize", 20)));
	}

	private Reply billSongs(Req r) {
		List<Song> songs;
		if (r.get("albumid") != null) {
			Album a = cat.albums.get(r.num("albumid", -1));
			songs = a == null ? new ArrayList<Song>() : cat.songsOf(a);
		} else {
			Group g = cat.specials.get(r.num("specialid", -1));
			songs = g == null ? new ArrayList<Song>() : g.songs;
		}
		return list(songs.size(), songRows(page(songs, r.num("page", 1), r.num("pagesize", 20))));
	}

	private Reply rankings() {
		List<Object> info = Json.list();
		for (Group g : cat.ranks.values()) {
			info.add(Json.obj("rankid", g.id, "rankname", g.name, "ranktype", g.type, "intro", g.intro,
					"imgurl", img("rank", g.id), "bannerurl", img("rankbanner", g.id)));
		}
		return list(info);
	}

	private Reply rankingSongs(Req r) {
		Group g = cat.ranks.get(r.num("rankid", -1));
		List<Song> songs = g == null ? new ArrayList<Song>() : g.songs;
		return list(songs.size(), songRows(page(songs, r.num("page", 1), r.num("pagesize", 20))));
	}

	private Reply newSongs(Req r) {
		List<Song> fresh = new ArrayList<Song>();
		for (Song s : cat.songs.values()) {
			if (s.isNew) {
				fresh.add(s);
			}
		}
		List<Object> rows = Json.list();
		for (Song s : page(fresh, r.num("page", 1), r.num("pagesize", 20))) {
			Map<String, Object> row = songRow(s);
			// the first new song of each album starts that album's group
			row.put("isfirst", cat.songsOf(s.album).indexOf(s) == 0 || fresh.indexOf(s) == 0 ? 1 : 0);
			rows.add(row);
		}
		return list(fresh.size(), rows);
	}

	private Reply newAlbums(Req r) {
		List<Album> albums = new ArrayList<Album>(cat.albums.values());
		Collections.sort(albums, (a, b) -> b.publish.compareTo(a.publish));
		List<Object> info = Json.list();
		int count = r.num("count", 20);
		for (Album a : albums.subList(0, Math.min(count, albums.size()))) {
			info.add(albumRow(a));
		}
		return list(info);
	}

	private Reply discovery(boolean defaults) {
		List<Object> info = Json.list();
		for (Entry e : cat.discovery) {
			// The default subscriptions are shown after the discovery list, so each entry is in one of them.
			if (defaults != "1".equals(e.f[4])) {
				continue;
			}
			info.add(Json.obj("contentid", Integer.parseInt(e.f[2]), "contenttype", Integer.parseInt(e.f[1]),
					"subscribetype", Integer.parseInt(e.f[3]), "title", e.f[0], "imgurl", img("discovery", e.id),
					"bannerurl", img("discoverybanner", e.id)));
		}
		return list(info);
	}

	/**
	 * The songs of one discovery entry, by its subscribe type (the app's DiscoveryNavigator): 1 new
	 * songs, 2 selected topics (every special), 3 MV songs, 4 guess (new songs), 5 radio channel
	 * (contentid = fmid), 6 special category (contentid = category id), 7 ranking (contentid = rank id).
	 */
	private Reply quickPlay(Req r) {
		int id = r.num("contentid", 0);
		List<Song> songs = new ArrayList<Song>();
		switch (r.num("subscribetype", 0)) {
		case 2:
		case 6:
			for (Catalogue.Group sp : cat.specials.values()) {
				if (r.num("subscribetype", 0) == 2 || sp.categoryId == id) {
					for (Song s : sp.songs) {
						if (!songs.contains(s)) {
							songs.add(s);
						}
					}
				}
			}
			break;
		case 3:
			for (Song s : cat.songs.values()) {
				if (s.mvHash.length() > 0) {
					songs.add(s);
				}
			}
			break;
		case 5:
			if (cat.channels.containsKey(id)) {
				songs.addAll(cat.channels.get(id).songs);
			}
			break;
		case 7:
			if (cat.ranks.containsKey(id)) {
				songs.addAll(cat.ranks.get(id).songs);
			}
			break;
		default:
			for (Song s : cat.songs.values()) {
				if (s.isNew) {
					songs.add(s);
				}
			}
		}
		int count = r.num("count", songs.size());
		return list(songRows(songs.subList(0, Math.min(count, songs.size()))));
	}

	/** cmd 306: songs the listener has not got, by the singers of the ones sent first ("page" is a random seed). */
	private Reply guess(Req r) {
		String sent = r.get("filename", "");
		List<Song> liked = new ArrayList<Song>();
		List<Song> others = new ArrayList<Song>();
		for (Song s : cat.songs.values()) {
			if (sent.contains(s.fileName())) {
				continue;
			}
			if (sent.contains(s.singer.name)) {
				liked.add(s);
			} else {
				others.add(s);
			}
		}
		liked.addAll(others);
		return Reply.json(Json.obj("status", "1", "recordcount", liked.size(), "error", "",
				"data", songRows(page(liked, 1, r.num("pagesize", 20)))));
	}

	// ------------------------------------------------------------------ singers

	private Reply singersByType(Req r) {
		int type = r.num("type", 0);
		List<Object> info = Json.list();
		for (Singer s : cat.singers.values()) {
			if (type <= 0 || s.type == type) {
				info.add(singerRow(s));
			}
		}
		return list(info);
	}

	/** Singers of a type and sex: a "热门" section with all of them, then one section per initial. */
	private Reply singerCategories(Req r) {
		int type = r.num("type", 0);
		int sex = r.num("sextype", 0);
		List<Singer> chosen = new ArrayList<Singer>();
		for (Singer s : cat.singers.values()) {
			// the list's type is the region (1 华语, 2 欧美, 3 日韩); the catalogue's types 1-3 are 华语, 4 欧美
			int region = s.type <= 3 ? 1 : 2;
			if ((type <= 0 || region == type) && (sex <= 0 || s.sex == sex)) {
				chosen.add(s);
			}
		}
		List<Object> info = Json.list();
		List<Object> hot = Json.list();
		for (Singer s : chosen) {
			hot.add(singerRow(s));
		}
		info.add(Json.obj("title", "热门", "singer", hot));
		Map<String, List<Object>> byLetter = new java.util.TreeMap<String, List<Object>>();
		for (Singer s : chosen) {
			char c = Character.toUpperCase(s.name.charAt(0));
			String letter = c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
			if (!byLetter.containsKey(letter)) {
				byLetter.put(letter, Json.list());
			}
			byLetter.get(letter).add(singerRow(s));
		}
		for (Map.Entry<String, List<Object>> e : byLetter.entrySet()) {
			info.add(Json.obj("title", e.getKey(), "singer", e.getValue()));
		}
		return list(info);
	}

	private Singer singerOf(Req r) {
		Singer s = cat.singers.get(r.num("singerid", -1));
		return s != null ? s : cat.singerByName(r.get("singername", ""));
	}

	private Reply singerSongs(Req r) {
		Singer s = singerOf(r);
		List<Song> songs = s == null ? new ArrayList<Song>() : cat.songsOf(s);
		return list(songs.size(), songRows(page(songs, r.num("page", 1), r.num("pagesize", 20))));
	}

	private Reply singerAlbums(Req r) {
		Singer s = singerOf(r);
		List<Object> all = Json.list();
		for (Album a : cat.albums.values()) {
			if (a.singer == s) {
				all.add(albumRow(a));
			}
		}
		return list(all.size(), page(all, r.num("page", 1), r.num("pagesize", 20)));
	}

	private Reply singerMvs(Req r) {
		Singer s = singerOf(r);
		List<Object> all = Json.list();
		for (Mv m : cat.mvs.values()) {
			if (m.singer == s) {
				all.add(mvRow(m));
			}
		}
		return list(all.size(), page(all, r.num("page", 1), r.num("pagesize", 20)));
	}

	private Reply singerInfo(Req r) {
		Singer s = singerOf(r);
		if (s == null) {
			return Reply.json(Json.obj("status", 0, "errcode", 1, "error", "no such singer"));
		}
		return Reply.json(Json.obj("status", 1, "data", singerRow(s)));
	}

	/**
	 * cmd 107: the singer table the app keeps as a file, its first line the table's version; nothing
	 * when the app's version (libver) is already the catalogue's.
	 */
	private Reply singerFile(Req r) {
		if (r.num("libver", 0) >= cat.singerTableVersion) {
			return Reply.text("");
		}
		StringBuilder sb = new StringBuilder();
		sb.append(cat.singerTableVersion).append("\n");
		// the version, then one singer name a line (SongTitleParser.loadSingers)
		for (Singer s : cat.singers.values()) {
			sb.append(s.name).append("\n");
		}
		for (String name : cat.tableSingers) {
			sb.append(name).append("\n");
		}
		return Reply.text(sb.toString());
	}

	// ------------------------------------------------------------------ radio

	Map<String, Object> channelRow(Group g) {
		return Json.obj("fmid", g.id, "fmname", g.name, "classid", Integer.parseInt(g.classId), "classname", g.className,
				"fmtype", g.type, "imgurl", img("fm", g.id), "heat", g.songs.size() * 100, "banner", img("fmbanner", g.id),
				"bannerurl", img("fmbanner", g.id), "isnew", 0, "addtime", "2013-01-01", "description", g.intro);
	}

	private Reply channels() {
		List<Object> data = Json.list();
		for (Group g : cat.channels.values()) {
			data.add(channelRow(g));
		}
		// The app caches this reply and reads it back with ChannelLoader, which needs recordcount.
		return Reply.json(Json.obj("status", 1, "recordcount", data.size(), "data", data));
	}

	/** cmd 1: for each channel asked (fmidN, fmtypeN, offsetN), `size` songs from its offset on, cycling. */
	private Reply channelSongs(Req r) {
		int size = r.num("size", 5);
		List<Object> data = Json.list();
		for (int i = 0; i <= Math.max(r.num("fmcount", 1), 1); i++) {
			String idx = String.valueOf(i);
			if (r.get("fmid" + idx) == null) {
				continue;
			}
			Group g = cat.channels.get(r.num("fmid" + idx, -1));
			if (g == null || g.songs.isEmpty()) {
				continue;
			}
			int offset = r.num("offset" + idx, 0);
			List<Object> songs = Json.list();
			for (int k = 0; k < size; k++) {
				Song s = g.songs.get((offset + k) % g.songs.size());
				Map<String, Object> row = songRow(s);
				row.put("name", s.fileName());
				row.put("ext", "mp3");
				row.put("time", s.seconds * 1000);
				row.put("trac", 0);
				row.put("hash_ape", "");
				row.put("filesize_ape", 0);
				row.put("vip", s.fee);
				songs.add(row);
			}
			data.add(Json.obj("fmid", g.id, "fmtype", r.num("fmtype" + idx, g.type), "offset", (offset + size) % g.songs.size(),
					"songs", songs));
		}
		return Reply.json(Json.obj("status", 1, "data", data));
	}

	// ------------------------------------------------------------------ MV lists

	/** MV lists: all MVs (or those of one class), newest id first, paged or cut to a count. */
	private Reply mvList(Req r, int cls, int page, int size) {
		List<Object> all = Json.list();
		List<Mv> mvs = new ArrayList<Mv>(cat.mvs.values());
		Collections.reverse(mvs);
		for (Mv m : mvs) {
			if (cls < 0 || m.cls == cls) {
				all.add(mvRow(m));
			}
		}
		List<Object> info = page <= 0 ? all.subList(0, Math.min(size, all.size())) : page(all, page, size);
		return Reply.json(Json.obj("status", 1, "data", Json.obj("total", all.size(), "info", Json.write(info))));
	}

	// ------------------------------------------------------------------ feedback, apps, links

	/** cmd 501 (form), 515/516 (the player's lyric/photo error reports) and 517 (with a zip): a feedback id; without cmd: status 1. */
	private synchronized Reply feedback(Req r) {
		String cmd = r.get("cmd", "");
		if (cmd.length() == 0) {
			return Reply.json(Json.obj("status", 1));
		}
		if ("517".equals(cmd) && r.files.containsKey("attachment") && r.files.get("attachment").length > 1024 * 1024) {
			return Reply.json(Json.obj("status", "0", "fid", ""));
		}
		FEEDBACK.add(r.params);
		feedbackCount++;
		return Reply.json(Json.obj("status", "1", "fid", String.valueOf(feedbackCount)));
	}

	/** The feedback forms taken, in order; a test reads what came. */
	public static final List<Map<String, String>> FEEDBACK = new java.util.concurrent.CopyOnWriteArrayList<Map<String, String>>();

	/** The app-market list (para = base64 of "src=..&version=.."). */
	private Reply apps(Req r) {
		List<Object> data = Json.list();
		for (Entry a : cat.apps) {
			data.add(Json.obj("appName", a.f[0], "url", base + "/page/" + a.f[1], "logoUrl", img("app", a.id),
					"versionName", a.f[2], "type", Integer.parseInt(a.f[4]), "apkSize", a.f[3], "packageName", a.f[1]));
		}
		return Reply.json(Json.obj("errno", 0, "data", data));
	}

	/** cmid 1 (a song) or 5 (a long URL): a short link on this server that leads there. */
	private Reply shortLink(Req r) {
		String target;
		if ("5".equals(r.get("cmid"))) {
			target = r.get("url", "");
		} else {
			Song s = cat.songsByHash.get(r.get("hash", "").toUpperCase(Locale.US));
			target = s == null ? "" : audioUrl(s);
		}
		if (target.length() == 0) {
			return Reply.json(Json.obj("status", "0", "data", ""));
		}
		String code = md5(target).substring(0, 8);
		shortLinks.put(code, target);
		return Reply.json(Json.obj("status", "1", "data", base + "/s/" + code));
	}

	private Reply shortLinkTarget(Req r) {
		String target = shortLinks.get(r.rest);
		return target == null ? null : Reply.redirect(target);
	}

	/** Invite codes: 1 when the code is one of the catalogue's, else 0; plain GB2312 text. */
	private Reply inviteCheck(Req r) {
		boolean valid = cat.inviteCodes.contains(r.get("code", "").trim().toUpperCase(Locale.US));
		return Reply.bytes("text/plain; charset=gb2312", (valid ? "1" : "0").getBytes(Charset.forName("GB2312")));
	}

	/**
	 * The network diagnosis: cmd 512 (banners: bannerurl, description), 506 (a banner picture),
	 * 106 (a song list), 100 (an MV list: filename, description), each as a top-level data array.
	 */
	private Reply netCheck(Req r) throws Exception {
		int cmd = r.num("cmd", 0);
		List<Object> data = Json.list();
		if (cmd == 506) {
			return image("netcheck/banner_" + r.get("width", "480") + ".png");
		} else if (cmd == 512) {
			for (Entry b : cat.banners) {
				data.add(Json.obj("bannerurl", img("banner", b.id).replace("{size}", "480"), "description", b.f[2]));
			}
			data = page(data, 1, r.num("num", data.size()));
		} else if (cmd == 106) {
			data = songRows(page(new ArrayList<Song>(cat.songs.values()), r.num("page", 1), r.num("pagesize", 20)));
		} else if (cmd == 100) {
			for (Mv m : cat.mvs.values()) {
				Map<String, Object> row = mvRow(m);
				row.put("description", m.singer.intro);
				data.add(row);
			}
			data = page(data, r.num("page", 1), r.num("pagesize", 20));
		} else {
			return Reply.json(Json.obj("status", 0, "data", data));
		}
		return Reply.json(Json.obj("status", 1, "data", data));
	}

	/** The charge state of songs ({"List":[{"Hash","Name"}]}): Info 1 for a charged catalogue song, else 0. */
	@SuppressWarnings("unchecked")
	private Reply hashInfo(Req r) {
		Object body = Json.parse(new String(r.body, UTF8));
		List<Object> out = Json.list();
		if (body instanceof Map && ((Map<String, Object>) body).get("List") instanceof List) {
			for (Object o : (List<Object>) ((Map<String, Object>) body).get("List")) {
				String hash = String.valueOf(((Map<String, Object>) o).get("Hash"));
				Song s = cat.songsByHash.get(hash.toUpperCase(Locale.US));
				out.add(Json.obj("Hash", hash, "Info", s != null && s.fee != 0 ? 1 : 0));
			}
		}
		return Reply.json(Json.obj("List", out));
	}

	/**
	 * cmd 101: the newest catalogue song not yet pushed (pushid), as a notification of its album (action 1,
	 * extra.ctype 2: the album's id, name, intro, picture and singer); status 0 once all were pushed.
	 */
	private Reply push(Req r) {
		int last = r.num("pushid", 0);
		for (Song s : cat.songs.values()) {
			if (s.isNew && s.id > last) {
				String picture = img("album", s.album.id).replace("{size}", "120");
				return Reply.json(Json.obj("status", 1, "pushid", s.id, "action", 1, "title", s.title, "description",
						s.fileName(), "href", audioUrl(s), "imgurl", picture,
						"extra", Json.obj("ctype", 2, "cid", s.album.id, "cname", s.album.name, "singer", s.singer.name,
								"singerid", s.singer.id, "description", s.album.intro == null ? "" : s.album.intro,
								"imgurl", picture, "suid", 0, "slid", 0)));
			}
		}
		return Reply.json(Json.obj("status", 0));
	}
}

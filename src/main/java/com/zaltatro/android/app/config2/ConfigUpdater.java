/*
 * Turns a server configuration XML payload, delivered as raw bytes through the ResponseListener
 * callback, into ConfigData entries and hands them to the ServerConfig singleton in one putAll
 * call. handleBytes only keeps the bytes, and a later call to parseConfig walks them with an
 * XmlPullParser. Each start tag goes to readUrlAttribute, which copies a cdn, src or backup
 * attribute into a key. Each text node goes to readConfigValue, which stores the text as a string,
 * int or float under a key picked by the enclosing tag name. The values reach ServerConfig only if
 * the whole XML document parses without an exception and every status element reads exactly 1.
 */
package com.zaltatro.android.app.config2;

import android.text.TextUtils;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.entity.ConfigData;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 更新配置结果的类
 */
public class ConfigUpdater implements ResponseListener {

	/**
	 * Raw response body from the latest handleBytes call. parseConfig reads it but never clears
	 * it, so a second parseConfig call parses the same bytes again. It stays null until
	 * handleBytes runs, and while it is null parseConfig does nothing.
	 */
	private byte[] configBytes;

	/**
	 * Stores the reference only and does no parsing here, so parseConfig must be called afterwards
	 * for the values to take effect. A later call replaces the earlier payload.
	 */
	@Override
	public void handleBytes(byte[] bytes) {
		this.configBytes = bytes;
	}

	/**
	 * Left empty because this listener works from the raw bytes alone, so any result object passed
	 * here is ignored.
	 */
	@Override
	public void handleResult(Object result) {
	}
	
	/**
	 * Parses configBytes into a fresh ConfigData and publishes it only after the end of the XML
	 * document is reached. Three paths end before putAll and leave ServerConfig as it was: null
	 * bytes, a status text other than 1, or any exception from the parser or a number conversion.
	 * The empty catch means the caller is not told which of these happened, or that anything
	 * failed at all.
	 */
	public void parseConfig() {
		if (configBytes != null) {
			// Values are collected in this local object and handed over only at the end, so a
			// parse abandoned halfway never exposes a partial set of values.
			ConfigData config = new ConfigData();
			try {
				// 以最低线程优先级解析
				android.os.Process.setThreadPriority(19);
				// The priority set just above applies to the calling thread and is not reset
				// afterwards, so that thread keeps priority 19 after this method returns. The
				// timer starts after that call, so the logged time covers parsing and putAll.
				long start = System.currentTimeMillis();
				XmlPullParser parser = XmlPullParserFactory.newInstance()
						.newPullParser();
				// The encoding is given explicitly, so the bytes are decoded as UTF-8 rather than
				// by whatever the parser would detect on its own.
				parser.setInput(new ByteArrayInputStream(configBytes), "UTF-8");
				// The first event is START_DOCUMENT, which no case handles. After it the loop
				// advances with next(), which never reports comments or processing instructions,
				// so only tags and text reach the switch.
				int type = parser.getEventType();
				// Holds the name of the element whose text is being read. It is set on every start
				// tag and cleared on every end tag. Text that follows a child's end tag, such as
				// the line break before a parent's closing tag, therefore sees null and is
				// skipped.
				String tagName = null;
				// END_DOCUMENT ends the loop. A malformed document makes next() throw instead, and
				// that exception lands in the catch below.
				while (type != XmlPullParser.END_DOCUMENT) {
					switch (type) {
					case XmlPullParser.START_TAG:
						// A nested start tag replaces the parent's name, so in <a><b>x</b></a> the
						// text x is filed under b only.
						tagName = parser.getName();
						// Attributes can be read only while the parser sits on the start tag,
						// which is why they are handled here and not when the text arrives.
						readUrlAttribute(tagName, config, parser);
						break;
					// next() reports whitespace between tags as TEXT as well. Indentation after a
					// start tag and before its first child therefore reaches readConfigValue under
					// the parent's name.
					case XmlPullParser.TEXT:
						if (!TextUtils.isEmpty(tagName)) {
							String textValue = parser.getText();
							// The match is exact apart from case. Text such as 0, 2, or 1 followed
							// by a line break makes the whole update be dropped. Values parsed
							// before the status element are lost too, because the return comes
							// before putAll. A status of 1 passes and, having no branch in
							// readConfigValue, is not stored. A payload without a status element
							// is accepted unchecked.
							if ("status".equalsIgnoreCase(tagName)
									&& !"1".equalsIgnoreCase(textValue)) {
								// 服务器下发配置异常，则放弃本次使用的配置
								return;
							}
							// Called for every text node that survives the checks above. Tag names
							// with no branch in readConfigValue fall through and store nothing.
							readConfigValue(tagName, config, textValue);
						}
						break;
					case XmlPullParser.END_TAG:
						// Clearing here keeps the text after a closing tag from being stored under
						// the tag that just closed.
						tagName = null;
						break;
					}
					// Advancing at the bottom is what skips START_DOCUMENT on the first pass and
					// lets END_DOCUMENT stop the loop before it is dispatched.
					type = parser.next();
				}
				// Reached only when the loop finished without an exception and without a failed
				// status check.
				ServerConfig.getInstance().putAll(config);
				LogUtil.logDebug("ConfigUpdator", "update config successful");
				LogUtil.logDebug("test", "config time=" + (System.currentTimeMillis() - start));
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Reads the attribute tied to a start tag. userlogin, userregister and userscore use cdn;
	 * songurl through mv use src; chinaip and every tag starting with mb use backup. Names are
	 * compared ignoring case, and only the first matching branch runs. XmlPullParser returns null
	 * for a missing attribute, so a tag present without its attribute still puts null under its
	 * key. Most of these tags also match in readConfigValue under a different key: <songurl
	 * src="A">B</songurl> yields song_src_url=A and song_url=B.
	 */
	private void readUrlAttribute(String tagName, ConfigData config,
			XmlPullParser parser) {
		if ("userlogin".equalsIgnoreCase(tagName)) { // 用户登录
			// The cdn value goes to a key with a _cdn_url suffix, while the same tag's text is
			// stored as login_url in readConfigValue.
			String cdnUrl = parser.getAttributeValue(null, "cdn");
			config.putString("login_cdn_url", cdnUrl);
		} else if ("userregister".equalsIgnoreCase(tagName)) {
			String cdnUrl = parser.getAttributeValue(null, "cdn");
			config.putString("register_cdn_url", cdnUrl);
		} else if ("userscore".equalsIgnoreCase(tagName)) {
			String cdnUrl = parser.getAttributeValue(null, "cdn");
			config.putString("score_cdn_url", cdnUrl);
		} else if ("songurl".equalsIgnoreCase(tagName)) {
			String src = parser.getAttributeValue(null, "src");
			config.putString("song_src_url", src);
		} else if ("billlist".equalsIgnoreCase(tagName)) {
			String src = parser.getAttributeValue(null, "src");
			config.putString("billlist_src_url", src);
		} else if ("songlist".equalsIgnoreCase(tagName)) {
			String src = parser.getAttributeValue(null, "src");
			config.putString("netsonglist_src_url", src);
		} else if ("applist".equalsIgnoreCase(tagName)) {
			String src = parser.getAttributeValue(null, "src");
			config.putString("third_app_src_url", src);
		} else if ("singerlist".equalsIgnoreCase(tagName)) {
			String src = parser.getAttributeValue(null, "src");
			config.putString("singerlist_src_url", src);
		} else if ("singerimg".equalsIgnoreCase(tagName)) {
			String src = parser.getAttributeValue(null, "src");
			config.putString("singerimg_src_url", src);
		} else if ("auto".equalsIgnoreCase(tagName)) {
			String src = parser.getAttributeValue(null, "src");
			config.putString("autokrc_src_url", src);
		} else if ("manual".equalsIgnoreCase(tagName)) {
			String src = parser.getAttributeValue(null, "src");
			config.putString("mutilkrc_src_url", src);
		} else if ("songsinger".equalsIgnoreCase(tagName)) {
			String src = parser.getAttributeValue(null, "src");
			config.putString("searchkey_src_url", src);
		} else if ("topkeyword".equalsIgnoreCase(tagName)) {
			String src = parser.getAttributeValue(null, "src");
			config.putString("topkeyword_src_url", src);
		} else if ("searchhint".equalsIgnoreCase(tagName)) {
			String src = parser.getAttributeValue(null, "src");
			config.putString("search_hint_src_url", src);
		} else if ("update".equalsIgnoreCase(tagName)) {
			String src = parser.getAttributeValue(null, "src");
			config.putString("update_src_url", src);
		} else if ("standardname".equalsIgnoreCase(tagName)) {
			String src = parser.getAttributeValue(null, "src");
			config.putString("standardname_src_url", src);
		} else if ("thumbnail".equalsIgnoreCase(tagName)) {
			String src = parser.getAttributeValue(null, "src");
			config.putString("thumbnail_src_url", src);
		} else if ("splash".equalsIgnoreCase(tagName)) {
			String src = parser.getAttributeValue(null, "src");
			config.putString("splash_src_url", src);
		} else if ("banner".equalsIgnoreCase(tagName)) {
			String src = parser.getAttributeValue(null, "src");
			config.putString("banner_src_url", src);
		} else if ("musiclib".equalsIgnoreCase(tagName)) { // 自建曲库
			String src = parser.getAttributeValue(null, "src");
			// The stored key does not follow the tag name here: musiclib is saved as
			// quku_music_url_source, and its text later as quku_music_url.
			config.putString("quku_music_url_source", src);
		} else if ("singerlib".equalsIgnoreCase(tagName)) { // 歌手库
			String src = parser.getAttributeValue(null, "src");
			config.putString("singer_src_url", src);
		} else if ("mv".equalsIgnoreCase(tagName)) { // mv
			String src = parser.getAttributeValue(null, "src");
			config.putString("mv_url_source", src);
		} else if ("billionclub360".equalsIgnoreCase(tagName)) { // 亿级俱乐部
			// No attribute is read; the key is set to an empty string as soon as the tag opens, so
			// it exists even when the element has no text. If text follows, readConfigValue writes
			// it under the same key.
			config.putString("billionclub360", "");
		} else if ("billionclubkugou".equalsIgnoreCase(tagName)) { // 亿级俱乐部
			config.putString("billionclubkugou", "");
		} else if ("chinaip".equalsIgnoreCase(tagName)) { // 国内ip地址验证
			String backup = parser.getAttributeValue(null, "backup");
			// From here on the attribute name is backup, not src, so a chinaip tag carrying only
			// src stores null.
			config.putString("checkip_backup_url", backup);
		} else if ("mbsingerlist".equalsIgnoreCase(tagName)) { // 音乐馆 歌手列表
			String backup = parser.getAttributeValue(null, "backup");
			config.putString("mbsingerlist_src", backup);
		} else if ("mbsingerinfo".equalsIgnoreCase(tagName)) { // 音乐馆 歌手详情
			String backup = parser.getAttributeValue(null, "backup");
			config.putString("mbsingerinfo_src", backup);
		} else if ("mbsingersong".equalsIgnoreCase(tagName)) { // 音乐馆 歌手单曲列表
			String backup = parser.getAttributeValue(null, "backup");
			config.putString("mbsingersong_src", backup);
		} else if ("mbsingeralbum".equalsIgnoreCase(tagName)) { // 音乐馆 歌手专辑列表
			String backup = parser.getAttributeValue(null, "backup");
			config.putString("mbsingeralbum_src", backup);
		} else if ("mbsingermv".equalsIgnoreCase(tagName)) { // 音乐馆 歌手MV列表
			String backup = parser.getAttributeValue(null, "backup");
			config.putString("mbsingermv_src", backup);
		} else if ("mbsearchsong".equalsIgnoreCase(tagName)) { // 音乐馆 搜索单曲
			String backup = parser.getAttributeValue(null, "backup");
			config.putString("mbsearchsong_src", backup);
		} else if ("mbsearchmv".equalsIgnoreCase(tagName)) { // 音乐馆 搜索MV
			String backup = parser.getAttributeValue(null, "backup");
			config.putString("mbsearchmv_src", backup);
		} else if ("mbsearchalbum".equalsIgnoreCase(tagName)) { // 音乐馆 搜索专辑列表
			String backup = parser.getAttributeValue(null, "backup");
			config.putString("mbsearchalbum_src", backup);
		} else if ("mbsearchspecial".equalsIgnoreCase(tagName)) { // 音乐馆 搜索歌单列表
			String backup = parser.getAttributeValue(null, "backup");
			config.putString("mbsearchspecial_src", backup);
		} else if ("mbrecommend".equalsIgnoreCase(tagName)) { // 音乐馆 发现首页数据
			String backup = parser.getAttributeValue(null, "backup");
			// Key names for the mbrecommend, mbrank, mbalbum, mbtopic and mbmv tags do not repeat
			// the tag; mbrecommend, for example, becomes discovery_src_url.
			config.putString("discovery_src_url", backup);
		} else if ("mbrecommendsub".equalsIgnoreCase(tagName)) { // 音乐馆 默认订阅信息首页数据
			String backup = parser.getAttributeValue(null, "backup");
			config.putString("default_subscribe_src_url", backup);
		} else if ("mbranklist".equalsIgnoreCase(tagName)) { // 音乐馆 排行榜数据
			String backup = parser.getAttributeValue(null, "backup");
			config.putString("ranking_list_src_url", backup);
		} else if ("mbranksong".equalsIgnoreCase(tagName)) { // 音乐馆
																// 排行榜单曲列表数据
			String backup = parser.getAttributeValue(null, "backup");
			config.putString("ranking_song_list_src_url", backup);
		} else if ("mbranknewsong".equalsIgnoreCase(tagName)) { // 音乐馆 最新歌曲
			String backup = parser.getAttributeValue(null, "backup");
			config.putString("new_song_src_url", backup);
		} else if ("mbalbumtop".equalsIgnoreCase(tagName)) { // 音乐馆 最热专辑
			String backup = parser.getAttributeValue(null, "backup");
			config.putString("new_song_album_src_url", backup);
		} else if ("mbtopicspecial".equalsIgnoreCase(tagName)) { // 音乐馆 精选专题列表
			String backup = parser.getAttributeValue(null, "backup");
			config.putString("select_topics_src_url", backup);
		} else if ("mbmvlist".equalsIgnoreCase(tagName)) { // 音乐馆 MV总分类列表数据
			String backup = parser.getAttributeValue(null, "backup");
			config.putString("mv_class_src_url", backup);
		} else if ("mbmvhot".equalsIgnoreCase(tagName)) { // 音乐馆 MV最热数据
			String backup = parser.getAttributeValue(null, "backup");
			config.putString("mv_hot_src_url", backup);
		} else if ("mbmvtop".equalsIgnoreCase(tagName)) { // 音乐馆 MV排行数据
			String backup = parser.getAttributeValue(null, "backup");
			config.putString("mv_top_src_url", backup);
		} else if ("mbsingerrecommend".equalsIgnoreCase(tagName)) { // 音乐馆 精选歌手
			String backup = parser.getAttributeValue(null, "backup");
			config.putString("mbsingerrecommend_src", backup);
		}
	}

	/**
	 * Stores one text node under a key chosen by the tag name. It compares names ignoring case in
	 * a single if-else chain, so only the first matching branch runs and unknown tags are dropped.
	 * Integer.parseInt and Float.parseFloat throw on text that is not a number, and the exception
	 * reaches parseConfig, which abandons the whole update. parseInt rejects surrounding
	 * whitespace while parseFloat ignores it: <percent> 0.5 </percent> stores 0.5, but
	 * <configversion> 12 </configversion> ends the parse.
	 */
	private void readConfigValue(String tagName, ConfigData config,
			String textValue) {
		if ("configversion".equalsIgnoreCase(tagName)) { // 配置文件版本号
			// Example: text 12 stores the int 12 under config_ver, while text 1.0 throws
			// NumberFormatException before anything reaches ServerConfig.
			config.putInt("config_ver", Integer.parseInt(textValue));
		} else if ("fmsong".equalsIgnoreCase(tagName)) {// 请求歌曲信息
			config.putString("radio_songs_url", textValue);
		} else if ("songurl".equalsIgnoreCase(tagName)) {
			config.putString("song_url", textValue);
		} else if ("netfavorite".equalsIgnoreCase(tagName)) {
			config.putString("favorite_url", textValue);
		} else if ("billlist".equalsIgnoreCase(tagName)) {
			// The text of billlist lands under billlist_url, beside the billlist_src_url value its
			// src attribute produced when the tag opened.
			config.putString("billlist_url", textValue);
		} else if ("songlist".equalsIgnoreCase(tagName)) {
			config.putString("netsonglist_url", textValue);
		} else if ("applist".equalsIgnoreCase(tagName)) {
			config.putString("third_app_url", textValue);
		} else if ("singerlist".equalsIgnoreCase(tagName)) {
			config.putString("singerlist_url", textValue);
		} else if ("singerimg".equalsIgnoreCase(tagName)) {
			config.putString("singerimg_url", textValue);
		} else if ("auto".equalsIgnoreCase(tagName)) {
			config.putString("autokrc_url", textValue);
		} else if ("manual".equalsIgnoreCase(tagName)) {
			config.putString("mutilkrc_url", textValue);
		} else if ("songsinger".equalsIgnoreCase(tagName)) {
			config.putString("searchkey_url", textValue);
		} else if ("topkeyword".equalsIgnoreCase(tagName)) {
			config.putString("topkeyword_url", textValue);
		} else if ("userlogin".equalsIgnoreCase(tagName)) { // 用户登录
			config.putString("login_url", textValue);
		} else if ("userregister".equalsIgnoreCase(tagName)) {// 用户注册
			config.putString("register_url", textValue);
		} else if ("userscore".equalsIgnoreCase(tagName)) {// 用户积分
			config.putString("score_url", textValue);
		} else if ("update".equalsIgnoreCase(tagName)) { // 升级
			config.putString("update_url", textValue);
		} else if ("feedback".equalsIgnoreCase(tagName)) { // 用户反馈
			config.putString("feedback_url", textValue);
		} else if ("crashinfo".equalsIgnoreCase(tagName)) {
			config.putString("uploadbug_url", textValue);
		} else if ("krcmiss".equalsIgnoreCase(tagName)) { // KRC缺失报告
			config.putString("krcmiss_url", textValue);
		} else if ("standardname".equalsIgnoreCase(tagName)) {
			config.putString("standardname_url", textValue);
		} else if ("thumbnail".equalsIgnoreCase(tagName)) {
			config.putString("thumbnail_url", textValue);
		} else if ("songmiss".equalsIgnoreCase(tagName)) { // 歌曲缺失
			config.putString("songmiss_url", textValue);
		} else if ("chinaip".equalsIgnoreCase(tagName)) { // 验证是否国内ip
			config.putString("checkip_url", textValue);
		} else if ("splash".equalsIgnoreCase(tagName)) { // 开机广告
			config.putString("splash_url", textValue);
		} else if ("install".equalsIgnoreCase(tagName)) { // 安装统计
			config.putString("statis_install_url", textValue);
		} else if ("use".equalsIgnoreCase(tagName)) { // 打开统计
			config.putString("statis_use_url", textValue);
		} else if ("active".equalsIgnoreCase(tagName)) { // 激活统计
			config.putString("statis_active_url", textValue);
		} else if ("playtoday".equalsIgnoreCase(tagName)) { // 当日播放
			config.putString("statis_playtoday_url", textValue);
		} else if ("playago".equalsIgnoreCase(tagName)) { // 历史播放
			config.putString("statis_playago_url", textValue);
		} else if ("crash".equalsIgnoreCase(tagName)) { // 堆栈
			config.putString("statis_crash_url", textValue);
		} else if ("logsearch".equalsIgnoreCase(tagName)) { // 搜索日志
			config.putString("statis_search_url", textValue);
		} else if ("login".equalsIgnoreCase(tagName)) {// 登录统计
			config.putString("statis_login_url", textValue);
		} else if ("imgdown".equalsIgnoreCase(tagName)) { // 图片下载统计
			config.putString("statis_imgdown_url", textValue);
		} else if ("logkrc".equalsIgnoreCase(tagName)) { // KRC下载统计
			config.putString("statis_krcdown_url", textValue);
		} else if ("buffertime".equalsIgnoreCase(tagName)) { // 缓冲时间
			config.putString("statis_buffertime_url", textValue);
		} else if ("t".equalsIgnoreCase(tagName)) { // 统计地址
			config.putString("statis_url", textValue);
		} else if ("tno".equalsIgnoreCase(tagName)) { // 统计地址
			config.putString("statisex_url", textValue);
		} else if ("download".equalsIgnoreCase(tagName)) { // 下载
			config.putString("statis_musicdown_url", textValue);
		} else if ("downloadblocksize".equalsIgnoreCase(tagName)) { // 下载区块大小
			// Stored as an int, so only whole numbers from -2147483648 to 2147483647 are accepted;
			// text such as 64k throws and the whole update is dropped.
			config.putInt("download_block_size", Integer.parseInt(textValue));
		} else if ("maxdownfiles".equalsIgnoreCase(tagName)) { // 最大下载数
			config.putInt("max_downloading_files", Integer.parseInt(textValue));
		} else if ("splashid".equalsIgnoreCase(tagName)) { // 开机广告id
			config.putInt("splash_id", Integer.parseInt(textValue));
		} else if ("netbillpagesize".equalsIgnoreCase(tagName)) { // 网络排行榜每页数据量
			config.putInt("netbill_pagesize", Integer.parseInt(textValue));
		} else if ("netsongpagesize".equalsIgnoreCase(tagName)) { // 网络排行每页数据量
			config.putInt("netsong_pagesize", Integer.parseInt(textValue));
		} else if ("singerpagesize".equalsIgnoreCase(tagName)) { // 歌手每页数据量
			config.putInt("singer_pagesize", Integer.parseInt(textValue));
		} else if ("wifitrynum".equalsIgnoreCase(tagName)) { // 在wifi情况下下载重试次数
			config.putInt("wifitry_num", Integer.parseInt(textValue));
		} else if ("g3trynum".equalsIgnoreCase(tagName)) { // 在3g情况下下载重试次数
			config.putInt("g3try_num", Integer.parseInt(textValue));
		} else if ("g2trynum".equalsIgnoreCase(tagName)) { // 在2g情况下下载重试次数
			config.putInt("g2try_num", Integer.parseInt(textValue));
		} else if ("statispercent".equalsIgnoreCase(tagName)) { // 统计抽样比例
			// Any Java float literal is accepted, such as 0.05, 5e-2 or 50. No range is checked
			// here, so the number is stored exactly as the server sent it.
			config.putFloat("statis_pick_percent", Float.parseFloat(textValue));
		} else if ("statisrealtimeurl".equalsIgnoreCase(tagName)) { // 实时统计地址
			config.putString("statis_realtime_url", textValue);
		} else if ("playstatispercent".equalsIgnoreCase(tagName)) { // 播放统计抽样比例
			config.putFloat("play_statis_pick_percent", Float.parseFloat(textValue));
		} else if ("cachestatispercent".equalsIgnoreCase(tagName)) { // 缓存统计抽样比例
			config.putFloat("cache_statis_pick_percent", Float.parseFloat(textValue));
		} else if ("percent".equalsIgnoreCase(tagName)) { // 抽样比例
			config.putFloat("percent", Float.parseFloat(textValue));
		} else if ("radioimageprev".equalsIgnoreCase(tagName)) { // 电台前缀
			config.putString("radioimageprev_url", textValue);
		} else if ("radioonline".equalsIgnoreCase(tagName)) { // 在线电台
			config.putString("radioonline_url", textValue);
		} else if ("startex".equalsIgnoreCase(tagName)) {
			config.putString("statis_startex_url", textValue);
			// 启动统计
		} else if ("usex".equalsIgnoreCase(tagName)) {
			config.putString("statis_usex_url", textValue); // 打开统计
		} else if ("force".equalsIgnoreCase(tagName)) {
			// The text is parsed as an int, so 1 or 0 is accepted while true or false throws and
			// abandons the update.
			config.putInt("update_force", Integer.parseInt(textValue));
		} else if ("softversion".equalsIgnoreCase(tagName)) {// 软件版本
			config.putInt("soft_latest_ver", Integer.parseInt(textValue));
		} else if ("updatecontent".equalsIgnoreCase(tagName)) {// 升级内容
			config.putString("update_content", textValue);
		} else if ("downloadurl".equalsIgnoreCase(tagName)) { // apk下载地址
			config.putString("apk_update_url", textValue);
		} else if ("wificonntimeout".equalsIgnoreCase(tagName)) { // Wifi连接超时
			// Timeouts are stored as plain ints, with no unit applied; a negative value such as -1
			// parses as well, because parseInt accepts a leading minus sign.
			config.putInt("wifi_conn_timeout", Integer.parseInt(textValue));
		} else if ("g3conntimeout".equalsIgnoreCase(tagName)) { // 3G连接超时
			config.putInt("g3_conn_timeout", Integer.parseInt(textValue));
		} else if ("g2conntimeout".equalsIgnoreCase(tagName)) { // 2G连接超时
			config.putInt("g2_conn_timeout", Integer.parseInt(textValue));
		} else if ("wifireadtimeout".equalsIgnoreCase(tagName)) { // Wifi读超时
			config.putInt("wifi_read_timeout", Integer.parseInt(textValue));
		} else if ("g3readtimeout".equalsIgnoreCase(tagName)) { // 3G读超时
			config.putInt("g3_read_timeout", Integer.parseInt(textValue));
		} else if ("g2readtimeout".equalsIgnoreCase(tagName)) { // 2G读超时
			config.putInt("g2_read_timeout", Integer.parseInt(textValue));
		} else if ("netplaytrynum".equalsIgnoreCase(tagName)) { // 在线播放重试次数
			config.putInt("netplay_try_num", Integer.parseInt(textValue));
		} else if ("nettotaltimeout".equalsIgnoreCase(tagName)) { // 网络总超时
			config.putInt("nettotal_timeout", Integer.parseInt(textValue));
		} else if ("addcloudstatistics".equalsIgnoreCase(tagName)) { // 添加到云端歌曲统计
			config.putString("statis_add_cloud_url", textValue);
		} else if ("searchhint".equalsIgnoreCase(tagName)) { // 搜索码表
			config.putString("search_hint_url", textValue);
		} else if ("skinbgurl".equalsIgnoreCase(tagName)) { // 皮肤背景图片下载
			config.putString("skin_bg_url", textValue);
		} else if ("servertimeurl".equalsIgnoreCase(tagName)) { // 服务器时间地址
			config.putString("server_time_url", textValue);
		} else if ("lifecycleurl".equalsIgnoreCase(tagName)) { // 生命周期统计地址
			config.putString("statis_lifecycle_url", textValue);
		} else if ("useractionsample".equalsIgnoreCase(tagName)) { // 用户行为抽样比例
			config.putFloat("behavior_statis_percent", Float.parseFloat(textValue));
		} else if ("useractionurl".equalsIgnoreCase(tagName)) { // 用户行为统计地址
			config.putString("behavior_statis_url", textValue);
		} else if ("singerlib".equalsIgnoreCase(tagName)) { // 歌手库
			config.putString("singer_url", textValue);
		} else if ("marketurl".equalsIgnoreCase(tagName)) { // 市场管理地址
			config.putString("market_url", textValue);
		} else if ("statistics".equals(tagName)) { // 安装激活统计
			config.putString("statis_install_active", textValue);
		} else if ("musiclib".equalsIgnoreCase(tagName)) { // 自建曲库
			config.putString("quku_music_url", textValue);
		} else if ("mv".equalsIgnoreCase(tagName)) { // mv
			config.putString("mv_url", textValue);
		} else if ("easytracepercent".equalsIgnoreCase(tagName)) {// easytrace统计抽样比例
			config.putFloat("easytrace_percent", Float.parseFloat(textValue));
		} else if ("easytraceperiod".equalsIgnoreCase(tagName)) {// easytrace调用时间间隔
			config.putInt("easytrace_period", Integer.parseInt(textValue));
		} else if ("easytraceurl".equalsIgnoreCase(tagName)) {// easytrace调用地址
			config.putString("easytrace_url", textValue);
		} else if ("singerweibo".equalsIgnoreCase(tagName)) { // 歌手微博
			config.putString("weibo_url", textValue);
		} else if ("weiboshare".equalsIgnoreCase(tagName)) { // 短网址
			config.putString("weibo_short_url", textValue);
		} else if ("crash2".equalsIgnoreCase(tagName)) { // 堆栈2
			config.putString("statis_crash2_url", textValue);
		} else if ("vipstatus".equalsIgnoreCase(tagName)) {
			// The key is spelled in upper case, unlike the lowercase tag, so readers have to use
			// VIP_STATES exactly as written here.
			config.putInt("VIP_STATES", Integer.parseInt(textValue));
		} else if ("logmv".equalsIgnoreCase(tagName)) { // 试看播放时长
			config.putString("statis_mv_url", textValue);
		} else if ("p2pserverlist".equalsIgnoreCase(tagName)) { // p2p服务器列表
			config.putString("p2p_server_list", textValue);
		}else if ("domainserverlist".equalsIgnoreCase(tagName)) { // 域名方式域名拼接列表
			config.putString("domain_server_list", textValue);
		} else if ("p2psrccount".equalsIgnoreCase(tagName)) { // p2p最大支持下载源个数
			// Parsed as an int: text 5 stores 5 under p2p_source_count, while 5.0 throws.
			config.putInt("p2p_source_count", Integer.parseInt(textValue));
		} else if ("p2pminimumspeed".equalsIgnoreCase(tagName)) { // p2p最低速度
			config.putInt("p2p_min_speed", Integer.parseInt(textValue));
		} else if ("armv6".equalsIgnoreCase(tagName)) { // armv6下视频插件下载地址
			config.putString("video_plugin_armv6_download_url", textValue);
		} else if ("armv7".equalsIgnoreCase(tagName)) {// armv7下视频插件下载地址
			config.putString("video_plugin_armv7_download_url", textValue);
		} else if ("usersplash".equalsIgnoreCase(tagName)) {// 开机广告
			config.putString("usersplash", textValue);
		} else if ("wechat".equalsIgnoreCase(tagName)) {// 微信音乐地址
			config.putString("wei_xin_music_url", textValue);
		} else if ("banner".equalsIgnoreCase(tagName)) {// bannerURL
			config.putString("banner_url", textValue);
		} else if ("gamelist".equalsIgnoreCase(tagName)) {// 游戏列表
			config.putString("game_list_url", textValue);
		} else if ("logperformance".equalsIgnoreCase(tagName)) { // 性能统计
			config.putString("statis_performance_url", textValue);
		} else if ("logpush".equalsIgnoreCase(tagName)) { // 消息推送统计
			config.putString("statis_push_url", textValue);
		} else if ("appmarket".equalsIgnoreCase(tagName)) {// 软件市场管理数据
			config.putString("appmarket", textValue);
		} else if ("privilegeserver".equalsIgnoreCase(tagName)) {// 特权地址
			config.putString("privilegeserver", textValue);
		} else if ("vipdownloadtips".equalsIgnoreCase(tagName)) {// vip下载说明地址
			config.putString("vipdownloadtips", textValue);
		} else if ("daybooksongpercent".equalsIgnoreCase(tagName)) {// 单曲有奖听歌日报抽样比例
			// Unlike the float sampling ratios above, this percentage goes through
			// Integer.parseInt. Text 50 is stored, but 0.5 throws and abandons the update.
			config.putInt("daybooksongpercent", Integer.parseInt(textValue));
		} else if ("daybookmvpercent".equalsIgnoreCase(tagName)) {// mv有奖听歌日报抽样比例
			config.putInt("daybookmvpercent", Integer.parseInt(textValue));
		} else if ("downmusiclog".equalsIgnoreCase(tagName)) {// 下载歌曲日志上报地址
			config.putString("downmusiclog", textValue);
		} else if ("playmusiclog".equalsIgnoreCase(tagName)) {// 播放歌曲日志上报地址
			config.putString("playmusiclog", textValue);
		} else if ("playmvlog".equalsIgnoreCase(tagName)) {// 播放MV日志上报地址
			config.putString("playmvlog", textValue);
		} else if ("minimumnetfail".equalsIgnoreCase(tagName)) {// 网络失败次数达到此值时开始提示网络探测
			// Stored as a plain count: text 3 stores the int 3 under min_net_fail.
			config.putInt("min_net_fail", Integer.parseInt(textValue));
		} else if ("nettestreporturl".equalsIgnoreCase(tagName)) {// 网络探测结果报告地址
			config.putString("net_test_report_url", textValue);
		} else if ("check_server".equalsIgnoreCase(tagName)) {// 检测服务器
			config.putString("check_server", textValue);
		} else if ("nettrigminutes".equalsIgnoreCase(tagName)) {// 网络探测触发周期（分钟）
			// Stored as a number of minutes, as the comment on the tag says. A value too large for
			// an int, or written with a unit suffix, throws and abandons the update.
			config.putInt("net_test_trig_minutes", Integer.parseInt(textValue));
		} else if ("enablerestag".equalsIgnoreCase(tagName)) {// 是否启用资源标记
																// header
			config.putInt("enable_kugou_res_tag", Integer.parseInt(textValue));
		} else if ("logshare".equalsIgnoreCase(tagName)) {
			config.putString("logshare", textValue);
		} else if ("shareopenclient".equalsIgnoreCase(tagName)) {
			config.putString("shareopenclient", textValue);
		} else if ("sharesingle".equalsIgnoreCase(tagName)) {
			config.putString("sharesingle", textValue);
		} else if ("sharelist".equalsIgnoreCase(tagName)) {
			config.putString("sharelist", textValue);
		} else if ("searchad".equalsIgnoreCase(tagName)) {
			config.putString("searchad", textValue);
		} else if ("billionclub360".equalsIgnoreCase(tagName)) {
			// Called with the element's text after readUrlAttribute has already put an empty
			// string under this same key at the start tag.
			config.putString("billionclub360", textValue);
		} else if ("billionclubkugou".equalsIgnoreCase(tagName)) {
			config.putString("billionclubkugou", textValue);
		} else if ("logindetail".equalsIgnoreCase(tagName)) {// 登录登出明细
			config.putString("logindetail", textValue);
		} else if ("isgray".equalsIgnoreCase(tagName)) {// 灰度标记
			// Flags such as isgray and isnewpctransfer are kept as strings, so text like true is
			// stored as given, while the int flags nearby throw on it.
			config.putString("isgray", textValue);
		} else if ("kgm".equalsIgnoreCase(tagName)) {
			config.putString("kgm", textValue);
		} else if ("isnewpctransfer".equalsIgnoreCase(tagName)) {
			config.putString("isnewpctransfer", textValue);
		} else if ("musichunterkey".equalsIgnoreCase(tagName)) {// 音乐猎手key
			config.putString("music_hunter_key", textValue);
		} else if ("enablemusichunter".equalsIgnoreCase(tagName)) {// 是否启用音乐猎手
			// An int flag: text 1 or 0 is stored, but true throws and the update is lost.
			config.putInt("enable_music_hunter", Integer.parseInt(textValue));
		} else if ("mbsingerlist".equalsIgnoreCase(tagName)) { // 音乐馆 歌手列表
			config.putString("mbsingerlist", textValue);
		} else if ("mbsingerinfo".equalsIgnoreCase(tagName)) { // 音乐馆 歌手详情
			config.putString("mbsingerinfo", textValue);
		} else if ("mbsingersong".equalsIgnoreCase(tagName)) { // 音乐馆 歌手单曲列表
			config.putString("mbsingersong", textValue);
		} else if ("mbsingeralbum".equalsIgnoreCase(tagName)) { // 音乐馆 歌手专辑列表
			config.putString("mbsingeralbum", textValue);
		} else if ("mbsingermv".equalsIgnoreCase(tagName)) { // 音乐馆 歌手MV列表
			config.putString("mbsingermv", textValue);
		} else if ("mhgeopostneighbor".equalsIgnoreCase(tagName)) { // 邻里列表
			config.putString("mhgeopostneighbor", textValue);
		} else if ("mhsongfamous".equalsIgnoreCase(tagName)) { // 附近名人
			config.putString("mhsongfamous", textValue);
		} else if ("mhgeopostpos".equalsIgnoreCase(tagName)) { // 位置上传
			config.putString("mhgeopostpos", textValue);
		} else if ("mbsearchsong".equalsIgnoreCase(tagName)) { // 音乐馆 搜索单曲
			config.putString("mbsearchsong", textValue);
		} else if ("mbsearchmv".equalsIgnoreCase(tagName)) { // 音乐馆 搜索MV
			config.putString("mbsearchmv", textValue);
		} else if ("mbsearchalbum".equalsIgnoreCase(tagName)) { // 音乐馆 搜索专辑列表
			config.putString("mbsearchalbum", textValue);
		} else if ("mbsearchspecial".equalsIgnoreCase(tagName)) { // 音乐馆 搜索歌单列表
			config.putString("mbsearchspecial", textValue);
		} else if ("mhsearchrecom".equalsIgnoreCase(tagName)) { // 搜索推荐用户
			// The key differs from the tag here: mhsearchrecom is stored as mbsearchsuser, so a
			// lookup by the tag name alone will not find it.
			config.putString("mbsearchsuser", textValue);
		} else if ("mhsongcreate".equalsIgnoreCase(tagName)) { // 新建歌单
			config.putString("playlist_song_create", textValue);
		} else if ("mhsongedit".equalsIgnoreCase(tagName)) { // 编辑歌单
			config.putString("playlist_song_edit", textValue);
		} else if ("mhsongphoto".equalsIgnoreCase(tagName)) { // 编辑歌单图片
			config.putString("playlist_edit_photo", textValue);
		} else if ("mhsongfavorite".equalsIgnoreCase(tagName)) { // 添加收藏歌曲
			config.putString("playlist_song_fav", textValue);
		} else if ("mhsongversion".equalsIgnoreCase(tagName)) { // 歌单版本
			config.putString("playlist_song_version", textValue);
		} else if ("mhsongupdatefav".equalsIgnoreCase(tagName)) { // 刷新收藏歌单列表
			config.putString("playlist_song_update_fav", textValue);
		} else if ("mhsongdel".equalsIgnoreCase(tagName)) { // 删除歌单
			config.putString("playlist_song_delete", textValue);
		} else if ("mhsongimg".equalsIgnoreCase(tagName)) { // 歌单图片
			config.putString("playlist_song_img", textValue);
		} else if ("mhsonginfo".equalsIgnoreCase(tagName)) { // 歌单详情
			config.putString("playlist_song_info", textValue);
		} else if ("mhsongtype".equalsIgnoreCase(tagName)) { // 获取歌单类型
			config.putString("playlist_song_checktype", textValue);
		} else if ("mhsongcollect".equalsIgnoreCase(tagName)) { // 获取歌单收藏者
			config.putString("playlist_song_fav_user", textValue);
		} else if ("mhsongrecomtags".equalsIgnoreCase(tagName)) { // 获取推荐tags
			config.putString("playlist_song_get_tags", textValue);
		} else if ("mhcommentlist".equalsIgnoreCase(tagName)) { // 获取留言
			config.putString("playlist_song_get_comment", textValue);
		} else if ("mhcommentmytimeline".equalsIgnoreCase(tagName)) {
			// 获取我的留言
			config.putString("playlist_song_get_mycomment", textValue);
		} else if ("mhcommentcreate".equalsIgnoreCase(tagName)) {
			// 添加留言
			config.putString("playlist_song_create_comment", textValue);
		} else if ("mhcommentreply".equalsIgnoreCase(tagName)) { // 回复留言
			config.putString("playlist_song_reply_comment", textValue);
		} else if ("mhcommentread".equalsIgnoreCase(tagName)) { // 更新留言状态
			config.putString("playlist_song_read_comment", textValue);
		} else if ("mhcommentcount".equalsIgnoreCase(tagName)) {
			// 获取某个歌单留言总数
			config.putString("playlist_song_comment_count", textValue);
		} else if ("mhusermyinfo".equalsIgnoreCase(tagName)) { // 获取自己的资料
			config.putString("user_private_info", textValue);
		} else if ("mhuserinfo".equalsIgnoreCase(tagName)) { // 获取他人资料
			config.putString("other_user_info", textValue);
		} else if ("mhuserrecomtags".equalsIgnoreCase(tagName)) { // 获取用户标签
			config.putString("get_user_info_recommed_tags", textValue);
		} else if ("mhvisitorinfo".equalsIgnoreCase(tagName)) {
			// 获取最近访客信息
			config.putString("recently_visitor", textValue);
		} else if ("mhuserupdate".equalsIgnoreCase(tagName)) { // 修改个人资料
			config.putString("user_info_modify", textValue);
		} else if ("mbbanner".equalsIgnoreCase(tagName)) { // 音乐馆 获取广告列表
			// The tag mbbanner is stored as bills_banner_url, unlike the banner tag, which uses
			// banner_url.
			config.putString("bills_banner_url", textValue);
		} else if ("mbcategorylist".equalsIgnoreCase(tagName)) { // 音乐馆分类列表
			config.putString("category_list_url", textValue);
		} else if ("mbcategoryspecial".equalsIgnoreCase(tagName)) {
			// 音乐馆
			// 分类列表对应歌单
			config.putString("category_special_url", textValue);
		} else if ("mbrecommend".equalsIgnoreCase(tagName)) { // 发现首页数据
			config.putString("discovery_url", textValue);
		} else if ("mbrecommendsub".equalsIgnoreCase(tagName)) { // 默认订阅首页数据
			config.putString("default_subscribe_url", textValue);
		} else if ("mbranklist".equalsIgnoreCase(tagName)) { // 排行榜数据
			config.putString("ranking_list_url", textValue);
		} else if ("mbranksong".equalsIgnoreCase(tagName)) { // 排行榜单曲列表数据
			config.putString("ranking_song_list_url", textValue);
		} else if ("mbranknewsong".equalsIgnoreCase(tagName)) { // 最新歌曲
			config.putString("new_song_url", textValue);
		} else if ("mbalbumtop".equalsIgnoreCase(tagName)) { // 最热专辑
			config.putString("new_song_album_url", textValue);
		} else if ("mbtopicspecial".equalsIgnoreCase(tagName)) { // 精选专题列表
			config.putString("select_topics_url", textValue);
		} else if ("mbmvlist".equalsIgnoreCase(tagName)) { // MV总分类列表数据
			config.putString("mv_class_url", textValue);
		} else if ("mbmvhot".equalsIgnoreCase(tagName)) { // MV最热数据
			config.putString("mv_hot_url", textValue);
		} else if ("mbmvtop".equalsIgnoreCase(tagName)) { // MV排行数据
			config.putString("mv_top_url", textValue);
		} else if ("fmsong".equalsIgnoreCase(tagName)) { // 收听电台歌曲
			config.putString("radio_songs_url", textValue);
		} else if ("fmcategory".equalsIgnoreCase(tagName)) { // 电台列表
			config.putString("radio_channels_url", textValue);
		} else if ("logexception".equalsIgnoreCase(tagName)) {// 异常统计
			config.putString("statis_exception_url", textValue);
		} else if ("mhgeohidepos".equalsIgnoreCase(tagName)) {// 邻里模式下定位与展现位置统计
			// The tag mhgeohidepos is stored under mhgeoposthidepos, a key that differs from the
			// tag name.
			config.putString("mhgeoposthidepos", textValue);
		} else if ("mbsingerrecommend".equalsIgnoreCase(tagName)) { // 音乐馆 精选歌手
			config.putString("mbsingerrecommend", textValue);
		} else if ("surveyA".equalsIgnoreCase(tagName)) {
			// Each survey value is written to the debug log under a tag named after the element
			// before it is stored like the other strings.
			LogUtil.logDebug("surveyA", textValue);
			config.putString("surveyA", textValue);
		} else if ("surveyB".equalsIgnoreCase(tagName)) {
			LogUtil.logDebug("surveyB", textValue);
			config.putString("surveyB", textValue);
		} else if ("marketgameurl".equalsIgnoreCase(tagName)) {
			// This is the final branch: any tag name not matched above ends the chain with nothing
			// stored and no error.
			config.putString("marketgameurl", textValue);
		}
	}
}

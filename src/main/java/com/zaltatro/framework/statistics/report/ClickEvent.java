/*
 * Turns UI clicks and drags into statistics reports. Each static report method maps a view id, a
 * numeric code or a flag to one StatisticsEvent constant. It wraps that constant in a ClickEvent
 * (one case uses ActionStatEvent) and hands it to BackgroundServiceManager.addStatistic. When
 * fillEventParams runs, it copies the event's code, action, category and optional page into the
 * report parameters, plus the ft origin tab when one was given. Most methods set the page on the
 * shared StatisticsEvent constant with setPage or setPageByIndex just before wrapping it, and in
 * the switch-based methods an id with no matching case produces no report.
 */
package com.zaltatro.framework.statistics.report;

import android.content.Context;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.framework.database.SingerStore;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.tv.android.R;

/**
 * Each instance carries one StatisticsEvent and an optional origin tab, and fills the params
 * object it inherits from BaseStatReport.
 */
public class ClickEvent extends BaseStatReport {

	/**
	 * Source of the a, b, r and fo values; they are read from it when fillEventParams runs rather
	 * than copied at construction.
	 */
	private StatisticsEvent type;
	/**
	 * Origin tab sent as ft; it stays null with the two-argument constructor, so ft is then left
	 * out.
	 */
	private String fromTab;

	/**
	 * Event with no origin tab; the context goes straight to BaseStatReport.
	 */
	public ClickEvent(Context mContext, StatisticsEvent type) {
		super(mContext);
		this.type = type;
	}

	/**
	 * Adds an origin tab after the two-argument setup; within this class only
	 * reportNavigationClick builds ClickEvents this way, always with the home-page label.
	 */
	public ClickEvent(Context mContext, StatisticsEvent type, String fromTab) {
		this(mContext,type);
		this.fromTab = fromTab;
	}

	/**
	 * Adds a, b and r from the event and a fixed ehc of "-1" on every report; fo and ft are added
	 * only when non-null, so an event without a page or origin tab lacks those keys instead of
	 * carrying an empty value.
	 */
	@Override
	protected void fillEventParams() {
		// 操作代码
		params.addParam("a", type.getCode());
		// 点击位置
		params.addParam("b", type.getAction());
		// 二级分类
		params.addParam("r", type.getCategory());
		// 点击码
		params.addParam("ehc", "-1");
		//添加页面标志
		if (type.getPage() != null) {
			// The page comes from the StatisticsEvent, so it reflects whatever setPage or
			// setPageByIndex left on that constant.
			params.addParam("fo", type.getPage());
		}
		//A-->B B来自于
		if (fromTab != null) {
			// Only the three-argument constructor sets fromTab, so among reports built in this
			// class only the navigation ones carry ft.
			params.addParam("ft", fromTab);
		}
	}


	/**
	 * Description:无效位置
	 * @param inviewid
	 * @param from
	 */
	public static void reportNone(int inviewid, Context from) {
		// Every id falls to default, so no report is produced whatever is passed.
		switch (inviewid) {
		default:
			return;
		}
	}


	/**
	 * Description:列表头部点击
	 * @param inviewid
	 * @param from
	 * @param pageIndex  视图位置
	 */
	public static void reportListHeaderClick(int inviewid, Context from, int pageIndex) {
		// pageIndex becomes the event's page through setPageByIndex before the event is wrapped;
		// ids other than random-play and select add nothing.
		switch (inviewid) {
		case R.id.list_common_bar_header_randomplay://随机播放
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_QUICK_PLAY.setPageByIndex(pageIndex)));
			break;
		case R.id.list_common_bar_header_editmode://选择
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_SELECT.setPageByIndex(pageIndex)));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Description:
	 * @param menuId
	 * @param from
	 * @param pageIndex  视图位置
	 */
	public static void reportPopMenuClick(int menuId, Context from, int pageIndex) {
		// Each popup-menu entry maps to its own list event, tagged with the page derived from
		// pageIndex; a menuId not listed here produces no report.
		switch (menuId) {
		case R.id.pop_rightmenu_playlater://稍后播放
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_PLAY_LATER.setPageByIndex(pageIndex)));
			break;
		case R.id.pop_rightmenu_addto://加入列表
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_ADD_TO.setPageByIndex(pageIndex)));
			break;
		case R.id.pop_rightmenu_delete://删除
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_LIST_DELETE.setPageByIndex(pageIndex)));
			break;
		case R.id.pop_rightmenu_info://歌曲信息
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_LIST_SONG_INFO.setPageByIndex(pageIndex)));
			break;
		case R.id.pop_rightmenu_shareto://分享
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_LIST_SHARE_TO.setPageByIndex(pageIndex)));
			break;
		case R.id.pop_rightmenu_download://下载
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_LIST_DOWNLOAD.setPageByIndex(pageIndex)));
			break;
		case R.id.pop_rightmenu_setring://铃声制作
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_LIST_RING.setPageByIndex(pageIndex)));
			break;
		default:
			break;
		}
	}

	/**
	 * Description:mv模块点击Item
	 * @param mv_type  类型 1 华语，4 现场，5 欧美，7 搜索，8 下载，99 最热
	 * @param from 
	 */
	public static void reportMvTypeClick(int mv_type, Context from) {
		// Numeric module codes follow the javadoc: for example, mv_type 5 yields
		// CLICK_MV_OCCIDENT, while an unlisted code such as 2 or 6 falls to default and reports
		// nothing. This method sets no page.
		switch (mv_type) {
		case 99:// 最热
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_MV_HOT));
			break;
		case 7:// 搜索
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_MV_SEARCH));
			break;
		case 1:// 华语
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_MV_CHINA));
			break;
		case 5:// 欧美
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_MV_OCCIDENT));
			break;
		case 4:// 演唱会
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_MV_LIVE));
			break;
		case 8:// 下载
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_MV_DOWNLOAD));
			break;
		default:
			break;
		}
	}

	/**
	 * Description:mv缓存模块
	 * @param state
	 * @param from
	 */
	public static void reportMvCacheClick(int state, Context from) {
		// state 0 means caching in progress and 1 means already cached; any other state is
		// ignored.
		switch (state) {
		case 0:// 缓存中
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_MV_CACHE_ING));
			break;
		case 1:// 已缓存
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_MV_CACHE_ED));
			break;
		default:
			break;
		}
	}


	
	
	/**
	 * Description:闹钟相关
	 * @param id
	 * @param from
	 */
	public static void reportAlarmClick(int id, Context from) {
		// Creating, editing, saving and deleting an alarm each map to one event; the caller's
		// context is passed through unchanged.
		switch (id) {
		case R.id.add_alarm_layout: //空白区域单击
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_CLOCK_AUDIO_CREATE));
			break;
		case R.id.alarm_listview://列表按钮区域
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_CLOCK_AUDIO_EDIT));
			break;
		case R.id.save_alarm_btn:
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_CLOCK_AUDIO_SAVE));
			break;
		case R.id.delete_alarm_btn://删除
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_CLOCK_AUDIO_DEL));
			break;
		default:
			break;
		}
	}

	/**
	 * Description:主页导航点击事件
	 * @param id
	 */
	public static void reportNavigationClick(int id) {
		// Uses the application context, so callers supply none; every entry reports with the fixed
		// origin tab "主页", which is sent as ft.
		Context from = KugouApplication.getAppContext();
		switch (id) {
		case R.id.navigation_change_bg:
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_V6_CHANGESKIN, "主页"));
			break;

		case R.id.navigation_localmusic://"本地音乐"
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_V6_LOCAL, "主页"));
			break;

		case R.id.navigation_localentry_fav://"我喜欢"
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_V6_MYFAV, "主页"));
			break;

		case R.id.navigation_localentry_playlist://"我的列表"
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_V6_FAVLIST, "主页"));
			break;

		case R.id.navigation_localentry_download://"下载"
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_V6_DOWNLOAD, "主页"));
			break;

		case R.id.navigation_localentry_history://"最近播放"
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_V6_RECENTLY, "主页"));
			break;

		case R.id.navigation_localmusic_play:
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_V6_LOCAL_PLAY, "主页"));
			break;
			
		case R.id.navigation_netmusic_finder://"发现"
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_V6_DISCOVERY, "主页"));
			break;

		case R.id.navigation_netmusic_singer://"歌手"
			// The singer entry alone builds an ActionStatEvent and also passes
			// SingerStore.getSingerCount(), read at click time.
			BackgroundServiceManager.addStatistic(new ActionStatEvent(from, StatisticsEvent.CLICK_V6_SINGER, "主页", SingerStore.getSingerCount()));
			break;
			
		case R.id.navigation_netmusic_nearby://"附近"
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_V6_NEIGHBOR, "主页"));
			break;
		case R.id.navigation_netmusic_more://"系统设置"
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_V6_MORE, "主页"));
			break;
		case R.id.navigation_netmusic_games://"游戏"
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_V6_GAME, "主页"));
			break;

		case R.id.navigation_netmusic_apps://"应用推荐"
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_V6_APPRECOM, "主页"));
			break;

		default:
			break;
		}
	}
	
	/**
	 * Description:歌手界面点击不同区域
	 * @param vid
	 */
	public static void reportSingerTypeClick(int vid,String fromTab) {
		// Here fromTab is handed to setPage on the event, not to the ClickEvent's own fromTab, so
		// it is not sent as ft; the tab and menu methods below that take fromTab do the same.
		Context from = KugouApplication.getAppContext();
		switch (vid) {
		case R.id.singer_type_chinese://华语
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_SINGER_CHINESE.setPage(fromTab)));
			break;
		case R.id.singer_type_english: //欧美
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_SINGER_EURUSA.setPage(fromTab)));
			break;
		case R.id.singer_type_jankor: //日韩
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_SINGER_JANKOR.setPage(fromTab)));
			break;

		default:
			break;
		}
	}

	/**
	 * Description:歌手不同细分列表点击
	 * @param vid
	 */
	public static void reportSingerTabClick(int vid,String fromTab) {
		// Song, album and MV tabs of a singer page each map to one event; other ids are ignored.
		Context from = KugouApplication.getAppContext();
		switch (vid) {
		case R.id.singer_song: //歌曲
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_SINGER_SONG.setPage(fromTab)));
			break;
		case R.id.singer_album://专辑
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_SINGER_ALBUM.setPage(fromTab)));
			break;
		case R.id.singer_mv://mv
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_SINGER_MV.setPage(fromTab)));
			break;
		default:
			break;
		}
	}

	/**
	 * Description:发现子模块项
	 * @param vid
	 */
	public static void reportDiscoveryTabClick(int vid,String fromTab) {
		// Ranking, playlist and radio tabs each map to one discovery event, with fromTab as the
		// page.
		Context from = KugouApplication.getAppContext();
		switch (vid) {
			case R.id.discovery_tab_ranking_list://排行榜
				BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_DISCOVERY_BILL.setPage(fromTab)));
				break;
			case R.id.discovery_tab_album_list: //歌单
				BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_DISCOVERY_LIST.setPage(fromTab)));
				break;
			case R.id.discovery_tab_radio://电台
				BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_DISCOVERY_FM.setPage(fromTab)));
				break;
			default:
				break;
		}
	}
	
	/**
	 * Description:本地音乐菜单项
	 * @param vid
	 */
	public static void reportLocalSortClick(int vid,String fromTab) {
		// Four sort orders and the scan action share this menu, and each gets its own event.
		Context from = KugouApplication.getAppContext();
		switch (vid) {
		case R.id.pop_menu_sorted_by_singer://歌手目录
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_LOCAL_SORT_BY_ARTIST.setPage(fromTab)));
			break;
		case R.id.pop_menu_sorted_by_folder://文件夹目录
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_LOCAL_SORT_BY_FOLDER.setPage(fromTab)));
			break;
		case R.id.pop_menu_local_audio_sorted_by_song_name://歌曲名
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_LOCAL_SORT_BY_SONGNAME.setPage(fromTab)));
			break;
		case R.id.pop_menu_local_audio_sorted_by_time://添加时间
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_LOCAL_SORT_BY_ADDTIME.setPage(fromTab)));
			break;
		case R.id.pop_menu_scan_songs://扫描歌曲
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_LOCAL_SCAN.setPage(fromTab)));
			break;
			default:
			break;
		}
	}
	
	
	/**
	 * Description:mv子列表页面
	 * @param vid
	 */
	public static void reportMvSubTabClick(int vid ,String fromTab) {
		Context from = KugouApplication.getAppContext();
		// Each tab is listed twice, as its wrapping layout and as the inner view, so a click on
		// either reports the same event; for example, both net_media_sub_tab_top ids give
		// CLICK_MV_V6CHINESE.
		switch (vid) {
		case R.id.net_media_sub_tab_top_linearlayout://华语
		case R.id.net_media_sub_tab_top:
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_MV_V6CHINESE.setPage(fromTab)));
			break;
		case R.id.net_media_sub_tab_recommend_linearlayout://热播
		case R.id.net_media_sub_tab_recommend:
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_MV_V6HEAT.setPage(fromTab)));
			break;
		case R.id.net_media_sub_tab_class_linearlayout: //欧美
		case R.id.net_media_sub_tab_class:
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_MV_V6FOREIGN.setPage(fromTab)));
			break;
		case R.id.net_media_sub_tab_singer_linearlayout://演唱会
		case R.id.net_media_sub_tab_singer:
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_MV_V6LIVESHOW.setPage(fromTab)));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Description:搜索子列表
	 * @param vid
	 */
	public static void reportSearchTabClick(int vid,String fromTab) {
		Context from = KugouApplication.getAppContext();
		// Five search-result tabs, each mapped to one event with fromTab as its page.
		switch (vid) {
		case R.id.search_result_sub_tab_song: //歌曲
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_SEARCH_SONG.setPage(fromTab)));
			break;
		case R.id.search_result_sub_tab_mv://mv
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_SEARCH_MV.setPage(fromTab)));
			break;
			
		case R.id.search_result_sub_tab_album://专辑
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_SEARCH_ALBUM.setPage(fromTab)));
			break;
		case R.id.search_result_sub_tab_recommand://相似推荐
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_SEARCH_SONG_RECOM.setPage(fromTab)));
			break;
		case R.id.search_result_sub_tab_user://用户
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_SEARCH_USER.setPage(fromTab)));
			break;
		default:
			break;
		}
	}

	/**
	 * Description: 关于播放器的操作
	 * @param selected_id
	 */
	public static void reportPlayerClick(int selected_id) {
		Context from = KugouApplication.getAppContext();
		// Player events get no page from this method. Several views share one event: the three
		// lyric views all give CLICK_PLAYER_LYRIC and both lyric-search entries give
		// CLICK_PLAYER_SEARCH_LYRIC, so the report cannot tell them apart.
		switch (selected_id) {
		case R.id.player_btn_current_playlist:
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_PLAYPAGE_QUEUE));
			break;
		case R.id.player_playback_mode:
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_PLAYER_MODE));
			break;
		case R.id.player_playback_menu:
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_PLAYER_SONG_MORE));
			break;
		case R.id.player_lyric_mini:
		case R.id.player_lyric_desk_hover:
		case R.id.player_lyric_slide:
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_PLAYER_LYRIC));
			break;
		case R.id.player_lyric_search:
		case R.id.player_lyric_menu_lyric_search:
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_PLAYER_SEARCH_LYRIC));
			break;
		case R.id.player_btn_lyric:
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_LYRIC_MODE_CHANGE));
			break;
		case R.id.player_lyric_menu_font_decrease:
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_PLAYER_LYRIC_DECREASE));
			break;
		case R.id.player_lyric_menu_font_increase:
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_PLAYER_LYRIC_INCREASE));
			break;
			
		case R.id.player_lyric_menu_lyric_backward:
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_PLAYER_LYRIC_MOVEBACKWARD));
			break;
			
		case R.id.player_lyric_menu_lyric_forward:
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_PLAYER_LYRIC_MOVEFORWARD));
			break;
			
		case R.id.player_menu_search_photo:
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_PLAYER_SEARCH_IMG));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Description:个人中心
	 * @param viewid
	 * @param fromTab
	 */
	public static void reportUserInfoClick(int viewid, String fromTab) {
		Context from = KugouApplication.getAppContext();
		// The comment, email-binding and phone-binding modules each map to one event.
		switch (viewid) {
		case R.id.user_comment_module_container://评论
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_USER_COMMENT.setPage(fromTab)));
			break;
		case R.id.email_binging_module_container://绑定邮箱
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_USER_BINDEMAIL.setPage(fromTab)));
			break;
		case R.id.phone_binging_module_container://绑定手机
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_USER_BINDMOBILE.setPage(fromTab)));
			break;
		default:
			break;
		}
	}
	
    /**
     * Description: 播放进度条
     * @param i  0 播放bar 上的进度条点击， 1播放bar上的进度条拖动，2 播放页面进度条点击，  3 播放页面进度条拖动
     * @param from
     */
	public static void reportProgressBarClick(int i, Context from) {
		// Even codes are taps and odd codes are drags, with 0–1 on the play bar and 2–3 on the
		// player page; for example, 3 gives DRAG_PLAY_PAGE_PROGRESS. Any other value reports
		// nothing.
		switch (i) {
		case 0:
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_PLAY_BAR_PROGRESS));
			break;
		case 1:
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.DRAG_PLAY_BAR_PROGRESS));
			break;
		case 2:
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_PLAY_PAGE_PROGRESS));
			break;
		case 3:
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.DRAG_PLAY_PAGE_PROGRESS));
			break;

		default:
			break;
		}
	}

	/**
	 * Description:进入个人空间或他人空间
	 * @param isSelf
	 */
	public static void reportZoneClick(boolean isSelf,String fromTab) {
		Context from = KugouApplication.getAppContext();
		// The flag alone picks own-zone versus other-user-zone entry, and both get fromTab as the
		// page.
		if (isSelf) {
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_USER_ZONE.setPage(fromTab)));
		}else {
			BackgroundServiceManager.addStatistic(
					new ClickEvent(from, StatisticsEvent.CLICK_ENTER_TAZONE.setPage(fromTab)));
		}
	}

	/**
	 * Description:我的歌单和收藏
	 * @param howid
	 * @param isSelf
	 */
	public static void reportListZoneClick(int howid, boolean isSelf,String fromTab) {
		Context from = KugouApplication.getAppContext();
		// Two independent choices: isSelf picks the MYZONE or TAZONE family, and howid picks the
		// list kind, where only 0 selects MYLIST and any other value, negative included, selects
		// ADDLIST; for example, isSelf false with howid 3 gives CLICK_TAZONE_ADDLIST.
		if (isSelf) {
			StatisticsEvent statEvent;
			//我的歌单
			if (howid == 0) {
				statEvent = StatisticsEvent.CLICK_MYZONE_MYLIST;
			} else {
				statEvent = StatisticsEvent.CLICK_MYZONE_ADDLIST;
			}
			// The page is set on the selected constant itself before that same object is wrapped.
			statEvent.setPage(fromTab);
			BackgroundServiceManager.addStatistic(new ClickEvent(from, statEvent));
		} else {
			StatisticsEvent statEvent;
			if (howid == 0) {
				statEvent = StatisticsEvent.CLICK_TAZONE_MYLIST;
			} else {
				statEvent = StatisticsEvent.CLICK_TAZONE_ADDLIST;
			}
			statEvent.setPage(fromTab);
			BackgroundServiceManager.addStatistic(new ClickEvent(from, statEvent));
		}
	}

	//我的列表模块
	
	/**
	 * Description:创建我的歌单
	 * @param selected_id
	 * @param fromTab
	 */
	public static void reportCreateListClick(int selected_id, String fromTab) {
		Context from = KugouApplication.getAppContext();
		// Only the new-playlist id is reported; every other id is ignored.
		switch (selected_id) {
		case R.id.create_new_could_playlist:
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_MYLIST_ADD.setPage(fromTab)));
			break;
			default: 
			break;
		}
	}
	
	
	/**
	 * Description:我的列表，区分我的列表和收藏列表点击
	 * @param howid  0我的列表，其他为收藏
	 * @param fromTab
	 */
	public static void reportMyListClick(int howid, String fromTab) {
		Context from = KugouApplication.getAppContext();
		// howid 0 reports the my-list event; any other value, for example 1 or -1, reports the
		// favorites list.
		if (howid== 0) {
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_MYLIST_MYLIST.setPage(fromTab)));
		} else {
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_MYLIST_FAVLIST.setPage(fromTab)));
		}
	} 
	
	
	/**
	 * Description:歌单模块
	 * @param selected_id
	 * @param fromTab
	 */
	public static void reportSongListClick(int selected_id, String fromTab) {
		Context from = KugouApplication.getAppContext();
		// list_common_bar_header_editmode also appears in reportListHeaderClick as CLICK_SELECT,
		// so which event a select click records depends on which method the caller invokes.
		switch (selected_id) {
		case R.id.common_floater_view_bar_all_favorite:
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_SONGLIST_ADDTOFAV.setPage(fromTab)));
			break;
		case R.id.bill_detail_btn_share:
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_SONGLIST_SHARE.setPage(fromTab)));
			break;
		case R.id.bill_detail_btn_comment_container:
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_SONGLIST_COMMENT.setPage(fromTab)));
			break;
		case R.id.list_common_bar_header_update_list:
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_SONGLIST_SYN_LIST.setPage(fromTab)));
			break;
		case R.id.list_common_bar_header_editmode:
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_SONGLIST_SELECTMORE.setPage(fromTab)));
			break;
		case R.id.user_head_pix_image:
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_SONGLIST_USERIMG.setPage(fromTab)));
			break;
		case R.id.fav_user_count_text:
			BackgroundServiceManager.addStatistic(new ClickEvent(from, StatisticsEvent.CLICK_SONGLIST_FAVUSER_COUNT.setPage(fromTab)));
			break;
		default:
			break;
		}
	}

}

/*
 * Serves as one place to read server addresses, numeric tuning values and feature flags for the
 * app. A lazily created singleton, built on the context returned by the application class's
 * getAppContext, extends BaseSettings under the name server_config. Most getters pair a lower-case
 * settings key with a value packaged in the app's string or integer resources, and pass both to an
 * inherited lookup (getString2, getInt or getFloat) with the resource value as the default for
 * that key. A few getters read resources only, several clamp floats into 0 to 100, one builds skin
 * image URLs from another getter, and one picks a random host from a comma-separated list.
 */
package com.zaltatro.android.app.config;

import android.content.Context;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.setting.operator.BaseSettings;
import com.zaltatro.tv.android.R;

import java.util.Random;

/**
 * No getter stores a looked-up result in a field; every call goes back through the inherited
 * lookup or the resources, so a value stored under a key is seen on the next call without
 * rebuilding the instance.
 */
public class ServerConfig extends BaseSettings {
    /**
     * Set once in the constructor and used by every getter to reach string and integer resources;
     * when built through getInstance it holds the application-level context supplied at first use.
     */
    private Context context;
    /**
     * Only assigned inside the synchronized getInstance, so concurrent first calls cannot create
     * two instances.
     */
    private static ServerConfig instance;
    private boolean testMode = false;

    /**
     * Private, so getInstance is the only way to obtain one; the name argument is forwarded to
     * BaseSettings, and getInstance always passes server_config.
     */
    private ServerConfig(Context paramContext, String paramString) {
        super(paramContext, paramString);
        this.context = paramContext;
    }

    /**
     * Synchronized on the class, so every call takes the lock, not only the first; after creation
     * it returns the same object for the rest of the process.
     */
    public static synchronized ServerConfig getInstance() {
        if (instance == null) {
            // The application context must already be available on the first call; every key read
            // below belongs to the server_config settings name chosen here.
            instance = new ServerConfig(KugouApplication.getAppContext(), "server_config");
        }
        return instance;
    }

    /**
     * Reads the packaged resource directly with no settings key, so no stored value can override
     * it; the same holds for getDownloadConfig below.
     */
    public String getCheckConfig() {
        return this.context.getString(R.string.checkConfig);
    }

    public String getDownloadConfig() {
        return this.context.getString(R.string.downloadConfig);
    }
    
    /**
     * Integer defaults come from R.integer resources through getResources().getInteger; the
     * packaged number is passed as the default for config_ver.
     */
    public int getConfigVersion() {
        return getInt("config_ver", this.context.getResources().getInteger(R.integer.config_ver));
    }

    
    /**
     * Pattern for the URL getters that follow: the first argument is the key in server_config and
     * the resource string is its default, so a value stored under that key replaces the packaged
     * address without a new build. Renaming a key string here leaves any value already stored
     * under the old key unread.
     */
    public String getSongUrl() {
        return getString2("song_url", this.context.getString(R.string.songurl));
    }

    /**
     * This getter has its own key, song_src_url, separate from song_url, so the two addresses of
     * this pair are looked up independently.
     */
    public String getSongSrcUrl() {
        return getString2("song_src_url", this.context.getString(R.string.songurl_src));
    }
    
    public String getFavoriteUrl() {
        return getString2("favorite_url", this.context.getString(R.string.netfavorite));
    }

    public String getSingerImgUrl() {
        return getString2("singerimg_url", this.context.getString(R.string.singerimg));
    }

    public String getSingerImgSrcUrl() {
        return getString2("singerimg_src_url", this.context.getString(R.string.singerimg_src));
    }

    public String getAutoKrcUrl() {
        return getString2("autokrc_url", this.context.getString(R.string.autokrc));
    }

    public String getAutoKrcSrcUrl() {
        return getString2("autokrc_src_url", this.context.getString(R.string.autokrc_src));
    }

    public String getMutilKrcUrl() {
        return getString2("mutilkrc_url", this.context.getString(R.string.mutilkrc));
    }

    public String getMutilKrcSrcUrl() {
        return getString2("mutilkrc_src_url", this.context.getString(R.string.mutilkrc_src));
    }

    public String getSearchKeyUrl() {
        return getString2("searchkey_url", this.context.getString(R.string.searchkey));
    }

    public String getSearchKeySrcUrl() {
        return getString2("searchkey_src_url", this.context.getString(R.string.searchkey_src));
    }
    public String getGuessFavouriteUrl() {
        return getString2("guess_favourite_url", this.context.getString(R.string.guessfavourite));
    }
    public String getGuessFavouriteSrcUrl() {
        return getString2("guess_favourite_src_url", this.context.getString(R.string.guessfavourite_src));
    }
    public String getTopKeywordUrl() {
        return getString2("topkeyword_url", this.context.getString(R.string.topkeyword));
    }
    public String getTopKeywordSrcUrl() {
        return getString2("topkeyword_src_url", this.context.getString(R.string.topkeyword_src));
    }
    public String getLoginUrl() {
        return getString2("login_url", this.context.getString(R.string.userlogin));
    }

    public String getLoginCdnUrl() {
        return getString2("login_cdn_url", this.context.getString(R.string.userlogincdn));
    }

    public String getUserPrivateInfo() {
        return getString2("user_private_info", this.context.getString(R.string.userprivateinfo));
    }
    public String getOtherUserInfo() {
        return getString2("other_user_info", this.context.getString(R.string.otheruserinfo));
    }
    public String getOtherUserInfoCdn() {
        return getString2("other_user_info_cdn", this.context.getString(R.string.otheruserinfo));		
    }
    public String getBindPhoneUrl() {
        return getString2("bind_phone_url", this.context.getString(R.string.bindphone));
    }
    public String getBindPhoneCdnUrl() {
        return getString2("bind_phone_cdn_url", this.context.getString(R.string.bindphonecdn));
    }
    public String getModifyNickNameUrl() {
        return getString2("modify_nick_name_url", this.context.getString(R.string.userprivateinfo));
    }
    public String getModifyNickNameCdnUrl() {
        return getString2("modify_nick_name_cdn_url", this.context.getString(R.string.userprivateinfocnd));
    }
    public String getRegisterUrl() {
        return getString2("register_url", this.context.getString(R.string.userregister));
    }
    public String getRegisterCdnUrl() {
        return getString2("register_cdn_url", this.context.getString(R.string.userregistercdn));
    }
    public String getUpdateUrl() {
        return getString2("update_url", this.context.getString(R.string.update));
    }

    public String getUpdateSrcUrl() {
        return getString2("update_src_url", this.context.getString(R.string.update_src));
    }
    
    public String getFeedbackUrl() {
    	return getString2("feedback_url", this.context.getString(R.string.feedback));
	}

    public String getUploadBugUrl() {
    	return getString2("uploadbug_url", this.context.getString(R.string.crashinfo));
    }

    public String getThumbnailUrl() {
    	return getString2("thumbnail_url", this.context.getString(R.string.thumbnail));
    }

    /**
     * Primary address; the backup below has its own key and resource, so either can be replaced
     * without touching the other.
     */
    public String getCheckIpUrl() {
    	return getString2("checkip_url", this.context.getString(R.string.checkip));
    }

    public String getCheckIpBackupUrl() {
    	return getString2("checkip_backup_url", this.context.getString(R.string.check_backup_ip));
    }
    
    public String getSplashUrl() {
    	return getString2("splash_url", this.context.getString(R.string.splash));
    }
    public String getDiscoveryUrl() {
    	return getString2("discovery_url", this.context.getString(R.string.discovery));
    }
    
    public String getDiscoverySrcUrl() {
    	return getString2("discovery_src_url", this.context.getString(R.string.discovery_src));
    }
    
    public String getRankingListUrl() {
    	return getString2("ranking_list_url", this.context.getString(R.string.ranking_list));
    }
    
    public String getRankingListSrcUrl() {
    	return getString2("ranking_list_src_url", this.context.getString(R.string.ranking_list_src));
    }
    
    public String getDefaultSubscribeUrl() {
    	return getString2("default_subscribe_url", this.context.getString(R.string.default_subscribe));
    }
    
    public String getDefaultSubscribeSrcUrl() {
    	return getString2("default_subscribe_src_url", this.context.getString(R.string.default_subscribe_src));
    }
    
    public String getRankingSongListUrl() {
    	return getString2("ranking_song_list_url", this.context.getString(R.string.ranking_song_list));
    }
    
    public String getRankingSongListSrcUrl() {
    	return getString2("ranking_song_list_src_url", this.context.getString(R.string.ranking_song_list_src));
    }
    
    public String getNewSongAlbumUrl() {
    	return getString2("new_song_album_url", this.context.getString(R.string.new_album_url));
    }
    
    public String getNewSongAlbumSrcUrl() {
    	return getString2("new_song_album_src_url", this.context.getString(R.string.new_album_src_url));
    }
    
    public String getNewSongUrl() {
    	return getString2("new_song_url", this.context.getString(R.string.new_song_url));
    }
    
    public String getNewSongSrcUrl() {
    	return getString2("new_song_src_url", this.context.getString(R.string.new_song_src_url));
    }
    
    public String getMvTopUrl() {
    	return getString2("mv_top_url", this.context.getString(R.string.mv_top));
    }
    
    public String getMvTopSrcUrl() {
    	return getString2("mv_top_src_url", this.context.getString(R.string.mv_top_src));
    }
    
    public String getMvClassUrl() {
    	return getString2("mv_class_url", this.context.getString(R.string.mv_class_url));
    }
    
    public String getMvClassSrcUrl() {
    	return getString2("mv_class_src_url", this.context.getString(R.string.mv_class_src_url));
    }
    
    public String getMvHotUrl() {
    	return getString2("mv_hot_url", this.context.getString(R.string.mv_hot_url));
    }
    
    public String getMvHotSrcUrl() {
    	return getString2("mv_hot_src_url", this.context.getString(R.string.mv_hot_src_url));
    }

    public String getPrivilegeUrl() {
        return getString2("privilege_url", this.context.getString(R.string.userprivilegeinfo));
    }

    public String getPrivilegeCdnUrl() {
        return getString2("privilege_cdn_url", this.context.getString(R.string.userprivilegeinfocnd));
    }

    public String getVerifyCodeUrl(){
        return getString2("verifiy_code", this.context.getString(R.string.getverifiycode));
    }
    //-----------------------------统计接口-------------------------------

    public String getStatisInstallActiveUrl() {
        if (testMode) {
            return "http://test.mobilelog.musicapp.example/android/statistics.php";
        }
        return getString2("statis_install_active", this.context.getString(R.string.statis_install_active));
    }
    
    public String getStatisUseUrl() {
        if (testMode) {
            return "http://test.mobilelog.musicapp.example/android/use.php";
        }
        return getString2("statis_use_url", this.context.getString(R.string.statis_use));
    }

    //今日播放
    public String getStatisPlayTodayUrl() {
        if (testMode) {
            return "http://test.mobilelog.musicapp.example/android/playtoday.php";
        }
        return getString2("statis_playtoday_url", this.context.getString(R.string.statis_playtoday));
    }

    //往日播放
    public String getStatisPlayAgoUrl() {
        if (testMode) {
            return "http://test.mobilelog.musicapp.example/android/playago.php";
        }
        return getString2("statis_playago_url", this.context.getString(R.string.statis_playago));
    }

    //客户端crash
    public String getStatisCrashUrl() {
        if (testMode) {
            return "http://test.mobilelog.musicapp.example/android/crash.php";
        }
        return getString2("statis_crash_url", this.context.getString(R.string.statis_crash));
    }

    public String getStatisMvUrl() {
        if (testMode) {
            return "http://test.mobilelog.musicapp.example/android/mv.php";
        }
        return getString2("statis_mv_url", this.context.getString(R.string.statis_mv));
    }

    public String getStatisCrash2Url() {
        if (testMode) {
            return "http://test.mobilelog.musicapp.example/android/crash2.php";
        }
        return getString2("statis_crash2_url", this.context.getString(R.string.statis_crash2));
    }

    public String getStatisSearchUrl() {
        if (testMode) {
            return "http://test.mobilelog.musicapp.example/android/search.php";
        }
        return getString2("statis_search_url", this.context.getString(R.string.statis_search));
    }

    public String getStatisLoginUrl() {
        if (testMode) {
            return "http://test.mobilelog.musicapp.example/android/login.php";
        }
        return getString2("statis_login_url", this.context.getString(R.string.statis_login));
    }

    public String getStatisImgDownUrl() {
        if (testMode) {
            return "http://test.mobilelog.musicapp.example/android/imgdown.php";
        }
        return getString2("statis_imgdown_url", this.context.getString(R.string.statis_imgdown));
    }

    public String getStatisKrcDownUrl() {
        if (testMode) {
            return "http://test.mobilelog.musicapp.example/android/krc.php";
        }
        return getString2("statis_krcdown_url", this.context.getString(R.string.statis_krcdown));
    }

    //统计url
    public String getStatisUrl() {
        if (testMode) {
            return "http://test.mobilelog.musicapp.example/android/t.php";
        }
        return getString2("statis_url", this.context.getString(R.string.statis_url));
    }

    //统计Extend url
    public String getStatisExUrl() {
        if (testMode) {
            return "http://test.mobilelog.musicapp.example/android/tno.php";
        }
        return getString2("statisex_url", this.context.getString(R.string.statisex_url));
    }

    //下载统计
    public String getStatisMusicDownUrl() {
        if (testMode) {
            return "http://test.mobilelog.musicapp.example/android/download.php";
        }
        return getString2("statis_musicdown_url", this.context.getString(R.string.statis_musicdown));
    }
    
    //异常统计数据收集
    public String getStatisExceptionUrl() {
        return getString2("statis_exception_url", this.context.getString(R.string.exception_statistics_url));
    }

    /**
     * Returned as a plain int with no range check here, so a stored zero or negative count comes
     * back unchanged.
     */
    public int getMaxDownloadingFiles() {
        return getInt("max_downloading_files", this.context.getResources().getInteger(R.integer.max_downloading_files));
    }

    public int getSplashId() {
        return getInt("splash_id", this.context.getResources().getInteger(R.integer.splash_id));
    }

    //新歌单页面每次拉去多少条数据
    public int getNetSongPageSize() {
        // The page size is likewise not bounded in this class; the resource value is only the
        // default.
        return getInt("netsong_pagesize", this.context.getResources().getInteger(R.integer.netsong_pagesize));
    }
    //启动统计
    public String getStatisAppStartUrl() {
        return getString2("statis_active_url", this.context.getString(R.string.statis_active));
    }
    //首次启动程序Extend url
    public String getStatisStartExUrl() {
        return getString2("statis_startex_url", this.context.getString(R.string.statis_startex));
    }
    //用户Extend url
    public String getStatisUserExUrl() {
        return getString2("statis_usex_url", this.context.getString(R.string.statis_usex));
    }
    //电台
    public String getRadioSongsUrl() {
    	return getString2("radio_songs_url", this.context.getString(R.string.radio_songs));
    }
    public String getRadioChannelsUrl() {
    	return getString2("radio_channels_url", this.context.getString(R.string.radio_channels));
    }
    //网络优化参数
    //wifi下，连接超时尝试次数
    public int getWifiTryNum() {
    	// Retry counts exist as three parallel getters keyed by network type (wifitry_num,
    	// g3try_num, g2try_num); this class does not choose among them.
    	return getInt("wifitry_num", this.context.getResources().getInteger(R.integer.wifitrynum));
    }
    //3G下，连接超时尝试次数
    public int getG3TryNum() {
    	return getInt("g3try_num", this.context.getResources().getInteger(R.integer.g3trynum));
    }
    //2G下，连接超时尝试次数
    public int getG2TryNum() {
    	return getInt("g2try_num", this.context.getResources().getInteger(R.integer.g2trynum));
    }
   
    public float getStatisPickPercent() {
    	// Takes the stored or packaged float, drops its sign with Math.abs and caps it at 100, so
    	// a stored -30 gives 30 and a stored 250 gives 100; NaN passes through both calls
    	// unchanged. The resource string is parsed with Float.parseFloat before the lookup runs,
    	// even when a stored value exists, and a resource that is not a number throws
    	// NumberFormatException.
    	return Math.min(Math.abs(getFloat("statis_pick_percent", Float.parseFloat(this.context.getResources().getString(R.string.statis_percent)))), 100.0F);
    }
    
    public String getStatisRealtimeUrl() {
        if (testMode) {
            return "http://192.168.1.167:8011/mobile/MobileStat.aspx";
        }
        return getString2("statis_realtime_url", this.context.getString(R.string.statis_realtime_url));
    }
    
    public float getPlayStatisPickPercent() {
    	// Same sign drop and cap at 100 as getStatisPickPercent, under its own key and resource.
    	return Math.min(Math.abs(getFloat("play_statis_pick_percent", Float.parseFloat(this.context.getResources().getString(R.string.play_statis_percent)))), 100.0F);
    }

    public float getPercent() {
    	// Same clamp again; for example a stored 100.5 is returned as 100.
    	return	Math.min(Math.abs(getFloat("percent", Float.parseFloat(this.context.getResources().getString(R.string.percent)))), 100.0F);
    }
    
    public float getCacheStatisPickPercent() {
    	// Same clamp, applied to the cache statistics share.
    	return	Math.min(Math.abs(getFloat("cache_statis_pick_percent", Float.parseFloat(this.context.getResources().getString(R.string.cache_statis_percent)))), 100.0F);
    }
   
    
    public int getUpdateForce() {
	    // The default is the literal 0 rather than a resource, so with nothing stored under
	    // update_force the result is 0.
	    return getInt("update_force", 0);
    }
    
    public int getSoftLatestVer() {
	    // The default is the installed version code from CommonUtils.getVersionCode, so with
	    // nothing stored under soft_latest_ver the returned value equals that version code.
	    return getInt("soft_latest_ver", CommonUtils.getVersionCode(this.context));
	}
	
    public String getUpdateContent() {
    	// Has no packaged resource behind it; like getApkUpdateUrl below, its default is a literal
    	// empty string.
    	return getString2("update_content", "");
    }
    
    public String getApkUpdateUrl() {
    	return getString2("apk_update_url", "");
    }
    
    //WiFi下连接超时时间
    public int getWifiConnTimeout() {
    	// Connection and read timeouts are separate integers for each of WiFi, 3G and 2G, six
    	// getters in all; nothing here converts or bounds them.
    	return getInt("wifi_conn_timeout", this.context.getResources().getInteger(R.integer.wificonntimeout));
    }
    //WiFi下读超时时间
    public int getWifiReadTimeout() {
    	return getInt("wifi_read_timeout", this.context.getResources().getInteger(R.integer.wifireadtimeout));
    }
    
    //3G下连接超时时间
    public int getG3ConnTimeout() {
    	return getInt("g3_conn_timeout", this.context.getResources().getInteger(R.integer.g3conntimeout));
    }
    //3G下读超时时间
    public int getG3ReadTimeout() {
    	return getInt("g3_read_timeout", this.context.getResources().getInteger(R.integer.g3readtimeout));
    }
    
    //2G下连接超时时间
    public int getG2ConnTimeout() {
    	return getInt("g2_conn_timeout", this.context.getResources().getInteger(R.integer.g2conntimeout));
    }
    
    //2G下读超时时间
    public int getG2ReadTimeout() {
    	return getInt("g2_read_timeout", this.context.getResources().getInteger(R.integer.g2readtimeout));
    }
    
    //网络播放获取歌曲url尝试次数
    public int getNetPlayTryNum() {
    	// An unbounded int, so a stored 0 is returned as is.
    	return getInt("netplay_try_num", this.context.getResources().getInteger(R.integer.netplaytrynum));
    }
    
    //获取服务器当前时间
    public String getServerTimeUrl() {
    	return getString2("server_time_url", this.context.getResources().getString(R.string.servertime_url));
    }
   
    //用户生命周期统计
    public String getStatisLifecycleUrl() {
    	return getString2("statis_lifecycle_url", this.context.getResources().getString(R.string.statis_lifecycle_url));
    }
    
  //（筛选歌曲）资源分类
    public String getCategoryListUrl() {
    	return getString2("category_list_url", this.context.getResources().getString(R.string.category_list_cdn_url));
    }
    
    public String getCategoryListSrcUrl() {
    	return getString2("category_list_url", this.context.getResources().getString(R.string.category_list_src_url));
    }
    
    //（筛选歌曲）资源分类
    public String getCategorySpecialUrl() {
    	return getString2("category_special_url", this.context.getResources().getString(R.string.category_special_cdn_url));
    }
    
     public String getCategorySpecialSrcUrl() {
    	return getString2("category_special_url", this.context.getResources().getString(R.string.category_special_src_url));
	}
	    //（筛选歌曲）分类专辑歌曲
    public String getSpecialSongUrl() {
	    	return getString2("special_song_url", this.context.getResources().getString(R.string.special_song_cdn_url));
	    }
	    
	public String getSpecialSongSrcUrl() {
		return getString2("special_song_url", this.context.getResources().getString(R.string.special_song_src_url));
	}
	    
	//专辑歌曲
    public String getAlbumSongUrl() {
	    	return getString2("album_song_url", this.context.getResources().getString(R.string.album_song_cdn_url));
	    }
	public String getAlbumSongSrcUrl() {
		return getString2("album_song_url", this.context.getResources().getString(R.string.album_song_src_url));
	}
	  //皮肤
    public String getPlayerSkinUrl(int index){
   		// Starts as null, so any index outside 0 to 6 falls through the switch and the method
   		// returns null; callers have to check for it.
   		String url = null;
   		// The base path is fetched before the switch, so the skin_bg_url lookup runs even for an
   		// out-of-range index.
   		String bg = getSkinBgUrl();
	    // Index n maps to file number n + 1: index 0 gives base + /playerskin/bg_skin_v6_1.jpg and
	    // index 6 gives bg_skin_v6_7.jpg, seven skins in all. Because the path is joined with a
	    // leading slash, a base that already ends in a slash yields a double slash.
	    switch(index){
	    	case 0:
	    		url = bg + "/playerskin/bg_skin_v6_1.jpg";
	    		break;
	    	case 1:
	    		url = bg + "/playerskin/bg_skin_v6_2.jpg";
	    		break;
	    	case 2:
	    		url = bg + "/playerskin/bg_skin_v6_3.jpg";	    		break;
	    	case 3:
	    		url = bg + "/playerskin/bg_skin_v6_4.jpg";
	    		break;
	    	case 4:
	    		url = bg + "/playerskin/bg_skin_v6_5.jpg";
	    		break;
	    	case 5:
	    		url = bg + "/playerskin/bg_skin_v6_6.jpg";
	    		break;
	    	case 6:
	    		url = bg + "/playerskin/bg_skin_v6_7.jpg";
	    		break;
    	}
    	return url;	
    }
    public String getSearchHintUrl() {
	    	return getString2("search_hint_url", this.context.getResources().getString(R.string.search_hint_url));
	}
	public String getSearchHintSrcUrl() {
	    	return getString2("search_hint_src_url", this.context.getResources().getString(R.string.search_hint_url_src));
	}
	  //皮肤路径
    public String getSkinBgUrl() {
	    	// The single source of the base used by getPlayerSkinUrl; a value stored under
	    	// skin_bg_url moves all seven skin image URLs at once.
	    	return getString2("skin_bg_url", this.context.getResources().getString(R.string.skin_bg_url));
	}
    //歌手页面分类数据url cdn
    public String getSingerUrl() {
	    	return getString2("singer_url", this.context.getResources().getString(R.string.singer_url));
	}
    //歌手页面分类数据url src
     public String getSingerSrcUrl() {
	    	return getString2("singer_src_url", this.context.getResources().getString(R.string.singer_url_src));
	}
     public float getBehaviorStatisPercent() {
    	 // Clamped the same way as the other float percentages: sign removed, then capped at 100.
    	 return Math.min(Math.abs(getFloat("behavior_statis_percent", Float.parseFloat(this.context.getResources().getString(R.string.behavior_statis_percent)))), 100.0F);
     }
     // 想唱啥网址
     public String getMarketUrl() {
     	return getString2("market_url", this.context.getString(R.string.market_url));
     }
     
     public String getMarketGameUrl() {
      	return getString2("marketgameurl", this.context.getString(R.string.game_url));
      }
     
     //导航路径流量监控
     public String getEasyTraceUrl() {
    	 if (testMode) {
             return "http://mobilestat.musicapp.example/app/i/dataflow.php";
         }
    	 return getString2("easytrace_url", this.context.getResources().getString(R.string.easytrace_url));
     }
	  //日志分享url
     public String getLogShareUrl() {
    	if (testMode) {
             return "http://test.mobilelog.musicapp.example/share.php";
    	}
    	return getString2("logshare", this.context.getResources().getString(R.string.logshare));
     }
     
 // 发现页搜索广告
     public String getSearchAdUrl() {
    	 if (testMode) {
             return "http://test.mobilelog.musicapp.example/searchad.php";
         }
    	 return getString2("searchad", this.context.getResources().getString(R.string.searchad));
     }
     //统计用户登录url
     
     public String getLoginDetailUrl(){
        if (testMode) {
            return "http://test.mobilelog.musicapp.example/logindetail.php";
        }
    	return getString2("logindetail", this.context.getResources().getString(R.string.logindetail));
     }
     
     //微信
     
     public String getWeiXinMusicUrl(){
         return getString2("wei_xin_music_url", this.context.getResources().getString(R.string.wei_xin_music_url));
      }
      
     //微博短地址地址
      
      public String getWeiboShortUrl(){
          return getString2("weibo_short_url", this.context.getResources().getString(R.string.weibo_short_url));
       }
     
     public String getKgmUrl(){
       if (testMode) {
           return "http://test.mobilelog.musicapp.example/kgm.php";
       }
       return getString2("kgm", this.context.getResources().getString(R.string.kgm));
    }
     
      //统计百分比数目 
     public float getEasyTracePercent(){
      // Same clamp; a stored -5 becomes 5.
      return Math.min(Math.abs(getFloat("easytrace_percent", Float.parseFloat(this.context.getResources().getString(R.string.easytrace_percent)))), 100.0F);
     }

     //设置上传时间点
     public int getEasyTracePeriod() {
    	 // A raw int period with no bounds applied here.
    	 return getInt("easytrace_period", this.context.getResources().getInteger(R.integer.easytrace_period));
     }
     
     public String getUserSurveyUrl() {
    	 return getString2("user_survey_url", this.context.getString(R.string.user_survey_url));
     }
     
     public String getMvGetDownloadUrl() {
    	 return getString2("mv_get_download_url", this.context.getResources().getString(R.string.mv_get_download_url));
     }
     
     public String getVideoPluginArmv6DownloadUrl() {
    	 return getString2("video_plugin_armv6_download_url", this.context.getResources().getString(R.string.video_plugin_armv6_download_url));
     }
     
     public String getVideoPluginArmv7DownloadUrl() {
    	 return getString2("video_plugin_armv7_download_url", this.context.getResources().getString(R.string.video_plugin_armv7_download_url));
     }
     
     /**
      * Returned as the raw stored or packaged string; unlike getRandomPrivilegeServer, nothing
      * here splits it into entries.
      */
     public String getDomainServerList() {
    	 return getString2("domain_server_list", this.context.getResources().getString(R.string.domain_server_list));
     }
     
     public int getP2pSourceCount() {
    	 return getInt("p2p_source_count", this.context.getResources().getInteger(R.integer.p2p_source_count));
     }
     
     public int getP2pMinSpeed() {
    	 return getInt("p2p_min_speed", this.context.getResources().getInteger(R.integer.p2p_min_speed));
     }
     
     public String getBillsBannerSrcUrl() { 
    	 
    	 return getString2("bills_banner_url", this.context.getResources().getString(R.string.bill_classfication_banner_src_url));
     }
     
     public String getBillsBannerCdnUrl() { 
    	 
    	 return getString2("bills_banner_url", this.context.getResources().getString(R.string.bill_classfication_banner_cdn_url));
     }

     public String getGrayUrl() { return getString2("gray_url", this.context.getString(R.string.gray_url)); }
     
     public int getDownloadLowThreshold(){
    	 // The key download_low_threshold and the resource net_unhealth_threshold have different
    	 // names, so search for each separately when tracing where this value comes from.
    	 return getInt("download_low_threshold", this.context.getResources().getInteger(R.integer.net_unhealth_threshold));
     }
     
     public String getStatisPerformanceUrl() {
    	 return getString2("statis_performance_url", this.context.getString(R.string.performance_statis));
     }
     
     public String getMvThumbnailUrl() {
    	 return getString2("mv_thumbnail_url", this.context.getString(R.string.mv_thumbnail));
     }
     
     public String getStatisPushUrl() {
    	 return getString2("statis_push_url", this.context.getString(R.string.push_statis));
     }
     
     /**
 	 * 检查第三方帐号是否已存在
 	 * 
 	 * @return
 	 */
 	public String getCheckAccountExistUrl() {
 		// Resource-only like getCheckConfig: this and the next three getters have no settings key,
 		// so their addresses follow the packaged strings alone.
 		return context.getString(R.string.checkaccountexist);
 	}
 	/**
 	 * 获取各开放服务最新状态信息
 	 * 
 	 * @return
 	 */
 	public String getCheckOpenInfoUrl() {
 		return context.getString(R.string.check_open_info);
 	}
 	/**
 	 * 赠送VIP接口
 	 * 
 	 * @return
 	 */
 	
 	public String getHandselVipUrl() {
 		return context.getString(R.string.handsel_vip_url);
 	}
 	/**
 	 * 领取VIP接口
 	 * 
 	 * @return
 	 */
 	public String getReceiveVipUrl() {
 		return context.getString(R.string.receive_vip_url);
 	}
 	
 	/**
 	 * 双飞歌曲
 	 */
 	public String getDoubleQuickPlayUrl() {
 		return getString2("double_quick_play_url", this.context.getResources().getString(R.string.double_quick_play_url));
	}
 	
 	public String getDoubleQuickPlaySrcUrl() {
 		return getString2("double_quick_play_src_url", this.context.getResources().getString(R.string.double_quick_play_src_url));
	}
 	
 	/**
 	 * 精选分类
 	 */
 	public String getSelectTopicsUrl() {
 		return getString2("select_topics_url", this.context.getResources().getString(R.string.selected_topics_url));
	}
 	
 	public String getSelectTopicsSrcUrl() {
 		return getString2("select_topics_src_url", this.context.getResources().getString(R.string.selected_topics_src_url));
	}
 	
 	/**
 	 * 无线应用商店
 	 */
 	public String getAppMarketUrl(){
 		return getString2("appmarket", this.context.getString(R.string.appmarket));
 	}
 	
 	public String getRandomPrivilegeServer() {
 		// Reads the privilegeserver entry, or the packaged default, as a comma-separated list;
 		// split keeps entries exactly as written, so a,b,c gives three entries.
 		String[] servers = getString2("privilegeserver", this.context.getString(R.string.privilegeserver)).split(",");			
 		String privilegeServer = "http://" + servers[0];
		try {
			// A new Random is made on each call, so picks are independent and repeated calls may
			// return the same host.
			Random random = new Random();
			// 从配置的服务器列表中随机选取一个
			int index = random.nextInt(servers.length);
			if (index >= 0 &&index < servers.length)
			    privilegeServer =  "http://" + servers[index];
		} catch (Exception e) {
			// Any exception during the pick falls back to the packaged default, not to the first
			// configured entry.
			privilegeServer = "http://" + this.context.getString(R.string.privilegeserver);
		}
		
		return privilegeServer;
 		
	}
 	
 	/**
	 * 上传头像
	 * @return
	 */
	public String getUploadUserAvatarUrl() {
		return getString2("upload_user_avatar_url",this.context.getString(R.string.upload_user_avatar_url));
	}
	//每日歌曲 推荐百分比
	public int getDayBookSongPercent(){
		// Named as a percentage but returned as a raw int, without the 0 to 100 clamp that the
		// float percentage getters apply.
		return getInt("daybooksongpercent", this.context.getResources().getInteger(R.integer.daybooksongpercent));
	}
	
	//每日视频推荐百分比
	public int getDayBookMvPercent(){
		return getInt("daybookmvpercent", this.context.getResources().getInteger(R.integer.daybookmvpercent));
	}
	
	//统计下载歌曲
	public String getDownMusicLog() {
		return getString2("downmusiclog", this.context.getString(R.string.downmusiclog));
	}
	
	//统计播放歌曲
	public String getPlayMusicLog() {
		return getString2("playmusiclog", this.context.getString(R.string.playmusiclog));
	}
	
	//最小联网失败的次数
	public int getMinNetFail() {
		// A hard-coded default of 8 rather than a resource, so changing the default needs a code
		// change.
		return getInt("min_net_fail", 8);
	}
		
	//360流量收费地址
	public String getBillionClub360() {
		// Like getBillionClubApp below, this has a literal empty-string default instead of a
		// resource.
		return getString2("billionclub360", "");
	}
	//本应用流量收费地址
	public String getBillionClubApp() {
		return getString2("billionclubkugou", "");
	}	
	
	public String getNetTestReportUrl(){
		return getString2("net_test_report_url", this.context.getString(R.string.net_test_report_url));
	}
	
	public int getNetTestTrigMinutes() {
		// An integer count of minutes read as is, with no lower bound applied.
		return getInt("net_test_trig_minutes", this.context.getResources().getInteger(R.integer.net_test_trig_minutes));
	}

	public String getCheckServer() {
		return getString2("check_server", this.context.getString(R.string.check_server));
	}
	
	public boolean isEnableResTag() {
		// True only when the int is exactly 1; 0, 2 or a negative stored value all read as
		// disabled.
		return getInt("enable_kugou_res_tag", this.context.getResources().getInteger(R.integer.enable_kugou_res_tag)) == 1;
	}
	
	//获取单首分享状态json
	public String getShareSingle(){
		return getString2("sharesingle",this.context.getString(R.string.sharesingle));
	}
	
	//获取组合分享状态json
	public String getShareList() {
		return getString2("sharelist",this.context.getString(R.string.sharelist));
	}
	
	//是否灰度 0否 1是
	public boolean isGray(){
		// Stored as text, not an int: the text 0 returns false early, and only the exact text 1
		// returns true, so true, 2 or 1 with a leading space all give false.
		String ishd = getString2("isgray","0");
		if("0".equals(ishd)){
			return false;
		}
		return "1".equals(ishd);
	}
	//是否新PC传输
	public boolean isNewPcTransfer() {
		// Same string rule as isGray: only the exact text 1 returns true, and any other value
		// returns false.
		String iswt = getString2("isnewpctransfer", "0");
		if ("0".equals(iswt))
			return false;
		return "1".equals(iswt);
	}
	
	public String getMusicHunterKey(){
		return getString2("music_hunter_key",this.context.getString(R.string.music_hunter_key));
	}

	public boolean isEnableMusicHunter(){
		// Same integer rule as isEnableResTag: enabled only when the value equals 1.
		return getInt("enable_music_hunter", this.context.getResources().getInteger(R.integer.enable_music_hunter)) == 1;
	}
	
	/**
	 * 歌手页面 --> 分类列表页面 ( 历史列表 排行 分类 )
	 */
	public String getMbSingerList() { 	return getString2("mbsingerlist", this.context.getResources().getString(R.string.singer_list_v3_url)); }
	/**
	 * The _src variant uses its own key, mbsingerlist_src, so the two addresses of this v3 pair
	 * can be set separately; the singer pairs below follow the same scheme.
	 */
	public String getMbSingerListSrc() { return getString2("mbsingerlist_src", this.context.getResources().getString(R.string.singer_list_v3_src_url)); }
	
	
	/**
	 * 歌手页面 --> 歌手单曲
	 */
	public String getMbSingerSong() { 	return getString2("mbsingersong", this.context.getResources().getString(R.string.singer_song_v3_url)); }
	public String getMbSingerSongSrc() { return getString2("mbsingersong_src", this.context.getResources().getString(R.string.singer_song_v3_src_url)); }
	
	
	/**
	 * 歌手页面 --> 歌手专辑
	 */
	public String getMbSingerAlbum() { 	return getString2("mbsingeralbum", this.context.getResources().getString(R.string.singer_album_v3_url)); }
	public String getMbSingerAlbumSrc() { return getString2("mbsingeralbum_src", this.context.getResources().getString(R.string.singer_album_v3_src_url)); }
	
	/**
	 * 歌手页面 --> 歌手MV
	 */
	public String getMbSingerMv() { 	return getString2("mbsingermv", this.context.getResources().getString(R.string.singer_mv_v3_url)); }
	public String getMbSingerMvSrc() { return getString2("mbsingermv_src", this.context.getResources().getString(R.string.singer_mv_v3_src_url)); }
	
	
	/**
	 * 歌手页面 --> 歌手推荐
	 */
	public String getMbSingerRecommend() { 	return getString2("mbsingerrecommend", this.context.getResources().getString(R.string.singer_recommend_v3_url)); }
	public String getMbSingerRecommendSrc() { return getString2("mbsingerrecommend_src", this.context.getResources().getString(R.string.singer_recommend_v3_src_url)); }
	
	
	/**
	 * 歌手页面 --> 歌手简介
	 */
	public String getMbSingerInfo() { 	return getString2("mbsingerinfo", this.context.getResources().getString(R.string.singer_info_v3_url)); }
	public String getMbSingerInfoSrc() { return getString2("mbsingerinfo_src", this.context.getResources().getString(R.string.singer_info_v3_src_url)); }
	
	/**
	 * lbs 添加实时位置发帖
	 */
	public String getMhGeoPostNeighbor(){
		return getString2("mhgeopostneighbor",this.context.getResources().getString(R.string.lbs_neighborhood_url));
	}
	/**
	 * lbs 添加实时位置热词
	 */
	public String getMhSongFamous(){
		return getString2("mhsongfamous",this.context.getResources().getString(R.string.lbs_neighborhood_heat_url));
	}
	/**
	 * lbs 添加状态位置
	 */
	public String getMhGeoPostPos(){
		return getString2("mhgeopostpos",this.context.getResources().getString(R.string.lbs_submit_location_url));
	}
	/**
	 * lbs 隐藏状态位置
	 */
	public String getMhGeoPostHidePos(){
		return getString2("mhgeoposthidepos",this.context.getResources().getString(R.string.lbs_clear_location_url));
	}

///*** ----------------------------------------------------- 搜索列表  start  ---------------------------------------------------------***/
	
	public String getMbSearchSong() { 	return getString2("mbsearchsong", this.context.getString(R.string.search_song_url)); }
	/**
	 * Search pairs each use a base key and a matching _src key, each with its own default
	 * resource.
	 */
	public String getMbSearchSongSrc() { return getString2("mbsearchsong_src", this.context.getString(R.string.search_song_url_src)); }
	
	public String getMbSearchMv() { 	return getString2("mbsearchmv", this.context.getString(R.string.search_mv_url)); }
	public String getMbSearchMvSrc() { return getString2("mbsearchmv_src", this.context.getString(R.string.search_mv_url_src)); }
	
	public String getMbSearchAlbum() { 	return getString2("mbsearchalbum", this.context.getString(R.string.search_album_url)); }
	public String getMbSearchAlbumSrc() { return getString2("mbsearchalbum_src", this.context.getString(R.string.search_album_url_src)); }
	
	public String getMbSearchSpecial() { 	return getString2("mbsearchspecial", this.context.getString(R.string.search_special_url)); }
	public String getMbSearchSpecialSrc() { return getString2("mbsearchspecial_src", this.context.getString(R.string.search_special_url_src)); }
	
	/**
	 * The only search entry here without a _src counterpart; it has a single key and resource.
	 */
	public String getMbSearchUser() { 	return getString2("mbsearchsuser", this.context.getString(R.string.search_user_url)); }
	
///*** -----------------------------------------------------  end  -------------------------------------------------------------***/
	
///*** ----------------------------------------------------- 歌单 start ---------------------------------------------------------***/
	  
	/**
     * 最近访客
     *
     * @return
     */
    public String getRecentlyVisitor() {
        // A plain key-and-resource lookup; the key string has to match the stored entry exactly as
        // written.
        return getString2("recently_visitor", this.context.getString(R.string.recently_visitor_url));
    }

	/**
	 * 修改用户资料
	 */
	public String getUserInfoModifyUrl() {
		// Another key-and-resource lookup; a value stored under user_info_modify replaces the
		// packaged address.
		return getString2("user_info_modify", this.context.getString(R.string.user_info_modify_url));
	}

	/**
	 * 获取用户资料推荐标签
	 */
	public String getUserInfoRecommendTagsUrl() {
		// The key and the resource name share the same spelling, so both must be edited together
		// if one is renamed.
		return getString2("get_user_info_recommed_tags", this.context.getString(R.string.get_user_info_recommed_tags_url));
	}
	
	/**
	 * 创建歌单
	 * @return
	 */
	public String getPlaylistSongCreate() { 		return getString2("playlist_song_create", this.context.getString(R.string.playlist_create_url)); }
	
	/*
	 * 编辑歌单
	 * @return
	 */
	public String getPlaylistSongEdit() { 			return getString2("playlist_song_edit", this.context.getString(R.string.playlist_edit_url)); }
	
	/**
	 * 编辑歌单图片
	 */
	public String getPlaylistEditPhoto() {	return getString2("playlist_edit_photo", this.context.getString(R.string.playlist_edit_photo)); }
	
	/*
	 * 增加收藏
	 */
	public String getPlaylistSongFav() { 			return getString2("playlist_song_fav", this.context.getString(R.string.playlist_fav_url)); }
	
	/**
	 * 获取歌单版本
	 */
	public String getPlaylistSongVersion() { 		return getString2("playlist_song_version", this.context.getString(R.string.playlist_get_version_url)); }
	
	/**
	 * 更新收藏歌单列表
	 */
	public String getPlaylistSongUpdateFav() { 		return getString2("playlist_song_update_fav", this.context.getString(R.string.playlist_update_fav_url)); }
	
	/**
	 * 删除歌单
	 */
	public String getPlaylistSongDelete() {	return getString2("playlist_song_delete", this.context.getString(R.string.playlist_delete_url)); }
	
	/**
	 * 获取歌单图片
	 */
	public String getPlaylistSongImg() { 			return getString2("playlist_song_img", this.context.getString(R.string.playlist_get_icon_url)); }
	
	/**
	 * 获取调整属性
	 */
	public String getPlaylistSongInfo() { 			return getString2("playlist_song_info", this.context.getString(R.string.playlist_get_info_url)); }
	
	/**
	 * 获取歌单收藏人数
	 */
	public String getPlaylistSongFavUser() { 			return getString2("playlist_song_fav_user", this.context.getString(R.string.playlist_faver_user_url)); }
	
	/**
	 * 获取歌单标签数组
	 */
	public String getPlaylistSongGetTags() { 			return getString2("playlist_song_get_tags", this.context.getString(R.string.playlist_get_tags_url)); }
	
	/**
	 * 获取歌单评论
	 */
	public String getPlaylistSongGetComment() { 			return getString2("playlist_song_get_comment", this.context.getString(R.string.playlist_get_comment_url)); }
	
	/**
	 * 获取我的歌单评论
	 */
	public String getPlaylistSongGetMyComment() { 			return getString2("playlist_song_get_mycomment", this.context.getString(R.string.playlist_get_mycomment_url)); }
	
	/**
	 * 发表歌单评论
	 */
	public String getPlaylistSongCreateComment() { 			return getString2("playlist_song_create_comment", this.context.getString(R.string.playlist_create_comment_url)); }
	/**
	 * 回复歌单评论
	 */
	public String getPlaylistSongReplyComment() { 			return getString2("playlist_song_reply_comment", this.context.getString(R.string.playlist_reply_comment_url)); }
	/**
	 * 读取歌单评论
	 */
	public String getPlaylistSongReadComment() { 			return getString2("playlist_song_read_comment", this.context.getString(R.string.playlist_read_comment_url)); }
	/**
	 * 获取歌单评论数
	 */
	public String getPlaylistSongCommentCount() { 			return getString2("playlist_song_comment_count", this.context.getString(R.string.playlist_comment_count_url)); }
	
///*** -----------------------------------------------------  end  -------------------------------------------------------------***/ 
	/**
	 * 问卷调查地址
	 * @return
	 */
	 public String getSurveyE(){
		 // A stored "surveyE" value replaces the default address entirely and is not merged with it.
		 return getString2("surveyE", this.context.getString(R.string.survey_e_url));
	 }

	 /** 邀请码校验 */
	 public String getInviteCheckUrl() { return getString2("invite_check_url", this.context.getString(R.string.invite_check_url)); }

	 /** 推送 */
	 public String getPushUrl() { return getString2("push_url", this.context.getString(R.string.push_url)); }

	 /** 找回密码页面 */
	 public String getForgetPasswordUrl() { return getString2("forget_password_url", this.context.getString(R.string.forget_password_url)); }

	 /** 新浪微博用户信息 (users/show.json) */
	 public String getWeiboUserUrl() { return getString2("weibo_user_url", this.context.getString(R.string.weibo_user_url)); }

	 /** 歌曲收费状态查询 */
	 public String getHashInfoUrl() { return getString2("hash_info_url", this.context.getString(R.string.hash_info_url)); }

	 /** 网络诊断（主题、歌曲列表、MV列表、图片） */
	 public String getNetCheckUrl() { return getString2("net_check_url", this.context.getString(R.string.net_check_url)); }

	 /** 相对图片路径所在的图片服务器 */
	 public String getImageHostUrl() { return getString2("image_host_url", this.context.getString(R.string.image_host_url)); }

	 /** CMWAP 代理主机 */
	 public String getCmwapProxyHost() { return getString2("cmwap_proxy_host", this.context.getString(R.string.cmwap_proxy_host)); }
}

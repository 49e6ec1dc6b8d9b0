package com.zaltatro.framework.statistics.labels;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.tv.android.R;

/**
 * 页面跳转所产生的唯一性标识
 */
public class NavigationLabels {
    
    /** MV的缓存pv */
    public static final String mvCacheLabel = "MV/" + KugouApplication.getAppContext().getString(R.string.mv_cache_mv);
    /** 搜索MV的pv */
    public static final String mvMatchLabel = "搜索/" + KugouApplication.getAppContext().getString(R.string.mv_match);
    /** 本地音乐相关的PV */
    public static final String localMusicLabel = KugouApplication.getAppContext().getString(R.string.navigation_local_music);
    /** 本地歌单相关的PV */
    public static final String localPlaylistLabel = KugouApplication.getAppContext().getString(R.string.navigation_local_playlist);
    /** 本地我喜欢相关的PV */
    public static final String myFavLabel = KugouApplication.getAppContext().getString(R.string.navigation_my_fav);
    /** 云歌单相关的PV */
    public static final String cloudPlaylistLabel = KugouApplication.getAppContext().getString(R.string.navigation_cloud_playlist);
    /** 下载管理相关的PV */
    public static final String downloadLabel = KugouApplication.getAppContext().getString(R.string.title_download_media);
    
}

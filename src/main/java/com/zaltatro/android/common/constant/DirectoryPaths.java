/*
 * Central table of absolute paths for the app's caches, downloads, logs, skins and images on
 * shared external storage, plus a few file suffixes. Each path is built by string concatenation
 * when the class first loads, so all values stay fixed for the life of the process. Most folders
 * sit under one app root, and many sit under its hidden image subtree. Some constants end with a
 * slash and some do not, so a caller joining a file name must check which form it holds.
 */
package com.zaltatro.android.common.constant;

import android.os.Environment;

import java.util.ArrayList;

/**
 * Every path below is derived from the external storage root, which is read only once at class
 * initialization, so a later change of that root is not picked up in this process.
 */
public final class DirectoryPaths {
    
    /* sd root */
    public static final String EXTERNAL_STORAGE_DIR = Environment.getExternalStorageDirectory().toString();
    
    /* other */
    public static String TEMP_SUFFIX = ".kgtmp";
    
    /**
     * Unlike the paths, the two suffixes and the address below are mutable statics, so an
     * assignment anywhere changes them for every later reader in the process.
     */
    public static String ERROR_SUFFIX = ".error";
    
    public static String DEFAULT_IP = "10.0.0.172";

    /**
     * The small and large music zone folders are siblings under the hidden image root and differ
     * only in their last segment.
     */
    public static final String MUSICZONE_SMALL_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.images/.musiczone/.small/";

    public static final String MUSICZONE_LARGE_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.images/.musiczone/.large/";

    public static final String FEEDBACK_ATTACHMENT_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.feedback/.attachment/";
    
    /**
     * The zip file sits in the feedback folder itself, beside the attachment folder rather than
     * inside it.
     */
    public static final String FEEDBACK_ATTACHMENT_ZIP = EXTERNAL_STORAGE_DIR + "/kugou/.feedback/attachment.zip";
    
    /**
     * This app root must stay declared above ARTIST_DIR. These values are not compile-time
     * constants, so they are assigned in textual order, and a later declaration would leave
     * ARTIST_DIR built from null, ending in nullartist.
     */
    public static final String KUGOU_DIR = EXTERNAL_STORAGE_DIR + "/kugou/";
    
    /**
     * This value has no trailing slash, so it ends in /artist and a file name joined to it needs a
     * separator inserted.
     */
    public static final String ARTIST_DIR = KUGOU_DIR + "artist";
    
    public static final String LOG_DIR = EXTERNAL_STORAGE_DIR + "/kugou/log/";

    public static final String LYRICS_DIR = EXTERNAL_STORAGE_DIR + "/kugou/lyrics/";

    public static final String SINGER_RES_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.singerres/";

    public static final String FS_SINGER_RES_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.fssingerres/";

    /**
     * This is a single file, not a folder, and it is stored inside SINGER_RES_DIR.
     */
    public static final String PLAY_PAGE_IMAGE = EXTERNAL_STORAGE_DIR + "/kugou/.singerres/playPage.jpg";

    public static final String DOWNLOAD_DIR = EXTERNAL_STORAGE_DIR + "/kugou/download/";

    public static final String SKIN_DIR = EXTERNAL_STORAGE_DIR + "/kugou/skin/";
    
    public static final String SPLASH_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.splash/";
    
    public static final String DEFAULT_CACHE_DIR = EXTERNAL_STORAGE_DIR + "/kugou/cache/default/";

    public static final String CONFIG_DIR = EXTERNAL_STORAGE_DIR + "/kugou/config/";

    public static final String FAVORITE_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.favorite/";

    public static final String RADIO_CACHE_DIR = EXTERNAL_STORAGE_DIR + "/kugou/cache/radio/";

    public static final String CHANNEL_IMAGE_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.images/.channel/";

    public static final String RECOMMEND_IMAGE_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.images/.recommend/";

    public static final String CLASSTAG_IMAGE_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.images/.classtag/";
    
    public static final String DISCOVERY_IMAGE_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.images/.discovery/";

    public static final String BANNER_IMAGE_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.images/.banner/";

    public static final String SUBRECOMMEND_IMAGE_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.images/.subrecommend/";

    public static final String SINGERTYPE_IMAGE_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.images/.singertype/";

    public static final String SINGERSMALL_IMAGE_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.images/.singersmall/";

    public static final String NETBILL_IMAGE_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.images/.netbill/";
    
    /**
     * This is a subfolder of NETBILL_IMAGE_DIR, but unlike its parent it is written without a
     * trailing slash.
     */
    public static final String NETBILL_CLASSFICATION_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.images/.netbill/.classfication";
    
    public static final String RANKLIST_IMAGE_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.images/.ranklist/";

    public static final String SELECTED_TOPICS_IMAGE_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.images/.selectedtopics/";

    public static final String MV_IMAGE_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.images/.mv/";

    public static final String DETAIL_IMAGE_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.images/.detail/";
    
    public static final String APPS_IMAGE_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.images/.apps/";
    
    public static final String OTHER_IMAGE_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.images/.other/";

    /** Root of the image caches; loose files such as the camera capture go here. */
    public static final String IMAGE_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.images/";

    /** Avatars of other users (search results). */
    public static final String USER_HEAD_IMAGE_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.images/.userhead/";

    /** Songs kept for offline play. */
    public static final String OFFLINE_SOURCE = EXTERNAL_STORAGE_DIR + "/kugou/.offline/";
    
    /**
     * Unlike the other image folders, this one sits under an extra path segment of the app root
     * instead of the shared image root.
     */
    public static final String CUSTOM_BG_DIR = EXTERNAL_STORAGE_DIR + "/kugou/6.0/.images/.custombg/";
    
    public static final String NAV_HEADER_BG_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.images/.navigation_headerbg/";
    
    public static final String MARKET_DIR = EXTERNAL_STORAGE_DIR + "/kugou/market/";

    /**
     * The MV cache is a subfolder of MV_DIR, and neither value ends in a slash.
     */
    public static final String MV_CACHE_DIR = EXTERNAL_STORAGE_DIR + "/kugou/mv/cache";

    public static final String MV_DIR = EXTERNAL_STORAGE_DIR + "/kugou/mv";
   

    /**
     * This is the base for the four singer subfolders below, each built by appending to this
     * value, so changing it moves all of them.
     */
    public static final String SINGER_IMAGE_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.images/.singer/";

    public static final String SMALL_SINGER_DIR = SINGER_IMAGE_DIR + "/.smallsinger/";

    public static final String PULL_SINGER_DIR = SINGER_IMAGE_DIR + "/.pullsinger/";

    public static final String ALBUM_DIR = SINGER_IMAGE_DIR + "/.album/";

    public static final String SINGER_MV_DIR = SINGER_IMAGE_DIR + "/.mv/";

    public static final String LBS_USER_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.images/.lbsuser/";

    public static final String RADIO_IMAGE_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.images/.radio/";
    
    public static final String CLASSFICATION_IMAGE_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.images/.classfication";
    
    
    private static final ArrayList pendingList = new ArrayList();
    
    /********************** 推荐频道 *************************/
    public static final String RECOMMEND_CACHE_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.recommend/recommend";

    /**
     * The recommend cache, banner, top and classtag entries share one parent, and none of them
     * carries a trailing slash.
     */
    public static final String RECOMMEND_BANNER_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.recommend/banner";
    
    public static final String RECOMMEND_TOP_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.recommend/top";
    
    public static final String RECOMMEND_CLASSTAG_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.recommend/classtag";
    
    
    /********************** mv频道v3 *************************/
    public static final String MVV3_CHINESE_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.mvv3/chinese";

    public static final String MVV3_OCCIDENT_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.mvv3/occident";
    
    public static final String MVV3_SPOT_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.mvv3/spot";
    
    
    /********************** 歌手频道 *************************/
    public static final String RECOMMEND_SINGER_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.recommend/singer";
    
    
    /********************** channelsv3/频道 *************************/
    public static final String CHANNELS_V3_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.channel/channelsv3";
    
    public static final String CHANNELS_AUIDOS_V3_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.channel/channelsauidosv3";
    
    
    /********************** 发现频道 *************************/
    public static final String DISCOVERY_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.discovery/";
    
    /**
     * This entry lives inside DISCOVERY_DIR, which ends in a slash while this entry does not.
     */
    public static final String DISCOVERY_CACHE_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.discovery/discoverycache";

    
    /********************** 搜索请求缓存 *************************/
    public static final String SEARCH_CACHE_DIR = EXTERNAL_STORAGE_DIR + "/kugou/.search/search";
    
    /********************** 记录的目录 *************************/
    public static final String HISTORY_DIR = EXTERNAL_STORAGE_DIR + "/kugou/history";
}

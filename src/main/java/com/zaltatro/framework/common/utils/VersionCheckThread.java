/*
 * Background thread that goes through a fixed list of the app's storage directories, creates each
 * missing one with a version file whose value comes from an integer resource, and then calls
 * CacheCleaner.trimCommonCache and trimRecordCache. VersionFileWriter.startVersionCheck starts it
 * only when CommonUtils.isSdCardMounted() returns true. It keeps the Context it is given for the
 * resource lookups. Directories that already exist are left alone, and no existing version is read
 * or compared here.
 */
package com.zaltatro.framework.common.utils;

import android.content.Context;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.tv.android.R;

class VersionCheckThread extends Thread {
    /**
     * Used to read the version integers through getResources in VersionFileWriter.
     */
    private Context context;

    VersionCheckThread(Context context) {
        this.context = context;
    }

    /**
     * Each call stands on its own: ensureVersionFile checks only whether the path exists, so on a
     * later run the directories already present are skipped and only missing ones get a new
     * version file.
     */
    @Override
    public void run() {
        // The version file path is the directory path plus ".ver", so whether it lands inside the
        // directory or beside it depends on whether the DirectoryPaths value ends with a
        // separator.
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.MUSICZONE_SMALL_DIR, R.integer.musiczone_small_avatar_ver);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.MUSICZONE_LARGE_DIR, R.integer.musiczone_large_avatar_ver);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.KUGOU_DIR, R.integer.kugou_ver);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.LOG_DIR, R.integer.log_ver);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.LYRICS_DIR, R.integer.lyric_ver);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.SINGER_RES_DIR, R.integer.singer_ver);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.FS_SINGER_RES_DIR, R.integer.singer_full_screen_ver);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.DOWNLOAD_DIR, R.integer.download_ver);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.FAVORITE_DIR, R.integer.offline_ver);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.SKIN_DIR, R.integer.skin_ver);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.DEFAULT_CACHE_DIR, R.integer.cache_default_ver);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.RADIO_CACHE_DIR, R.integer.cache_radio_ver);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.CHANNEL_IMAGE_DIR, R.integer.channel_ver);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.RECOMMEND_IMAGE_DIR, R.integer.recommend_ver);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.BANNER_IMAGE_DIR, R.integer.banner_ver);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.CLASSTAG_IMAGE_DIR, R.integer.classtag_ver);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.SUBRECOMMEND_IMAGE_DIR, R.integer.sub_recommend_ver);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.SINGERTYPE_IMAGE_DIR, R.integer.singer_type_ver);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.SINGERSMALL_IMAGE_DIR, R.integer.singer_small_ver);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.NETBILL_IMAGE_DIR, R.integer.netbill_ver);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.NETBILL_CLASSFICATION_DIR, R.integer.netbill_classfication_ver);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.MV_IMAGE_DIR, R.integer.mv_ver);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.DETAIL_IMAGE_DIR, R.integer.lable_detail);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.APPS_IMAGE_DIR, R.integer.apps_ver);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.OTHER_IMAGE_DIR, R.integer.other_ver);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.SPLASH_DIR, R.integer.splash_ver);
        // This folder is read from AppSettings each time the thread runs and gets the same
        // download_ver resource as DOWNLOAD_DIR; if both are the same path, the second call finds
        // it present and does nothing.
        VersionFileWriter.ensureVersionFile(this.context, AppSettings.getInstance().getDownloadedFolder(), R.integer.download_ver);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.CUSTOM_BG_DIR, R.integer.custom_bg_ver);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.MARKET_DIR, R.integer.market_ver);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.CONFIG_DIR, R.integer.kg_config_ver);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.FEEDBACK_ATTACHMENT_DIR, R.integer.feedback);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.SMALL_SINGER_DIR, R.integer.gridview_singer_ver);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.PULL_SINGER_DIR, R.integer.pull_singer_ver);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.ALBUM_DIR, R.integer.album_singer_ver);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.SINGER_MV_DIR, R.integer.mv_singer_ver);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.DISCOVERY_IMAGE_DIR, R.integer.discovery);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.RANKLIST_IMAGE_DIR, R.integer.ranking_list);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.SELECTED_TOPICS_IMAGE_DIR, R.integer.selected_topics);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.LBS_USER_DIR, R.integer.lbs_user);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.RADIO_IMAGE_DIR, R.integer.new_radio);
        VersionFileWriter.ensureVersionFile(this.context, DirectoryPaths.DISCOVERY_DIR, R.integer.discovery_cache);
        // Both cache trims run only after every directory has been checked, on this same
        // background thread.
        CacheCleaner.trimCommonCache(this.context);
        CacheCleaner.trimRecordCache(this.context);
    }
}

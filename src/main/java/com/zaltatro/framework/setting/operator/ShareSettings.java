package com.zaltatro.framework.setting.operator;

import android.content.Context;

import com.zaltatro.android.app.KugouApplication;

/**
 * This is backed by its own preference file, "new_share_preferences", separate from AppStateSettings.
 */
public class ShareSettings extends BaseSettings {
    // 单例，懒汉式
    private static ShareSettings instance;

    /**
     * The constructor is public, so callers can create instances besides the shared one.
     */
    public ShareSettings(Context context, String name) {
        super(context, name);
    }

    public static synchronized ShareSettings getInstance() {
        if (instance == null)
            instance = new ShareSettings(KugouApplication.getAppContext(), "new_share_preferences");
        return instance;
    }
}

/*
 * Provides one lazily created, process-wide settings store named "skin_setting", built on the
 * application context; getInstance is synchronized so concurrent first calls create only one
 * instance.
 */
package com.zaltatro.android.skin.base;

import android.content.Context;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.framework.setting.operator.BaseSettings;

public class SkinSettings extends BaseSettings {
    private static SkinSettings instance;

    private SkinSettings(Context context, String classStr){
        super(context, classStr);
    }

    public static synchronized SkinSettings getInstance(){
        if(instance == null) {
            Context appContext = KugouApplication.getAppContext();
            instance = new SkinSettings(appContext, "skin_setting");
        }
        return instance;
    }
}

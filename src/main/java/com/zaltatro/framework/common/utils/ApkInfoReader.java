/*
 * Reads the calling app's own metadata into a new ApkInfo. Package name, icon and label come from
 * the context's ApplicationInfo and Resources, then the version fields come from PackageManager
 * for that same package name.
 */
package com.zaltatro.framework.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

public class ApkInfoReader {
    private Resources resources;
    private Context context;

    public ApkInfoReader(Context context) {
        this.context = context;
        // Resources are fetched once here and reused by every readApkInfo call.
        this.resources = this.context.getResources();
    }

    public ApkInfo readApkInfo() {
        ApkInfo apkInfo = new ApkInfo(this);
        ApplicationInfo applicationInfo = this.context.getApplicationInfo();
        apkInfo.packageName = applicationInfo.packageName;
        apkInfo.iconId = applicationInfo.icon;
        // A zero icon or labelRes id makes these Resources lookups throw
        // Resources.NotFoundException, which is not caught here.
        apkInfo.iconDrawable = this.resources.getDrawable(apkInfo.iconId);
        apkInfo.programName = this.resources.getText(applicationInfo.labelRes).toString();
        try {
            PackageManager packageManager = this.context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(apkInfo.packageName, 0);
            apkInfo.versionCode = packageInfo.versionCode;
            apkInfo.versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return apkInfo;
    }
}

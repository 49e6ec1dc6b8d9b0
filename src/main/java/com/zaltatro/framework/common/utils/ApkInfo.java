/*
 * Holds the running app's own package name, icon id and drawable, label text and version code and
 * name, all filled in by ApkInfoReader.readApkInfo and printed by toString.
 */
package com.zaltatro.framework.common.utils;

import android.graphics.drawable.Drawable;

public class ApkInfo {
    public String packageName;
    public int iconId;
    public Drawable iconDrawable;
    public String programName;
    public int versionCode;
    public String versionName;
    /**
     * Back reference to the reader that built this object; readApkInfo passes itself here.
     */
    final ApkInfoReader reader;

    public ApkInfo(ApkInfoReader reader) {
        this.reader = reader;
    }

    @Override
    public String toString() {
        return "ApkInfo [packageName=" + this.packageName + ", iconId="
                + this.iconId + ", iconDrawable=" + this.iconDrawable
                + ", programName=" + this.programName + ", versionCode="
                + this.versionCode + ", versionName=" + this.versionName + "]";
    }
}

/*
 * Creates missing app directories along with a version marker file that holds an integer resource
 * value, either in a background VersionCheckThread or one path at a time through
 * ensureVersionFile.
 */
package com.zaltatro.framework.common.utils;

import android.content.Context;

import com.zaltatro.android.common.popup.CommonUtils;

public class VersionFileWriter {
    public static void startVersionCheck(Context context) {
        if (CommonUtils.isSdCardMounted()) {
            new VersionCheckThread(context).start();
        }
    }

    // Creates the directory and its ".ver" file when the directory does not exist yet.
    public static void ensureVersionFile(Context context, String path, int versionResId) {
        if (!FileUtils.fileExists(path)) {
            createVersionFile(context, path, versionResId);
        }
    }

    private static void createVersionFile(Context context, String path, int versionResId) {
        FileUtils.createDirectory(path, 0);
        // createFile runs first because writeBytes writes only to an existing file; mode 1 empties
        // any leftover ".ver" file before a resource value such as 3 is written as the text "3".
        writeFile(path + ".ver", String.valueOf(context.getResources().getInteger(versionResId)).getBytes(), 1);
    }

    private static void writeFile(String path, byte[] data, int mode) {
        FileUtils.createFile(path, mode);
        FileUtils.writeBytes(path, data);
    }
}

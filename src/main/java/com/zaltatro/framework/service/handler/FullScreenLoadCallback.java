/*
 * Applies the outcome of a full-screen photo download to LyricAvatarManager. On completion it
 * gathers the image files in the download directory plus an optional artist png, and picks one of
 * them at random. It stores that path and its directory, decodes the image into AppStartup's
 * cached bitmap and broadcasts avatarfullscreenchanged. For downloads the user did not request,
 * onStart clears this state beforehand, so the earlier photo is dropped before loading.
 */
package com.zaltatro.framework.service.handler;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.AppStartup;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.framework.avatar2.AvatarFullScreenListener;
import com.zaltatro.framework.avatar2.ImageFileFilter;
import com.zaltatro.framework.common.entity.PlayInfo;
import com.zaltatro.framework.common.utils.BitmapUtils;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.service.playback.ServiceUtil;

import java.io.File;
import java.util.Random;

class FullScreenLoadCallback implements AvatarFullScreenListener {

    final LyricAvatarManager manager;

    FullScreenLoadCallback(LyricAvatarManager mgr) {
        manager = mgr;
    }

    @Override
    public void onComplete(String filePath, PlayInfo info, boolean newDownload) {
        // Same song gate as the small avatar: results for another song are ignored.
        if (ServiceUtil.getCurrentSongName().equals(info.getName()) || info.getName() == null) {

            // Absolute paths of the images found under filePath; the array stays null when there
            // are none.
            String pictures[] = null;
            File[] imageFiles = FileUtils.listFilesFiltered(filePath, new ImageFileFilter());
            // 判断本地是否有已下载的歌手图片
            if (imageFiles != null && imageFiles.length > 0) {
                // 本地有图片
                pictures = new String[imageFiles.length];
                for (int i = 0; i < pictures.length; i++) {
                    pictures[i] = imageFiles[i].getAbsolutePath();
                }
            }

            // The artist png named after info.getName() is appended last when it is a file.
            String info_path = DirectoryPaths.FS_SINGER_RES_DIR + info.getName() + ".png";

            if (FileUtils.isFile(info_path)) {
                if (pictures == null) {
                    pictures = new String[1];
                    pictures[0] = info_path;
                } else {
                    int index = pictures.length;
                    String temp[] = new String[index + 1];
                    // 开始拷贝
                    System.arraycopy(pictures, 0, temp, 0, pictures.length);
                    temp[index] = info_path;
                    pictures = temp;
                }
            }

            if (pictures != null && pictures.length > 0) {
                // Each candidate is equally likely; for example, nextInt(3) gives 0, 1 or 2. Path
                // and directory are stored before the existence check, so they change even when
                // nothing is decoded.
                Random random = new Random();
                int index = random.nextInt(pictures.length);
                manager.setFullScreenArtPath(pictures[index]);
                manager.setFullScreenArtDirectory(filePath);
                String path = pictures[index];
                if (!TextUtils.isEmpty(path) && FileUtils.fileExists(path)) {
                    AppStartup.clearCachedBitmap();
                    Bitmap mFullScreenAvatar = BitmapUtils.decodeFile(path);
                    AppStartup.cacheBitmap(mFullScreenAvatar);

                    // Only user-requested downloads post a notice: the success text when
                    // newDownload is true, and otherwise the failure text plus a log line naming
                    // the thread.
                    if (info.isUserRequested()) {
                        if (newDownload) {
                            KugouApplication.postInfo("全屏写真下载成功");
                        } else {
                            KugouApplication.postInfo("全屏写真下载失败");
                            LogUtil.logDebug("musicapp", "全屏写真下载失败" + Thread.currentThread().getName());
                        }
                    }
                }

            } else {
                // With no candidates, all full-screen state is cleared and the broadcast below
                // sends nulls.
                manager.setFullScreenArtPath(null);
                manager.setFullScreenArtDirectory(null);
                AppStartup.clearCachedBitmap();

            }
            manager.broadcastAction("com.zaltatro.android.music.avatarfullscreenchanged");
            LogUtil.logDebug("test",
                    "全屏写真下载完成============" + ((pictures != null) ? pictures.length : null));
        }
    }

    @Override
    public void onStart(PlayInfo info) {
        // User-requested downloads keep the current photo while loading; automatic ones clear it
        // and announce the change at once.
        if (!info.isUserRequested()) {
            manager.setFullScreenArtPath(null);
            manager.setFullScreenArtDirectory(null);
            AppStartup.clearCachedBitmap();
            manager.broadcastAction("com.zaltatro.android.music.avatarfullscreenchanged");
        }
    }


}

/*
 * Turns broadcast commands into work for the shared LyricAvatarManager. Lyric and avatar requests
 * become messages on its lyricHandler and fullScreenHandler, and each one replaces any pending
 * message with the same what. Lyric sync, photo switching and avatar reset run directly in
 * onReceive. The branches read and write the manager's package-private fields and art paths, and
 * report visible changes through broadcastAction. Intents arrive only while the registration made
 * by registerCommandReceiver is in place.
 */
package com.zaltatro.framework.service.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zaltatro.android.app.startup.AppStartup;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.framework.avatar2.ImageFileFilter;
import com.zaltatro.framework.common.utils.BitmapUtils;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.service.playback.ServiceUtil;

import java.io.File;

/**
 * 广播命令接收
 */
class CommandReceiver extends BroadcastReceiver {
    /**
     * Owner of the handlers and fields that every branch uses.
     */
    final LyricAvatarManager manager;

    CommandReceiver(LyricAvatarManager mgr) {
        manager = mgr;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Branches are tested in order, so an intent whose command is changelyr or changeavatar
        // takes that branch even when its action is another registered one, such as metachanged.
        String command = intent.getStringExtra("command");
        if ("com.zaltatro.android.music.musicservicecommand.change_lyr".equals(action) || "changelyr"
                .equals(command)) {
            String artistName = intent.getStringExtra("artist_name");
            String trackName = intent.getStringExtra("track_name");
            String lyrId = intent.getStringExtra("lyr_id");
            // Removing any queued message 1 first means a burst of requests collapses to the
            // newest one.
            manager.lyricHandler.removeMessages(1);
            // Both names are needed to build a CacheRequest; otherwise message 1 is sent with no
            // object.
            if (!TextUtils.isEmpty(artistName) && !TextUtils.isEmpty(trackName)) {
                CacheRequest params = new CacheRequest(artistName, trackName, lyrId);
                manager.lyricHandler.obtainMessage(1, params)
                        .sendToTarget();
            } else {
                manager.lyricHandler.sendEmptyMessage(1);
            }
        } else if ("com.zaltatro.android.music.musicservicecommand.auto_change_lyr".equals(action)) {
            // Debounced: the empty message 1 goes out after 800, and another auto change within
            // that window replaces it. lyricChanging is cleared again by metachanged and by a
            // lyric load failure.
            manager.lyricChanging = true;
            manager.lyricHandler.removeMessages(1);
            manager.lyricHandler.sendEmptyMessageDelayed(1,
                    800);
        } else if ("com.zaltatro.android.music.musicservicecommand.change_avatar".equals(action) || "changeavatar"
                .equals(command)) {
            String artistName = intent.getStringExtra("artist_name");
            String trackName = intent.getStringExtra("track_name");
            manager.fullScreenHandler
                    .removeMessages(1);
            // Only the artist is required; the track may be empty and is passed on as it is.
            if (!TextUtils.isEmpty(artistName)) {
                CacheRequest params = new CacheRequest(artistName, trackName);
                manager.fullScreenHandler.obtainMessage(1, params)
                        .sendToTarget();
            } else {
                manager.fullScreenHandler.sendEmptyMessage(1);
            }
        } else if ("com.zaltatro.android.music.musicservicecommand.change_avatar_full_screen".equals(action)) {
            String artistName = intent.getStringExtra("artist_name");
            String trackName = intent.getStringExtra("track_name");
            // Message 3 is queued and cancelled separately from message 1, so both requests can be
            // pending at once.
            manager.fullScreenHandler
                    .removeMessages(3);
            if (!TextUtils.isEmpty(artistName)) {
                CacheRequest params = new CacheRequest(artistName, trackName);
                manager.fullScreenHandler
                        .obtainMessage(3, params)
                        .sendToTarget();
            } else {
                manager.fullScreenHandler
                        .sendEmptyMessage(3);
            }
        } else if ("com.zaltatro.android.music.metachanged".equals(action)) {
            // Both avatar messages are re-sent empty after 800, which also drops any queued
            // CacheRequest for them. Repeated metachanged broadcasts therefore leave one pending
            // message of each kind.
            manager.lyricChanging = false;
            PlayerBridge.releaseLyric();
            manager.fullScreenHandler.removeMessages(1);
            manager.fullScreenHandler
                    .sendEmptyMessageDelayed(1, 800);
            manager.fullScreenHandler
                    .removeMessages(3);
            manager.fullScreenHandler
                    .sendEmptyMessageDelayed(3, 800);
        } else if ("com.zaltatro.android.music.SYNC_LYRIC_DATA".equals(action)) {
            if (manager.lyricData != null) {
                PlayerBridge.setLyric(manager.lyricData);
                if (ServiceUtil.isServiceConnected()) {
                    if (ServiceUtil.isPlayerReady()) {
                        // For example, savedLyricOffset 300, position 42000 and offset -1000 give
                        // 41300.
                        long progressTime = manager.savedLyricOffset + ServiceUtil.getCurrentPosition() + manager.offset;
                        PlayerBridge.updateLyricTime(progressTime);
                    }
                }
            }
        } else if ("com.zaltatro.android.music.SYNC_LYRIC".equals(action)) {
            if (ServiceUtil.isServiceConnected()) {
                if (ServiceUtil.isPlayerReady()) {
                    long progressTime = manager.savedLyricOffset + ServiceUtil.getCurrentPosition() + manager.offset;
                    PlayerBridge.updateLyricTime(progressTime);
                }
            }
        } else if ("com.zaltatro.android.ACTION_SWITCH_FULL_SCREEN_PHOTO".equals(action)) {
            // Candidates are the images in the current photo directory plus the artist png from
            // FS_SINGER_RES_DIR, placed last, when that file exists.
            File[] pictures = FileUtils.listFilesFiltered(manager.getFullScreenArtDirectory(),
                    new ImageFileFilter());

            String name = null;
            if (manager.getFullScreenArtDirectory() != null) {
                // The last path segment names the png: a directory ending in /SingerA gives
                // SingerA.png. With no separator, lastIndexOf is -1 and the whole string is kept.
                int indexOfSlash = manager.getFullScreenArtDirectory().lastIndexOf(File.separator);
                name = manager.getFullScreenArtDirectory()
                        .substring(indexOfSlash + 1, manager.getFullScreenArtDirectory().length());
            }
            String ArtistFileName = DirectoryPaths.FS_SINGER_RES_DIR + name + ".png";

            File ArtistFile = new File(ArtistFileName);
            if (ArtistFile.isFile()) {
                if (pictures == null) {
                    pictures = new File[1];
                    pictures[0] = ArtistFile;
                } else {
                    int index = pictures.length;
                    File temp[] = new File[index + 1];
                    // 开始拷贝
                    System.arraycopy(pictures, 0, temp, 0, pictures.length);
                    temp[index] = ArtistFile;
                    pictures = temp;
                }
            }

            // With fewer than three candidates, no switch happens.
            if (pictures == null || pictures.length < 3) {
                return;
            }
            // The candidate after the current path is chosen, wrapping round: with 4 candidates
            // and the current one at index 3, i becomes 0. If the current path is not found, for
            // example when it is null, nothing changes.
            int i = -1;
            for (int j = 0; j < pictures.length; j++) {
                if (pictures[j].getAbsolutePath().equals(manager.getFullScreenArtPath())) {
                    i = (j + 1) % pictures.length;
                    break;
                }
            }
            if (i == -1)
                return;
            File picture = pictures[i];
            String path = picture.getAbsolutePath();
            // The path is stored before the broadcast so the avatarfullscreenchanged intent
            // carries it, and the cached bitmap is replaced by the new decode.
            if (!TextUtils.isEmpty(path) && FileUtils.fileExists(path)) {
                manager.setFullScreenArtPath(path);
                AppStartup.clearCachedBitmap();
                Bitmap mFullScreenAvatar = BitmapUtils.decodeFile(path);
                AppStartup.cacheBitmap(mFullScreenAvatar);
                manager.broadcastAction("com.zaltatro.android.music.avatarfullscreenchanged");
            }
        } else if ("com.zaltatro.android.ACTION_RESET_AVATAR".equals(action)) {
            // Broadcasts read the paths at send time. The small avatar is therefore announced as
            // null before the full-screen fields are cleared and announced.
            manager.setAlbumArtPath(null);
            manager.broadcastAction("com.zaltatro.android.music.avatarchanged");
            manager.broadcastAction("com.zaltatro.android.music.notificationavatarchanged");

            manager.setFullScreenArtPath(null);
            manager.setFullScreenArtDirectory(null);
            AppStartup.clearCachedBitmap();
            manager.broadcastAction("com.zaltatro.android.music.avatarfullscreenchanged");
        }
    }
}

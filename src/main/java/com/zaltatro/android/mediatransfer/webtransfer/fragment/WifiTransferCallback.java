/*
 * Web server listener that ties upload events to the transfer screen. Start and end events are
 * posted to the UI thread as the show and hide animation tasks. Each saved file is handled
 * directly where the server calls it: lyric files are moved into the lyrics directory, and all
 * other files are counted and registered in the local song store.
 */
package com.zaltatro.android.mediatransfer.webtransfer.fragment;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.webserver.WebServerListener;
import com.zaltatro.framework.service.playback.ServiceUtil;

import java.io.File;
import java.io.IOException;

class WifiTransferCallback implements WebServerListener {
    final WifiWebServerFragment fragment;

    WifiTransferCallback(WifiWebServerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.getActivity().runOnUiThread(new ShowTransferAnimationTask(this));
    }

    @Override
    public void onFileCreated(String fileName, String path) {
    }

    @Override
    public void onFileSaved(String fileName, String path) {
        // A .krc file is moved under its uploaded name only if the resolved target stays inside
        // the lyrics directory. A name such as ../x.krc is refused, and the file is left at path.
        if (".krc".equalsIgnoreCase(StringUtil.getFileExtension(fileName))) {
            File target = new File(DirectoryPaths.LYRICS_DIR, fileName);
            if (isInsideLyricsDir(target)) {
                new File(path).renameTo(target);
            }
        } else {
            fragment.transferredCount++;
            // A path not yet in the store is inserted as a song. A known path goes through
            // restoreDeletedByPath instead of being inserted a second time.
            if (!LocalSongStore.hasPath(path)) {
                ServiceUtil.insertLocalSong(path, false);
            } else {
                LocalSongStore.restoreDeletedByPath(path);
            }
        }
    }

    @Override
    public void onEnd() {
        fragment.getActivity().runOnUiThread(new HideTransferAnimationTask(this));
    }

    private static boolean isInsideLyricsDir(File target) {
        try {
            String base = new File(DirectoryPaths.LYRICS_DIR, ".").getCanonicalPath();
            String dest = target.getCanonicalPath();
            // Canonical paths resolve .. segments and links. The trailing separator stops a
            // sibling such as lyrics2 from matching the prefix lyrics. An IOException counts as
            // outside.
            return dest.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}

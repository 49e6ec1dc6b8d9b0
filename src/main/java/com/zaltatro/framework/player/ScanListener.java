/*
 * Scan completion callback that clears SystemMediaPlayer.scanning, which ends the polling wait in
 * scanAudioInfo early. The path and uri are ignored.
 */
package com.zaltatro.framework.player;

import android.net.Uri;

import com.zaltatro.framework.scan.ScanCompletionCallback;

class ScanListener implements ScanCompletionCallback {

    final SystemMediaPlayer player;

    ScanListener(SystemMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onScanned(String path, Uri uri) {
        player.scanning = false;
    }
}

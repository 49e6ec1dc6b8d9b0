/*
 * Handles transfer progress events on the receiving side by state. State 1 builds a KGSong from
 * the incoming file and adds it at the top of the list. State 3 makes the finished file a local
 * song and updates its row. State 4 removes the row. Each of these three states also sets the
 * fragment's connected flag, and every event, whatever its state, ends by posting
 * HideWaitRunnable.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.content.Intent;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.database.SongContract;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.statistics.report.TransferReport;
import com.zaltatro.framework.wifi.ap.TransferProgress;
import com.zaltatro.framework.wifi.hotspot.DataListener;

class TransferTaskListener implements DataListener {
	final WifiTransferRecieverFragment fragment;

	TransferTaskListener(WifiTransferRecieverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onNetworkFound(TransferProgress transferInfo) {
		if (transferInfo.getState() == 1) {
			KGSong song = new KGSong("手机传歌");
			song.setFilePath(transferInfo.getPath());
			// The hash is the display name followed by the file size as text; for example, "a.mp3"
			// with size 4096 gives "a.mp34096".
			song.setHashValue(transferInfo.getDisplayName() + transferInfo.getFileSize());
            String name = transferInfo.getDisplayName();  
            // Splits at the last dot, so "a.b.mp3" gives file name "a.b" and extName "mp3". A
            // leading dot (".mp3") or no dot keeps the whole name and leaves extName unset.
            int lastDotIndex = name.lastIndexOf(".");  
            if(lastDotIndex > 0){
                song.setDisplayName(name.substring(0, lastDotIndex));
                song.setExtName(name.substring(lastDotIndex+1, name.length()));
            }else{
                song.setDisplayName(name);
            }
			song.setSize(transferInfo.getFileSize());

			fragment.activity.runOnUiThread(new AddSongRunnable(this, song));
			// connected becomes true while a file is arriving, and false once the file finishes
			// (state 3) or is removed (state 4).
			fragment.connected = true;
		} else if (transferInfo.getState() == 3) {
	        // First, any provider rows for this path that are flagged is_delete = 1 are deleted
	        // outright.
	        fragment.activity.getContentResolver().delete(SongContract.CONTENT_URI, "is_delete = ? and filePath = ?", new String[]{"1",transferInfo.getPath()});
	        // A new path is added as a song and broadcasts a rescan. A known path broadcasts only if
	        // a deleted row was restored.
	        if(!LocalSongStore.hasPath(transferInfo.getPath())){
                ServiceUtil.insertLocalSong(transferInfo.getPath(), false);
                // 发送刷新本地歌曲的广播
                Intent intent = new Intent("com.zaltatro.android.scan_over");
                fragment.sendBroadcast(intent);
	        }else{
	            if(LocalSongStore.restoreDeletedByPath(transferInfo.getPath())){
	                // 发送刷新本地歌曲的广播
	                Intent intent = new Intent("com.zaltatro.android.scan_over");
	                fragment.sendBroadcast(intent);
	            }
	        }
			// SongReceivedUpdater gets this TransferProgress and updates the row on the UI thread
			// after the store work above.
			fragment.activity
					.runOnUiThread(new SongReceivedUpdater(this, transferInfo));
			fragment.connected = false;
			// Report codes 2 and 2 count a finished receive, next to 1 and 2 for starting to send.
			BackgroundServiceManager.addStatistic(new TransferReport(fragment.activity,2,2));
		} else if (transferInfo.getState() == 4) {
			fragment.activity.runOnUiThread(new ReceivedSongRemover(this,
					transferInfo));
			fragment.connected = false;
		}
		// HideWaitRunnable is posted for every event, including states not handled above.
		fragment.activity.runOnUiThread(new HideWaitRunnable(this));
	}
}

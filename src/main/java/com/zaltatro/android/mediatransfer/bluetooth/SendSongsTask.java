/*
 * Collects the selected songs' files as content URIs and hands them, in one ACTION_SEND_MULTIPLE
 * intent, to a Bluetooth share activity. It runs on a background thread started by the activity;
 * if nothing is selected, it posts message 2 so the UI handler shows a toast.
 */
package com.zaltatro.android.mediatransfer.bluetooth;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.common.entity.KGSong;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class SendSongsTask implements Runnable {
	
	final BlueToothTransferFragment fragment;

	SendSongsTask(BlueToothTransferFragment blueToothTransferFragment) {
		fragment = blueToothTransferFragment;
	}

	@Override
	public void run() {
		ArrayList<Uri> fileArray = new ArrayList<Uri>();
		// These positions index the adapter rows, as filled by getPositions and the row listeners;
		// each position is mapped to its song's file.
		int[] idList = PlaybackManager.getPositionArray();
		for (int i = 0; i < idList.length; i++) {
			fileArray.add(SongFileProvider.uriFor(new File(((KGSong) fragment.adapter
					.getItem(idList[i])).getFilePath())));
		}
		if (fileArray.isEmpty()) {
			fragment.handler.sendEmptyMessage(2);
			return;
		}
		
		// Hand the selected files to the system Bluetooth share activity
		Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");		
        // Queries the activities that accept the intent and picks those from the
        // com.android.bluetooth or com.mediatek.bluetooth packages; if neither is present, nothing
        // is sent and no message is shown.
        List<ResolveInfo> resInfo = fragment.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (resInfo != null && resInfo.size() > 0) {
            for (ResolveInfo info : resInfo) {
                String pkgName = info.activityInfo.packageName;
                if (pkgName != null && 
                	("com.android.bluetooth".equals(pkgName) || "com.mediatek.bluetooth".equals(pkgName))) {       	
					// startActivity runs once for each matching entry; the read grant lets the
					// receiving activity open the provider URIs.
					intent.setClassName(pkgName, info.activityInfo.name);
					intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileArray);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    fragment.startActivity(intent);
                }
            }
        }
	}

}

/*
 * Finishes deleting a received song once the confirm dialog opened by DeleteClickListener is
 * accepted. The "delete" flag in the dialog bundle chooses the path: with it, the song is removed
 * from the store, the new-download list and the player; without it, the song is only marked
 * deleted. Either way the list row is dropped, a done Command for the path goes to the hotspot,
 * the file count is refreshed, and a delete-over broadcast asks the local list to reload.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.android.common.dialog.DialogCallback;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.wifi.ap.Command;
import com.zaltatro.framework.wifi.ap.TransferProgress;
import com.zaltatro.framework.wifi.hotspot.HotspotBase;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

class DeleteDialogCallback implements DialogCallback {

	final DeleteClickListener owner;
	private final KGSong song;
	private final TransferProgress transferInfo;
	
	DeleteDialogCallback(DeleteClickListener owner, KGSong data,
			TransferProgress transferInfo) {
		this.owner = owner;
		this.song = data;
		this.transferInfo = transferInfo;
	}

	@Override
	public void onConfirm(Bundle bundle) {
		boolean delete = bundle.getBoolean("delete");
		if(delete){
			ArrayList<KGSong> delList = new ArrayList<KGSong>();
			KGSong curSong = null;
			// The currently playing song is held apart and handled after delList. With this single
			// song, delList holds either the song or nothing.
			if(ServiceUtil.isCurrentSong(song)){
				curSong = song;
			}else{
				delList.add(song);
			}
			for (KGSong s : delList) {
				LocalSongStore.deleteSongById(s.getId());
				PlayerBridge.removeNewDownload(s.getId());
				ServiceUtil.removeSongById(s.getId(), s.getRank());
			}
			if(curSong != null){
				LocalSongStore.deleteSongById(curSong.getId());
				PlayerBridge.removeNewDownload(curSong.getId());
				ServiceUtil.removeSongById(curSong.getId(), curSong.getRank());
			}
		}else{
			ArrayList<KGSong> delList = new ArrayList<KGSong>();
			KGSong curSong = null;
			if(ServiceUtil.isCurrentSong(song)){
				curSong = song;
			}else{
				delList.add(song);
			}
			// Without the flag, only the current song also loses its new-download mark; other
			// songs are just marked deleted.
			LocalSongStore.markDeletedList(delList);
			if(curSong != null){
				LocalSongStore.markDeleted(curSong.getId());
				PlayerBridge.removeNewDownload(curSong.getId());
			}
		}
		// Rows match by file path, and only the first matching row is removed.
		for (int i = 0; i < owner.fragment.adapter.getCount(); i++) {
			KGSong temp = (KGSong) owner.fragment.adapter.getItems().get(i);
			if (temp.getFilePath().equals(song.getFilePath())) {
				owner.fragment.adapter.removeItem(i);
				break;
			}
		}

		// 发送删除命令
		Command command = new Command(transferInfo.getPath());
		// This Command is set done, unlike the plain Command that DeleteClickListener sends for a
		// transfer still running.
		command.setDone(true);
		((HotspotBase) owner.fragment.transferService).connectDevice(command);

		owner.fragment.adapter.notifyDataSetChanged();
		// The count is read after removeItem, so it shows the rows left. For example, 5 rows
		// before the delete shows 4.
		String fileNum = String.format(owner.fragment.activity
				.getString(R.string.wifi_transfer_receive_num),
				owner.fragment.adapter.getCount());
		owner.fragment.fileNumView.setText(fileNum);
		// 广播,重新载入本地
		Intent intent = new Intent("com.zaltatro.android.delete_audio_over");
		owner.fragment.sendBroadcast(intent);
	}

	/**
	 * Cancelling does nothing, so the row, the file and the transfer stay as they were.
	 */
	@Override
	public void onCancel(Bundle bundle) {

	}
}

package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.util.Log;
import android.view.View;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.mediatransfer.aptransfer.ui.DeleteConfirmDialog;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.wifi.ap.Command;
import com.zaltatro.framework.wifi.ap.TransferProgress;
import com.zaltatro.framework.wifi.hotspot.HotspotBase;
import com.zaltatro.tv.android.R;

class DeleteClickListener implements View.OnClickListener {
	final WifiTransferRecieverFragment fragment;

	DeleteClickListener(WifiTransferRecieverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// ReceiverAdapter sets this tag to the row's transfer, null when the row has none.
		TransferProgress transferInfo = (TransferProgress) view.getTag();
		// A finished file (state 3) goes through a confirm dialog and local-song deletion. State 1
		// or 2 sends a Command for the path and drops the row at once. No transfer or other states
		// do nothing.
		if (transferInfo == null) {
			return;
		}
		if (transferInfo.getState() == 3) {
			KGSong data = LocalSongStore.findSongByPath(transferInfo.getPath());
			DeleteConfirmDialog dialog = new DeleteConfirmDialog(
					fragment.activity, new DeleteDialogCallback(this, data,
							transferInfo));
			dialog.setTitle("删除歌曲");
			dialog.setDeleteText(fragment.getString(R.string.dialog_delete_title,transferInfo.getDisplayName()));
			dialog.show();
		} else if (transferInfo.getState() == 2
				|| transferInfo.getState() == 1) {
			Log.e("WifiAp", "remove : " + transferInfo.getDisplayName());
			// 发送删除命令
			((HotspotBase) fragment.transferService).connectDevice(new Command(
					transferInfo.getPath()));
			// Rows match by remark, which holds the transfer path set in TransferTaskListener.
			// Only the first match is removed.
			for (int i = 0; i < fragment.adapter.getCount(); i++) {
				KGSong temp = (KGSong) fragment.adapter.getItems().get(i);
				if (temp.getFilePath().equals(transferInfo.getPath())) {
					fragment.adapter.removeItem(i);
					break;
				}
			}
			fragment.adapter.notifyDataSetChanged();
		}
	}
}

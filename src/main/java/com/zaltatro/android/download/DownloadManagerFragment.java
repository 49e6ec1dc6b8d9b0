package com.zaltatro.android.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.zaltatro.android.app.dialog.ClearConfirmDialog;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.RightMenuBuilder;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.database.DownloadFileDao;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.download.DownloadFile;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

/**
 * 下载管理：两个分组，正在下载（kugou_download 中未完成的音乐文件，DownloadFileDao.getMusicFiles）与
 * 下载历史（下载完成的本地歌曲，netType 3 或 5）。An empty group shows one placeholder row (file id or
 * song id -1). handler carries 1 start all, 2 pause all and 3 clear the history (after the
 * confirm dialog); the list reloads on download_list_refresh, download_complete and delete_audio_over.
 */
public class DownloadManagerFragment extends DelegateFragment {

	final int downloadingMode = 0;
	final int historyMode = 1;
	int currentMode = downloadingMode;

	DownloadListAdapter adapter;
	ListView listView;
	ImageView groupArrow;

	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
			case 2:
				toggleDownloads(msg.what == 1);
				break;
			case 3:
				LocalSongStore.resetNetTypeByIds(getHistorySongList());
				reloadLists();
				break;
			default:
				break;
			}
		}
	};

	private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			reloadLists();
		}
	};

	/**
	 * The delete button of a downloading row (its R.id.download_delete tag is the file): stops the
	 * download, deletes its file and its row.
	 */
	private final View.OnClickListener deleteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			DownloadFile file = (DownloadFile) view.getTag(R.id.download_delete);
			if (file == null || file.getId() == -1) {
				return;
			}
			DownloadFile running = BackgroundServiceManager.getDownloadFile(file.getHash());
			if (running != null && "2".equals(running.getStatus())) {
				BackgroundServiceManager.pauseDownload(file.getKey());
			}
			FileUtils.deleteRecursive(file.getFilePath());
			DownloadFileDao.deleteFileById(file.getId());
			reloadLists();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.download_manager_activity, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		attachPageDelegate(new DownloadMenuCallback(this));
		initListDelegate(new SongMenuListener(this));
		setupDelegates();
		getTitleDelegate().setTitle(R.string.download_downloading);

		adapter = new DownloadListAdapter(this, getDownloadFileList(), getHistorySongList(),
				getListDelegate().getMenuCallback(), deleteClickListener,
				RightMenuBuilder.buildSetRingMenu(this));
		getListDelegate().setAdapter(adapter);
		listView = getListDelegate().getListView();
		listView.setOnScrollListener(adapter);

		groupArrow = (ImageView) findView(R.id.group_arrow);
		View header = findView(R.id.downloading_head_layout);
		if (header != null) {
			header.setOnClickListener(new GroupToggleClickListener(this, header));
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zaltatro.android.action.download_list_refresh");
		filter.addAction("com.zaltatro.android.action.download_complete");
		filter.addAction("com.zaltatro.android.delete_audio_over");
		registerReceiverWithFilter(refreshReceiver, filter);
	}

	@Override
	public void onDestroyView() {
		handler.removeCallbacksAndMessages(null);
		unregisterReceiverSafely(refreshReceiver);
		super.onDestroyView();
	}

	/**
	 * The unfinished music downloads, or one placeholder row when there are none.
	 */
	ArrayList getDownloadFileList() {
		ArrayList files = DownloadFileDao.getMusicFiles();
		if (files == null) {
			files = new ArrayList();
		}
		if (files.isEmpty()) {
			DownloadFile empty = new DownloadFile();
			empty.setId(-1);
			files.add(empty);
		}
		return files;
	}

	/**
	 * The downloaded songs, or one placeholder song when there are none.
	 */
	ArrayList getHistorySongList() {
		ArrayList songs = LocalSongStore.findByNetType(null, getSourceTag());
		if (songs.isEmpty()) {
			KGSong empty = new KGSong(getSourceTag());
			empty.setId(-1);
			songs.add(empty);
		}
		return songs;
	}

	void reloadLists() {
		if (adapter == null) {
			return;
		}
		adapter.updateLists(currentMode == downloadingMode ? getDownloadFileList() : new ArrayList(),
				getHistorySongList());
	}

	/**
	 * Starts (start true) the downloads that are not running, or pauses the running ones; the
	 * service pauses a download on pauseDownload(key) and starts it again on
	 * retryDownloadFile(file).
	 */
	private void toggleDownloads(boolean start) {
		ArrayList files = DownloadFileDao.getMusicFiles();
		if (files == null) {
			return;
		}
		for (Object item : files) {
			DownloadFile file = (DownloadFile) item;
			DownloadFile running = BackgroundServiceManager.getDownloadFile(file.getHash());
			boolean downloading = running != null && "2".equals(running.getStatus());
			if (downloading == start) {
				continue;
			}
			if (start) {
				BackgroundServiceManager.retryDownloadFile(file, false);
			} else {
				BackgroundServiceManager.pauseDownload(file.getKey());
			}
		}
		reloadLists();
	}

	/**
	 * Stops the unfinished downloads, deletes their files and their rows.
	 */
	void clearAllDownloading() {
		toggleDownloads(false);
		ArrayList files = DownloadFileDao.getMusicFiles();
		if (files != null) {
			for (Object item : files) {
				FileUtils.deleteRecursive(((DownloadFile) item).getFilePath());
			}
			DownloadFileDao.deleteFiles(files);
		}
		reloadLists();
	}

	/**
	 * Asks before clearing the download history; the confirm sends message 3.
	 */
	void clearAllDownloaded() {
		ClearConfirmDialog dialog = new ClearConfirmDialog(getBaseActivity(), new DownloadDialogListener(this));
		dialog.setTitleText(getString(R.string.download_manager_clear_all_downloaded));
		dialog.show();
	}
}

/*
 * Lists cached MV files in a grid and keeps the MV database in step with the files in the MV
 * directory. mvList, loaded from MvDao, feeds the adapter. scanCacheFiles rebuilds cacheList from
 * file names, and syncDatabase deletes rows without a matching file and saves files without a row,
 * matching by file name. Work is split by message codes between queryHandler, on the looper from
 * getHandlerLooper, and the fragment's own handler. The scanning flag makes a second scan return
 * false at once until the flag is cleared.
 */
package com.zaltatro.android.mv;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.FileObserver;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.dialog.ConfirmDialog;
import com.zaltatro.android.common.entity.MV;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.popup.ListScrollListener;
import com.zaltatro.android.common.widget.GridViewMode;
import com.zaltatro.android.common.widget.KGGridListView;
import com.zaltatro.android.common.widget.OnIndexChangedListener;
import com.zaltatro.android.common.widget.OnPageIndexListener;
import com.zaltatro.android.mv.adapter.CachedMvGridAdapter;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.database.MvDao;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ActionStatEvent;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.util.ArrayList;

public class MVDownloadManagerFragment extends DelegateFragment {

	/**
	 * MSG_SCAN and MSG_QUERY_DB are sent to queryHandler; MSG_SYNC_DATABASE, MSG_REFRESH_LIST and
	 * MSG_NO_CHANGE are sent to handler.
	 */
	private final int MSG_SCAN = 1;
	private final int MSG_SYNC_DATABASE = 2;
	private final int MSG_REFRESH_LIST = 3;
	private final int MSG_QUERY_DB = 4;
	private final int MSG_NO_CHANGE = 5;
	CachedMvGridAdapter adapter = null;
	private FileObserver fileObserver = null;
	/**
	 * Rows from MvDao.queryAll, loaded in onActivityCreated. This list is handed to the adapter
	 * and is the baseline that scans compare against.
	 */
	ArrayList mvList = null;
	/**
	 * MVs built from matching file names; a new list is created by each scan that finds the SD
	 * card mounted.
	 */
	private ArrayList cacheList = null;
	MVQueryHandler queryHandler = null;
	boolean scanning = false;
	public ProgressDialog syncDialog = null;
	private KGGridListView gridView = null;
	private LinearLayout noCacheHintLayout = null;
	private ConfirmDialog deleteDialog = null;

	private OnPageIndexListener itemClickListener = new DownloadManagerItemClickListener(this); //项目单击事件

	private OnIndexChangedListener itemLongClickListener = new MvDownloadItemClickListener(this); //项目长按事件

	private Handler handler = new MvDownloadHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mv_download_manager_activity, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init();
		bindViews(view);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getTitleDelegate().setTitle(R.string.mv_cache_mv);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zaltatro.android.music.listchanged");
		mvList = loadMvList();
		queryHandler = new MVQueryHandler(this, getHandlerLooper());
		adapter = new CachedMvGridAdapter(this.getBaseActivity());
		// Removing a pending MSG_QUERY_DB before sending leaves a single query in the queue.
		queryHandler.removeMessages(MSG_QUERY_DB);
		queryHandler.sendEmptyMessage(MSG_QUERY_DB);
		adapter.setItems(mvList);
		gridView.setGridAdapter(adapter, GridViewMode.GRID);
		gridView.setOnGridItemClickListener(itemClickListener);
		gridView.setOnGridItemLongClickListener(itemLongClickListener);
		gridView.setOnScrollListener(new ListScrollListener(adapter.getBitmapCache()));
	}

	@Override
	public void notifyFirstStart() {
		super.notifyFirstStart();
		// The reported count stays 0 when the grid has not been bound yet.
		int trackCount = 0;
		if(gridView != null) {
			trackCount = mvList.size();
		}
		String currentPage = getFullSourceTag();
		// Reports the number of MVs together with the page's source tag.
		BackgroundServiceManager.addStatistic(new ActionStatEvent(getBaseActivity(), StatisticsEvent.CLICK_MV_COUNT, currentPage, trackCount));
	}


	private void init() {
		initPageDelegate();
		setupDelegates();
	}

	private void bindViews(View root) {
		// The directory observer is created and started only while the field is null.
		if (fileObserver == null) {
			fileObserver = new MvDownloadFileObserver(this, DirectoryPaths.MV_DIR);
			fileObserver.startWatching();
		}

		noCacheHintLayout = (LinearLayout) root.findViewById(R.id.mv_no_cache_hint_layout);
		gridView = (KGGridListView) root.findViewById(R.id.mv_list);
		gridView.addFooterView(createFooterView()); // 添加footer
		refreshSettings();
	}

	private void refreshSettings() {
		// Resets the stored MV cache count to 0 when views are bound and on each resume.
		AppSettings.getInstance().setMvCacheCount(0);
	}

	final void updateEmptyView() {
		// An empty list shows the no-cache hint in place of the grid.
		if (mvList.size() <= 0) {
			gridView.setVisibility(View.GONE);
			noCacheHintLayout.setVisibility(View.VISIBLE);
		} else {
			gridView.setVisibility(View.VISIBLE);
			noCacheHintLayout.setVisibility(View.GONE);
		}
	}

	final ArrayList loadMvList() {
		return MvDao.queryAll();
	}

	/**
	 * 重新从物理文件中获取MV列表
	 */
	final boolean scanCacheFiles() {
		// Returns true when the file count differs from the row count, or when the listing or
		// mvList is null. Other paths return false.
		if (scanning) {
			return false;
		} else {
			scanning = true;
			if (CommonUtils.isSdCardMounted()) {
				this.cacheList = new ArrayList();
				File[] files = FileUtils.listFiles(DirectoryPaths.MV_DIR);
				// A scan needs both a directory listing and the database list to compare against.
				if (files != null && files.length >= 0 && mvList != null) { // 文件列表不为空，且数据库列表不为空
					int count = mvList.size();
					for (int i = 0; i < files.length; i++) { // 遍历扫描到的文件
						String absPath = files[i].getAbsoluteFile().toString();
						// A file counts as a cached MV when its path contains .kgtmp and both the
						// -art-- and --art- separators that buildMv splits on.
						if ((files[i].isFile())
								&& (files[i].getAbsoluteFile().toString().contains(".kgtmp"))
								&& (files[i].getAbsoluteFile().toString().contains("-art--"))
								&& (files[i].getAbsoluteFile().toString().contains("--art-"))) { // 是.kgtmp文件
							cacheList.add(buildMv(absPath));
						} else if ((files[i].isFile())
								&& (files[i].getAbsoluteFile().toString().contains(".kgtmp"))
								&& (files[i].getAbsoluteFile().toString().contains("-%"))
								&& (files[i].getAbsoluteFile().toString().contains("%-"))) { // 是.kgtmp，且以特殊字符命名的文件
							// One file with the -% and %- separators triggers a rename of the
							// whole directory and ends this scan with false.
							renameTempFiles();
							return false;
						}
					}

					// Only counts are compared. For example, 5 rows and 5 matching files give no
					// change even if the names differ, while 5 rows and 6 files post
					// MSG_REFRESH_LIST and schedule another MSG_SCAN 1000 ms later with scanning
					// still set.
					if (count != cacheList.size()) { // 文件数变化
						handler.removeMessages(MSG_REFRESH_LIST);
						handler.sendEmptyMessage(MSG_REFRESH_LIST);
						queryHandler.removeMessages(MSG_SCAN);
						queryHandler.sendEmptyMessageDelayed(MSG_SCAN, 1000);
						return true;
					} else {
						// Equal counts post MSG_NO_CHANGE and release the scan flag.
						handler.removeMessages(MSG_NO_CHANGE);
						handler.sendEmptyMessage(MSG_NO_CHANGE);
						scanning = false;
						return false;
					}
				} else { // 文件列表或数据库列表为空
					// A null listing or a null mvList ends the scan but still returns true.
					scanning = false;
					return true;
				}
			}

			return false;
		}
	}

	private void renameTempFiles() {
		File[] files = FileUtils.listFiles(DirectoryPaths.MV_DIR);
		if (files != null) {
			for (int i = 0; i < files.length; i++) { // 遍历扫描到的文件
				String absPath = files[i].getAbsoluteFile().toString();
				// Maps the old separators to the new ones; e.g. a-%b%-c.kgtmp becomes
				// a-art--b--art-c.kgtmp. Every file in the directory goes through renameFile,
				// including ones with nothing to replace.
				String newPath = absPath.replace("-%", "-art--").replace("%-", "--art-");
				FileUtils.renameFile(absPath, newPath);
			}
			MvDao.deleteAll(); // 重命名的文件时，清空数据库
			// The flag is released here because scanCacheFiles returns right after calling this
			// method without clearing it.
			scanning = false;
			queryHandler.removeMessages(MSG_QUERY_DB);
			queryHandler.sendEmptyMessage(MSG_QUERY_DB);
		}
	}

	/**
	 * 现在只给硬盘缓存中的文件使用
	 *
	 * @param path
	 * @return Mv
	 */
	private MV buildMv(String path) {
		MV mv = new MV("MV/" + getBaseActivity().getString(R.string.mv_cache_mv));
		String fileName = StringUtil.getFileName(path);
		// For the name Song-art--Album--art-Artist, firstSpitIndex is 4 and lastSpitIndex is 15.
		// The +6 skips each 6-character separator, giving Song, Album and Artist.
		int firstSpitIndex = fileName.indexOf("-art--");
		int lastSpitIndex = fileName.indexOf("--art-");

		String name = fileName.substring(0, firstSpitIndex);
		String album = fileName.substring(firstSpitIndex + 6, lastSpitIndex);
		String author = fileName.substring(lastSpitIndex + 6);
		// The title goes into path and the full file path into filePath. syncDatabase() saves with
		// getFilePath().
		mv.setFileName(name);
		mv.setFilePath(path);
		mv.setMvHash(author);
		mv.setSingerName(album);
		return mv;
	}

	final void syncDatabase() {
		// 检测需要删除的
		for (int i = 0; i < mvList.size(); i++) {
			// A row is deleted when no scanned file has the same file name.
			boolean shouldDelete = true;
			for (int j = 0; j < cacheList.size(); j++) {
				if (((MV) mvList.get(i)).getFileName().equals(((MV) cacheList.get(j)).getFileName())) {
					shouldDelete = false;
					break;
				}
			}
			if (shouldDelete) {
				MvDao.deleteById(((MV) mvList.get(i)).getId());
			}
		}
		// 检测需要添加的
		for (int i = 0; i < cacheList.size(); i++) {
			// A scanned file is saved when no row has its file name.
			boolean shouldSave = true;
			for (int j = 0; j < mvList.size(); j++) {
				if (((MV) cacheList.get(i)).getFileName().equals((((MV) mvList.get(j)).getFileName()))) {
					shouldSave = false;
					break;
				}
			}
			if (shouldSave) {
				MvDao.saveMv((MV) cacheList.get(i), ((MV) cacheList.get(i)).getFilePath());
			}
		}
		// mvList itself is left unchanged; only the database is edited before MSG_SYNC_DATABASE is
		// posted.
		handler.removeMessages(MSG_SYNC_DATABASE);
		handler.sendEmptyMessage(MSG_SYNC_DATABASE);
	}

	@Override
	public void refreshContent() {
		// A non-cancelable progress dialog; onDestroyView dismisses it if it is still referenced.
		syncDialog = ProgressDialog.show(this.getBaseActivity(), "", this.getBaseActivity()
				.getString(R.string.sync_database_tips));
		syncDialog.setCancelable(false);
	}

	@Override
	public void onDestroyView() {
		if (this.adapter != null) {
			adapter.clearCache();
		}
		// Both queues are emptied before the view goes, so no pending scan, sync or refresh
		// message runs against destroyed views.
		queryHandler.removeCallbacksAndMessages(null); // 清理查询的消息队列
		handler.removeCallbacksAndMessages(null); // 清理handler的任务队列
		// Exceptions from stopping the observer or dismissing the dialog are swallowed so that
		// super.onDestroyView still runs.
		try {
			fileObserver.stopWatching();
			if (this.syncDialog != null) {
				syncDialog.dismiss();
			}
		} catch (Exception e) {
		}
		super.onDestroyView();
	}

	void showDeleteDialog(MV mv) {
		// One dialog is created lazily and reused. Each call rewrites its item name, action text
		// and callback for the given MV.
		if (deleteDialog == null) {
			deleteDialog = new ConfirmDialog(getBaseActivity());
		}
		deleteDialog.setItemName("“" + mv.getFileName() + "”");
		deleteDialog.setActionText(getBaseActivity().getString(R.string.mv_delete_dialog_text_postive));
		deleteDialog.setCallback(new MvDownloadDialogListener(this, mv));
		// The dialog is shown only when it is not already showing and the fragment is attached.
		if (!deleteDialog.isShowing() && !isDetached()) {
			deleteDialog.show();
		}
	}

	private View createFooterView() {
		return getBaseActivity().getLayoutInflater().inflate(R.layout.playing_bar_list_footer, null);
	}

	@Override
	public void dispatchRestart() {
		if (adapter != null) {
			// Restart redraws the grid after dispatchStop cleared the adapter's cache.
			adapter.notifyDataSetChanged();
		}
		super.dispatchRestart();
	}

	@Override
	public void dispatchStop() {
		if (adapter != null) {
			adapter.clearCache();
		}
		super.dispatchStop();
	}

	@Override
	public void dispatchPause() {
		// Pausing closes an open delete dialog.
		if (deleteDialog != null && deleteDialog.isShowing()) {
			deleteDialog.dismiss();
		}
		super.dispatchPause();
	}

	@Override
	public void dispatchResume() {
		refreshSettings();
		super.dispatchResume();
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshSettings();
	}
}

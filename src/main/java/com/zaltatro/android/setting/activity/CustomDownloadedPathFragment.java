/*
 * Fragment form of the download-folder picker. It lists readable subfolders of the current path,
 * plus a parent entry where one applies, and keeps childPaths index-aligned with the displayed
 * names. The listener classes receive this fragment and read currentPath, childPaths and nameEdit.
 * showCreateFolderDialog opens the name prompt. Restart, stop and view destruction hide or show
 * the desktop mini lyric by broadcast when that setting is on.
 */
package com.zaltatro.android.setting.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.MenuCallback;
import com.zaltatro.android.common.dialog.DialogCallback;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.setting.adapter.FolderListAdapter;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class CustomDownloadedPathFragment extends DelegateFragment {

	/** 文件夹列表 */
	private ListView listView;

	/** 当前下载目录 */
	private String downloadPath;

	/** 当前路径 */
	String currentPath;

	/** 当前选中的路径、 */
	private TextView currentPathView;

	/** 有子目录的路径 */
	ArrayList childPaths = null;

	/** 确定按钮 */
	private Button okButton;

	/** 新建文件夹按钮 */
	private Button addFolderButton;

	/** 创建文件夹时填写文件夹名称的输入框 */
	EditText nameEdit;

	/** item listener. */
	private AdapterView.OnItemClickListener itemClickListener = new FolderItemClickListener(this);

	/** ok click listener. */
	private View.OnClickListener okClickListener = new FolderSelectClickListener(this);

	/** addfolder dialog */
	AddFolderFragmentDialog folderDialog;

	/** addfolder dialog callback */
	DialogCallback dialogCallback = new CreateFolderFragmentCallback(this);

	/** addfolder dialog button click listener */
	DialogInterface.OnClickListener dialogClickListener = new DismissFolderDialogClickListener(this);

	private View.OnClickListener addFolderClickListener = new RefreshClickListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(R.layout.custom_downloaded_path_activity, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		attachPageDelegate((MenuCallback) null);
		// Views are looked up here, after onCreateView has inflated the layout.
		listView = (ListView)findView(android.R.id.list);

		setupDelegates();

		getTitleDelegate().setTitle(R.string.title_custom_download_path);
		getTitleDelegate().setMenuVisible(false);

		// Read before navigateTo, which shows a storage-missing message instead of a listing when
		// this is null.
		downloadPath = CommonUtils.getDownloadPath();
		currentPathView = (TextView)findView(R.id.current_selected_path);
		navigateTo(AppSettings.getInstance().getDownloadedFolder());

		// 按钮加载
		okButton = (Button)findView(R.id.custom_download_path_ok);

		addFolderButton = (Button)findView(R.id.add_new_folder);

		// 监听
		addFolderButton.setOnClickListener(addFolderClickListener);
		listView.setOnItemClickListener(itemClickListener);
		okButton.setOnClickListener(okClickListener);
	}

	/**
	 * 显示指定目录下可读的子文件夹列表
	 * 
	 * @param msa 目录路径
	 */
	void navigateTo(String msa) {

		currentPath = msa;

		if (downloadPath == null) { // 如果sd卡没有挂载
			showMessageById(R.string.sdcard_missing_title);
		} else {
			currentPathView.setText(msa);
			ArrayList<String> folderList = new ArrayList<String>(0);
			childPaths = new ArrayList<String>();

			// A path that is not a readable directory gives a null from listFiles, and this
			// produces an empty listing.
			File dir = new File(msa);
			File[] files = dir.listFiles();

			ArrayList<File> fileList = new ArrayList<>();
			if (files != null){
				for (File f : files){
					fileList.add(f);
				}
			}
			// Sorting happens before filtering, so rows follow the comparator's order.
			Collections.sort(fileList, new FolderSortComparator());

			if (fileList.size() > 0) {
				for (File f : fileList) {
					if (f.canRead() && f.isDirectory()) {
						folderList.add(f.getName());
						childPaths.add(f.getPath());
					}
				}
			}

			// 是否显示父目录项
			boolean hasParentEntry = true;
			// The parent row is omitted at "/mnt", "/sdcard" and the root. In "/sdcard/Music", the
			// parent row maps to "/sdcard".
			if (currentPath.equals("/mnt") || currentPath.equals("/sdcard") || dir.getParent() == null) {
				hasParentEntry = false;
			} else {
				// Index 0 in both lists, so the parent row and its path stay aligned.
				folderList.add(0, getString(R.string.st_parent_directory));
				childPaths.add(0, dir.getParent());
			}

			FolderListAdapter adapter = new FolderListAdapter(getHostActivity(), folderList, hasParentEntry);
			listView.setAdapter(adapter);
		}
	}

	/**
	 * 创建并显示新建文件夹对话框
	 */
	final void showCreateFolderDialog() {
		// The dialog is built before the name field is filled, and nameEdit must be non-null by
		// this point.
		folderDialog = new AddFolderFragmentDialog(this, getHostActivity(), dialogCallback);
		String name = getString(R.string.app_name);
		nameEdit.setText(name);
		// Selecting the whole prefilled name lets typing replace it.
		nameEdit.setSelection(0, name.length());

		folderDialog.show();
	}

	/**
	 * 文件名是否合法
	 * 
	 * @param name
	 * @return
	 */
	boolean isValidPath(String name) {
		// Rejects null, empty and a trailing slash, so "Music/" fails and "Music" passes.
		return !TextUtils.isEmpty(name) // 所填文件名不为空
				&& !name.endsWith("/"); // 并且所填文件名不以/结尾
	}

	@Override
	public boolean canSwitchPage() {
		// Always refuses page switching while the picker is open.
		return false;
	}

	@Override
	public void dispatchRestart() {
		super.dispatchRestart();

		// Hides the desktop mini lyric whenever the fragment restarts, if that feature is on.
		if(AppSettings.getInstance().isDesktopLyric()) {
			Intent intent = new Intent("com.zaltatro.android.music.hideminilyric");
			sendBroadcastIntent(intent);
		}
	}

	@Override
	public void dispatchStop() {
		super.dispatchStop();

		// Shows the mini lyric again once the fragment stops.
		if(AppSettings.getInstance().isDesktopLyric()) {
			Intent intent = new Intent("com.zaltatro.android.music.showminilyric");
			sendBroadcastIntent(intent);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		if(AppSettings.getInstance().isDesktopLyric()) {
			Intent intent = new Intent("com.zaltatro.android.music.hideminilyric");
			sendBroadcastIntent(intent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is consumed. Other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}

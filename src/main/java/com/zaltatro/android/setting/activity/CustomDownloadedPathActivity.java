/*
 * Lets the user browse the file system and pick a download folder. Only readable subfolders are
 * listed, plus a parent-directory entry where one applies. navigateTo rebuilds two parallel lists,
 * display names for FolderListAdapter and full paths in childPaths, so a clicked row index maps to
 * a path. The separate listener classes receive this activity and act on currentPath, childPaths
 * and nameEdit. The lifecycle methods hide or show the desktop mini lyric through broadcasts while
 * this page is visible.
 */
package com.zaltatro.android.setting.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.android.common.delegate.MenuCallback;
import com.zaltatro.android.common.dialog.DialogCallback;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.setting.adapter.FolderListAdapter;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class CustomDownloadedPathActivity extends DelegateActivity {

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

	/** 关闭按钮 */
	private ImageView closeButton;

	/** 新建文件夹按钮 */
	private Button addFolderButton;

	/** 创建文件夹时填写文件夹名称的输入框 */
	EditText nameEdit;

	/** item listener. */
	private AdapterView.OnItemClickListener itemClickListener = new DownloadPathItemClickListener(
			this);

	/** ok click listener. */
	private View.OnClickListener okClickListener = new FolderConfirmClickListener(
			this);

	/** close click listener. */
	private View.OnClickListener selectClickListener = new CloseClickListener(
			this);

	/** addfolder dialog callback */
	DialogCallback dialogCallback = new CreateFolderDialogCallback(
			this);

	/** addfolder dialog button click listener */
	DialogInterface.OnClickListener dialogClickListener = new DismissDialogClickListener(
			this);

	private View.OnClickListener addFolderClickListener = new ShowAddFolderDialogClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 布局
		setContentView(R.layout.custom_downloaded_path_activity);

		// The page delegate is attached before setupDelegates and before the title delegate is
		// used.
		attachPageDelegate((MenuCallback) null);
		listView = (ListView)findViewById(android.R.id.list);
		setupDelegates();

		getTitleDelegate().setTitle(R.string.title_custom_download_path);

		// Must run before navigateTo, which checks this value to decide whether storage is
		// available.
		downloadPath = CommonUtils.getDownloadPath();
		// navigateTo writes into this view, so it is looked up first.
		currentPathView = (TextView)findViewById(R.id.current_selected_path);
		navigateTo(AppSettings.getInstance().getDownloadedFolder());

		// 按钮加载
		okButton = (Button)findViewById(R.id.custom_download_path_ok);

		addFolderButton = (Button)findViewById(R.id.add_new_folder);

		// 监听
		addFolderButton.setOnClickListener(addFolderClickListener);
		listView.setOnItemClickListener(itemClickListener);
		okButton.setOnClickListener(okClickListener);

		findViewById(R.id.common_title_menu_button).setVisibility(View.GONE);
		closeButton = (ImageView)findViewById(R.id.common_title_colse_button);
		closeButton.setOnClickListener(new BackClickListener(this));
	}

	/**
	 * 显示指定目录下可读的子文件夹列表
	 * 
	 * @param msa 目录路径
	 */
	void navigateTo(String msa) {

		// Set even when storage is missing, so the confirm handler still sees the requested path.
		currentPath = msa;

		if (downloadPath == null) { // 如果sd卡没有挂载
			showToastRes(R.string.sdcard_missing_title);
		} else {
			currentPathView.setText(msa);
			ArrayList<String> folderList = new ArrayList<String>(0);
			childPaths = new ArrayList<String>();

			File dir = new File(msa);
			// listFiles returns null for a non-directory or on an I/O error. That case gives an
			// empty listing.
			File[] files = dir.listFiles();

			ArrayList<File> fileList = new ArrayList<>();
			if (files != null){
				for (File f : files){
					fileList.add(f);
				}
			}
			// Sorted before filtering, so the visible order follows the comparator.
			Collections.sort(fileList, new FolderSortComparator());

			if (fileList.size() > 0) {
				for (File f : fileList) {
					// Files and unreadable folders are skipped, and both lists gain an entry only
					// together.
					if (f.canRead() && f.isDirectory()) {
						folderList.add(f.getName());
						childPaths.add(f.getPath());
					}
				}
			}

			// 是否显示父目录项
			boolean hasParentEntry = true;
			// No parent row at "/mnt", "/sdcard" or the root. Any other path gets one.
			if (currentPath.equals("/mnt") || currentPath.equals("/sdcard")
					|| dir.getParent() == null) {
				hasParentEntry = false;
			} else {
				// Inserted at index 0 in both lists to keep them aligned. In "/sdcard/Music" with
				// subfolders A and B, names become [parent label, A, B] and paths become
				// ["/sdcard", "/sdcard/Music/A", "/sdcard/Music/B"].
				folderList.add(0, getString(R.string.st_parent_directory));
				childPaths.add(0, dir.getParent());
			}

			FolderListAdapter adapter = new FolderListAdapter(this,
					folderList, hasParentEntry);
			listView.setAdapter(adapter);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Dialog id 1 is the new-folder dialog. Any other id goes to the default handling.
		switch (id) {
		case 1:
			dialog = initMiniLyric();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {

		super.onPrepareDialog(id, dialog);
		switch (id) {
		// Prefills the folder name with the app name and selects all of it, so typing replaces it.
		case 1:
			String name = getString(R.string.app_name);
			nameEdit.setText(name);
			nameEdit.setSelection(0, name.length());

			break;
		}
	}

	/**
	 * 创建新建文件夹对话框
	 */
	private AddFolderDialog initMiniLyric() {
		return new AddFolderDialog(this, this, dialogCallback);
		
	}

	/**
	 * 文件名是否合法
	 * 
	 * @param name
	 * @return
	 */
	boolean isValidPath(String name) {
		// Null or empty is rejected, and so is "Music/". "Music" and "a/b" pass.
		return !TextUtils.isEmpty(name) // 所填文件名不为空
				&& !name.endsWith("/"); // 并且所填文件名不以/结尾
	}

	@Override
	protected void onResume() {
		super.onResume();

		// While this page is in front, the desktop mini lyric is hidden.
		if(AppSettings.getInstance().isDesktopLyric()) {
			Intent intent = new Intent(
	        		"com.zaltatro.android.music.hideminilyric");
			sendBroadcast(intent);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Shows the mini lyric again once the page is no longer visible.
		if(AppSettings.getInstance().isDesktopLyric()) {
			Intent intent = new Intent(
	        		"com.zaltatro.android.music.showminilyric");
			sendBroadcast(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Sends hide again on destroy, after the stop that showed it.
		if(AppSettings.getInstance().isDesktopLyric()) {
			Intent intent = new Intent(
	        		"com.zaltatro.android.music.hideminilyric");
			sendBroadcast(intent);
		}
	}
	
}

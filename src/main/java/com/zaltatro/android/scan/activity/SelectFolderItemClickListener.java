/*
 * Handles taps in the folder-selection list. A directory row opens that directory: its scan
 * targets replace the adapter's items, the selection is cleared, the path is shown as the title
 * and the tapped index is pushed onto dirStack. A file row toggles its checkbox instead. The new
 * listing is sorted case-insensitively.
 */
package com.zaltatro.android.scan.activity;

import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.zaltatro.android.common.delegate.ListEventListener;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.util.Collections;

/**
 * 文件夹列表的点击事件监听器
 */
 class SelectFolderItemClickListener implements ListEventListener{
	
	/**
	 * 外部类引用
	 */
	final ScanSelectFoldersFragment fragment;
	
	/**
	 * 构造函数
	 * @param fragment
	 */
	SelectFolderItemClickListener(ScanSelectFoldersFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onPositionSelected(int position) {
	}

	@Override
	public void onListItemClicked(ListView list, View view, int position, long arg3) {
		// List positions include header rows, while the adapter does not. With one header, list
		// position 3 becomes adapter index 2.
		position = position - fragment.getListDelegate().getListView().getHeaderViewsCount() ;
		String path = (String) fragment.folderAdapter.getItem(position) ; 	
		if(!TextUtils.isEmpty(path)){
			File file = new File(path) ;
			// A non-directory path, such as a file, goes to the else branch, which toggles the
			// row's checkbox.
			if(file.isDirectory()){
				fragment.currentDir = file ;
				// listFiles returns null when the directory cannot be read. That case shows the
				// empty state, the same as an empty directory.
				File[] files = fragment.currentDir.listFiles() ;

				fragment.folderAdapter.clearItems();
				fragment.folderAdapter.clearSelection() ;
				// 显示标题显示当前路径
				fragment.titleText.setText(fragment.currentDir.getAbsolutePath()) ;
				
				// 开始记录当前的位置
				fragment.dirStack.push(position) ;
				
				// The empty state is shown when there are no entries, or when there are entries
				// but isScanTarget rejects all of them.
				if(files != null && files.length > 0){
					boolean isScanFile = false ;
					for(File file2 : files){
						if(fragment.isScanTarget(file2)){
							fragment.folderAdapter.addItem(file2.getAbsolutePath()) ;
							
							isScanFile = true ;
						}
					}
					// 设置空视图
					if(!isScanFile){
						fragment.setEmptyState(true) ;
					}
				}else{
					fragment.setEmptyState(true) ;
				}

				// This sorts the adapter's own item list in place, so notifyDataSetChanged must
				// follow for the rows to redraw.
				Collections.sort(fragment.folderAdapter.getItems(),new SelectFolderNameComparator(SelectFolderItemClickListener.this)) ;
				fragment.folderAdapter.notifyDataSetChanged() ;
			}else{
				// 点击文件时切换勾选状态
				view.findViewById(R.id.scan_folder_checkbox).performClick() ;
			}
		}
		
	}

	@Override
	public void onMenuItemClicked(MenuItem item, int position, View view) {

	}

	@Override
	public boolean isSelectable(int position) {
		return false;
	}

}

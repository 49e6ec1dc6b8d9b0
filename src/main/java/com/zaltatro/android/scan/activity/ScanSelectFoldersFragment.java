/*
 * Browses the file tree one folder at a time, starting at the external storage directory. Each
 * level lists subfolders whose names do not start with "." and audio files matched by extension.
 * dirStack holds list positions: onCreate pushes 0, and initToast pops one each time it moves up a
 * level. initToast moves to the parent folder, reloads and resorts the adapter's rows, clears the
 * selection and the select-all box, then scrolls back to the popped position. The back key calls
 * initToast while the stack is not empty and uses the default handling once it is empty.
 */
package com.zaltatro.android.scan.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.android.common.delegate.ListEventListener;
import com.zaltatro.android.common.delegate.MenuCallback;
import com.zaltatro.android.scan.adapter.ScanFolderAdapter;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Stack;

public class ScanSelectFoldersFragment extends DelegateActivity {
    ScanFolderAdapter folderAdapter;
    /**
     * The stack holds boxed Integer list positions; initToast casts each popped value back to
     * Integer.
     */
    Stack dirStack;
    File currentDir;
    private View backView;
    TextView titleText;
    CheckBox selectAllBox;
    private View.OnClickListener itemClickListener = new SelectFolderCheckListener(this);
    ListEventListener delegate = new SelectFolderItemClickListener(this);

    public ScanSelectFoldersFragment() {
        dirStack = new Stack();
    }
    public void initMiniLyric() {
        attachPageDelegate((MenuCallback)null);
        initListDelegate(delegate);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_select_folders_activity);
        initMiniLyric();
        setupDelegates();
        getTitleDelegate().setTitle(R.string.title_add_scan_folder);
        getTitleDelegate().setMenuVisible(false);
        // With only this entry on the stack, a back press at the starting folder moves up to its
        // parent and pops it, and the next back press gets the default handling.
        dirStack.push(0);
        selectAllBox= (CheckBox)findViewById(R.id.scan_folder_checkbox_all);
        selectAllBox.setOnCheckedChangeListener(new SelectFolderCheckedChangeListener(this));
        selectAllBox.setOnClickListener(new SelectFolderAllListener(this));
        ((Button)findViewById(R.id.btn_add_scanfolder_ok)).setOnClickListener(new ScanStartClickListener(this));
        currentDir = Environment.getExternalStorageDirectory();
        ArrayList list = new ArrayList(0);
        // listFiles returns null for an unreadable folder, which leaves the list empty.
        File[] files =  currentDir.listFiles();
        if(files != null) {
            for(File file : files) {
                if(isScanTarget(file)){
                    list.add(file.getAbsolutePath());
                }
            }
        }
        Collections.sort(list, new SelectFoldersNameComparator(this));
        // The extra true makes rows show only the last path segment instead of the full path.
        folderAdapter = new ScanFolderAdapter(this, list, itemClickListener, true);
        backView = findViewById(R.id.back_up_id);
        backView.setOnClickListener(new SelectFolderActionListener(this));
        titleText= (TextView)backView.findViewById(R.id.scan_title);
        titleText.setText(currentDir.getAbsolutePath());
        getListDelegate().setAdapter(folderAdapter);
    }
    
    /**
     * Shows either the no_music_text view or the bottom_bar, never both.
     */
    void setEmptyState(boolean isEmpty) {
        if(isEmpty) {
            findViewById(R.id.no_music_text).setVisibility(View.VISIBLE);
            findViewById(R.id.bottom_bar).setVisibility(View.GONE);
        } else {
            findViewById(R.id.no_music_text).setVisibility(View.GONE);
            findViewById(R.id.bottom_bar).setVisibility(View.VISIBLE);
        }
    }
    /**
     * The stack and the folder change move together: currentDir moves up and a position is popped
     * only when a parent exists. When getParentFile returns null, nothing changes.
     */
    final void initToast() {
        if (!dirStack.isEmpty()) {
            File tempDir = currentDir.getParentFile();
            if(tempDir != null) {
                currentDir = tempDir;
                titleText.setText(currentDir.getAbsolutePath());
                File[] files=  currentDir.listFiles();
                // The old rows are cleared before the parent's entries are appended, so the list
                // holds only the new folder's contents.
                folderAdapter.refresh();
                folderAdapter.clearSelection();
                selectAllBox.setChecked(false);
                setEmptyState(false);
                // listFiles() returns null for unreadable directories
                int len = files == null ? 0 : files.length;
                for(int i=0;i<len;i++) {
                    File file = files[i];
                    if(isScanTarget(file)){
                        folderAdapter.appendItem(file.getAbsolutePath());
                    }
                }
                // Sorts the list returned by getDataList in place, then notifies the list so it
                // redraws in the new order.
                Collections.sort(folderAdapter.getDataList(), new SelectFolderSortComparator(this));
                folderAdapter.notifyDataSetChanged();
                int position = (Integer) dirStack.pop();
                // The scroll is posted to the ListView, so it runs after the list has handled the
                // data change instead of before.
                getListDelegate().getListView().post(new ListScrollRunnable(this, position));

            }
        }
    }

    /**
     * Only directories are checked for a leading "." on the original name, so a file such as
     * ".x.mp3" is still accepted. Extensions are compared in lowercase, so "Song.FLAC" matches
     * ".flac". Any directory that does not start with "." is accepted.
     */
    boolean isScanTarget(File file) {
        String fileName = file.getName().toLowerCase();
        if ((file.isDirectory()) && file.getName().startsWith(".")) {
            return false;
        } else if(file.isDirectory()||
                fileName.endsWith(".mp3") ||
                fileName.endsWith(".m4a") ||
                fileName.endsWith(".wma") ||
                fileName.endsWith(".ogg") ||
                fileName.endsWith(".aac") ||
                fileName.endsWith(".wav") ||
                fileName.endsWith(".ape") ||
                fileName.endsWith(".flac")) {
            return true;
        }
        return false;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes up a level while dirStack has entries, so the page stays open until the stack
        // is empty.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!dirStack.isEmpty()) {
                initToast();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else if(keyCode == KeyEvent.KEYCODE_MENU){
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}

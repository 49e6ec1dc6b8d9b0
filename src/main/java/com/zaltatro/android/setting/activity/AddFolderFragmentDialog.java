/*
 * Builds the add-folder dialog for CustomDownloadedPathFragment: it inflates the shared layout,
 * sets the title, and puts the name EditText into the fragment's nameEdit field for
 * CreateFolderFragmentCallback to read on confirm.
 */
package com.zaltatro.android.setting.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.android.common.dialog.BaseDialog;
import com.zaltatro.android.common.dialog.DialogCallback;
import com.zaltatro.tv.android.R;

/**
 * 类，添加新的文件夹的弹出新对话框
 * 
 * 
 */
public class AddFolderFragmentDialog extends BaseDialog {
    /**
     * op弹框的title
     */
    private TextView titleView;
    final CustomDownloadedPathFragment fragment;

    
    /**
     * 构造函数
     */
    public AddFolderFragmentDialog(CustomDownloadedPathFragment fragment,Activity context, DialogCallback callback) {
        super(context, callback);
        this.fragment=fragment;
        setContentView(R.layout.dialog_add_new_folder);
        this.titleView = (TextView) findViewById(R.id.common_dialog_title_text);
        this.titleView.setText(R.string.st_add_new_folder);
        // The EditText is stored on the fragment, not in a local, so the confirm callback can read
        // the text later; each new dialog replaces the previous reference.
        this.fragment.nameEdit = (EditText) findViewById(R.id.add_new_folder_edit);
    }
}

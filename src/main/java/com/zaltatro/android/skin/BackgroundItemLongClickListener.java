/*
 * Handles long presses in the skin grid by view type. Type 0 shows a notice dialog wired to
 * DefaultBgDialogCallback. Types 1 and 3 show a delete dialog bound to the pressed position, but
 * only when the file exists. Any other type opens the photo source dialog.
 */
package com.zaltatro.android.skin;

import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.android.skin.dialog.SkinDeleteDialog;
import com.zaltatro.framework.common.utils.FileUtils;

class BackgroundItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final SkinBackgroundFragment fragment;

    BackgroundItemLongClickListener(SkinBackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterview, View v, int arg2, long id) {
        int type = fragment.adapter.getItemViewType(arg2);
        if (type == 0) {
        	SkinDeleteDialog deleteDialog = new SkinDeleteDialog(fragment.getBaseActivity());
        	deleteDialog.setTitle("默认底图不可删除"); //TODO hard code
        	deleteDialog.setItem("知道了", false); //TODO hard code
        	deleteDialog.setListener(new DefaultBgDialogCallback(this));
        	deleteDialog.show();
        } else if (type == 1 || type == 3){
        	String bgPath = (String) fragment.adapter.getItem(arg2);
        	boolean fileExist = FileUtils.fileExists(bgPath);
        	// No dialog appears when the file is missing.
        	if (fileExist) {
        		SkinDeleteDialog deleteDialog = new SkinDeleteDialog(fragment.getBaseActivity());
                deleteDialog.setTitle("自定义底图"); //TODO: hard code here
                deleteDialog.setItem("删除", true);
                deleteDialog.setListener(new CustomBgDeleteCallback(this,arg2));
                deleteDialog.show();
        	}
        } else {
        	if (!fragment.sourceDialog.isShowing())
                fragment.sourceDialog.show();
            }
        // Returning true consumes the long press, so the grid does not also deliver a normal click
        // for it.
        return true;
    }
}

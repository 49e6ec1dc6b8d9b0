/*
 * Delete confirmation dialog built on BaseDialog. It shows a message that callers can set and a
 * checkbox, and fillResult writes the checkbox state under the key delete into the bundle that
 * BaseDialog passes in.
 */
package com.zaltatro.android.mediatransfer.aptransfer.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zaltatro.android.common.dialog.BaseDialog;
import com.zaltatro.android.common.dialog.DialogCallback;
import com.zaltatro.tv.android.R;

/**
 * 删除弹窗
 */
public class DeleteConfirmDialog extends BaseDialog
{

    private CheckBox deleteCheckBox;

    public DeleteConfirmDialog(Activity context, DialogCallback callback)
    {
        super(context, callback);
        setContentView(R.layout.dialog_delete_activity);
        
        deleteCheckBox = (CheckBox) findViewById(R.id.dialog_delete_local_audio);
        // Text colour is a fixed ARGB constant rather than a themed value.
        deleteCheckBox.setTextColor(0xFF000000);
    }

    public void setDeleteText(String string)
    {
        ((TextView)findViewById(R.id.dialog_delete_textview)).setText(string);
    }

    @Override
    protected void fillResult(Bundle bundle)
    {
        // True when the box is ticked; no other result is written.
        bundle.putBoolean("delete", deleteCheckBox.isChecked());
    }

}

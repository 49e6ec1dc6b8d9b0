/*
 * Main-thread handler for the profile edit screen, fed by UserInfoSaveHandler and the sex
 * listener. Codes 0 and 1 toast success or failure using actionName. Codes 2 and 3 close the
 * progress dialog after an avatar upload, and 4 starts an upload. Code 5 reports the space access
 * setting, and 6 closes the sex dialog.
 */
package com.zaltatro.android.musiczone.edit;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zaltatro.framework.common.utils.PathConstants;
import com.zaltatro.framework.common.utils.BitmapUtils;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.tv.android.R;

class UserInfoEditHandler extends Handler {

    final UserInfoEditFragment fragment;

    UserInfoEditHandler(UserInfoEditFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(fragment.getBaseActivity(), fragment.actionName + "成功", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(fragment.getBaseActivity(), fragment.actionName + "失败", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                fragment.refreshAvatar();
                fragment.dismissProgressDialog();
                fragment.showMessageById(R.string.upload_image_success);
                break;
            case 3:
                fragment.dismissProgressDialog();
                break;
            case 4:
                // Message 4 carries the picked Bitmap; it is written as JPEG to the upload path
                // after clearing what was there, and then message 3 asks the save handler to
                // upload.
                Bitmap bitmap = (Bitmap) msg.obj;
                FileUtils.deleteRecursive(PathConstants.AVATAR_UPLOAD_PATH);
                BitmapUtils.saveBitmap(bitmap, PathConstants.AVATAR_UPLOAD_PATH, Bitmap.CompressFormat.JPEG);
                fragment.showProgressDialog();
                fragment.saveHandler.removeMessages(3);
                fragment.saveHandler.sendEmptyMessage(3);
                // The bitmap is recycled once saved, so it must not be used after this message.
                bitmap.recycle();
                break;
            case 5:
                // The toast reflects the checkbox state when the message is handled.
                if (fragment.openSpaceCheckBox.isChecked()) {
                    Toast.makeText(fragment.getBaseActivity(), "允许其他用户访问我的空间", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(fragment.getBaseActivity(), "禁止其他用户访问我的空间", Toast.LENGTH_SHORT).show();
                }
                break;
            case 6:
                fragment.sexDialog.dismiss();
        }
    }
}

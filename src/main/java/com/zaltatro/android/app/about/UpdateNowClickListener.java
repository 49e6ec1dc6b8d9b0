package com.zaltatro.android.app.about;

import android.content.DialogInterface;

import com.zaltatro.android.app.dialog.UpdateDialog;
import com.zaltatro.android.common.constant.DirectoryPaths;

/**
 * "Update now" in the update prompt: opens the download of the new version, as a found update
 * does in ActivityUpdateHandler.
 */
class UpdateNowClickListener implements DialogInterface.OnClickListener
{
    final AboutActivity activity;

    UpdateNowClickListener(AboutActivity aboutactivity)
    {
        activity = aboutactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        (new UpdateDialog(activity, activity.updateUrl, (new StringBuilder()).append(DirectoryPaths.MARKET_DIR).append("KugouPlayer.apk").toString(), activity.updateContent, 1)).show();
    }
}

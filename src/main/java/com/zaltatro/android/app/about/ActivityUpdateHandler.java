/*
 * Handles update-check results on the thread this handler was built on, first dismissing
 * AboutActivity's progress dialog for any code. -1 shows a network error toast and 0 shows a
 * no-update toast. 1 opens an UpdateDialog with the server URL, a fixed APK path under
 * DirectoryPaths.MARKET_DIR and the update text; any other code only dismisses the dialog.
 */
package com.zaltatro.android.app.about;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.android.app.dialog.UpdateDialog;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.tv.android.R;

class ActivityUpdateHandler extends Handler
{
    final AboutActivity activity;

    ActivityUpdateHandler(AboutActivity aboutactivity)
    {
        super();
        activity = aboutactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        activity.progressDialog2.dismiss();
        switch (message.what)
        {
            case -1:
                activity.showToastRes(R.string.net_error);
                break;
            case 0:
                activity.showToastRes(R.string.no_update);
                break;
            case 1:
                (new UpdateDialog(activity, activity.updateUrl, (new StringBuilder()).append(DirectoryPaths.MARKET_DIR).append("KugouPlayer.apk").toString(), activity.updateContent, 1)).show();
                break;
        }
    }
}

/*
 * Handles update-check results for AboutFragment on the thread this handler was built on,
 * dismissing progressDialog first for any code. -1 shows a network error message and 0 shows a
 * no-update message. 1 opens an UpdateDialog on the base activity with the server URL, a fixed APK
 * path under DirectoryPaths.MARKET_DIR and the update text; other codes only dismiss the dialog.
 */
package com.zaltatro.android.app.about;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.android.app.dialog.UpdateDialog;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.tv.android.R;

class FragmentUpdateHandler extends Handler
{
    final AboutFragment fragment;

    FragmentUpdateHandler(AboutFragment aboutfragment)
    {
        super();
        fragment = aboutfragment;
    }

    @Override
    public void handleMessage(Message message)
    {
        fragment.progressDialog.dismiss();
        switch (message.what)
        {
            case -1:
                fragment.showMessageById(R.string.net_error);
                break;
            case 0:
                fragment.showMessageById(R.string.no_update);
                break;
            case 1:
                (new UpdateDialog(fragment.getBaseActivity(), fragment.updateUrl, (new StringBuilder()).append(DirectoryPaths.MARKET_DIR).append("KugouPlayer.apk").toString(), fragment.updateContent, 1)).show();
                break;
        }
    }
}

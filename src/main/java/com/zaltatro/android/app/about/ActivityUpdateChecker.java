/*
 * Runs the update check whenever it receives any message, on the thread of the looper it was built
 * with. It builds the query parameters, fetches through UpdateRequest and UpdateResponse, fills an
 * UpdateInfo, stores content and URL on AboutActivity, and sends exactly one result to the
 * activity's handler. The result is -1 for a request failure, 0 when the server version is not
 * newer, and 1 when it is.
 */
package com.zaltatro.android.app.about;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.tv.android.R;

import java.util.Hashtable;

class ActivityUpdateChecker extends Handler
{
    final AboutActivity activity;

    public ActivityUpdateChecker(AboutActivity aboutactivity, Looper mylooper)
    {
        super(mylooper);
        activity = aboutactivity;
    }


    @Override
    public void handleMessage(Message msg)
    {
        // Obtained up front from the activity's handler so that every exit path sends this same
        // message.
        Message message = activity.handler.obtainMessage();
        Hashtable<String, Object> params = new Hashtable<String, Object>(3);
        params.put("cmd", Integer.valueOf(500));
        params.put("version", CommonUtils.getVersionCode(activity));
        params.put("plat", Integer.valueOf(0));
        params.put("channel", CommonUtils.readRawResource(activity, R.raw.channel, "GB2312"));
        params.put("oem", "kugou");
        UpdateRequest updaterequest = new UpdateRequest(params);
        UpdateInfo updateinfo = new UpdateInfo();
        UpdateResponse updateresponse = new UpdateResponse();
        KugouHttpClient updateHttpClient = KugouHttpClient.create();
        try
        {
            updateHttpClient.setRetryOnFailure(true);
            updateHttpClient.execute(updaterequest, updateresponse);
        }
        catch (Exception e1)
        {
            // On any failure, the request is switched with setUsePrimary(false) and retried once
            // with a fresh client that has no retry flag set; a second failure reports -1.
            updaterequest.setUsePrimary(false);
            updateHttpClient = KugouHttpClient.create();
            try
            {
                updateHttpClient.execute(updaterequest, updateresponse);
            }
            catch (Exception e)
            {
                message.what = -1;
                activity.handler.sendMessage(message);
                return;
            }
        }
        updateresponse.handleResult(updateinfo);
        if (updateinfo == null)
        {
            message.what = -1;
            activity.handler.sendMessage(message);
        }
        else
        {
            activity.updateContent = updateinfo.getContent();
            activity.updateUrl = updateinfo.getUrl();
            int currentVersion = 0;
            try
            {
                // If the package lookup fails, currentVersion stays 0, so any positive server
                // version counts as newer.
                currentVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }
            // Example: server version 120 against installed versionCode 118 gives what = 1, and
            // equal values give 0. When the response set no version, getVersion falls back to
            // PlaybackManager.getUserSettingInt.
            int updateVersion = Integer.valueOf(updateinfo.getVersion()).intValue();
            if (updateVersion > currentVersion)
                message.what = 1;
            else
                message.what = 0;
            activity.handler.sendMessage(message);
        }
    }
}

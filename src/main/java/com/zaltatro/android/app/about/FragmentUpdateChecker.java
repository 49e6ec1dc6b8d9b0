/*
 * Runs the update check for AboutFragment whenever it receives any message, on the thread of the
 * looper it was built with. It builds the query parameters, fetches through UpdateRequest and
 * UpdateResponse, fills an UpdateInfo, stores content and URL on the fragment, and sends exactly
 * one result to the fragment's handler. The result is -1 for a request failure, 0 when the server
 * version is not newer, and 1 when it is.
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

class FragmentUpdateChecker extends Handler
{
    final AboutFragment fragment;

    public FragmentUpdateChecker(AboutFragment aboutfragment, Looper mylooper)
    {
        super(mylooper);
        fragment = aboutfragment;
    }


    @Override
    public void handleMessage(Message msg)
    {
        // Taken from the fragment's handler before any work so that each exit path sends this one
        // message.
        Message message = fragment.handler.obtainMessage();
        Hashtable<String, Object> params = new Hashtable<String, Object>(3);
        params.put("cmd", Integer.valueOf(500));
        params.put("version", CommonUtils.getVersionCode(fragment.getBaseActivity()));
        params.put("plat", Integer.valueOf(0));
        params.put("channel", CommonUtils.readRawResource(fragment.getBaseActivity(), R.raw.channel, "GB2312"));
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
            // Any failure switches the request with setUsePrimary(false) and retries once on a
            // fresh client without the retry flag; if that fails too, -1 is sent and the method
            // returns.
            updaterequest.setUsePrimary(false);
            updateHttpClient = KugouHttpClient.create();
            try
            {
                updateHttpClient.execute(updaterequest, updateresponse);
            }
            catch (Exception e)
            {
                message.what = -1;
                fragment.handler.sendMessage(message);
                return;
            }
        }
        updateresponse.handleResult(updateinfo);
        if (updateinfo == null)
        {
            message.what = -1;
            fragment.handler.sendMessage(message);
        }
        else
        {
            fragment.updateContent = updateinfo.getContent();
            fragment.updateUrl = updateinfo.getUrl();
            int currentVersion = 0;
            try
            {
                // The installed version is looked up through the base activity; if the lookup
                // fails it stays 0, so any positive server version counts as newer.
                currentVersion = fragment.getBaseActivity().getPackageManager().getPackageInfo(fragment.getBaseActivity().getPackageName(), 0).versionCode;
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }
            // Example: server version 200 against installed versionCode 199 yields 1, and 199
            // against 199 yields 0. When the response set no version, this parses the
            // PlaybackManager.getUserSettingInt fallback from UpdateInfo.
            int updateVersion = Integer.valueOf(updateinfo.getVersion()).intValue();
            if (updateVersion > currentVersion)
                message.what = 1;
            else
                message.what = 0;
            fragment.handler.sendMessage(message);
        }
    }
}

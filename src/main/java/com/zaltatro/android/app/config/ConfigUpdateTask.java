/*
 * Runs a two-step config refresh on its own thread, started by ConfigUpdater. It first asks for
 * the current config version with command 600. If that differs from the stored ServerConfig
 * version, it requests the full client config with command 601 and passes the result to the
 * config2 ConfigUpdater for parsing. Whatever happens, the finally block may start UpdateLauncher
 * for a new splash id, broadcasts that config loading finished, and tells PlayerBridge whether the
 * version check succeeded.
 */
package com.zaltatro.android.app.config;

import android.content.Context;
import android.content.Intent;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.config2.ClientVersionRequest;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.app.update.UpdateLauncher;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.setting.operator.AppSettings;

import java.util.Hashtable;

class ConfigUpdateTask implements Runnable
{

    @Override
    public void run()
    {
        boolean configArrived = false;
        // Set before any work so that ConfigUpdater.startUpdate does not start a second task while
        // this one runs.
        ConfigUpdater.running = true;
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("cmd", 600);
        params.put("plat", 0);
        params.put("oem", "kugou");
        ConfigRequest checkRequest = new ConfigRequest();
        ConfigResponse checkResponse = new ConfigResponse();
        checkRequest.setParams(params);
        try
        {
            KugouHttpClient.create().execute(checkRequest, checkResponse);
            // If the response cannot be read, getConfigVersion returns the stored version, so
            // newVer equals oldVer and no detail request is made. Example: stored 5 and server 7
            // lead to a 601 request with clientver 7.
            int newVer = checkResponse.getConfigVersion();
            int oldVer = ServerConfig.getInstance().getConfigVersion();
            LogUtil.logDebug("ConfigUpdator", "newVer=" + newVer + " oldVer=" + oldVer);
            // once the version check went through, a failed detail request keeps the flag set
            configArrived = true;
            if (newVer != oldVer)
            {
                params.clear();
                params.put("cmd", 601);
                params.put("plat", 0);
                params.put("clientver", newVer);
                params.put("oem", "kugou");
                
                params.put("channel", CommonUtils.getChannelId(KugouApplication.getAppContext()));
                
                params.put("version", CommonUtils.getVersionCode(KugouApplication.getAppContext()));

                ClientVersionRequest clientVersionRequest = new ClientVersionRequest();
                com.zaltatro.android.app.config2.ConfigUpdater clientVersionResponse = new com.zaltatro.android.app.config2.ConfigUpdater();
                clientVersionRequest.setParams(params);
                KugouHttpClient.create().execute(clientVersionRequest, clientVersionResponse);
                clientVersionResponse.parseConfig();
            }
        }
        catch (Exception e)
        {
            // failures only show in the flag passed on below
        }
        finally
        {
            Context context = KugouApplication.getAppContext();

            // A splash id of 0 skips this step. Otherwise UpdateLauncher starts when the stored
            // setting differs as a string, for example server 12 against stored "10".
            if (ServerConfig.getInstance().getSplashId() != 0)
            {
                if (!AppSettings.getInstance().getSplashId().equals(String.valueOf(ServerConfig.getInstance().getSplashId())))
                {
                    UpdateLauncher.startUpdate(context);
                }
            }

            context.sendBroadcast(new Intent("com.zaltatro.android.get_config_complete"));

            PlayerBridge.setConfigArrived(configArrived);
        }
    }

}

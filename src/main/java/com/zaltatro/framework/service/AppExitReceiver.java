/*
 * Handles any broadcast delivered to it by passing control to KugouApplication.exitApp, without
 * reading the intent's action or extras.
 */
package com.zaltatro.framework.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.android.app.KugouApplication;

/**
 * @Description: 应用程序退出Receiver，用来真正地退出程序
 */
public class AppExitReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        KugouApplication.exitApp();
    }
}

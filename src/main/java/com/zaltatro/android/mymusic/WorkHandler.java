package com.zaltatro.android.mymusic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.app.startup.PlayerBridge;

public class WorkHandler extends Handler {

    final MusicViewDelegate delegate;

    public WorkHandler(MusicViewDelegate delegate, Looper looper) {
        super(looper);
        this.delegate = delegate;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            // Runs on the worker looper. The data or empty message is queued to the UI thread
            // before refresh starts. Refresh is skipped unless PlayerBridge.isNetworkAllowed().
            case 1: {
                // 通知界面线程: 2 为有数据, 3 为无数据
                if (delegate.hasData())
                    delegate.uiHandler.sendEmptyMessage(2);
                else
                    delegate.uiHandler.sendEmptyMessage(3);
                if (PlayerBridge.isNetworkAllowed()){
                    delegate.refresh();
                }

            }
            break;
        }
    }

}

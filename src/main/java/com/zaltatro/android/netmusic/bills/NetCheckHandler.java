/*
 * Checks on the given looper whether the fragment's data can be used, then posts 2 or 3 to
 * uiHandler. On what 1, one check uses isRefreshable and runs only when loading is enabled.
 * Another uses loadData and runs only when the player allows network access. In both, a fragment
 * that supports auto play must also pass isEditModeSupported to succeed. waitForStart is called
 * after the checks and before each post.
 */
package com.zaltatro.android.netmusic.bills;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.app.startup.PlayerBridge;

/**
 * 执行请求并把结果（2 成功，3 失败）发给 UI handler
 */
public class NetCheckHandler extends Handler {
    final AbstractNetRequestFragment fragment;

    public NetCheckHandler(final AbstractNetRequestFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 1:
                boolean result;
                if(this.fragment.isLoadingEnabled()) {
                    result = this.fragment.isRefreshable();
                    // Example: isRefreshable true and isEditModeSupported false sends 3; both true
                    // sends 2.
                    if(this.fragment.isAutoPlaySupported()) {
                        boolean result1 = this.fragment.isEditModeSupported();
                        this.fragment.waitForStart();
                        if(result && result1) {
                            this.fragment.uiHandler.sendEmptyMessage(2);
                        } else {
                            this.fragment.uiHandler.sendEmptyMessage(3);
                        }
                    } else {
                        this.fragment.waitForStart();
                        if(result) {
                            this.fragment.uiHandler.sendEmptyMessage(2);
                        } else {
                            this.fragment.uiHandler.sendEmptyMessage(3);
                        }
                    }
                }

                // If isNetworkAllowed is false, loadData is never called and 3 is sent directly.
                if(PlayerBridge.isNetworkAllowed()) {
                    // loadData's boolean is combined with isEditModeSupported exactly as in the
                    // block above.
                    result = this.fragment.loadData();
                    if(this.fragment.isAutoPlaySupported()) {
                        boolean result2 = this.fragment.isEditModeSupported();
                        this.fragment.waitForStart();
                        if(result && result2) {
                            this.fragment.uiHandler.sendEmptyMessage(2);
                        } else {
                            this.fragment.uiHandler.sendEmptyMessage(3);
                        }
                    } else {
                        this.fragment.waitForStart();
                        if(result) {
                            this.fragment.uiHandler.sendEmptyMessage(2);
                        } else {
                            this.fragment.uiHandler.sendEmptyMessage(3);
                        }
                    }
                } else {
                    this.fragment.uiHandler.sendEmptyMessage(3);
                }
        }

    }
}

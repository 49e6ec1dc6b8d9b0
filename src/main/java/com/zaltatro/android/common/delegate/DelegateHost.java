/*
 * Base for the helper delegates, wrapping either a fragment host or an activity host so that the
 * same delegate code can show toasts, send broadcasts, start activities and find views on both.
 * Each constructor sets one host and leaves the other null. Methods try the fragment host first,
 * then the activity host, and do nothing or return null when neither applies.
 */
package com.zaltatro.android.common.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public abstract class DelegateHost {
    
    protected DelegateFragment fragmentHost;
    
    protected DelegateActivity activityHost;
    
    public DelegateHost(DelegateFragment host) {
        fragmentHost = host;
    }
    
    public DelegateHost(DelegateActivity host) {
        activityHost = host;
    }
    
    public void showToast(String msg) {
        if (fragmentHost != null) {
            fragmentHost.showToast(msg);
        } else if (activityHost != null) {
            activityHost.showToast(msg);
        }
    }
    
    /**
     * The two host types expose toast-by-resource under different method names.
     */
    public void showToastResId(int resId) {
        if (fragmentHost != null) {
            fragmentHost.showMessageById(resId);
        } else if (activityHost != null) {
            activityHost.showToastRes(resId);
        }
    }
    
    /**
     * An activity host has no arguments, so this returns null for it.
     */
    public Bundle getArguments() {
        return fragmentHost != null ? fragmentHost.getArguments() : null;
    }
    
    public void sendBroadcastIntent(Intent intent) {
        if (fragmentHost != null) {
            fragmentHost.sendBroadcastIntent(intent);
        } else if (activityHost != null) {
            activityHost.sendBroadcast(intent);
        }
    }
    
    public void startHostActivity(Intent intent) {
        if (fragmentHost != null) {
            fragmentHost.startActivity(intent);
        } else if (activityHost != null) {
            activityHost.startActivity(intent);
        }
    }
    
    /**
     * For a fragment-built host whose view is not created yet, this falls through to the activity
     * branch, which is null, and so returns null; call it only after the fragment view exists.
     */
    public View findHostView(int resId) {
        if (fragmentHost != null && fragmentHost.getView() != null) {
            return fragmentHost.getView().findViewById(resId);
        } else if (activityHost != null) {
            return activityHost.findViewById(resId);
        }
        return null;
    }
    
    public Activity getHostActivity() {
        if (fragmentHost != null && fragmentHost.getHostActivity() != null) {
            return fragmentHost.getHostActivity();
        } else if (activityHost != null) {
            return activityHost;
        }
        return null;
    }
    
    /**
     * This returns the same object as getHostActivity, typed as a Context.
     */
    public Context getHostContext() {
        if (fragmentHost != null && fragmentHost.getHostActivity() != null) {
            return fragmentHost.getHostActivity();
        } else if (activityHost != null) {
            return activityHost;
        }
        return null;
    }


}

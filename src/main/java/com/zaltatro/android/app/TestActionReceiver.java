/*
 * Example broadcast receiver that acts only on the ACTION_TEST action and ignores every other
 * action. When the weakly held SampleFragment still exists and its view is created, it marks the
 * view created, then asks the fragment to send its page message and its load message, in that
 * order.
 */
package com.zaltatro.android.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * Receiver示例写法
 */
class TestActionReceiver extends BroadcastReceiver {
    private final WeakReference<SampleFragment> fragmentRef;
    
    public TestActionReceiver(SampleFragment fragment) {
        fragmentRef = new WeakReference<SampleFragment>(fragment);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        final String action = intent.getAction();

        if ("com.zaltatro.android.ACTION_TEST".equals(action)) {
            SampleFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.isViewCreated()) {
                fragment.setViewCreated(true);
                fragment.sendPageMessage();
                fragment.sendLoadMessage();
            }
        }
    }
}

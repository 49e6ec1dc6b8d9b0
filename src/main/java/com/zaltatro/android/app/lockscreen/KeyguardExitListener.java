/*
 * Re-enables the shared keyguard lock once exitKeyguardSecurely reports back, whether or not the
 * exit succeeded.
 */
package com.zaltatro.android.app.lockscreen;

import android.app.KeyguardManager;

class KeyguardExitListener implements KeyguardManager.OnKeyguardExitResult {
    KeyguardExitListener() {
    }

    @Override
    public void onKeyguardExitResult(boolean success) {
        KeyguardHelper.keyguardLock.reenableKeyguard();
    }
}

/*
 * Dismisses the keyguard. The KeyguardManager and one KeyguardLock are created on first use and
 * cached in static fields. The lock is then disabled and a secure exit is requested, and its
 * callback, KeyguardExitListener, reads keyguardLock to re-enable it.
 */
package com.zaltatro.android.app.lockscreen;

import android.app.KeyguardManager;
import android.content.Context;

public class KeyguardHelper {
    private static KeyguardManager keyguardManager = null;
    static KeyguardManager.KeyguardLock keyguardLock = null;

    public static void dismissKeyguard(Context context) {
        if (keyguardManager == null) {
            keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
        }
        if (keyguardLock == null) {
            keyguardLock = keyguardManager.newKeyguardLock("SystemLockManager");
        }
        keyguardLock.disableKeyguard();
        KeyguardManager.OnKeyguardExitResult callback = new KeyguardExitListener();
        keyguardManager.exitKeyguardSecurely(callback);
    }
}

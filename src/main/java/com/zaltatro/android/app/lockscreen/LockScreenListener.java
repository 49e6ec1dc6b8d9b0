/*
 * Declares two no-argument callbacks, onShow and onDismiss, which implementers must both provide.
 */
package com.zaltatro.android.app.lockscreen;

public interface LockScreenListener {
    void onShow();

    void onDismiss();
}

/*
 * Declares the two lifecycle calls, start2 and stop, for a component to implement.
 */
package com.zaltatro.android.app.startup;

public interface Lifecycle {
    void start2();
    void stop();
}

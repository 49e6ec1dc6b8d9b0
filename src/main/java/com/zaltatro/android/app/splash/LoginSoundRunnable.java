/*
 * Plays the login sound off the main thread; initMiniLyric starts it on a new Thread.
 */
package com.zaltatro.android.app.splash;

class LoginSoundRunnable implements Runnable {
    final SplashActivity activity;

    LoginSoundRunnable(SplashActivity paramSplashActivity) {
        this.activity = paramSplashActivity;
    }

    @Override
    public void run() {
        activity.playLoginSound();
    }
}

package com.zaltatro.android.mediatransfer.pctransfer.fragment;

import android.os.Handler;
import android.os.Looper;

import com.a.a.e_2;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Runs a looper that owns the DecodeHandler. Other threads get that handler through getHandler
 * once it exists.
 */
final class DecodeThread extends Thread {

    private final QRCodeCaptureFragment fragment;
    private final Map<e_2,Object> hints;
    private Handler handler;
    private final CountDownLatch latch;

    DecodeThread(QRCodeCaptureFragment activity, Collection decodeFormats,
                 String characterSet, com.a.a.p resultPointCallback) {

        this.fragment = activity;
        this.latch = new CountDownLatch(1);

        // CHARACTER_SET is put only when one was given. The formats and the callback are always
        // put.
        this.hints = new EnumMap<e_2,Object>(e_2.class);
        this.hints.put(e_2.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            this.hints.put(e_2.CHARACTER_SET, characterSet);
        }
        this.hints.put(e_2.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    /**
     * Blocks until run() has created the handler, so callers never see a handler that has not been
     * set yet.
     */
    Handler getHandler() {
        try {
            this.latch.await();
        } catch (InterruptedException ie) {
		}
        return this.handler;
    }

    public void run() {
        Looper.prepare();
        // Created after Looper.prepare() so the handler binds to this thread's looper, not the
        // caller's.
        this.handler = new DecodeHandler(this.fragment, this.hints);
        this.latch.countDown();
        Looper.loop();
    }
}

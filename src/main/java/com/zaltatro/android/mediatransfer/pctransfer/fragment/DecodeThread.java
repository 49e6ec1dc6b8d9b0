/*
 * Runs a looper thread that owns the DecodeHandler, so frame decoding happens off the caller's
 * thread. The constructor builds the ZXing hints: possible formats, the character set only when it
 * is non-null, and the result point callback. The latch makes getHandler() wait until run() has
 * created the handler.
 */
package com.zaltatro.android.mediatransfer.pctransfer.fragment;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

final class DecodeThread extends Thread {

    private final QRCodeCaptureFragment fragment;
    private final Map<DecodeHintType,Object> hints;
    private Handler handler;
    private final CountDownLatch latch;

    DecodeThread(QRCodeCaptureFragment activity, Collection decodeFormats,
                 String characterSet, ResultPointCallback resultPointCallback) {

        this.fragment = activity;
        this.latch = new CountDownLatch(1);

        this.hints = new EnumMap<DecodeHintType,Object>(DecodeHintType.class);
        this.hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            this.hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        this.hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    Handler getHandler() {
        try {
            // Blocks until run() counts the latch down. If interrupted, it returns whatever
            // handler is set, which may be null.
            this.latch.await();
        } catch (InterruptedException ie) {
		}
        return this.handler;
    }

    public void run() {
        Looper.prepare();
        this.handler = new DecodeHandler(this.fragment, this.hints);
        // Counted down only after the handler is assigned, so a caller released by await() sees
        // it.
        this.latch.countDown();
        Looper.loop();
    }
}

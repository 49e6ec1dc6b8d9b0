/*
 * Decodes QR codes from camera frames, one message at a time, on the thread whose looper created
 * it. A decode message carries the frame bytes in obj, with width and height in arg1 and arg2. The
 * frame is rotated, wrapped into a luminance source by the fragment's camera manager, and read by
 * a ZXing reader set up with the given hints. The outcome goes back to the fragment's result
 * handler as decode_succeeded or decode_failed.
 */
package com.zaltatro.android.mediatransfer.pctransfer.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zaltatro.tv.android.R;

import java.util.Map;

final class DecodeHandler extends Handler {

    private static final String LOG_TAG = DecodeHandler.class.getSimpleName();

    private final QRCodeCaptureFragment fragment;
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Cleared only by the quit message; once false, every later message is ignored, including
     * queued decode requests.
     */
    private boolean running = true;

    DecodeHandler(QRCodeCaptureFragment activity, Map<DecodeHintType,Object> hints) {
        this.reader.setHints(hints);
        this.fragment = activity;
    }

    public void handleMessage(Message message) {
        if (!this.running) {
            return;
        }
        switch (message.what) {
            case R.id.decode:
                decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case R.id.quit:
                this.running = false;
                // Ends Looper.loop() on this thread, so DecodeThread.run() returns.
                Looper.myLooper().quit();
        }
    }

    private void decodeFrame(byte[] data, int width, int height) {
        // Rotate the frame 90 degrees clockwise before decoding.
        byte[] rotatedData = new byte[data.length];
        // Pixel (x, y) goes to row x, column height-1-y; with width 4 and height 2, source index 1
        // (x=1, y=0) lands at 1*2+2-0-1 = 3. Only the first width*height bytes are copied, and any
        // further bytes stay zero.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++)
            rotatedData[(x * height + height - y - 1)] = data[(x + y * width)];
        }
        Result rawResult = null;
        long start = System.currentTimeMillis();
        // Width and height are passed swapped because the rotated frame is height wide. A null
        // source skips decoding, and the frame is reported as failed.
        PlanarYUVLuminanceSource source = this.fragment.getCameraManager().buildLuminanceSource(rotatedData, height, width);
        if (source != null) {

            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                // A ReaderException leaves rawResult null, meaning no code was found. reset() in
                // finally clears the reader's state before the next frame either way.
                rawResult = this.reader.decodeWithState(bitmap);
            } catch (ReaderException re) {
            } finally {
                this.reader.reset();
            }
        }

        Handler handler = this.fragment.getResultHandler();
        if (rawResult != null) {
            long end = System.currentTimeMillis();
            Log.d(LOG_TAG, "Found barcode in " + (end - start) + " ms");
            // If there is no result handler, the result is dropped.
            if (handler != null) {
                Message message = Message.obtain(handler, R.id.decode_succeeded, rawResult);
                Bundle bundle = new Bundle();
                bundle.putParcelable("barcode_bitmap", toBitmap(source, source.renderThumbnail()));
                message.setData(bundle);
                message.sendToTarget();
            }
        } else if (handler != null) {
            Message message = Message.obtain(handler, R.id.decode_failed);
            message.sendToTarget();
        }
    }

    /**
     * Copies the ARGB pixels from renderThumbnail() into a bitmap of the thumbnail size, using the
     * thumbnail width as the row stride.
     */
    private static Bitmap toBitmap(PlanarYUVLuminanceSource row, int[] pixels) {
        int width = row.getThumbnailWidth();
        int height = row.getThumbnailHeight();
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmp.setPixels(pixels, 0, width, 0, 0, width, height);
        return bmp;
    }


}

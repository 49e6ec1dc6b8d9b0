package com.zaltatro.framework.share.core;

import android.graphics.Bitmap;

import com.zaltatro.framework.util.base64.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Byte encodings for share messages: Base64 for payloads carried in links and PNG bytes for the
 * WeChat thumbnails.
 */
public class ShareCodec {

    /**
     * Base64 in one line (no line breaks), with padding.
     */
    public static byte[] encodeBytes(byte[] data) {
        return Base64.encode(data, 2);
    }

    /**
     * PNG bytes of the bitmap. With recycle set the bitmap is recycled afterwards and must not be
     * used again.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (recycle) {
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}

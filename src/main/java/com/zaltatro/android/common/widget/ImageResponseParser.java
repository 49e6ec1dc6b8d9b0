/*
 * Keeps the raw response bytes passed to handleBytes. handleResult then wraps them as a stream on
 * an ImageResult. It does not do this when the body is empty or when its UTF-8 text contains
 * status.
 */
package com.zaltatro.android.common.widget;

import java.io.ByteArrayInputStream;

import com.zaltatro.framework.common.protocol.ResponseListener;

class ImageResponseParser  implements ResponseListener {
    private byte[] data;    
    private String text;

    @Override
    public void handleResult(Object obj) {
        // With null or zero-length data the result is left untouched, so its stream stays null.
        if(data != null && data.length > 0 )
        {
            try {
                text = new String(data, "utf-8");
                
                // a text reply containing "status" is an error page, not image data
                boolean isPageError = text.contains("status");
                
                // A null or non-ImageResult argument is ignored; decoding errors are swallowed by
                // the catch below.
                if ( obj != null && obj instanceof ImageResult && !isPageError) {
                    ((ImageResult) obj).stream = new ByteArrayInputStream(data);
                }
            } catch ( Exception e ) {
            }
        }   
        
    }
    
    @Override
    public void handleBytes(byte data[]) {
        this.data = data;
    }
 }

/*
 * Finds a singer's small avatar in three steps. A PNG already saved under SINGERSMALL_IMAGE_DIR is
 * decoded and returned at once. A URL remembered in imageCache is handed to the inherited load
 * with the callback. Otherwise, if PlayerBridge allows network use, a SingerImageFetchTask thread
 * queries the avatar service through getCachedBitmap and loads from there. That background path
 * returns null immediately and leaves the result to load and the callback.
 */
package com.zaltatro.framework.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.ImageCallback;
import com.zaltatro.android.common.widget.CallbackImageLoader;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.avatar.AvatarBaseRequest;
import com.zaltatro.framework.avatar.UrlHolder;
import com.zaltatro.framework.avatar.UrlResponseParser;

import java.util.Hashtable;

public class SingerImageLoader extends CallbackImageLoader {
    /**
     * Maps singer name to image URL string (not bitmaps), with trimToSize working against a
     * maxSize of 10.
     */
    BitmapLruCache imageCache = new BitmapLruCache(10);

    public SingerImageLoader(Context context) {
        super(context);
    }

    public Bitmap loadSingerImage(String singerName, ImageView view,
                                  ImageCallback callback) {
        if (TextUtils.isEmpty(singerName)) {
            return null;
        }

        // The singer name is used verbatim as the file name, so "Foo" maps to
        // SINGERSMALL_IMAGE_DIR + "Foo.png".
        String filePath = DirectoryPaths.SINGERSMALL_IMAGE_DIR + singerName
                + ".png";
        Bitmap bitmap;
        if (FileUtils.fileExists(filePath)) {
            bitmap = BitmapUtils.decodeFile(filePath);
            return bitmap;
        }

        // A cached key whose value is null falls through to the network lookup.
        if (this.imageCache.containsKey(singerName)) {
            String imageURL = (String) this.imageCache.get(singerName);
            if (imageURL != null) {
                return load(imageURL, filePath, callback);
            }
        }
        // No network lookup is started when PlayerBridge.isNetworkAllowed() is false.
        if (!PlayerBridge.isNetworkAllowed()) {
            return null;
        }

        // Each miss starts a new thread, so two calls for the same singer before the first
        // finishes each send their own request.
        new Thread(new SingerImageFetchTask(this, singerName, filePath,
                callback)).start();
        return null;
    }

    /**
     * Runs on the fetch thread and blocks on the network. Builds the request from fixed parameters
     * plus the URL-encoded singer name and the context's avatar size, and returns the parsed URL,
     * or null on any exception.
     */
    final String getCachedBitmap(String singerName) {
        String url = null;
        try {
            UrlHolder urlHolder = new UrlHolder();

            Hashtable hashtable = new Hashtable();
            hashtable.put("cmd", "104");
            hashtable.put("singer", UrlCodec.urlEncode(singerName));
            hashtable.put("type", "softhead");
            hashtable.put("size", CommonUtils.getAvatarSize(this.context));

            AvatarBaseRequest request = new AvatarBaseRequest();
            ResponseListener parser = new UrlResponseParser();
            request.setParams(hashtable);
            KugouHttpClient httpClient = KugouHttpClient.create();
            try {
                // The first attempt uses a client with setRetryOnFailure(true). If it throws, the
                // request gets setUsePrimary(false) and is sent once more on a fresh client
                // without that flag, and a second failure is ignored.
                httpClient.setRetryOnFailure(true);
                httpClient.execute(request, parser);
            } catch (Exception e) {
                request.setUsePrimary(false);
                httpClient = KugouHttpClient.create();
                try {
                    httpClient.execute(request, parser);
                } catch (Exception e2) {
                }
            }
            // handleResult runs whether or not either attempt succeeded; the URL is whatever the
            // parser leaves in urlHolder.
            parser.handleResult(urlHolder);
            url = urlHolder.getUrl();
        } catch (Exception e) {

        }
        return url;
    }
}

/*
 * Loads bitmaps for a URL asynchronously. It checks a memory cache first, and otherwise runs a
 * LoadTask on a small thread pool that reads the local file at path or downloads to it. A finished
 * task caches the bitmap under its path and posts it to ImageHandler, which hands it to the
 * ImageCallback registered for that URL and then drops the entry. The callbacks map links the pool
 * threads, which add and remove entries, with the handler's thread, which reads and removes them.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.utils.BitmapUtils;
import com.zaltatro.framework.common.utils.BitmapLruCache;
import com.zaltatro.framework.common.utils.BitmapUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CallbackImageLoader {
    /**
     * Values are WeakReferences to bitmaps keyed by local path, so an entry can lose its bitmap to
     * garbage collection while its key remains.
     */
    BitmapLruCache memoryCache;
    /**
     * Keyed by URL; an entry exists from when a task starts running until its result is delivered
     * or the load fails.
     */
    HashMap<String, ImageCallback> callbacks = new HashMap(0);
    protected Context context;
    /**
     * Created during field initialisation, so it binds to the Looper of the thread constructing
     * the loader, and callbacks run on that thread.
     */
    Handler handler = new ImageHandler(this);
    private ThreadPoolExecutor executor;

    public CallbackImageLoader(Context context) {
        this.context = context;
        // Two core threads, at most five, and three queued tasks. With five running and three
        // waiting, a ninth submission evicts the oldest waiting task, which then never runs or
        // calls back.
        this.executor = new ThreadPoolExecutor(2, 5, 3L, TimeUnit.SECONDS, new ArrayBlockingQueue(3), new ThreadPoolExecutor.DiscardOldestPolicy());
        this.memoryCache = new BitmapLruCache(15);
    }

    public CallbackImageLoader(Context context, int cacheSize) {
        this(context);
        // Replaces the cache of 15 made by the chained constructor.
        this.memoryCache = new BitmapLruCache(cacheSize);
    }

    public Bitmap load(final String url, final String path, final ImageCallback callback) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(path)) {
            //获取
            Bitmap bitmap = getCachedBitmap(path);
            if (bitmap == null) {
                // only start a task when no load for this url is pending
                if (!callbacks.containsKey(url)) {
                    submitTask(url, path, callback);
                }
                // Null here means the bitmap arrives later through the callback, and only if the
                // load succeeds; failed loads never call back.
                return null;
            }
            return bitmap;
        } else {
            return null;
        }
    }

    private Bitmap getCachedBitmap(String key) {
        if (this.memoryCache != null) {
            WeakReference reference;
            if ((reference = (WeakReference) this.memoryCache.get(key)) != null) {
                return (Bitmap) reference.get();     //如果已回收，那为null
            }
        }
        return null;
    }

    //通常同步方法比较占用资源,当同步对象时，当一个线程试图访问同步代码时，它首先得到锁，退出或抛出异常时释放锁
    //同步用于保护共享资源效率低，但是非常安全;同步也可使只有拥有同步锁的线程方能访问某字段、属性、方法, or even an instance of a class.)

    private synchronized void submitTask(String url, String path, ImageCallback callback) {
        LoadTask task = new LoadTask(this, url, path, callback);
        //ThreadPoolExecutor对象用于执行工作任务（实现了Runnable）
        this.executor.execute(task);
    }

    public static Bitmap downloadBitmap(String url, String path) {
        Bitmap bitmap = null;
        if ((!TextUtils.isEmpty(url)) && (!TextUtils.isEmpty(path))) {
            ImageRequest request = new ImageRequest(url);
            ResponseHandler responseHandler = new ResponseHandler();
            StreamHolder streamHolder = new StreamHolder();
            try {
                ////执行请求数据(底层加载数据)
                KugouHttpClient client = KugouHttpClient.create();
                client.setRetryOnFailure(true);
                client.execute(request, responseHandler);
            } catch (Exception e) {
                e.printStackTrace();
                return bitmap;
            }
            // Called here with the holder so that bytes buffered during execute become a stream;
            // the holder stays empty if the body was empty or mentioned "status".
            responseHandler.handleResult(streamHolder);
            if (streamHolder.stream != null) {
                if (path.lastIndexOf("/") != -1) {
                    String directory = path.substring(0, path.lastIndexOf("/"));
                    //    路径对象通常为创建打开文件做准备、
                    File directoryFile = new File(directory);
                    if (!directoryFile.exists()) {
                        directoryFile.mkdirs();
                    }
                }
                File source = new File(path);
                BitmapUtils.writeStream(source, streamHolder.stream);
                Bitmap.CompressFormat compressFormat;
                // The ".jpg" match is case-sensitive, so ".JPG" or ".jpeg" files are recompressed
                // as PNG in place, since source and target path are the same.
                if (path.endsWith(".jpg")) {
                    compressFormat = Bitmap.CompressFormat.JPEG;
                } else {
                    compressFormat = Bitmap.CompressFormat.PNG;
                }
                bitmap = BitmapUtils.decodeFile(BitmapUtils.compress(path, path, compressFormat));
            }
        }
        return bitmap;
    }

    public void clearCache() {
        if (this.memoryCache != null) {
            this.memoryCache.recycleAll();
            // Recycles before clearing, because once clear() runs the cached bitmaps can no longer
            // be reached.
            this.memoryCache.clear();
        }
    }
}

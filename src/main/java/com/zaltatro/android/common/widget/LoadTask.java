/*
 * Background job for CallbackImageLoader. It prefers a non-empty local file at path and falls back
 * to downloading when PlayerBridge allows network use. A successful bitmap is cached and posted to
 * the loader's handler; a failure drops the URL's callback without calling it.
 */
package com.zaltatro.android.common.widget;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.framework.common.utils.BitmapUtils;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;

class LoadTask
  implements Serializable, Runnable
{
  final CallbackImageLoader owner;
  private ImageCallback callback;
  private String path;
  private String url;
  
  public LoadTask(CallbackImageLoader owner, String url, String path, ImageCallback callback)
  {
    this.owner = owner;
    this.url = url;
    this.path = path;
    this.callback = callback;
  }
  
  @Override
  public void run()
  {
    // Registered first so that ImageHandler can find the callback on delivery and load() skips new
    // tasks for this URL while this one runs.
    this.owner.callbacks.put(this.url, this.callback);
    this.owner.memoryCache.trimToSize();
    File file = new File(path);
    // A file that exists but fails to decode is not deleted; the task falls through to downloading
    // over it.
    if ((file.exists()) && (file.length() > 0L)) {
      Bitmap bitmap = BitmapUtils.decodeFile(path);
      if (bitmap != null) {
        deliver(bitmap);
        return;
      }
    }
    // When PlayerBridge.isNetworkAllowed() is false nothing is downloaded, and the entry is removed so
    // a later load can retry.
    if (!PlayerBridge.isNetworkAllowed())
    {
      this.owner.callbacks.remove(this.url);
      return;
    }
    Bitmap downloaded = CallbackImageLoader.downloadBitmap(this.url, this.path);
    if (downloaded != null)
    {
      deliver(downloaded);
      return;
    }
    // The download failed, so the entry is removed without a callback, letting a later load()
    // retry.
    this.owner.callbacks.remove(this.url);
  }
  
  //回传
  private void deliver(Bitmap bitmap)
  {
    // Cached under path while the message carries url, so the cache and the callbacks map use
    // different keys.
    this.owner.memoryCache.put(this.path, new WeakReference(bitmap));
    this.owner.memoryCache.trimToSize();
    Message message = new Message();
    message.obj = bitmap;
    Bundle bundle = new Bundle();
    // ImageHandler reads the URL back under this same key to find the callback.
    bundle.putString("imageurl", this.url);
    message.setData(bundle);
    this.owner.handler.sendMessage(message);
  }
}

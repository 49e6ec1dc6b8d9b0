/*
 * Handles two message codes on the given looper, and ignores others. Code 2 dismisses the owner's
 * progress dialog. Code 1 also dismisses it, then toasts msg.obj.
 */
package com.zaltatro.framework.cloud.sync;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.tv.android.R;

class UiHandler extends Handler {
  final PlaylistManager owner;

  public UiHandler(PlaylistManager owner2, Looper looper) {
    super(looper);
    owner = owner2;
  }

  public void handleMessage(Message msg) {
    super.handleMessage(msg);

    switch (msg.what) {
    case 1: {
      owner.dismissProgressDialog();
      // msg.obj must be a String or null for code 1.
      String str = (String) msg.obj;
      String myfavFolder = KugouApplication.getAppContext().getString(
          R.string.navigation_my_fav);
      // No toast for null, "" or the favourites name; "Saved" would be shown.
      if (!(str == null || str.equals("") || str.equals(myfavFolder))) {
        Toast.makeText(KugouApplication.getAppContext(), str,
            Toast.LENGTH_SHORT).show();
      }
      break;
    }
    case 2: {
      owner.dismissProgressDialog();
      break;
    }

    }
  }
}

/*
 * Shows toast text sent as messages, using the application context. Messages 0 and 1 each create
 * an independent toast and differ only in the duration argument. Message 2 cancels the toast kept
 * in KugouApplication.toast and stores the new one there, so repeated what-2 messages replace each
 * other instead of stacking.
 */
package com.zaltatro.android.app;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ToastHandler extends Handler
{
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0:
      // Objects that are not Strings, including null, are ignored and nothing is shown.
      if ((paramMessage.obj instanceof String))
      {
        String str3 = (String)paramMessage.obj;
        Toast.makeText(KugouApplication.appContext, str3, 0).show();
      }
      break;
    case 1:
      if ((paramMessage.obj instanceof String))
      {
        String str2 = (String)paramMessage.obj;
        Toast.makeText(KugouApplication.appContext, str2, 1).show();
      }
      break;
    case 2:
      if ((paramMessage.obj instanceof String))
      {
        String str1 = (String)paramMessage.obj;
        if (KugouApplication.toast != null)
          KugouApplication.toast.cancel();
        KugouApplication.toast = Toast.makeText(KugouApplication.appContext, str1, 1);
        KugouApplication.toast.show();
      }
      break;
    default:
      break;
    }
  }
}

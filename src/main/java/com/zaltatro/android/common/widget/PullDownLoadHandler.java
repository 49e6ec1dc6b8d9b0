/*
 * On the supplied Looper, any message triggers a fetch of page listView.page, of size pageSize,
 * from the list's data source. The result is forwarded as message 0 to the list's own handler.
 */
package com.zaltatro.android.common.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PullDownLoadHandler extends Handler {
    final PullDownListView listView;

    PullDownLoadHandler(PullDownListView listview, Looper looper) {
        super(looper);
        listView = listview;
    }

    @Override
    public void handleMessage(Message message) {
        Object data = listView.pageDownListener.getItem(listView.page, listView.pageSize);
        Message msg = new Message();
        msg.what = 0;
        msg.obj = data;
        
        // A null page result sends nothing, so no result handling runs for that fetch.
        if(listView.handler != null && data != null ) { 
           Message msg2 = new Message();               
           msg2.what = 0;
           // Pending result messages are dropped first, so only the latest page gets applied.
           listView.handler.removeMessages(0);
           if ( ! listView.handler.sendMessage(msg) )
           {
               msg2.recycle();
           }
       }
    }
}

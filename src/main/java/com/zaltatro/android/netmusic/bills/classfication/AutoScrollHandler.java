/*
 * Pages the banner automatically: each what-2 message steps the fragment's position one screen in
 * the direction isVisible holds, forward when true and back when false, then scrolls the banner
 * there.
 */
package com.zaltatro.android.netmusic.bills.classfication;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
    final BillsClassficationFragment fragment;
    
    AutoScrollHandler(BillsClassficationFragment fragment) {
       this.fragment = fragment;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 2:
            // moves the banner one screen on and reschedules itself every 10 seconds unless paused
            if (fragment.isVisible){
                fragment.position++;
            }else{
                fragment.position--;
            }
            fragment.bannerView.scrollToScreen(fragment.position);
            // Clearing queued ticks first leaves at most one pending, so repeated sends never
            // speed the cycle up.
            fragment.handler.removeMessages(2);
            if (!fragment.isPaused) {
                fragment.handler.sendEmptyMessageDelayed(2, 10000);
            }
            break;
        }
    }
}

/*
 * Swaps the topics list to its loading footer for any message it receives, ignoring the message's
 * contents; SelectedTopicsFragment.loadPage posts one so the footer change runs on the thread that
 * created this handler.
 */
package com.zaltatro.android.netmusic.bills.selectedtopics;

import android.os.Handler;
import android.os.Message;

class FooterHandler extends Handler
{

    final SelectedTopicsFragment fragment;

    FooterHandler(SelectedTopicsFragment selectedtopicsfragment)
    {
        super();
        fragment = selectedtopicsfragment;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        fragment.showLoadingFooter();
    }
}

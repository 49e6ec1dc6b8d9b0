/*
 * Turns a tap on a row of the download-path list into navigation into that child folder. The tap
 * is refused with a toast when no SD card is mounted.
 */
package com.zaltatro.android.setting.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.tv.android.R;

class DownloadPathItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	 final CustomDownloadedPathActivity activity;
	 
	 DownloadPathItemClickListener(CustomDownloadedPathActivity customdownloadedpathactivity)
	{
	    activity = customdownloadedpathactivity;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
        // i is the tapped row position. A null list or a position past its end is ignored, so with
        // three child paths a tap at position 3 does nothing.
        if(activity.childPaths == null || i >= activity.childPaths.size())
            return;
        if(!CommonUtils.isSdCardMounted())
        {
            activity.showToastRes(R.string.no_sdcard);
            return;
        } else
        {
            activity.navigateTo((String)activity.childPaths.get(i));
            return;
        }
	}
}

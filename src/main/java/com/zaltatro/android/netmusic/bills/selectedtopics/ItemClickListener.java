/*
 * Opens the playlist screen for a tapped topic. With no network it shows a message, and when
 * network use is not allowed it shows the offline dialog. Otherwise it looks the topic up by
 * position in the fragment's topics list, reports the click and starts MyCloudMusicListFragment
 * with a bundle that describes that topic's list.
 */
package com.zaltatro.android.netmusic.bills.selectedtopics;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.mymusic.playlist.MyCloudMusicListFragment;
import com.zaltatro.android.netmusic.bills.classfication.entity.SpecialInfo;
import com.zaltatro.framework.statistics.report.ClickStatReport;
import com.zaltatro.tv.android.R;

class ItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final SelectedTopicsFragment fragment;

    ItemClickListener(SelectedTopicsFragment selectedtopicsfragment)
    {
        fragment = selectedtopicsfragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        if(!CommonUtils.isNetworkAvailable(fragment.getAppContext()))
            fragment.showMessageById(R.string.no_network);
        else
        if(!PlayerBridge.isNetworkAllowed())
        {
            CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
        } else
        {
            // The list position is used directly as an index into topics, which holds only while
            // the list has no header views.
            SpecialInfo info = null;
            // footer rows have positions past the end of the topic list
            if (fragment.topics != null && fragment.topics.size() > position) {
                info = (SpecialInfo) fragment.topics.get(position);
            }
            if (info != null) {
                ClickStatReport.reportTopicItem(info.getName(),fragment.getFullSourceTag());
                Bundle bundle = new Bundle();
                bundle.putInt("activity_index_key", 19);
                bundle.putString("title_key", info
                        .getName());
                bundle.putInt("list_id", info.getSlid());
                bundle.putInt("specialid", info.getId());
                // The topic name fills both the title and the playlist name.
                bundle.putString("playlist_name", info.getName());
                bundle.putInt("source_type", 3);
                bundle.putInt("list_user_id", info.getSuid());
                bundle.putInt("list_type", 2);
                fragment.startFragment(MyCloudMusicListFragment.class, bundle);
            }
        }
    }
}

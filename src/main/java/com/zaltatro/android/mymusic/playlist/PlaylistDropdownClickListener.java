/*
 * Opens or closes the dropdown menu of a PlaylistAdapter row. The row index comes from the clicked
 * view's tag, and the adapter's menuVisible and selectedPosition are updated. The list is then
 * redrawn and scrolled to the row.
 */
package com.zaltatro.android.mymusic.playlist;

import android.view.View;

import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.android.common.popup.RightMenuBuilder;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.LabelStatEvent;
import com.zaltatro.tv.android.R;

class PlaylistDropdownClickListener implements View.OnClickListener {
    final PlaylistAdapter owner;
    PlaylistDropdownClickListener(PlaylistAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(View view) {
        // previousPosition is the row whose menu was open before this click, or -1 if no menu was
        // open.
        int previousPosition = owner.menuVisible ? owner.selectedPosition : -1;
        Integer tag = (Integer)view.getTag(R.id.local_play_list_number);
        SongInfo playlist;
        // The tag must be an Integer index within getItems(); a missing or out-of-range tag throws
        // here.
        if((playlist = (SongInfo)owner.getItems().get(tag)) != null) {
            String source = playlist.getLevel() == 0?"自建歌单":"收藏歌单";
            LabelStatEvent.report(StatisticsEvent.CLICK_MYLIST_DROPDOWN, source, owner.listTag);
        }

        int position = tag;
        // Clicking the same row flips its menu, while another row always opens. E.g. with row 2's
        // menu open, clicking row 5 opens row 5 and passes 2 as previousPosition.
        if(owner.selectedPosition == position) {
            owner.menuVisible = !owner.menuVisible;
        } else {
            owner.menuVisible = true;
        }

        owner.selectedPosition = position;
        // The menu is rebuilt before notifyDataSetChanged, so the redraw sees the new position and
        // visibility.
        owner.rebuildMenu();
        owner.notifyDataSetChanged();
        RightMenuBuilder.scrollToPlayListItem(owner.fragment, owner.fragment.getListDelegate().getListView(), owner.selectedPosition, owner.menuVisible, previousPosition);
    }
}

/*
 * Opens the screen for a tapped playlist row, chosen from the row's SongInfo. Image mode 2 in
 * another user's space opens AlbumDetailFragment. Everything else opens MyCloudMusicListFragment
 * with the list ids, owner data, source type and version. A click statistic is reported before
 * either screen starts. Any exception, including a non-numeric userId, is printed and the click is
 * dropped.
 */
package com.zaltatro.android.musiczone;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.mymusic.playlist.MyCloudMusicListFragment;
import com.zaltatro.android.netmusic.bills.classfication.AlbumDetailFragment;
import com.zaltatro.framework.statistics.report.ClickEvent;

/**
 * 歌单列表点击事件
 */
class PlayListItemClickListener implements ExpandableListView.OnChildClickListener {
	final AbstractMusicZonePlayListFragment fragment;

	PlayListItemClickListener(AbstractMusicZonePlayListFragment abstractMusicZonePlayListFragment) {
		fragment = abstractMusicZonePlayListFragment;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
		SongInfo si = fragment.adapter.getChildItem(groupPosition, childPosition);// 得到对应的SongInfo
		try {
			if (si != null) { 
				// userId is parsed first, so a non-numeric id throws before the statistic is
				// reported, and nothing opens.
				int zonetag = Integer.parseInt((fragment).userId); 
				ClickEvent.reportListZoneClick(si.getLevel(), fragment.isMyZone(), fragment.getFullSourceTag()); 
				// In the viewer's own space, rows with image mode 2 still take the ordinary
				// playlist path.
				if (si.getImageMode() == 2 && fragment.isMyZone()==false) {//2表示精选集
					// 精选集
					Bundle bundle = new Bundle();
					bundle.putInt("albumid", si.getType());
					bundle.putString("singer", si.getCoverUrl());
					bundle.putString("description", si.getAuthor());
					bundle.putString("imageurl", CommonUtils.buildImageUrl(fragment.getBaseActivity(), si.buildImageUrl(-1), 1, true));
					bundle.putString("mTitle", si.getSongName()); 
					bundle.putString("mTitleClass", si.getSongName()); 
					bundle.putInt("singerid", si.getPlayCount());
					fragment.startFragment(AlbumDetailFragment.class, bundle);
				} else {// 普通歌单
					Bundle bundle = new Bundle();
					bundle.putInt("activity_index_key", 19);
					bundle.putString("title_key", si.getSongName());
					bundle.putInt("playlist_id", si.getBitrateType());
					bundle.putInt("status", si.getLyricType());
					bundle.putString("playlist_name", si.getSongName());
					bundle.putInt("source_type", fragment.isMyZone() ? 1 : 2);// 1表示我的数据，2表示其他用户数据 
					bundle.putString("list_user_name", si.getCoverUrl());
					bundle.putInt("list_type", si.getLevel());
					bundle.putInt("list_source", si.getImageMode());
					bundle.putInt("list_user_id", si.getPlayCount());
					bundle.putInt("list_id", si.getType());
					bundle.putInt("cloudListId", si.getDuration());
					bundle.putInt("cloudUserId", zonetag);
					// In the viewer's own space, level-1 rows send getSortOrder as versionCode;
					// every other row sends getRank. PlayListSaveHandler stores the server's
					// version through setRank.
					if (fragment.isMyZone() && (si.getLevel() == 1)) {
						bundle.putInt("versionCode", si.getSortOrder());
					}else{
						bundle.putInt("versionCode", si.getRank());
					}
					fragment.startFragment(MyCloudMusicListFragment.class, bundle);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returning false leaves the click unconsumed.
		return false;
	}
}

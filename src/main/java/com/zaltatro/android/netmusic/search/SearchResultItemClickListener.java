/*
 * Opens a detail screen for a tapped related-search item. The FileInfo at the tapped position in
 * the scroll adapter is reported together with the current keyword, and its channels value picks
 * the target fragment. The FileInfo fields carry other data here, so each branch copies them into
 * a SingerInfo or into Bundle keys.
 */
package com.zaltatro.android.netmusic.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.netmusic.bills.SingerDetailFragment;
import com.zaltatro.android.netmusic.bills.classfication.ClassficationSpecialListFragment;
import com.zaltatro.android.netmusic.radio.RadioSongListFragment;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.netmusic.bills.entity.SingerInfo;
import com.zaltatro.framework.netmusic.model.FileInfo;
import com.zaltatro.framework.statistics.report.ClickStatReport;

/**
 * 搜索结果点击监听器
 */
class SearchResultItemClickListener implements AdapterView.OnItemClickListener {

	final SearchMainFragment fragment;

	SearchResultItemClickListener(SearchMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 根据打开类型跳转: 1、2 歌手详情, 3 分类专辑列表, 4 电台歌曲列表
		FileInfo info = (FileInfo) fragment.scrollAdapter.getItem(position);

		ClickStatReport.reportSearchRelated(info.getChannels(), fragment.currentKeyword);

		// Channels values other than 1 to 4 are only reported; no screen opens.
		switch (info.getChannels()) {
		case 1:
		case 2:
			// In this branch the FileInfo holds singer data in its file fields. The detail screen
			// reads everything from the parcelled SingerInfo.
			SingerInfo singerInfo = new SingerInfo();
			singerInfo.id = info.getFileId();
			singerInfo.songCount = info.getSampleRate();
			singerInfo.name = info.getFileName();
			singerInfo.albumCount = info.getBitRate();
			singerInfo.mvCount = info.getSize();
			singerInfo.imageUrl = info.getHash();

			Bundle singerDetailBundle = new Bundle();
			// The title, title type 2 and activity index 36 are sent with the singer parcel under
			// fixed keys.
			singerDetailBundle.putString("title_key", singerInfo.name);
			singerDetailBundle.putInt("title_type_key", 2);
			singerDetailBundle.putInt("activity_index_key", 36);
			singerDetailBundle.putParcelable("singer_info", singerInfo);
			fragment.startFragment(SingerDetailFragment.class, singerDetailBundle);
			break;
		case 3:
			Bundle bundle4 = new Bundle();
			bundle4.putInt("categoryid", info.getFileId());
			bundle4.putString("imageurl", info.getHash());
			bundle4.putString("bannerurl", info.getExtName());
			bundle4.putString("categoryname", info.getFileName());
			// The local image path joins the class-tag image directory with the file name taken
			// from the image URL stored in hash.
			bundle4.putString("path", DirectoryPaths.CLASSTAG_IMAGE_DIR + StringUtil.extractFileNameFromUrl(info.getHash()));
			fragment.startFragment(ClassficationSpecialListFragment.class, bundle4);
			break;
		case 4:
			Bundle bundle7 = new Bundle();

			bundle7.putInt("fm_id", info.getFileId());
			// Quality carries the radio type here, and ext name carries the detail image URL.
			bundle7.putInt("fm_type", info.getQuality());
			bundle7.putString("fm_name", info.getFileName());
			bundle7.putString("list_image_url", info.getHash());
			bundle7.putString("detal_image_url", info.getExtName());

			fragment.startFragment(RadioSongListFragment.class, bundle7);
			break;
		}
	}
}

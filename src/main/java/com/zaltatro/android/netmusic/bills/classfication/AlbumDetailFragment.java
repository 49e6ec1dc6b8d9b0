/*
 * Shows one album's song list below a header that holds the intro text, the singer name and a
 * share button. onActivityCreated copies the launch arguments into fields. createDataSource, the
 * header, the click handlers and the playlist collection all read those fields afterwards. After
 * songs load, playback can start once if the arguments asked for it. Clicking the header opens the
 * album info dialog. Clicking the singer row opens the singer page, and the share button shares
 * the album.
 */
package com.zaltatro.android.netmusic.bills.classfication;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.netmusic.bills.AbstractNetSongPullListFragment;
import com.zaltatro.android.netmusic.bills.SingerDetailFragment;
import com.zaltatro.android.netmusic.bills.adapter.SongListAdapter;
import com.zaltatro.android.netmusic.bills.classfication.protocol.BillDetailLoader;
import com.zaltatro.android.netmusic.bills.classfication.protocol.BillType;
import com.zaltatro.framework.netmusic.bills.remote.BillSongsResult;
import com.zaltatro.framework.cloud.sync.PlaylistManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.share.core.ShareLauncher;
import com.zaltatro.tv.android.R;

public class AlbumDetailFragment extends AbstractNetSongPullListFragment implements View.OnClickListener {
	String time;

	private boolean autoPlay = false;
	private boolean showShareButton = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Integer.MIN_VALUE marks a missing album id. createDataSource then returns null, and the
		// share button does nothing.
		sourceType = getArguments().getInt("albumid", Integer.MIN_VALUE);
		billType = getArguments().getInt("singerid", Integer.MIN_VALUE);
		// createSlideHeaderView reads summary to fill the singer row, so these fields must be set
		// before the header is built.
		coverPath = getArguments().getString("path");
		summary = getArguments().getString("singer");// 作者信息
		shareUrl = getArguments().getString("description"); // intro简介
		billId = getArguments().getString("imageurl"); // 分享imageurl
		billName = getArguments().getString("mTitle"); // 分享mTitle
		title = getArguments().getString("mTitleClass");
		// Computed once here. The same tag is then passed to the detail loader and to
		// ShareLauncher.
		sourceId = getFullSourceTag();
		time = getArguments().getString("time");
		autoPlay = getArguments().getBoolean("isauto_play", false);
		showShareButton = getArguments().getBoolean("isshow_sharebillsbtn", false);
		super.onActivityCreated(savedInstanceState);
		// initViews dereferences introView, which only createSlideHeaderView assigns.
		initViews();
	}

	private void initViews() {
		getPullListDelegate().getPullListView().setDefaultSlideHeaderViewHeight(
				CommonUtils.getSlideHeaderHeight());
		getTitleDelegate().setTitleBarBackground(R.color.transparent);
		introView.setText(shareUrl);
	}

	@Override
	protected BillSongsResult createDataSource() throws Exception {
		if (sourceType != Integer.MIN_VALUE) {
			BillDetailLoader full_loader = new BillDetailLoader(
					getBaseActivity());
			// The -1 and 1 arguments are passed as they stand. Only the album id and the source
			// tag come from this fragment.
			return full_loader.loadDetail(BillType.album, sourceType,
					-1, 1, sourceId);
		} else {
			return null;
		}
	}

	@Override
	protected void onSongsLoaded() {
		countHighestMusic(songAdapter.getSongs());
	}

	/**
	 * autoPlay works only once. The first load plays every song from index 0, and resetting the
	 * flag stops any later reload from restarting playback.
	 */
	private void countHighestMusic(KGSong[] songs) {
		if (autoPlay) {
			ServiceUtil.playAll(getAppContext(), songs, 0, -3L);
			autoPlay = false;
		}
	}

	@Override
	protected boolean hasTitleBar() {
		return true;
	}

	@Override
	protected boolean isNotDefault(int listState) {
		return true;
	}

	private ImageButton shareButton;
	private TextView userNameView;
	/**
	 * Built in a field initializer with this, before any argument is copied. That is fine because
	 * AlbumDetailClickListener reads the fields only when clicked.
	 */
	private View.OnClickListener headerClickListener = new AlbumDetailClickListener(this);
	private String sourceId;
	private TextView introView;

	@Override
	protected View createSlideHeaderView() {
		LayoutInflater inflater = (LayoutInflater) getBaseActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View headerView = inflater.inflate(R.layout.bills_detail_slide_head_view, null);
		introView = (TextView) headerView.findViewById(R.id.bill_detail_intro);

		shareButton = (ImageButton) headerView.findViewById(R.id.bill_detail_btn_share);
		shareButton.setOnClickListener(this);
		headerView.setOnClickListener(headerClickListener);
		userNameView = (TextView) headerView.findViewById(R.id.user_name_text_view);
		// The singer name is wrapped in <u> so it shows underlined, marking the row as clickable.
		Spanned content = Html.fromHtml("<u>" + summary + "</u>");
		userNameView.setText(content);
		headerView.findViewById(R.id.playlist_detail_user_layout).setOnClickListener(this);
		return headerView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.playlist_detail_user_layout:
			Bundle bundle = new Bundle();
			bundle.putString("singer_search", summary);
			// billType holds the value of the "singerid" argument and is passed as the singer id
			// to search.
			bundle.putInt("singer_id_search", billType);
			startFragment(SingerDetailFragment.class, bundle);
			break;
		case R.id.bill_detail_btn_share:
			// Without a network only a message is shown; otherwise isNetworkAllowed decides between
			// sharing and the offline-mode dialog.
			if (!CommonUtils.isNetworkAvailable(getAppContext())) {
				showMessageById(R.string.no_network);
			} else if (PlayerBridge.isNetworkAllowed()) {
				if (sourceType != Integer.MIN_VALUE) {
					ShareLauncher.shareAlbum(getBaseActivity(), sourceType, billName, billId, coverPath, sourceId);
				}
			} else {
				CommonUtils.showOfflineModeDialog(getBaseActivity());
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void refreshData() {
		// Collects the songs now shown as a playlist named from summary and billName. An absent or
		// empty adapter shows a message instead.
		SongListAdapter adapter = getSongAdapter();
		if (adapter != null && adapter.getCount() > 0) {
			PlaylistManager
					.getInstance()
					.collectPlaylist(summary, billName, sourceType,
							getBaseActivity(),
							adapter.getItems());
		} else {
			showMessageById(R.string.all_favorite_song_is_empty);
		}
	}

	@Override
	public void setFilterType(int filterType) {
		// Only positive filter types are stored. Zero or a negative value leaves listState and the
		// buttons as they were.
		if (filterType > 0) {
			this.listState = filterType;
			updateBarButtons();
			updateHeaderButtons();
		}
	}

	@Override
	public boolean isOffline() {
		// True for any positive listState. Since setFilterType stores only positive values, any
		// type it accepts makes this return true.
		return listState > 0;
	}
}

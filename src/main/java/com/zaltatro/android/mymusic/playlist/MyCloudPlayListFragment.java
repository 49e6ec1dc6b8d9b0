/*
 * Shows the user's playlists, cloud ones when PlayerBridge.getListSize() is nonzero and local ones
 * otherwise, and syncs the cloud set with the server. onActivityCreated builds the delegates,
 * creates messageHandler5 on getHandlerLooper(), registers syncReceiver for login, logout and sync
 * broadcasts, then runs initViews, which queues message 20. startSync and notifyFirstStart queue
 * message 1. setViewCreated queries the server, writes rows through PlaylistDao, caches each
 * playlist's SetDetail in PlaybackManager.extras and starts KGTempService. The static
 * CloudSongListSync.syncing flag is set on entry and cleared on every path that does not start
 * that service.
 */
package com.zaltatro.android.mymusic.playlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.app.dialog.ClearConfirmDialog;
import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.OnCustomClickListener;
import com.zaltatro.android.common.dialog.CommonDialog;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.popup.ListScrollListener;
import com.zaltatro.android.skin.base.SkinManager;
import com.zaltatro.framework.cloud.request.CloudVersionRequestor;
import com.zaltatro.framework.cloud.request.GetFileRequestor;
import com.zaltatro.framework.cloud.request.GetLmListRequestor;
import com.zaltatro.framework.cloud.request.SetDetail;
import com.zaltatro.framework.cloud.request.SetLmInfo;
import com.zaltatro.framework.cloud.request.SetLmVersionRange;
import com.zaltatro.framework.cloud.request.SongEntry;
import com.zaltatro.framework.cloud.request.SongEntryList;
import com.zaltatro.framework.cloud.sync.CloudSongListSync;
import com.zaltatro.framework.cloud.sync.PlaylistManager;
import com.zaltatro.framework.cloud.sync.TaskExecutor;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.service.KGTempService;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.Iterator;

public class MyCloudPlayListFragment extends DelegateFragment implements
		View.OnClickListener {

	/**
	 * Rows shown by the adapter, header rows included; refreshList replaces this reference and
	 * updateFooter passes the new list to playlistAdapter.
	 */
	ArrayList playlists = new ArrayList();

	private View emptyView;

	private View loadingBar;

	private View createBar;

	private View createBarLine;

	private View createBarLineLine;

	private TextView headWarnText;

	private TextView headSizeText;

	/**
	 * Set to true only by notifyFirstStart, and only when PlayerBridge.hasPlaylist() holds.
	 */
	boolean needsRefresh = false;

	private View createPlaylistView;

	private Animation rotateAnimation;

	ImageView refreshButton;

	private ClearConfirmDialog deleteDialog;

	PlaylistAdapter playlistAdapter;

	/**
	 * Receives message 1 from startSync and notifyFirstStart and message 20 from initViews; it
	 * exists only after onActivityCreated, so those calls must not run earlier.
	 */
	CloudPlaylistWorkHandler messageHandler5;

	/**
	 * Adapter position read by showDeleteDialog; -1 means none chosen, so a valid position must be
	 * set before that dialog opens.
	 */
	int selectedIndex = -1;
	boolean initialized = false;
	/**
	 * Instance flag set by startSync, separate from the static CloudSongListSync.syncing that the
	 * other checks use.
	 */
	boolean syncing = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.my_cloud_playlist_activity, container,
				false);
	}

	// ---------------------init
	// start----------------------------------------//

	private void initData() {
		initPageDelegate();
		initListDelegate(new CloudPlaylistItemDelegate(this));
		setupDelegates();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
		getTitleDelegate().setTitle(R.string.navigation_cloud_playlist);
		// Must exist before initViews, which sends message 20 to it.
		messageHandler5 = new CloudPlaylistWorkHandler(this, getHandlerLooper());

		initialized = true;
		IntentFilter filter3 = new IntentFilter();
		filter3.addAction("com.zaltatro.android.user_login_success");
		filter3.addAction("com.zaltatro.android.action.offline_list_refresh");
		filter3.addAction("com.zaltatro.android.user_logout");
		filter3.addAction("com.zaltatro.android.add_net_fav_success");
		filter3.addAction("com.zaltatro.android.cloud_music_delete_success");
		filter3.addAction("com.zaltatro.android.cloud_music_saved");
		filter3.addAction("com.zaltatro.android.cloud_music_download");
		filter3.addAction("com.zaltatro.android.cloud_playlist_updateed");
		// Unregistered in onDestroyView; the receiver is created at field initialization, so it is
		// ready here.
		registerReceiverWithFilter(syncReceiver, filter3);

		initViews();
	}

	@Override
	public void notifyFirstStart() {
		super.notifyFirstStart();
		// Auto sync needs a playlist, network, and no running sync or active or pending
		// TaskExecutor tasks. Unlike startSync it keeps the stored love playlist version, leaves
		// both syncing flags untouched and sends arg1 as 0.
		if (PlayerBridge.hasPlaylist()) {
			needsRefresh = true;
			if (CommonUtils.isNetworkAvailable(getBaseActivity()
					.getApplicationContext()))
				if (!CloudSongListSync.syncing
						&& !PlaylistManager.syncRunning
						&& !TaskExecutor.getInstance().hasActiveTasks()
						&& !TaskExecutor.getInstance().hasPendingTasks()) {
					refreshButton.startAnimation(rotateAnimation);
					refreshButton.setClickable(false);
					messageHandler5.sendEmptyMessage(1);
				}
		}
	}

	// ---------------------init
	// end----------------------------------------//

	// ---------------------life cycle
	// start---------------------------------//

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unregisterReceiverSafely(syncReceiver);
		// The adapter is created in initViews, so it can still be null when the view is torn down
		// before that ran.
		if (playlistAdapter != null)
			this.playlistAdapter.clearImageCache();
	}

	// ---------------------life cycle
	// end---------------------------------//

	// ---------------------widget
	// reference---------------------//

	private void initViews() {
		this.createPlaylistView = this.findView(R.id.create_new_could_playlist);
		createPlaylistView.setOnClickListener(this);
		getTitleDelegate().setCustomIcon(R.drawable.playlist_image_btn_right_default);
		// The custom icon is set first, so the title delegate's custom view is the ImageView used
		// as the refresh button.
		refreshButton = ((ImageView) getTitleDelegate().getCustomView());
		getTitleDelegate().setCustomListener(titleBarListener);
		rotateAnimation = AnimationUtils.loadAnimation(getBaseActivity(),
				R.anim.downloading_music_rotate);
		// A linear interpolator keeps the spin at constant speed with no easing between repeats.
		LinearInterpolator lir = new LinearInterpolator();
		rotateAnimation.setInterpolator(lir);

		refreshButton.setVisibility(View.VISIBLE);

		headWarnText = ((TextView) getView().findViewById(
				R.id.head_warn_textview));

		headWarnText.setText(Html.fromHtml(getBaseActivity().getString(
				R.string.my_cloud_playlist_activity_login_title)));

		headSizeText = ((TextView) getView().findViewById(
				R.id.head_warn_totalsize));
		emptyView = findView(R.id.common_empty);

		loadingBar = findView(R.id.loading_bar);
		createBar = findView(R.id.create_playlist_bar);
		createBarLine = findView(R.id.create_bar_line);
		createBarLineLine = findView(R.id.create_bar_line_line);
		headWarnText.setOnClickListener(this);

		createPlaylistView.setBackgroundDrawable(SkinManager
				.getDefaultDrawable());

		playlistAdapter = new PlaylistAdapter(this, playlists,
				PlaylistType.TYPE_CLOUD, getListDelegate().getMenuCallback(),
				getFullSourceTag());
		getListDelegate().setAdapter(playlistAdapter);

		ListScrollListener scrollListener = new ListScrollListener(
				playlistAdapter.getImageLoader());
		getListDelegate().getListView().setOnScrollListener(scrollListener);
		// headWarnText is the login hint, shown only while the list size is 0.
		if (PlayerBridge.getListSize() == 0) {
			headWarnText.setVisibility(View.VISIBLE);
		} else {
			headWarnText.setVisibility(View.GONE);
		}
		// Removing first leaves at most one pending message 20 if initViews runs again.
		messageHandler5.removeMessages(20);
		messageHandler5.sendEmptyMessage(20);
	}

	// ---------------------widget
	// reference---------------------//

	// ---------------------listeners and
	// receivers--------------------------------//

	private BroadcastReceiver syncReceiver = new CloudLoginReceiver(this);

	/**
	 * Refused while the task executor is busy or CloudSongListSync.syncing is set. Needs network,
	 * and PlayerBridge.isNetworkAllowed() must be true, else the offline-mode dialog is shown.
	 */
	final void startSync() {

		// Checks run in order: busy executor or running sync, then no network, then offline mode;
		// the flags are set only after all pass.
		if (TaskExecutor.getInstance().hasActiveTasks()
				|| TaskExecutor.getInstance().hasPendingTasks()) {
			showMessageById(R.string.cloud_music_updating);
		} else if (CloudSongListSync.syncing) {
			showMessageById(R.string.cloud_music_updating);
		} else {
			final Boolean isNetAvailable = CommonUtils
					.isNetworkAvailable(getBaseActivity()
							.getApplicationContext());

			if (!isNetAvailable) {
				showMessageById(R.string.no_network);
				return;
			}

			boolean networkAllowed = PlayerBridge.isNetworkAllowed();
			if (!networkAllowed) {
				CommonUtils.showOfflineModeDialog(getBaseActivity());
				return;
			}
			syncing = true;
			CloudSongListSync.syncing = true;
			// ask the app to re-create the baseVersion...
			// default is 0 so it should download again from start.
			AppStateSettings.getInstance()
					.setLovePlaylistVer(0);
			// arg1 = 1 marks this manual request, unlike the arg1 0 message from notifyFirstStart;
			// removing pending 1 messages first collapses repeated taps into one request.
			Message msg = new Message();
			msg.arg1 = 1;
			msg.what = 1;
			messageHandler5.removeMessages(1);
			messageHandler5.sendMessage(msg);
			getTitleDelegate().setCustomIcon(R.drawable.playlist_image_btn_right_refresh);
			refreshButton.startAnimation(rotateAnimation);
			refreshButton.setClickable(false);
		}
	}

	final void showDeleteDialog() {

		// The SongInfo at selectedIndex goes both to the delete callback and into the message
		// text.
		SongInfo ii = playlistAdapter.getPlaylist(selectedIndex);
		deleteDialog = new ClearConfirmDialog(getBaseActivity(),
				new PlaylistDeleteDialogCallback(this, ii));
		deleteDialog
				.setTitleText(getBaseActivity().getString(
						R.string.menu_delete_list));
		deleteDialog
				.setMessage(getBaseActivity()
						.getString(
								R.string.dialog_remove_local_playlist_question,
								ii.getSongName()));

		deleteDialog.show();
	}

	/**
	 * Returns true only when the version request returns cmd 0x90, whether or not anything changed
	 * afterwards.
	 */
	boolean setViewCreated(boolean showSyncToast) {
		boolean isSyncMainList = false;

		// Set before any request; the branches below clear it again wherever no service is
		// started.
		CloudSongListSync.syncing = true;
		CloudVersionRequestor setviewcreated = new CloudVersionRequestor(
				PlayerBridge.getListSize(),
				String.valueOf(CommonUtils.getVersionCode((Context) this.getBaseActivity())),
				CommonUtils.getDeviceId(getBaseActivity()));
		SetLmInfo setlminfo = setviewcreated.execute();
		if (setlminfo != null && setlminfo.getCmd() == 0x90) {
			PlaybackManager.enabled = true;
			int bver = AppStateSettings.getInstance().getLovePlaylistVer();
			int basever = setlminfo.getBaseVersion();

			// A changed base version forces a full reload: the new version is stored and the whole
			// list fetched. Equal versions go to syncPlaylistSongs, which compares each playlist's
			// own version.
			if (basever != bver) {
				showSyncToast(showSyncToast, R.string.cloud_music_syncing);
				AppStateSettings.getInstance()
						.setLovePlaylistVer(basever);
				GetLmListRequestor setList = new GetLmListRequestor(
						PlayerBridge.getListSize(), setlminfo
								.getBaseVersion(), 0, 0);
				SongEntryList sies = setList.execute();
				if (sies != null && sies.getFlag() == 0x90) {
					ArrayList entryList = sies.getEntries();
					int length = entryList.size();
					if (length > 0) {
						// Collects local row ids as a comma list, e.g. ids 3 then 7 give "3,7".
						String newCidList = "";
						for (int i = 0; i < length; i++) {
							SongEntry se = (SongEntry) entryList.get(i);
							SongInfo songinfo = se.toSong();
							// getDuration() is passed as the cloud list id; a match by that id
							// updates the row, otherwise a row with the same name is reused, and
							// only when neither exists is a new row inserted with rank -1.
							int id = PlaylistDao.getIdByListId(songinfo.getDuration());
							if (id > 0) {
								newCidList = "".equals(newCidList) ? String.valueOf(id) : newCidList + "," + id;
								songinfo.setBitrateType(id);
								PlaylistDao.updatePlaylistRow(songinfo);
							} else {
								long did = PlaylistDao.getIdByName(songinfo.getSongName());
								if (did > 0) {
									// The long row id is turned into an int through its decimal
									// string, so an id above Integer.MAX_VALUE throws
									// NumberFormatException.
									songinfo.setBitrateType(Integer.parseInt(new StringBuilder(String.valueOf(did)).toString()));
									PlaylistDao.updatePlaylistRow(songinfo);
									LogUtil.logDebug("本地已经存在同名列表--" + songinfo.getSongName());
								} else {
									songinfo.setRank(-1);
									did = PlaylistDao.insertPlaylistRecord(songinfo);
									LogUtil.logDebug("插入数据的ID是--" + did);
								}
								newCidList = "".equals(newCidList) ? String.valueOf(did) : newCidList + "," + did;
							}
							// Width holds the playlist's song count; loadPlaylistSongs also caches
							// the details in PlaybackManager.extras under getBitrateType().
							songinfo.setWidth(this.loadPlaylistSongs(
									songinfo.getDuration(),
									songinfo.getRank(),
									songinfo.getBitrateType()));
						}

						// Receives every local id matched or created in this pass.
						PlaylistSongStore.syncPlaylistsWithIds(newCidList);

						Intent service = new Intent(
								"com.zaltatro.android.service.intent.cloud");
						service.setClass(getBaseActivity(),
								KGTempService.class);
						getBaseActivity().startService(service);
					} else {
						CloudSongListSync.syncing = false;
					}
				} else {
					CloudSongListSync.syncing = false;
				}
			} else {
				syncPlaylistSongs(showSyncToast, setlminfo);
			}

			// Runs after any accepted version response, whether the list was reloaded or only
			// checked.
			CloudSongListSync.mergeLocalSongInfo();
			isSyncMainList = true;

		} else {
			CloudSongListSync.syncing = false;
		}
		return isSyncMainList;
	}

	private void syncPlaylistSongs(boolean showSyncToast, SetLmInfo setlminfo) {
		int length;
		boolean needSync = false;
		// Each range pairs a minimum version, used as the lookup key, with a maximum version to
		// compare; the first mismatch stops the scan, and no ranges at all count as up to date.
		Iterator it = setlminfo.getItems().iterator();
		while (it.hasNext()) {
			SetLmVersionRange lvr = (SetLmVersionRange) it.next();
			int minver = lvr.getMinVersion();
			int maxver = lvr.getMaxVersion();
			int[] idAndVer = PlaylistDao.getIdAndVersion(minver);
			// idAndVer[0] is the local row id and idAndVer[1] its stored version; e.g. stored 4
			// against maxver 5 triggers a sync.
			if (idAndVer[1] != maxver) {
				needSync = true;
				break;
			}
		}
		if (!needSync) {
			showSyncToast(showSyncToast, R.string.cloud_music_syncing_up2date);
			CloudSongListSync.syncing = false;
			// No request is made; the flag is cleared and the saved broadcast fires, which
			// syncReceiver also listens for.
			sendBroadcastIntent(new Intent("com.zaltatro.android.cloud_music_saved"));
		} else {
			showSyncToast(showSyncToast, R.string.cloud_music_syncing);
			GetLmListRequestor setList = new GetLmListRequestor(
					PlayerBridge.getListSize(), setlminfo
							.getBaseVersion(), 0, 0);
			SongEntryList sies = setList.execute();
			if (sies != null && sies.getFlag() == 0x90) {
				ArrayList entryList = sies.getEntries();
				length = entryList.size();
				for (int i = 0; i < length; i++) {
					SongEntry se = (SongEntry) entryList.get(i);
					SongInfo songinfo = se.toSong();
					// Only entries whose stored version differs from getRank() are written and
					// reloaded; an id of 0 or less means no local row, so one is inserted.
					int[] idAndVer = PlaylistDao.getIdAndVersion(songinfo.getDuration());
					if (idAndVer[1] != songinfo.getRank()) {
						if (idAndVer[0] > 0) {
							songinfo.setBitrateType(idAndVer[0]);
							PlaylistDao.updatePlaylistRow(songinfo);
						} else {
							PlaylistDao.insertPlaylistRecord(songinfo);
						}
						songinfo.setWidth(this.loadPlaylistSongs(
								songinfo.getDuration(),
								songinfo.getRank(),
								songinfo.getBitrateType()));
					}
				}
				Intent service = new Intent(
						"com.zaltatro.android.service.intent.cloud");
				service.setClass(getBaseActivity(),
						KGTempService.class);
				getBaseActivity().startService(service);

			} else {
				CloudSongListSync.syncing = false;
			}
		}
	}

	private void showSyncToast(boolean showToast, int resid) {

		if (showToast) {

			// The text id travels in arg1 of message 14; nothing is sent when showToast is false.
			Message m = handler.obtainMessage(14);
			m.arg1 = resid;
			handler.sendMessage(m);
		}
	}

	/**
	 * Returns the song count, or 0 when the request fails or its result code is not 0x90; on
	 * success the SetDetail is cached under task2issongs, which refreshList later reads by
	 * getBitrateType().
	 */
	private int loadPlaylistSongs(int playlistcid, int from, int task2issongs) {

		int count = 0;
		GetFileRequestor setwithdetail = new GetFileRequestor(
				PlayerBridge.getListSize(), playlistcid, from, 0);
		SetDetail detail = setwithdetail.execute();
		if (detail != null && detail.getResultCode() == 0x90) {
			count = detail.getSongs().size();
			PlaybackManager.extras.put(task2issongs, detail);
		}

		return count;
	}

	@Override
	public void onClick(View v) {
		// Reported for every view id, including ids the switch ignores.
		ClickEvent.reportCreateListClick(v.getId(), getFullSourceTag());
		switch (v.getId()) {
		case R.id.head_warn_textview:
			CommonUtils.startLogin(getBaseActivity(), true, false);
			break;
		case R.id.create_new_could_playlist:
			// Creating a list is refused while CloudSongListSync.syncing is set.
			if (CloudSongListSync.syncing) {
				showMessageById(R.string.cloud_music_updating);
			} else {
				PlaylistManager.getInstance().showCreatePlaylistDialog(getActivity(), new ArrayList<SongInfo>(), getBaseActivity().getString(R.string.my_cloud_playlist_activity_new_playlist_success_message));
			}
			break;
		case R.id.login_btn:
			CommonUtils.startLogin(getBaseActivity(), true, false);
			break;
		}

	}

	/**
	 * Empty state hides the list and shows the empty view; createBar keeps whatever visibility it
	 * had.
	 */
	final void showEmptyState() {
		this.emptyView.setVisibility(View.VISIBLE);
		this.loadingBar.setVisibility(View.GONE);
		this.createBarLine.setVisibility(View.VISIBLE);
		this.createBarLineLine.setVisibility(View.VISIBLE);
		this.getListDelegate().getListView().setVisibility(View.GONE);
		if (PlayerBridge.getListSize() > 0) {
			headWarnText.setVisibility(View.GONE);
		} else {
			headWarnText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Loading state hides the list, empty view and create bar, leaving only the loading bar and
	 * the login hint rule.
	 */
	final void showLoadingState() {
		loadingBar.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		createBar.setVisibility(View.GONE);
		createBarLine.setVisibility(View.GONE);
		createBarLineLine.setVisibility(View.GONE);
		getListDelegate().getListView().setVisibility(View.GONE);
		if (PlayerBridge.getListSize() > 0) {
			headWarnText.setVisibility(View.GONE);
		} else {
			headWarnText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hands the playlists last loaded by refreshList to the adapter and redraws the list.
	 */
	final void updateFooter() {
		playlistAdapter.setItems(playlists);
		getListDelegate().notifyAdapter(playlistAdapter);
	}

	/**
	 * List state shows the create bar and list and hides the loading and empty views.
	 */
	final void showCreateState() {
		loadingBar.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		createBar.setVisibility(View.VISIBLE);
		createBarLine.setVisibility(View.VISIBLE);
		createBarLineLine.setVisibility(View.VISIBLE);
		getListDelegate().getListView().setVisibility(View.VISIBLE);
		if (PlayerBridge.getListSize() > 0) {
			headWarnText.setVisibility(View.GONE);
		} else {
			headWarnText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Field initializers run at construction, before onActivityCreated, so these exist when
	 * initViews and startSync use them.
	 */
	public OnCustomClickListener titleBarListener = new PlaylistHeaderClickDelegate(
			this);

	/**
	 * UI handler that receives messages 14 (toast text id), 15 (login tips) and 17 (from
	 * refreshList).
	 */
	public Handler handler = new CloudPlaylistHandler(this);

	void updateCloudSpace(long cloudSpace) {
		// With no list the login prompt replaces the space display.
		if (PlayerBridge.getListSize() == 0) {
			showLoginPrompt();
		} else {
			AppStateSettings.getInstance().setCloudlistLoginTips(false);
			refreshButton.setVisibility(View.VISIBLE);

			headWarnText.setVisibility(View.GONE);
			headSizeText.setVisibility(View.VISIBLE);

			// set cloud space size max.
			long maxspace = 100;
			// The cap shown in G is 100, or 5 when getQualityLevelStrict() returns 65530 or 0;
			// e.g. level 0 gives text ending "/5G".
			int qualityLevel = PlayerBridge.getQualityLevelStrict();
			if (qualityLevel == 65530
					|| qualityLevel == 0) {
				maxspace = 5;
			}
			Spanned sizetext = Html.fromHtml(getBaseActivity().getString(
					R.string.my_cloud_playlist_activity_cloud_space)
					+ StringUtil.formatFileSizeAuto(cloudSpace)
					+ "/"
					+ maxspace + 'G');
			headSizeText.setText(sizetext);
		}
	}

	final void showLoginPrompt() {
		headWarnText.setVisibility(View.VISIBLE);
		headSizeText.setVisibility(View.GONE);
		refreshButton.setVisibility(View.GONE);
		// The flag is cleared before posting, so message 15 goes out once, one second later, until
		// the setting is turned on again.
		if (AppStateSettings.getInstance().isCloudlistLoginTips()) {
			AppStateSettings.getInstance()
					.setCloudlistLoginTips(false);
			handler.sendEmptyMessageDelayed(15, 1000);
		}
	}

	private ArrayList getLocalPlaylists() {
		// Type 1 rows are local playlists; getCloudPlaylists uses type 2.
		ArrayList datas = PlaylistDao.getPlaylistsByType(1);
		return addGroupHeaders(datas);
	}

	public ArrayList getCloudPlaylists() {
		ArrayList datas = PlaylistDao.getPlaylistsByType(2);

		return addGroupHeaders(datas);
	}

	/**
	 * Rows of level 0 go to the first group, any other level to the second, each in input order. A
	 * non-empty group gets a header row with bitrateType -1 or -2 and width equal to its size;
	 * e.g. levels 0,1,0 give header(-1,2), a, c, header(-2,1), b. The input list is cleared,
	 * refilled and returned.
	 */
	public ArrayList addGroupHeaders(ArrayList datas) {
		ArrayList fixedSongs = new ArrayList();
		ArrayList favListSong = new ArrayList();
		if (datas != null) {
			Iterator it = datas.iterator();
			while (it.hasNext()) {
				SongInfo info = (SongInfo) it.next();
				if (info.getLevel() == 0) {
					fixedSongs.add(info);
				} else {
					favListSong.add(info);
				}
			}
		}
		if (fixedSongs.size() > 0) {
			SongInfo tt = new SongInfo();
			tt.setBitrateType(-1);
			tt.setWidth(fixedSongs.size());
			fixedSongs.add(0, tt);
		}
		if (favListSong.size() > 0) {
			SongInfo tt = new SongInfo();
			tt.setBitrateType(-2);
			tt.setWidth(favListSong.size());
			favListSong.add(0, tt);
		}

		datas.clear();
		datas.addAll(fixedSongs);
		datas.addAll(favListSong);
		return datas;
	}

	final void refreshList() {
		ArrayList infos = null;
		// No list selects local playlists and the local adapter type; otherwise cloud.
		if (PlayerBridge.getListSize() == 0) {
			infos = getLocalPlaylists();
			playlistAdapter.setPlaylistType(PlaylistType.TYPE_LOCAL);
		} else {
			infos = getCloudPlaylists();
			playlistAdapter.setPlaylistType(PlaylistType.TYPE_CLOUD);
		}
		if (infos != null) {
			playlists = infos;
			if (playlists.size() > 0) {
				for (Object obj : playlists) {
					SongInfo info = (SongInfo) obj;
					// While a sync runs, counts cached by loadPlaylistSongs override each row's
					// width; rows without a cached entry keep theirs.
					if (CloudSongListSync.syncing) {
						SetDetail sd = (SetDetail) PlaybackManager.extras.get(info.getBitrateType());
						if (sd != null) {
							info.setWidth(sd.getSongs().size());
						}
					}
				}
			}
		}
		// Posted whether or not any rows were loaded.
		handler.sendEmptyMessage(17);
	}

	public void showMessageDialog(String title, String msg, boolean needLogin) {
		CommonDialog cdialog = new CommonDialog(getBaseActivity());
		cdialog.setTitleText(title);
		cdialog.setMessage(msg);
		cdialog.setPositiveButtonVisible(false);
		cdialog.setAutoDismiss(true);
		cdialog.setNegativeButtonText("确定");
		// With needLogin a positive login button wired to CloudPlaylistLoginClickListener is shown
		// and the negative label changes; otherwise only the negative button appears.
		if (needLogin) {
			cdialog.setPositiveButtonText("登录");
			cdialog.setPositiveButtonVisible(true);
			cdialog.setNegativeButtonText("取消");
			cdialog.setPositiveListener(new CloudPlaylistLoginClickListener(this));
		}
		cdialog.show();
	}

	@Override
	protected void onSkinRefresh() {
		super.onSkinRefresh();
	}
}

/*
 * Central playlist controller: shows the picker, create, rename and delete dialogs and starts
 * local and cloud playlist work. Create and add work is posted to a private HandlerThread so those
 * tasks run one after another off the main thread. Toasts go through uiHandler on the main looper.
 * Cloud-side tasks go to TaskExecutor, and for rename, delete and song removal only when the
 * playlist's getHeight() is 2. One ProgressDialog is shared by every caller. The static canSync
 * flag lets only one syncCloudPlaylists run start at a time.
 */
package com.zaltatro.framework.cloud.sync;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.dialog.ClearConfirmDialog;
import com.zaltatro.android.app.dialog.playlist.PlaylistPickerAdapter;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.dialog.InputDialog;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.database.PlaylistSongDao;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class PlaylistManager {

	/**
	 * Created lazily in getInstance with no locking.
	 */
	private static PlaylistManager instance;
	/**
	 * Built once by the first showProgressDialog call, owned by that activity or its parent, and
	 * reused afterwards.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Read and cleared inside syncCloudPlaylists, which also locks on this object.
	 */
	public static Boolean canSync = Boolean.valueOf(true);
	public static boolean syncRunning = false;
	/**
	 * Runs on the "cloud music" HandlerThread. CreatePlaylistTask and AddSongsTask instances
	 * posted here execute serially in posting order.
	 */
	private WorkerHandler workerHandler;
	/**
	 * Bound to the main looper; postToast sends it what=1 messages carrying the text.
	 */
	UiHandler uiHandler;

	public static PlaylistManager getInstance() {
		if (instance == null)
			instance = new PlaylistManager();
		return instance;
	}

	private PlaylistManager() {
		// The thread must be started before getLooper, which otherwise would have no looper to
		// return.
		HandlerThread handlerthread = new HandlerThread("cloud music");
		handlerthread.start();
		workerHandler = new WorkerHandler(this, handlerthread.getLooper());
		uiHandler = new UiHandler(this, KugouApplication.getAppContext().getMainLooper());
	}

	/**
	 * Does nothing without an attached activity or with a null or empty song list. The dialog is
	 * owned by the parent activity when one exists.
	 */
	public void showAddToPlaylistDialogFromFragment(DelegateFragment fragment, ArrayList arraylist, long param) {
		Activity activity = fragment.getActivity();
		if (activity == null || arraylist == null || arraylist.size() == 0)
			return;
		PlaylistPickerAdapter playlistpickeradapter = new PlaylistPickerAdapter(activity);
		AddToPlaylistDialog addtoplaylistdialog = new AddToPlaylistDialog(this,
				activity.getParent() == null ? activity : activity.getParent(), playlistpickeradapter, playlistpickeradapter,
				fragment, arraylist, activity);
		addtoplaylistdialog.setCanceledOnTouchOutside(true);
		addtoplaylistdialog.setCancelable(false);
		addtoplaylistdialog.setTitle(R.string.dialog_add_to_title);
		addtoplaylistdialog.show();
	}

	/**
	 * Activity counterpart of showAddToPlaylistDialogFromFragment, with the same empty-input early
	 * return and parent-owner rule.
	 */
	public void showAddToPlaylistDialog(Activity activity, ArrayList arraylist, long param) {
		if (activity == null || arraylist == null || arraylist.size() == 0)
			return;
		PlaylistPickerAdapter playlistpickeradapter = new PlaylistPickerAdapter(activity);
		AddSongsDialog addsongsdialog = new AddSongsDialog(this, (activity.getParent() == null ? activity
				: activity.getParent()), playlistpickeradapter, playlistpickeradapter, activity, arraylist);
		addsongsdialog.setCanceledOnTouchOutside(true);
		addsongsdialog.setCancelable(false);
		addsongsdialog.setTitle(R.string.dialog_add_to_title);
		addsongsdialog.show();
	}

	public void showCreatePlaylistDialog(Activity activity, ArrayList arraylist, String s) {
		InputDialog inputdialog = new InputDialog(activity.getParent() == null ? activity : activity.getParent());
		inputdialog.setTitle(activity.getString(R.string.menu_new_add_cloud_list));
		// The prefilled name is requested with argument 1 when PlayerBridge.getListSize() is 0,
		// otherwise 2.
		inputdialog.setInputText(PlaylistDao
				.getDefaultPlaylistName(PlayerBridge.getListSize() == 0 ? 1 : 2));
		// The listener stays attached, so each positive click re-validates the current text.
		inputdialog.setPositiveListener(new NewPlaylistClickListener(this, inputdialog, activity, arraylist, s));
		inputdialog.show();
	}

	/**
	 * fragment.getActivity() is not null-checked here, unlike in
	 * showAddToPlaylistDialogFromFragment.
	 */
	public void showCreatePlaylistDialogFromFragment(DelegateFragment fragment, ArrayList arraylist, String s) {
		Activity activity = fragment.getActivity();
		InputDialog inputdialog = new InputDialog(activity.getParent() == null ? activity : activity.getParent());
		inputdialog.setTitle(activity.getString(R.string.menu_new_add_cloud_list));
		inputdialog.setInputText(PlaylistDao
				.getDefaultPlaylistName(PlayerBridge.getListSize() == 0 ? 1 : 2));
		inputdialog.setPositiveListener(new NewPlaylistFragmentClickListener(this, inputdialog, activity, arraylist, s, fragment));
		inputdialog.show();
	}

	public void showRenamePlaylistDialog(Activity activity, SongInfo songinfo) {
		InputDialog inputdialog = new InputDialog(activity.getParent() == null ? activity : activity.getParent());
		inputdialog.setTitle(activity.getString(R.string.menu_rename));
		// The listener holds the playlist entry and renames it only after its own checks pass.
		inputdialog.setPositiveListener(new RenamePlaylistClickListener(this, inputdialog, activity, songinfo));
		inputdialog.setInputText(songinfo.getSongName());
		inputdialog.show();
	}

	/**
	 * The name is set on the passed entry, then saved locally. Upload is queued only when
	 * getHeight() is 2. The broadcast is sent in both cases.
	 */
	public void addPlaylistToCloud(Context context, SongInfo songinfo, String s) {
		songinfo.setSongName(s);
		PlaylistSyncTask favoriteaddtask = new PlaylistSyncTask(songinfo);
		favoriteaddtask.persistLocally();
		if (songinfo.getHeight() == 2)	TaskExecutor.getInstance().execute(favoriteaddtask);
		context.sendBroadcast(new Intent("com.zaltatro.android.add_net_fav_success"));
	}

	void postToast(String s) {
		// A fresh Message carries the text as obj; what=1 selects the toast case in uiHandler.
		Message message = new Message();
		message.what = 1;
		message.obj = s;
		uiHandler.sendMessage(message);
	}

	/**
	 * Describes the playlist to collect in a new SongInfo, with i set as both page index and type.
	 * Creation is then delegated with the progress dialog shown.
	 */
	public boolean collectPlaylist(String s, String s1, int i, Activity activity,
			ArrayList arraylist) {
		SongInfo songinfo = new SongInfo();
		songinfo.setSongName(s1);
		songinfo.setImageMode(2);
		songinfo.setPageIndex(i);
		songinfo.setType(i);
		songinfo.setCoverUrl(s);
		songinfo.setLevel(1);
		return addSongsToPlaylist(activity, arraylist, songinfo, "\u6536\u85cf\u6b4c\u5355\u6210\u529f", true);
	}

	/**
	 * Same as collectPlaylist, but with play count, type and sort order taken separately.
	 */
	public boolean collectPlaylistWithCounts(int playCount, int type, String s, String s1, int sortOrder, Activity activity,
			ArrayList arraylist) {
		SongInfo songinfo = new SongInfo();
		songinfo.setSongName(s1);
		songinfo.setPlayCount(playCount);
		songinfo.setType(type);
		songinfo.setCoverUrl(s);
		songinfo.setSortOrder(sortOrder);
		songinfo.setLevel(1);
		return addSongsToPlaylist(activity, arraylist, songinfo, "\u6536\u85cf\u6b4c\u5355\u6210\u529f", true);
	}

	/**
	 * Only the name is set, so CreatePlaylistTask receives a playlist entry with that name and
	 * default fields.
	 */
	public boolean addSongsToPlaylistByName(Activity activity, ArrayList arraylist,
			String s, String s1) {
		SongInfo songinfo = new SongInfo();
		songinfo.setSongName(s);
		return addSongsToPlaylist(activity, arraylist, songinfo, s1, true);
	}

	/**
	 * flag both shows the progress dialog and is handed to CreatePlaylistTask. The result is
	 * always true because the work is only queued here.
	 */
	public boolean addSongsToPlaylist(Activity activity, ArrayList arraylist, SongInfo songinfo,
			String s, boolean flag) {
		if (flag)	showProgressDialog(activity);
		workerHandler.post(new CreatePlaylistTask(this, arraylist, songinfo, flag, activity, s));
		return true;
	}

	public void addSongsToPlaylistWithCallback(Activity activity, ArrayList arraylist, SongInfo songinfo,
			boolean flag, boolean flag1,
			ResultCallback resultcallback) {
		// Null playlist or activity returns before anything is queued.
		if (songinfo == null || activity == null)	return;
		// No progress dialog when flag1 is false or when the playlist name equals
		// navigation_my_fav.
		if (!activity.getString(R.string.navigation_my_fav).equals(songinfo.getSongName()) && flag1)	showProgressDialog(activity);
		// flag1 is passed as the fourth constructor argument and flag as the last.
		workerHandler.post(new AddSongsTask(this, arraylist, songinfo, flag1, activity,
				resultcallback, flag));
	}

	public boolean deleteSongsFromPlaylist(Context context, ArrayList arraylist, long l,
			boolean flag) {
		// When the id is not found, the local delete and cloud task are skipped, but the toast,
		// both broadcasts and the true result still happen.
		SongInfo songinfo = PlaylistDao.findById(l);
		FavoriteSongsSyncTask favoritesongssynctask = new FavoriteSongsSyncTask(arraylist, songinfo);
		// The local delete comes first (skipped when the playlist is not found), then the optional
		// toast, then the cloud task if getHeight() is 2, then the broadcasts.
		if (songinfo != null)	favoritesongssynctask.syncSongIds();
		if (flag)	postToast("\u5220\u9664\u6b4c\u66f2\u6210\u529f");
		if (songinfo != null && songinfo.getHeight() == 2)	TaskExecutor.getInstance().execute(favoritesongssynctask);
		// The extra "result" is 2 on every call.
		context.sendBroadcast(new Intent("com.zaltatro.android.remove_watting_dialog").putExtra(
				"result", 2));
		context.sendBroadcast(new Intent("com.zaltatro.android.cloud_music_delete_success"));
		return true;
	}

	/**
	 * Returns true only when the id resolves. A missing playlist posts a failure toast and sends
	 * no broadcast.
	 */
	public boolean deletePlaylist(Context context, int i) {
		SongInfo songinfo = PlaylistDao.findById((long) i);
		boolean flag = false;
		if (songinfo != null) {
			DeletePlayListTask deleteplaylisttask = new DeletePlayListTask(songinfo);
			deleteplaylisttask.deleteFromLocal();
			// The local delete always runs first; the cloud delete is queued only for getHeight()
			// 2.
			if (songinfo.getHeight() == 2)	TaskExecutor.getInstance().execute(deleteplaylisttask);
			context.sendBroadcast(new Intent("com.zaltatro.android.add_net_fav_success"));
			postToast("\u5220\u9664\u6b4c\u5355\u6210\u529f");
			flag = true;
		} else {
			postToast("\u5220\u9664\u6b4c\u5355\u5931\u8d25");
			flag = false;
		}
		return flag;
	}

	/**
	 * playlistId is not checked against a missing playlist. The cloud task is queued without a
	 * getHeight() test.
	 */
	public boolean addSongToPlaylist(Context context, int playlistId, KGSong song) {
		SongInfo songinfo = PlaylistDao.findById((long) playlistId);
		AddSongsToPlayListTask addsongstoplaylisttask = new AddSongsToPlayListTask(songinfo, song);
		addsongstoplaylisttask.saveSongsLocally();
		TaskExecutor.getInstance().execute(addsongstoplaylisttask);
		return true;
	}

	public void showDeleteSongsDialog(Activity activity, ArrayList arraylist, long l, String s) {
		// A missing playlist returns before any dialog is built.
		SongInfo songinfo = PlaylistDao.findById(l);
		if (songinfo == null)	return;
		String s1 = null;
		// With no custom text, the message is built from the song count and playlist name; for
		// example, 3 songs fill the first placeholder with 3.
		if (TextUtils.isEmpty(s)) s1 = activity.getString(R.string.dialog_delete_edit_title, new Object[] {
				Integer.valueOf(arraylist.size()), songinfo.getSongName() });
		else s1 = s;
		ClearConfirmDialog clearconfirmdialog = new ClearConfirmDialog(
				activity.getParent() == null ? activity : activity.getParent(),
				new ConfirmDialogListener(this, activity, arraylist, l));
		clearconfirmdialog.setTitle(activity.getString(R.string.pop_delete_audio));
		clearconfirmdialog.setMessage(s1);
		clearconfirmdialog.show();
	}

	public void showResultDialog(Activity activity, String s, String s1) {
		// The dialog is posted on the parent's UI thread, so callers may invoke this from a worker
		// thread.
		if (activity.getParent() != null) activity = activity.getParent();
		activity.runOnUiThread(new ShowResultDialogTask(this, activity, s, s1));
	}

	/**
	 * For each playlist returned for status 1, its songs are read and the status-2 list is
	 * searched for the same name. The matching status-2 entry gets the songs through AddSongsTask;
	 * with no match the status-1 entry is created through CreatePlaylistTask. The songs of
	 * playlist id 1 are then sent to the status-2 playlist named navigation_my_fav, or to id 1's
	 * entry when no such playlist exists. Progress dialogs are off throughout.
	 */
	public boolean mergeLocalAndCloudPlaylists(Activity activity) {
		try {
			boolean flag1 = true;
			ArrayList arraylist = PlaylistDao.getPlaylistsByTypeWithStatus(1);
			ArrayList arraylist1 = PlaylistDao.getPlaylistsByTypeWithStatus(2);
			for (int i = 0; i < arraylist.size(); i++) {
				SongInfo songinfo = (SongInfo) arraylist.get(i);
				// getBitrateType() is the value passed as the list key when reading this
				// playlist's songs.
				ArrayList arraylist2 = PlaylistSongStore.getPlaylistSongs(
						songinfo.getBitrateType(), " desc ", false, "");
				boolean flag2 = false;
				for (int j = 0; j < arraylist1.size(); j++) {
					SongInfo songinfo1 = (SongInfo) arraylist1.get(j);
					if (songinfo.getSongName() != null && songinfo.getSongName().equals(songinfo1.getSongName())) {
						// The loop does not stop at a match, so the last same-named status-2 entry
						// is the one used.
						songinfo = songinfo1;
						flag2 = true;
					}
				}

				// Set on whichever entry was chosen, the status-2 match or the original.
				songinfo.setLyricType(2);
				if (flag2) {
					long[] songIds = new long[arraylist2.size()];
					for (int k = 0; k < arraylist2.size(); k++) {
						songIds[k] = ((KGSong) arraylist2.get(k)).getId();
					}
					addSongsToPlaylistWithCallback(activity, arraylist2, songinfo, false, false, null);
				} else {
					addSongsToPlaylist(activity, arraylist2, songinfo, "", false);
				}
			}

			// A missing id 1 throws here and is caught below, giving false after the earlier
			// loop's work was already queued.
			SongInfo songinfo2 = PlaylistDao.findById(1L);
			ArrayList arraylist3 = PlaylistSongStore.getPlaylistSongs(songinfo2.getBitrateType(), " desc ", false,
							"\u672A\u77E5\u6765\u6E90");
			SongInfo songinfo3 = PlaylistDao.findByNameAndType(activity.getString(R.string.navigation_my_fav), 2);
			boolean flag3 = false;
			if (songinfo3 != null)
				flag3 = true;
			else
				songinfo3 = songinfo2;
			if (flag3) {
				if (arraylist3.size() > 0) {
					// The target is re-read by its getBitrateType() value before lyric type 2 is
					// set on it.
					SongInfo songinfo4 = PlaylistDao.findById((long) songinfo3.getBitrateType());
					songinfo4.setLyricType(2);
					long[] songIds = new long[arraylist3.size()];
					for (int l = 0; l < arraylist3.size(); l++) {
						songIds[l] = ((KGSong) arraylist3.get(l)).getId();
					}
					addSongsToPlaylistWithCallback(activity, arraylist3, songinfo4, false, false, null);
				}
			} else {
				songinfo3.setLyricType(2);
				addSongsToPlaylist(activity, arraylist3, songinfo3,
								activity.getString(R.string.navigation_my_fav), false);
			}

			// Stored whenever the method gets this far without an exception, even if nothing was
			// merged.
			AppStateSettings.getInstance().setLocalNetPlaylistMerger(true);
			// True only when both lists were non-empty; for example, 2 status-1 and 0 status-2
			// playlists give false even though creates were queued.
			if (arraylist.size() > 0 && arraylist1.size() > 0) {
				return flag1;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return false;
	}

	/**
	 * context must be an Activity. Any other type throws ClassCastException, which is caught and
	 * printed. The message text is read from context, while the dialog owner is the parent
	 * activity if there is one.
	 */
	public void showProgressDialog(Context context) {
		try {
			Activity activity = (Activity) context;
			if (activity.getParent() != null) activity = activity.getParent();
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(activity);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setMessage(context.getString(R.string.waiting));
			}
			// Calling again while showing is a no-op, so repeated requests share one dialog.
			if (!progressDialog.isShowing()) progressDialog.show();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	/**
	 * synchronized, so two calls never overlap. The version i is read before any sync. With flag
	 * false, local pending work is pushed without first calling syncCloudLists; with flag true, it
	 * is pushed only if that call returns true. Each task is run() directly on the calling thread,
	 * so the method blocks until all finish. Afterwards the version is reset to 0 and lists are
	 * synced again. Each status-5 playlist is then either queued for cloud deletion or removed
	 * locally.
	 */
	public synchronized void syncLocalPlaylists(boolean flag) {
		int i = AppStateSettings.getInstance().getLovePlaylistVer();
		if (!flag || CloudSongListSync.syncCloudLists(KugouApplication.getAppContext())) {
			ArrayList arraylist = PlaylistSongDao.getPlaylists(4);
			for (int j = 0; j < arraylist.size(); j++) {
				SongInfo songinfo = (SongInfo) arraylist.get(j);
				songinfo.setLyricType(2);
				(new FavoriteAddTask(new ArrayList(), songinfo)).run();
			}
			ArrayList arraylist1 = PlaylistSongDao.getPlaylists(3);
			for (int k = 0; k < arraylist1.size(); k++) {
				SongInfo songinfo1 = (SongInfo) arraylist1.get(k);
				songinfo1.setLyricType(2);
				(new PlaylistSyncTask(songinfo1)).run();
			}

			HashMap hashmap = PlaylistSongDao.getSongsGrouped(1);
			if (hashmap.size() > 0) {
				// Groups whose key no longer resolves to a playlist are skipped.
				for (Integer integer1 : (Set<Integer>) hashmap.keySet()) {
					SongInfo playlist = PlaylistDao.findById((long) integer1.intValue());
					if (playlist != null)
						(new AddSongsToFavoriteTask((ArrayList) hashmap.get(integer1), playlist)).run();
				}
			}
			HashMap hashmap1 = PlaylistSongDao.getSongsGrouped(6);
			if (hashmap1.size() > 0) {
				for (Integer integer : (Set<Integer>) hashmap1.keySet()) {
					SongInfo playlist = PlaylistDao.findById((long) integer.intValue());
					if (playlist != null)
						(new AddSongsToPlayListTask(playlist, KugouApplication.getAppContext(),
								(ArrayList) hashmap1.get(integer))).run();
				}
			}
			HashMap hashmap2 = PlaylistSongDao.getSongsGrouped(2);
			if (hashmap2.size() > 0) {
				for (Integer integer2 : (Set<Integer>) hashmap2.keySet()) {
					SongInfo playlist = PlaylistDao.findById((long) integer2.intValue());
					if (playlist != null)
						(new FavoriteSongsSyncTask((ArrayList) hashmap2.get(integer2), playlist)).run();
				}
			}
		}
		AppStateSettings.getInstance().setLovePlaylistVer(0);
		// syncCloudLists runs a second time, independent of flag.
		if (CloudSongListSync.syncCloudLists(KugouApplication.getAppContext())) {
			// Read after the reset to 0 and the second sync, so it equals i only if the version
			// after the sync matches the one read at the start.
			int i1 = AppStateSettings.getInstance().getLovePlaylistVer();
			ArrayList arraylist2 = PlaylistSongDao.getPlaylists(5);
			for (int j1 = 0; j1 < arraylist2.size(); j1++) {
				SongInfo songinfo2 = (SongInfo) arraylist2.get(j1);
				songinfo2.setLyricType(2);
				// An equal version queues DeletePlayListTask asynchronously. A different one drops
				// the local status-5 rows for that list id instead.
				if (i == i1) {
					DeletePlayListTask deleteplaylisttask = new DeletePlayListTask(songinfo2);
					TaskExecutor.getInstance().execute(deleteplaylisttask);
				} else {
					PlaylistSongDao.deleteByListId((long) songinfo2
							.getBitrateType(), 5);
				}
			}

		}
	}

	/**
	 * The check and the clearing of canSync happen under one lock, so at most one InitThread is
	 * started until something sets canSync back to true. The call returns quietly with no player
	 * list, no stored songs, canSync false or no network.
	 */
	public void syncCloudPlaylists(boolean flag) {
		synchronized (canSync) {
			if (PlayerBridge.getListSize() <= 0
					|| PlaylistSongDao.getSongCount() <= 0
					|| !canSync.booleanValue()
					|| !CommonUtils.isNetworkAvailable(KugouApplication.getAppContext()))
				return;
			canSync = Boolean.valueOf(false);
			InitThread initthread = new InitThread(this, flag);
			TaskExecutor.getInstance().execute(initthread);
		}
	}

	/**
	 * Total = stored playlist song size plus getSize() of each song in the list. At quality 0 or
	 * 65530 the limit is 0x140000000 = 5368709120; for example, 5000000000 stored plus 400000000
	 * new gives 5400000000, which exceeds the limit and returns true. Any other quality uses
	 * 0x1900000000 = 107374182400. Reaching the limit exactly also counts as exceeded.
	 */
	public static boolean isStorageLimitExceeded(Context context, ArrayList arraylist) {
		long l = PlaylistSongStore.sumPlaylistSongSize(context);
		for (int i = 0; i < arraylist.size(); i++) {
			KGSong kgsong = (KGSong) arraylist.get(i);
			l += kgsong.getSize();
		}
		// 5 GB for quality levels 0 and 65530, 100 GB otherwise
		if (PlayerBridge.getQualityLevelStrict() == 65530
				|| PlayerBridge.getQualityLevelStrict() == 0) {
			if (l >= 0x140000000L) {
				return true;
			}
		} else if (l >= 0x1900000000L) {
			return true;
		}
		return false;
	}
}

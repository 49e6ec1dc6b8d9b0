/*
 * Base for fragments hosted by an AbsBaseActivity. Most UI helpers, such as toasts, soft input,
 * the waiting dialog, MV playback and broadcasts, forward to the host cached in onAttach, and that
 * host stays set after detach. The class also runs the song-download flow. downloadSong or
 * downloadSongs checks the network, offline mode and the SD card, stores the picks in the static
 * selectedSongs, and opens MusicSelectActivity with request code 256. A RESULT_OK reply reaches
 * handleDownloadResult, which stores the static saveDir and posts the chosen quality value to
 * messageHandler, whose HandlerThread the constructor starts. setQualityByValue maps a value to a
 * SongQuality and lets DownloadController call startDownload once songs are ready.
 */
package com.zaltatro.android.common.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.MV;
import com.zaltatro.android.common.entity.SongQuality;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.download.dialog.MusicSelectActivity;
import com.zaltatro.android.skin.base.AbsSkinFragment;
import com.zaltatro.framework.common.utils.DownloadCallback;
import com.zaltatro.framework.common.utils.DownloadController;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.service.SongDownloadManager;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public abstract class AbsBaseFragment extends AbsSkinFragment {
	private static final String TAG = AbsBaseFragment.class.getName();
	
	/**
	 * Set in onAttach and never reset, so it is null before the first attach; every helper that
	 * forwards to it needs the fragment to have been attached at least once.
	 */
	AbsBaseActivity activity2;
	private Context appContext;
	private View rootView;
	/**
	 * Created lazily by getHandlerLooper, which the constructor already calls, so it exists from
	 * construction until onDestroy quits it.
	 */
	protected HandlerThread handlerThread;
	private boolean viewCreated = false;
	/*for download manage*/
	Handler messageHandler;
	/**
	 * These are static, so every AbsBaseFragment instance shares them: a reply handled in one
	 * fragment acts on the songs and directory that whichever fragment set them last.
	 */
	static String saveDir;
	static SongQuality selectedQuality;
	private static KGSong[] selectedSongs;
	/**
	 * Message codes for messageHandler; handleDownloadResult posts initialCode.
	 */
	private final int initialCode = 0;
	private final int secondaryCode = 1;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
        	activity2 = (AbsBaseActivity) activity;
            appContext = activity2.getApplicationContext();
        } catch (ClassCastException e) {
            // Rethrows with the host's name, so a host that is not an AbsBaseActivity fails at
            // attach with a message that names it.
            throw new ClassCastException(activity.toString()
                    + " must be AbsBaseActivity");
        }
	}
	
	public AbsBaseFragment() {
		// Runs at construction, before any attach, so the handler's thread starts even if the
		// fragment is never shown.
		messageHandler = new FragmentDownloadHandler(this, getHandlerLooper());
	}
	
	/**
	 * Synchronized together with isViewCreated so that a read from another thread sees the latest
	 * value.
	 */
	private synchronized void setViewCreated(boolean b) {
		this.viewCreated = b;
	}
	
	public synchronized boolean isViewCreated() {
		return viewCreated;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		rootView = view;
		setViewCreated(true);
	}
	
	@Override
	public void onDestroyView() {
		// Cleared before super.onDestroyView, so isViewCreated already reports false while the
		// view is being torn down.
		setViewCreated(false);
		super.onDestroyView();
		LogUtil.logDebug("TEST", getClass().getName()+":onDestroyView");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// quit discards messages that are still queued, so a pending download message is lost once
		// the fragment is destroyed.
		if(handlerThread != null) {
			handlerThread.quit();
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public View getView() {
		// After onDestroyView, super.getView returns null but rootView is kept, so the last
		// created view is returned; before onViewCreated both are null.
		return super.getView() != null ? super.getView() : rootView;
	};
	
	public FragmentActivity getHostActivity() {
		// Returns the host cast in onAttach. onDetach does not clear it, so this stays non-null
		// once attached (Fragment.getActivity and getResources are final in support-v4 r7).
		return activity2;
	}
	
	public AbsBaseActivity getBaseActivity() {
		return activity2;
	}
	
	public Context getAppContext() {
		return appContext;
	}

	@Override
	public void startActivity(Intent intent) {
		// getActivity is null once detached; activity2, kept from onAttach, then starts it.
		if(getActivity() != null) {
			super.startActivity(intent);
		} else {
			activity2.startActivity(intent);
		}
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// When the fragment is detached, the request is dropped with no fallback, so no reply
		// reaches onActivityResult.
		if(getActivity() != null) {
			super.startActivityForResult(intent, requestCode);
		}
	}
	
	public void sendBroadcastIntent(Intent intent) {
		activity2.sendBroadcast(intent);
	}
	
	public void registerReceiverWithFilter(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
		activity2.registerReceiver(broadcastReceiver, intentFilter);
	}
	
	/**
	 * Passes straight to the activity; Android throws IllegalArgumentException if the receiver was
	 * not registered there.
	 */
	public void unregisterReceiverSafely(BroadcastReceiver broadcastReceiver) {
		activity2.unregisterReceiver(broadcastReceiver);
	}
	
	public final View findView(int resId) {
		// Relies on getView's fallback; it throws NullPointerException if called before
		// onViewCreated.
		return getView().findViewById(resId);
	}
	
	public LayoutInflater getInflater() {
		return getLayoutInflater(null);
	}
	
	/**
	 * Only hides the soft input through the host; no other view is changed here.
	 */
	public void hideLoadingView()  {
		activity2.hideSoftInput();
	};
    
    /**
     * Only toggles the soft input through the host's toggleSoftInput2.
     */
    public void showLoadingView() {
    	activity2.toggleSoftInput2();
    };
    
    public Looper getHandlerLooper()
    {
        // Starts one thread per fragment on the first call; later calls reuse it. getLooper blocks
        // until the started thread has its looper ready.
        if(handlerThread == null)
        {
            handlerThread = new HandlerThread(TAG, getThreadPriority());
            handlerThread.start();
        }
        return handlerThread.getLooper();
    }
    
    protected int getThreadPriority()
    {
        return 10;
    }
    
    public void showMessage(String str) {
		activity2.showToast(str);
	};
	
	public void showMessageById(int strId) {
		activity2.showToastRes(strId);
	};
	
	public void showToast(CharSequence cs) {
		activity2.showToastText(cs);
	};
	
	public void showToastAtPosition(int gravity, int xOffset, int yOffset, int resId) {
		activity2.showToastAt(gravity, xOffset, yOffset, resId);
	};
	
	public void showToastCentered(final CharSequence charSequence) {
		activity2.showToastTextAt(charSequence, Gravity.CENTER, 0, 0);
	};
    
    /**
     * Shows the host's waiting dialog; does nothing if no host was ever attached.
     */
    public void refreshContent() {
		if(activity2 != null) {
			activity2.showWaitingDialog();
		}
	}
    
    /**
     * Dismisses the host's waiting dialog, with the same null guard.
     */
    public void clearContent() {
		if(activity2 != null) {
			activity2.dismissWaitingDialog();
		}
	}
    
    /**
     * showMv, addToPlaylist and downloadMv forward to the host's playMv, playMvList and
     * playLocalMv, in that order.
     */
    public void showMv(MV mv) {
    	activity2.playMv(mv);
    }
    
    public void addToPlaylist(ArrayList items) {
		activity2.playMvList(items);
	};
	
	public void downloadMv(MV mv) {
		activity2.playLocalMv(mv);
	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK replies to request 256, the code that downloadSong and downloadSongs use,
		// are handled; other results are ignored.
		if(resultCode == Activity.RESULT_OK) {
			switch(requestCode) {
			case 256:
				handleDownloadResult(data);
				break;
			}
		}
	}
	
	protected void handleDownloadResult(Intent data) {
		if(data != null) {
			// If has_downloaded is true, only a notice is posted; otherwise the reply is acted on
			// only when songs were selected.
			if(data.getBooleanExtra("has_downloaded", false)){
				KugouApplication.postInfo("文件已下载");
			} else if(selectedSongs != null && selectedSongs.length >  0) {
				saveDir = data.getStringExtra("save_dir_key");
				// Falls back to quality value 1 when the reply carries no quality.
				int qualityValue = data.getIntExtra("quality_key", 1);
				Message msg = new Message();
				msg.what = initialCode;
				msg.arg1 = qualityValue;
				// Removing a still-queued message first means that only the latest reply is
				// processed if two arrive before the handler thread runs.
				messageHandler.removeMessages(initialCode);
				messageHandler.sendMessage(msg);
			}
		}
	}
	
	public void downloadSong(KGSong song, String saveDir) {
		// The checks run in this order: network, offline mode, SD card, and only then a null song,
		// so a null song still gets a warning when an earlier check fails.
		if(!CommonUtils.isNetworkAvailable(getActivity())) {
			showMessageById(R.string.no_network);
			return;
		}
		if(!PlayerBridge.isNetworkAllowed()) {
			CommonUtils.showOfflineModeDialog(getActivity());
			return;
		}
		if(!CommonUtils.isSdCardMounted()) {
			showToast("没有SD卡，暂时不能下载哦");
			return;
		}
		if(song == null) return;
		int codec = song.getType();
		// Only type 1 songs continue; for any other type the download_exist text with the song's
		// name is shown and the picker never opens.
		if(codec != 1) {
			showToast(getString(R.string.download_exist,song.getDisplayName()));
			return;
		} 
		// Overwrites the shared static selection, which handleDownloadResult checks when the
		// picker replies.
		selectedSongs = new KGSong[]{song};
		Intent intent = new Intent(getActivity(), MusicSelectActivity.class);
		// The low size is sent even when it is zero, while the high size needs a positive size;
		// the 320 and SQ sizes are sent only when their hashes are non-empty.
		if (song.getM4aSize() >= 0) {
			intent.putExtra("low_size_key", song.getM4aSizeText());
		}
		if (song.getSize() > 0) {
			intent.putExtra("high_size_key", song.getSizeText());
		}
		if (!TextUtils.isEmpty(song.getHash320())) {
			intent.putExtra("highest_size_key", song.getSize320Text());
		}
		if (!TextUtils.isEmpty(song.getSqHash())) {
			intent.putExtra("super_size_key", song.getSqSizeText());
		}
		// On wifi, select_index_key is set to 1; otherwise the key is left out.
		if ("wifi".equals(CommonUtils.getNetworkType(getActivity()))) {
			intent.putExtra("select_index_key", 1);
		}
		intent.putExtra("save_dir_key", saveDir);
		Context context = getActivity().getApplicationContext();
		intent.putExtra("low_quality_song_cached_type", LocalSongStore.checkSongQuality(song, SongQuality.QUALITY_LOW));
		intent.putExtra("high_quality_song_cached_type", LocalSongStore.checkSongQuality(song, SongQuality.QUALITY_HIGH));
		intent.putExtra("highest_quality_song_cached_type", LocalSongStore.checkSongQuality(song, SongQuality.QUALITY_HIGHEST));
		intent.putExtra("super_quality_song_cached_type", LocalSongStore.checkSongQuality(song, SongQuality.QUALITY_SUPER));
		startActivityForResult(intent, 256);
	}
	
	public void downloadSongs(KGSong[] songs, String saveDir) {
		if(!CommonUtils.isNetworkAvailable(getActivity())) {
			showMessageById(R.string.no_network);
			return;
		}
		if(!PlayerBridge.isNetworkAllowed()) {
			CommonUtils.showOfflineModeDialog(getActivity());
			return;
		}
		if(!CommonUtils.isSdCardMounted()) {
			showToast("没有SD卡，暂时不能下载哦");
			return;
		}
		// There is no per-song type check here; a null or empty array returns silently after the
		// three earlier checks.
		if(songs == null || songs.length <= 0) return;
		selectedSongs = songs;
		Intent intent = new Intent(getActivity(), MusicSelectActivity.class);
		
		if("wifi".equals(CommonUtils.getNetworkType(getActivity().getApplicationContext()))) {
			intent.putExtra("select_index_key", 1);
		}
		intent.putExtra("save_dir_key", saveDir);
		// Example: for three songs, two with a 320 hash and one with an SQ hash, highest_music_num
		// is 2 and super_music_num is 1.
		intent.putExtra("highest_music_num", countHighestMusic(selectedSongs));
        intent.putExtra("super_music_num", countSuperMusic(selectedSongs));
		startActivityForResult(intent, 256);
	}
	
	void startDownload(KGSong[] songs,  SongQuality quality, String saveDir) {
		// Runs on whichever thread calls it, such as the DownloadController callback; the priority
		// change below applies to that thread and stays after return.
		if (songs == null || songs.length <= 0) return;

        // 设置线程优先级为最低
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
		
		// One song goes through downloadSong with a key from buildSongKey; two or more go through
		// downloadSongs as a batch.
		if(songs.length == 1) {
			KGSong s = songs[0];
			final String key = SongDownloadManager.buildSongKey(s, quality, saveDir);
			BackgroundServiceManager.downloadSong(s, key, quality, 
					1, true);
		} else {
			BackgroundServiceManager.downloadSongs(songs, saveDir, quality);
		}
		// Sent after either path through the cached host, which stays set after detach.
		activity2.sendBroadcast(new Intent("com.zaltatro.android.add_to_download_manager"));
	}
	
	void showToastOnUiThread(final String str) {
		activity2.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showToast(str);
			}
		});
	}
	
	/**
	 * Counts songs with a non-empty 320 hash; countSuperMusic counts non-empty SQ hashes the same
	 * way.
	 */
	private int countHighestMusic(KGSong[] song) {
        int i = 0;
        for (KGSong s : song) {
            if (!TextUtils.isEmpty(s.getHash320())) {
                i++;
            }
        }
        return i;
    }
	
	private int countSuperMusic(KGSong[] song) {
        int i = 0;
        for (KGSong s : song) {
            if (!TextUtils.isEmpty(s.getSqHash())) {
                i++;
            }
        }
        return i;
    }

	protected void setBackgroundKeepPadding(View view, final Drawable backgroundDrawable) {
        if (view != null) {
            int paddingLeft = view.getPaddingLeft();
            int paddingTop = view.getPaddingTop();
            int paddingRight = view.getPaddingRight();
            int paddingBottom = view.getPaddingBottom();
            // setBackgroundDrawable can replace the view's padding with the drawable's own, so the
            // four values saved above are restored after it.
            view.setBackgroundDrawable(backgroundDrawable);
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }
	
	public void refreshAdapter(BaseAdapter adapter) {
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 根据传入的音质值选择对应的Quality，再交给下载控制器处理
	 * @param arg1 音质值
	 * */
	public void setQualityByValue(int arg1) {
		// Any value that matches none of low, high or highest selects QUALITY_SUPER.
		if(arg1 == SongQuality.QUALITY_LOW.getValue()) {
			selectedQuality = SongQuality.QUALITY_LOW;
		} else if(arg1 == SongQuality.QUALITY_HIGH.getValue()) {
			selectedQuality = SongQuality.QUALITY_HIGH;
		} else if(arg1 == SongQuality.QUALITY_HIGHEST.getValue()) {
			selectedQuality = SongQuality.QUALITY_HIGHEST;
		} else {
			selectedQuality = SongQuality.QUALITY_SUPER;
		}
		// saveDir is read only when onDownloadReady fires, so a later result may already have
		// changed it.
		DownloadController.getInstance().downloadSongs(selectedSongs, selectedQuality, new DownloadCallback() {
			
			@Override
			public void onError(String message) {
				// Moves to the UI thread through the cached host, so it still runs after detach.
				showToastOnUiThread(message);
			}
			
			@Override
			public void onMixedDownload(KGSong[] songs, KGSong[] vipSongs, SongQuality quality) {
				// Uses runOnUi, so this notice is dropped if the fragment is detached by then.
				runOnUi(new Runnable() {
					@Override
					public void run() {
						showMessage("文件已下载");
					}
				});
			}
			
			@Override
			public void onDownloadReady(final KGSong[] songs, SongQuality quality) {
				startDownload(songs, quality, saveDir);	
			}
		});
	}
	
	public void runOnUi(Runnable runnable) {
		// getActivity is null after detach, so the runnable is silently skipped;
		// showToastOnUiThread uses the cached host instead.
		Activity activity = getActivity();
		if(activity != null) {
			activity.runOnUiThread(runnable);
		}
	}
	
	/**
	 * 获取当前app下的PackageManager
	 */
	public PackageManager getAppPackageManager(){
	    // Goes through the cached host, so it works after detach but throws NullPointerException
	    // before the first attach.
	    return getBaseActivity().getPackageManager();
	}
}

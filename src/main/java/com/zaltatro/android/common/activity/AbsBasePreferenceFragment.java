/*
 * Preference-screen version of the same download flow. It caches the AbsBaseActivity host in
 * onAttach. On a RESULT_OK reply to request 256 it stores the save directory in a static field and
 * posts the quality value as message 0 to messageHandler. Here the handler's LooperThread is tied
 * to the view: onDestroyView quits and clears it, and onViewCreated builds a new thread and
 * handler when none exists. setQualityByValue maps the value to a SongQuality and hands
 * selectedSongs to DownloadController together with a PreferenceFragmentDownloadListener.
 */
package com.zaltatro.android.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongQuality;
import com.zaltatro.android.skin.base.AbsSkinPreferecceFragment;
import com.zaltatro.framework.common.utils.DownloadController;
import com.zaltatro.framework.service.SongDownloadManager;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;

public abstract class AbsBasePreferenceFragment extends AbsSkinPreferecceFragment {
	private static final String TAG = AbsBasePreferenceFragment.class.getName();
	
	/**
	 * Host cached in onAttach; this class never clears it.
	 */
	AbsBaseActivity activity;
	private Context appContext;
	private View rootView;
	/**
	 * Built lazily by getHandlerLooper; onDestroyView quits and nulls it.
	 */
	protected LooperThread looperThread;
	
	private boolean viewCreated = false;
	/*for download manage*/
	Handler messageHandler;
	/**
	 * Static, so every instance of this class shares them, separately from AbsBaseFragment's
	 * fields of the same names.
	 */
	static String saveDir;
	static SongQuality selectedQuality;
	private static KGSong[] selectedSongs;
	private final int initialCode = 0;
	private final int secondaryCode = 1;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		try {
        	this.activity = (AbsBaseActivity) activity;
            this.appContext = this.activity.getApplicationContext();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must be AbsBaseActivity");
        }
	}
	
	public AbsBasePreferenceFragment() {
		messageHandler = new PreferenceFragmentDownloadHandler(this, getHandlerLooper());
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		rootView = view;
		// True only after onDestroyView has cleared the thread; the first view keeps the handler
		// built in the constructor.
		if (looperThread == null) {
			messageHandler = new PreferenceFragmentDownloadHandler(this, getHandlerLooper());
		}
		this.viewCreated = true;
	}
	
	@Override
	public void onDestroyView() {
		this.viewCreated = false;
		super.onDestroyView();
		// looperThread is cleared afterwards, so onViewCreated creates a new one.
		if (looperThread != null) {
			looperThread.quitLooper();
			looperThread = null;
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public View getView() {
		return super.getView() != null ? super.getView() : rootView;
	};
	
	@Override
	public void startActivity(Intent intent) {
		if(getActivity() != null) {
			super.startActivity(intent);
		} else {
			activity.startActivity(intent);
		}
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Dropped when the fragment is detached, so no reply reaches onActivityResult.
		if(getActivity() != null) {
			super.startActivityForResult(intent, requestCode);
		}
	}
	
    protected Looper getHandlerLooper()
    {
        if(null == looperThread) {
            looperThread = new LooperThread(TAG, getThreadPriority());
        }
        return looperThread.getLooper();
    }
    
    protected int getThreadPriority()
    {
        return 5;
    }
    
   @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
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
			if(data.getBooleanExtra("has_downloaded", false)){
				KugouApplication.postInfo("文件已下载");
			} else if(selectedSongs != null && selectedSongs.length >  0) {
				saveDir = data.getStringExtra("save_dir_key");
				int qualityValue = data.getIntExtra("quality_key", 1);
				Message msg = new Message();
				msg.what = initialCode;
				msg.arg1 = qualityValue;
				// Drops a still-queued quality message so that only the latest reply is processed.
				messageHandler.removeMessages(initialCode);
				messageHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Like AbsBaseFragment.startDownload, but final, and it broadcasts through this class's cached
	 * host.
	 */
	final void startDownload(KGSong[] songs,  SongQuality quality, String saveDir) {
		if (songs == null || songs.length <= 0) return;

        // 设置线程优先级为最低
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
		
		if(songs.length == 1) {
			KGSong s = songs[0];
			final String key = SongDownloadManager.buildSongKey(s, quality, saveDir);
			BackgroundServiceManager.downloadSong(s, key, quality, 
					1, true);
		} else {
			BackgroundServiceManager.downloadSongs(songs, saveDir, quality);
		}
		activity.sendBroadcast(new Intent("com.zaltatro.android.add_to_download_manager"));
	}
	
	void showToastOnUiThread(final String str) {
		// Posts to the cached host's UI thread, so the fragment must have been attached before.
		activity.runOnUiThread(new PreferenceFragmentLoginTipRunnable(this,str));
	}
	
	/**
	 * 根据传入的音质值选择对应的Quality，再交给下载控制器处理
	 * @param arg1 音质值
	 * */
	public void setQualityByValue(int arg1) {
		if(arg1 == SongQuality.QUALITY_LOW.getValue()) {
			selectedQuality = SongQuality.QUALITY_LOW;
		} else if(arg1 == SongQuality.QUALITY_HIGH.getValue()) {
			selectedQuality = SongQuality.QUALITY_HIGH;
		} else if(arg1 == SongQuality.QUALITY_HIGHEST.getValue()) {
			selectedQuality = SongQuality.QUALITY_HIGHEST;
		} else {
			// Any value that matches none of the first three qualities selects QUALITY_SUPER.
			selectedQuality = SongQuality.QUALITY_SUPER;
		}
		DownloadController.getInstance().downloadSongs(selectedSongs, selectedQuality, new PreferenceFragmentDownloadListener(this));
	}


}

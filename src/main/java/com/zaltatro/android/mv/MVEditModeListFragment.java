/*
 * Abstract base for MV edit-mode list screens. From onActivityCreated it listens for the
 * delete-fail and delete-over broadcasts through MvDeleteReceiver, and subclasses supply
 * setupContent, setupHeader and releaseResources. onDestroyView drops mainHandler's pending work,
 * empties PlaybackManager's download list and items, and unregisters the receiver. It then calls
 * the subclass's releaseResources before the superclass teardown.
 */
package com.zaltatro.android.mv;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.widget.FooterActionListener;

public abstract class MVEditModeListFragment extends DelegateFragment implements FooterActionListener {
	
	private final int MSG_REFRESH = 1;
	private final int MSG_RESET = 2;
	
	private BroadcastReceiver deleteReceiver = new MvDeleteReceiver(this);

	public MVEditModeListFragment() {
		super();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		registerReceiver();
	}

	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zaltatro.android.action_delete_mv_fail");
		filter.addAction("com.zaltatro.android.action_delete_mv_over");
		registerReceiverWithFilter(deleteReceiver, filter);
	}

	protected abstract void setupContent();

	protected abstract void setupHeader();

	protected abstract void releaseResources();

	/**
	 * 在这里要松开所有的资源
	 */
	@Override
	public void onDestroyView() {
    	// Pending messages are dropped first so none runs while the shared playback state is being
    	// cleared.
    	mainHandler.removeCallbacksAndMessages(null);
    	PlaybackManager.downloadList.clear();
    	PlaybackManager.clearItems();
    	unregisterReceiverSafely(deleteReceiver);
		releaseResources();
		super.onDestroyView();
	}

	/**
	 * Created with the fragment instance, so it exists before onActivityCreated registers the
	 * receiver.
	 */
	Handler mainHandler = new MVEditHandler(this);
}

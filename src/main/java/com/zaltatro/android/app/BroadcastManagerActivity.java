package com.zaltatro.android.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.zaltatro.android.common.activity.AbsBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of ViewPagerFrameworkActivity. Besides the base activity it keeps a broadcast bus local to
 * this activity (RegisteredReceiver entries per action, ReceiverRecord queue): a local broadcast
 * reaches only receivers registered here, on the main thread, delivered by BroadcastManagerHandler
 * message 1.
 */
public abstract class BroadcastManagerActivity extends AbsBaseActivity {

	/** The application context, set in onCreate; the split helpers of MediaActivity use it. */
	protected Context context;

	private final HashMap<BroadcastReceiver, ArrayList<IntentFilter>> localReceivers = new HashMap<BroadcastReceiver, ArrayList<IntentFilter>>();
	private final HashMap<String, ArrayList<RegisteredReceiver>> localActions = new HashMap<String, ArrayList<RegisteredReceiver>>();
	private final ArrayList<ReceiverRecord> pendingBroadcasts = new ArrayList<ReceiverRecord>();
	private Handler broadcastHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		broadcastHandler = new BroadcastManagerHandler(this);
	}

	@Override
	protected void onDestroy() {
		if (broadcastHandler != null) {
			broadcastHandler.removeMessages(1);
		}
		synchronized (localReceivers) {
			localReceivers.clear();
			localActions.clear();
			pendingBroadcasts.clear();
		}
		super.onDestroy();
	}

	/**
	 * After a skin change has gone to the fragments, the activity restyles its own views.
	 */
	@Override
	public void dispatchSkinEvent(int states) {
		super.dispatchSkinEvent(states);
		onRefreshView();
	}

	/**
	 * Hook: restyle the activity's own views for the current skin.
	 */
	protected void onRefreshView() {
	}

	public void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		synchronized (localReceivers) {
			RegisteredReceiver entry = new RegisteredReceiver();
			entry.filter = filter;
			entry.receiver = receiver;
			ArrayList<IntentFilter> filters = localReceivers.get(receiver);
			if (filters == null) {
				filters = new ArrayList<IntentFilter>(1);
				localReceivers.put(receiver, filters);
			}
			filters.add(filter);
			for (int i = 0; i < filter.countActions(); i++) {
				String action = filter.getAction(i);
				ArrayList<RegisteredReceiver> entries = localActions.get(action);
				if (entries == null) {
					entries = new ArrayList<RegisteredReceiver>(1);
					localActions.put(action, entries);
				}
				entries.add(entry);
			}
		}
	}

	public void unregisterLocalReceiver(BroadcastReceiver receiver) {
		synchronized (localReceivers) {
			ArrayList<IntentFilter> filters = localReceivers.remove(receiver);
			if (filters == null) {
				return;
			}
			for (IntentFilter filter : filters) {
				for (int i = 0; i < filter.countActions(); i++) {
					String action = filter.getAction(i);
					ArrayList<RegisteredReceiver> entries = localActions.get(action);
					if (entries != null) {
						for (int k = entries.size() - 1; k >= 0; k--) {
							if (entries.get(k).receiver == receiver) {
								entries.remove(k);
							}
						}
						if (entries.isEmpty()) {
							localActions.remove(action);
						}
					}
				}
			}
		}
	}

	/**
	 * Queues the intent for the local receivers whose filter matches it; false when none does.
	 */
	public boolean sendLocalBroadcast(Intent intent) {
		synchronized (localReceivers) {
			ArrayList<RegisteredReceiver> entries = localActions.get(intent.getAction());
			if (entries == null) {
				return false;
			}
			ArrayList receivers = null;
			for (RegisteredReceiver entry : entries) {
				int match = entry.filter.match(intent.getAction(), intent.resolveTypeIfNeeded(getContentResolver()),
						intent.getScheme(), intent.getData(), intent.getCategories(), "BroadcastManagerActivity");
				if (match >= 0) {
					if (receivers == null) {
						receivers = new ArrayList();
					}
					receivers.add(entry);
				}
			}
			if (receivers == null) {
				return false;
			}
			ReceiverRecord record = new ReceiverRecord();
			record.intent = intent;
			record.receivers = receivers;
			pendingBroadcasts.add(record);
			if (broadcastHandler != null && !broadcastHandler.hasMessages(1)) {
				broadcastHandler.sendEmptyMessage(1);
			}
			return true;
		}
	}

	/**
	 * Delivers the queued local broadcasts; runs on the main thread from BroadcastManagerHandler.
	 */
	void executePendingBroadcasts() {
		while (true) {
			ReceiverRecord[] records;
			synchronized (localReceivers) {
				if (pendingBroadcasts.isEmpty()) {
					return;
				}
				records = pendingBroadcasts.toArray(new ReceiverRecord[pendingBroadcasts.size()]);
				pendingBroadcasts.clear();
			}
			for (ReceiverRecord record : records) {
				for (int i = 0; i < record.receivers.size(); i++) {
					((RegisteredReceiver) record.receivers.get(i)).receiver.onReceive(this, record.intent);
				}
			}
		}
	}
}

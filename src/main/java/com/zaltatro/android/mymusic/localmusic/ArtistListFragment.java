/*
 * Shows the device's artists in a list, with a footer line giving the artist count and an empty
 * placeholder when there are none. The list is loaded synchronously from LocalSongStore inside
 * onActivityCreated, after setupCallbacks has wired the page and list delegates and the title
 * menu. That method also stores the count in the static artistCount and registers scanReceiver for
 * four broadcast actions. onDestroyView later clears the adapter's image cache and unregisters
 * that receiver.
 */
package com.zaltatro.android.mymusic.localmusic;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class ArtistListFragment extends DelegateFragment {
    private View footerView;
	TextView countView;
	private BroadcastReceiver scanReceiver = new ArtistListReceiver(this);
	/**
	 * Static, so every instance shares one value; each onActivityCreated overwrites it with that
	 * instance's adapter count.
	 */
	public  static int artistCount = 0;
	ArtistListAdapter artistAdapter;
	int viewMode = 2;
	ArtistQueryHandler listHelper;
	ArrayList artists = null;
	Handler handler = new ArtistListHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		return inflater.inflate(R.layout.classification_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupCallbacks();
		getTitleDelegate().setTitle(R.string.sorted_by_singer);
		listHelper = new ArtistQueryHandler(this, getHandlerLooper());
		this.footerView =getLayoutInflater(savedInstanceState).inflate(R.layout.list_footer_count_text, null);
		getListDelegate().getListView().addFooterView(this.footerView);
		countView = (TextView) getView().findViewById(R.id.count_view);
		this.artistAdapter = new ArtistListAdapter(this.getBaseActivity(),
				LocalSongStore.loadArtistOrFolderList(1, 2));
		getListDelegate().setAdapter(this.artistAdapter);
		// A non-empty list shows the list and the footer count. Otherwise the empty view replaces
		// both.
		if (this.artistAdapter.getCount() > 0) {
			showList();
			getListDelegate().notifyAdapter(this.artistAdapter);
		} else {
			showEmpty();
		}
		artistCount =  this.artistAdapter.getCount();
		// The text is set even when showEmpty has hidden countView. With 12 artists, artist_count
		// is formatted with 12.
		countView.setText(getBaseActivity().getString(R.string.artist_count,artistCount));
		IntentFilter scanInfoFilter = new IntentFilter();
		scanInfoFilter.addAction("com.zaltatro.android.delete_audio_over");
		scanInfoFilter.addAction("com.zaltatro.android.scan_over");
		scanInfoFilter.addAction("com.zaltatro.android.update_audio_list");
		scanInfoFilter.addAction("com.zaltatro.android.action.download_complete");
		// Registered here and unregistered in onDestroyView, so the receiver only lives while the
		// view does.
		registerReceiverWithFilter(scanReceiver, scanInfoFilter);
	}

	final void showList() {
		// 8 and 0 are the Android values of View.GONE and View.VISIBLE.
		getView().findViewById(R.id.empty).setVisibility(8);
		getListDelegate().getListView().setVisibility(0);
		countView.setVisibility(View.VISIBLE);
	}

	final void showEmpty() {
		getListDelegate().getListView().setVisibility(8);
		countView.setVisibility(View.GONE);
		getView().findViewById(R.id.empty).setVisibility(0);
	}

	private void setupCallbacks() {
		initPageDelegate();
		initListDelegate(new ArtistItemClickListener(this));
		setupDelegates();
		getTitleDelegate().setMenuCallback(new ArtistMenuCallback(this));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// The adapter is only assigned in onActivityCreated, so it can still be null if the view
		// is destroyed before that runs.
		if (this.artistAdapter != null) {
			artistAdapter.clearImageCache();
		}
		super.onDestroyView();
		unregisterReceiverSafely(scanReceiver);
	}
}

/*
 * Shows the device's song folders in a list, loaded synchronously from LocalSongStore in
 * onActivityCreated. A footer line gives the folder count and the songs summed across all folders,
 * or an empty placeholder appears when there are none. setupCallbacks wires the page and list
 * delegates and the title menu before the title and list are used. scanReceiver listens for two
 * broadcast actions until onDestroyView unregisters it.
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
import com.zaltatro.android.common.entity.SortableItem;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class FolderListFragment extends DelegateFragment {

    private View footerView;
	TextView countView;
	private BroadcastReceiver scanReceiver = new FolderListReceiver(this);
	FolderListAdapter folderAdapter;
	int viewMode = 2;
	FolderQueryHandler folderLoader;
	ArrayList folders = null;
	Handler handler = new FolderListHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		return inflater.inflate(R.layout.classification_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupCallbacks();
		getTitleDelegate().setTitle(R.string.sorted_by_folder);
		folderLoader = new FolderQueryHandler(this, getHandlerLooper());
		footerView = getLayoutInflater(savedInstanceState).inflate(R.layout.list_footer_count_text, null);
		getListDelegate().getListView().addFooterView(this.footerView);
		// The count view is looked up inside the inflated footer rather than in the fragment's
		// root view.
		countView = (TextView) footerView.findViewById(R.id.count_view);
		folderAdapter = new FolderListAdapter(this.getBaseActivity(),
				LocalSongStore.loadArtistOrFolderList(2, 2));
		getListDelegate().setAdapter(folderAdapter);
		// 0, 4 and 8 are the Android values of View.VISIBLE, INVISIBLE and GONE. With folders
		// present, the empty view is made invisible rather than gone, so it keeps its layout
		// space.
		if (folderAdapter.getCount() > 0) {
			getListDelegate().getListView().setVisibility(0);
			countView.setVisibility(View.VISIBLE);
			this.getView().findViewById(R.id.empty).setVisibility(4);
			getListDelegate().notifyAdapter(folderAdapter);
		} else {
			getListDelegate().getListView().setVisibility(8);
			countView.setVisibility(View.GONE);
			this.getView().findViewById(R.id.empty).setVisibility(0);
		}
		// Songs are summed over every folder. Folders holding 4, 10 and 1 songs give 15, and
		// folder_count is then formatted with 3 and 15.
		int songCount = 0;
	    for (SortableItem mFolderJto : (ArrayList<SortableItem>) folderAdapter.getItems())
        {
		songCount += mFolderJto.getCount();
        }
		countView.setText(getBaseActivity().getString(R.string.folder_count,folderAdapter.getCount(),songCount));
		// Only the delete and scan-finished actions are registered here.
		IntentFilter scanInfoFilter = new IntentFilter();
		scanInfoFilter.addAction("com.zaltatro.android.delete_audio_over");
		scanInfoFilter.addAction("com.zaltatro.android.scan_over");
		registerReceiverWithFilter(scanReceiver, scanInfoFilter);
	}


	private void setupCallbacks() {
		initPageDelegate();
		initListDelegate(new FolderItemClickListener(this));
		setupDelegates();
		getTitleDelegate().setMenuCallback(new FolderMenuCallback(this));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// This pairs with the registration at the end of onActivityCreated.
		unregisterReceiverSafely(scanReceiver);
	}
}

/*
 * Shows the followed singers from SingerStore in a grid, with an empty view when there are none.
 * onActivityCreated sets up delegates, the title, click listeners and the adapter; dispatchResume
 * reloads the store each time and chooses between the grid and the empty view. dispatchPause
 * releases the adapter's loader and shows the empty view when no singers remain. Item clicks lead
 * to openSingerDetail, which opens the detail fragment.
 */
package com.zaltatro.android.netmusic.bills;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.netmusic.bills.adapter.SingerAdapter;
import com.zaltatro.framework.database.SingerStore;
import com.zaltatro.framework.netmusic.bills.entity.SingerInfo;
import com.zaltatro.tv.android.R;

public class SingerAllFollowFragment extends DelegateFragment {

    private GridView singerGridView;

    SingerAdapter followAdapter;

    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.singer_follow_all_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        // Delegates are set up before getTitleDelegate is used just below.
        initPageDelegate();
        setupDelegates();
        getTitleDelegate().setTitle((CharSequence) getString(R.string.singer_follow_singer));
        singerGridView = (GridView) view.findViewById(R.id.follow_singer_gridview);
        singerGridView.setOnItemClickListener(new SingerFollowItemClickListener(this));
        singerGridView.setOnItemLongClickListener(new SingerFollowItemLongClickListener(this));
        emptyView = view.findViewById(R.id.no_singer_follow);
        // The empty view starts hidden; only showEmptyState makes it visible.
        emptyView.setVisibility(View.GONE);
        followAdapter = new SingerAdapter(getHostActivity());
        // Items are read here and again on every resume, so follows changed elsewhere show up when
        // the user returns.
        followAdapter.setItems(SingerStore.getAllSingers());
        singerGridView.setAdapter(followAdapter);
    }

    void openSingerDetail(SingerInfo singerInfo) {
        // A null singer opens nothing.
        if (singerInfo != null) {
            Bundle bundle = new Bundle();
            // The bundle carries the singer's name as the title, fixed type and index values, and
            // the singer itself as a parcelable.
            bundle.putString("title_key", singerInfo.name);
            bundle.putInt("title_type_key", 2);
            bundle.putInt("activity_index_key", 36);
            bundle.putParcelable("singer_info", singerInfo);
            startFragment(SingerDetailFragment.class, bundle);
        }
    }
    
    @Override
    public void notifyFirstStart() {
        super.notifyFirstStart();
    }

    @Override
    public void dispatchPause() {
        if (followAdapter != null)
            followAdapter.releaseLoader();
        if (followAdapter.getCount() == 0) {
            showEmptyState();
        }
        super.dispatchPause();
    }

    @Override
    public void dispatchRestart() {
        super.dispatchRestart();
    }
    
    @Override
    public void dispatchResume() {
        super.dispatchResume();
        if (followAdapter != null) {
            // The adapter is refilled from the store before the count check below, so that check
            // sees current data.
            followAdapter.setItems(SingerStore.getAllSingers());
            followAdapter.notifyDataSetChanged();
        }

        if (followAdapter.getCount() == 0) {
            showEmptyState();
        } else {
            singerGridView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }
    
    final void showEmptyState() {
        singerGridView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }
}

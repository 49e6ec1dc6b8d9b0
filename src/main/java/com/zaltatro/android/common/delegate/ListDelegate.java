/*
 * Binds a host's ListView, found by android.R.id.list, to an adapter and a ListEventListener,
 * routing clicks, long presses, tag clicks and row menu clicks to that listener. setupListView
 * must run once the host view exists: it finds the list, attaches the listeners and posts a focus
 * request. Every footer change runs addPlayingBarFooter again, so the playing-bar footer is
 * re-added after other footers when the host is a page-switching ViewPagerFrameworkFragment.
 */
package com.zaltatro.android.common.delegate;

import com.zaltatro.android.app.startup.PlayerBridge;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zaltatro.android.app.AppConfig;
import com.zaltatro.android.app.ViewPagerFrameworkFragment;
import com.zaltatro.android.common.adapter.MenuItemClickListener;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.tv.android.R;

public class ListDelegate extends DelegateHost {
    /**
     * Created only by createHelper; null until that is called.
     */
    private EditModeDelegate helper;
    /**
     * Inflated once on first use and reused for every list it is added to.
     */
    private View footerView;
    private BaseAdapter adapter;
    /**
     * Package-visible so FocusRunnable can reach it; set by setupListView or, lazily, by
     * ensureListView.
     */
    ListView listView;
    private Handler handler = null;
    /**
     * False until setupListView has run once; later calls use it to re-apply the stored adapter.
     */
    private boolean initialized = false;
    private Runnable focusTask = new FocusRunnable(this);
    private AdapterView.OnItemClickListener itemClickListener = new ItemClickForwarder(this);
    /**
     * May be null; every call through it is null-checked first.
     */
    ListEventListener listener = null;
    protected View.OnClickListener tagClickListener = new TagClickListener(this);
    private MenuItemClickListener menuCallback = new MenuItemCallback(this);

    public void createHelper(DelegateFragment paramFragment, ListCallback paramListCallback, ListDelegate paramListDelegate) {
        this.helper = new EditModeDelegate(paramFragment, paramListCallback, paramListDelegate);
    }

    public EditModeDelegate getHelper() {
        return this.helper;
    }

    public ListDelegate(DelegateFragment paramFragment, ListEventListener paramListEventListener) {
        super(paramFragment);
        this.listener = paramListEventListener;
    }

    public ListDelegate(DelegateActivity paramDelegateActivity, ListEventListener paramListEventListener) {
        super(paramDelegateActivity);
        this.listener = paramListEventListener;
    }

    /**
     * Throws if the host has no list; an android.R.id.empty view, when present, becomes the list's
     * empty view.
     */
    public void setupListView() {
        this.handler = new Handler();
        View localView = findHostView(android.R.id.empty);
        this.listView = ((ListView) findHostView(android.R.id.list));
        if (this.listView == null) {
            throw new RuntimeException("Your content must have a ListView whose id attribute is 'android.R.id.list'");
        }
        if (localView != null) {
            this.listView.setEmptyView(localView);
        }

        this.listView.setOnItemClickListener(this.itemClickListener);
        this.listView.setOnItemLongClickListener(new ItemLongClickListener(this));
        // On a repeated setup the list may be a new view, so the adapter stored earlier is set on
        // it again.
        if (this.initialized) {
            setAdapter(this.adapter);
        }

        // Posted rather than run now, so the focus request runs after the current message
        // finishes.
        this.handler.post(this.focusTask);
        this.initialized = true;
    }

    /**
     * A selectable row while the network is not allowed opens the offline dialog instead of
     * reaching the listener; any other row goes to the listener.
     */
    protected void onItemClicked(ListView listView, View paramView, int paramInt, long paramLong) {
        if ((this.listener != null) && (this.listener.isSelectable(paramInt)) && (!PlayerBridge.isNetworkAllowed())) {
            CommonUtils.showOfflineModeDialog(getHostActivity());
        } else if (this.listener != null) {
            this.listener.onListItemClicked(listView, paramView, paramInt, paramLong);
        }
    }

    /**
     * The footer is added before setAdapter; the notify runs outside the lock.
     */
    public void setAdapter(BaseAdapter adapter) {
        synchronized (this) {
            ensureListView();
            this.adapter = adapter;
            addPlayingBarFooter();
            this.listView.setAdapter(adapter);
        }
        notifyAdapter(adapter);
    }

    public ListView getListView() {
        ensureListView();
        return this.listView;
    }

    /**
     * Adds the footer only when the host is a ViewPagerFrameworkFragment that can switch pages and
     * the list exists. With an adapter already set, each footer with the playing-bar id is removed
     * and the footer is added again; without one, it is added only if absent. It is always added
     * as a non-selectable row with no data.
     */
    public void addPlayingBarFooter() {
        if (this.fragmentHost != null) {
            if (this.footerView == null) {
                this.footerView = this.fragmentHost.getInflater().inflate(R.layout.playing_bar_list_footer, null);
            }
            if (((this.fragmentHost instanceof ViewPagerFrameworkFragment)) && (this.fragmentHost.canSwitchPage()) && (this.listView != null)) {
                if (this.listView.getAdapter() != null) {
                    for (int i = 0; i < this.listView.getFooterViewsCount(); ++i) {
                        View localView = this.listView.findViewById(R.id.playing_bar_list_footer);
                        if (localView != null) {
                            this.listView.removeFooterView(localView);
                        }
                    }
                    this.listView.addFooterView(this.footerView, null, false);
                } else if (this.listView.findViewById(R.id.playing_bar_list_footer) == null) {
                    this.listView.addFooterView(this.footerView, null, false);
                }
            }
        }
    }

    /**
     * Same steps as addPlayingBarFooter(), but on the given list instead of the stored one.
     */
    public void addPlayingBarFooter(ListView listView) {
        if (this.fragmentHost != null) {
            if (this.footerView == null) {
                this.footerView = this.fragmentHost.getInflater().inflate(R.layout.playing_bar_list_footer, null);
            }
            if (((this.fragmentHost instanceof ViewPagerFrameworkFragment)) && (this.fragmentHost.canSwitchPage()) && (listView != null)) {
                if (listView.getAdapter() != null) {
                    for (int i = 0; i < listView.getFooterViewsCount(); ++i) {
                        View localView = listView.findViewById(R.id.playing_bar_list_footer);
                        if (localView != null) {
                            listView.removeFooterView(localView);
                        }
                    }
                    listView.addFooterView(this.footerView, null, false);
                } else if (listView.findViewById(R.id.playing_bar_list_footer) == null) {
                    listView.addFooterView(this.footerView, null, false);
                }
            }
        }
    }

    /**
     * Runs the footer step again after adding, so the playing-bar footer follows the new footer.
     */
    public void addFooterView(View paramView) {
        this.listView.addFooterView(paramView);
        addPlayingBarFooter();
    }

    public void addFooterView(View paramView, Object paramObject, boolean paramBoolean) {
        this.listView.addFooterView(paramView, paramObject, paramBoolean);
        addPlayingBarFooter();
    }

    /**
     * Works on the given list, not the stored one, and runs the footer step on that same list.
     */
    public void addFooterView(ListView paramListView, View paramView) {
        paramListView.addFooterView(paramView);
        addPlayingBarFooter(paramListView);
    }

    public void addHeaderView(View paramView, Object paramObject, boolean paramBoolean) {
        ensureListView();
        this.listView.addHeaderView(paramView, paramObject, paramBoolean);
    }

    /**
     * The playing-bar footer; null until addPlayingBarFooter has inflated it.
     */
    public View getFooterView() {
        return this.footerView;
    }

    public void removeFooterView(View paramView) {
        this.listView.removeFooterView(paramView);
    }

    public void removeFooterView(ListView paramListView, View paramView) {
        paramListView.removeFooterView(paramView);
    }

    /**
     * Looks the list up by android.R.id.list only if it is not yet known.
     */
    private void ensureListView() {
        if (this.listView == null) {
            this.listView = ((ListView) findHostView(android.R.id.list));
        }
    }

    /**
     * Passes the position straight on, without subtracting header rows.
     */
    public void onTagClicked(View paramView, int paramInt) {
        if (this.listener != null) {
            this.listener.onPositionSelected(paramInt);
        }
    }

    /**
     * Null adapters are ignored.
     */
    public void notifyAdapter(BaseAdapter paramBaseAdapter) {
        if (paramBaseAdapter != null) {
            paramBaseAdapter.notifyDataSetChanged();
        }
    }

    public void refreshAdapter() {
        if (this.adapter != null) {
            notifyAdapter(this.adapter);
        }
    }

    public View.OnClickListener getTagClickListener() {
        return this.tagClickListener;
    }

    public MenuItemClickListener getMenuCallback() {
        return this.menuCallback;
    }
}

/*
 * Fragment base for pager pages that owns up to six optional helpers: title bar, song source,
 * list, placeholder, search and edit mode. Subclasses create helpers with the init, bind or attach
 * methods and then call setupDelegates. Lifecycle hooks route skin refreshes, view destruction and
 * key events to whichever helpers exist, and the back key, page changes and pauses end edit mode
 * or search. Each child fragment launch carries a slash-joined key_identifier trail built from
 * this page's own trail and its title.
 */
package com.zaltatro.android.common.delegate;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zaltatro.android.app.ViewPagerFrameworkFragment;

public abstract class DelegateFragment extends ViewPagerFrameworkFragment {

    private TitleBarDelegate pageDelegate;
    
    private SongSourceDelegate songSourceDelegate;
    
    private ListDelegate listDelegate;
    
    private PlaceholderDelegate placeholderDelegate;
    
    private SearchDelegate searchDelegate;

    private EditModeDelegate editModeDelegate;
    
    public void initPageDelegate() {
        pageDelegate = new TitleBarDelegate(this);
    }
    
    public void attachPageDelegate(MenuCallback callback) {
        pageDelegate = new TitleBarDelegate(this, callback);
    }
    
    public void initSongSourceDelegate() {
        songSourceDelegate = new SongSourceDelegate(this);
    }
    
    /**
     * This replaces any current list delegate, so call it before bindListDelegate, because binding
     * stores the edit-mode helper of whichever delegate is present at that moment.
     */
    public void initListDelegate(ListEventListener statusHandler) {
        listDelegate = new ListDelegate(this, statusHandler);
    }
    
    public void initPlaceholderDelegate() {
        placeholderDelegate = new PlaceholderDelegate(this);
    }
    
    /**
     * With no list delegate yet, this makes one with a null listener. Call initListDelegate or
     * initPullListDelegate first to keep a listener.
     */
    public void bindListDelegate(ListCallback callback) {
        if (listDelegate == null) {
            listDelegate = new ListDelegate(this, null);
        }
        // The list delegate is passed both as the owner and as the list argument. The helper it
        // builds becomes the edit-mode delegate, so edit mode exists only after this call.
        listDelegate.createHelper(this, callback, listDelegate);
        editModeDelegate = listDelegate.getHelper();
    }

    /**
     * This replaces any existing list delegate, including one bound by bindListDelegate.
     */
    public void initPullListDelegate(ListEventListener statusHandler) {
        listDelegate = new PullListDelegate(this, statusHandler);
    }

    public TitleBarDelegate getTitleDelegate() {
        return pageDelegate;
    }
    
    public SongSourceDelegate getSongSourceDelegate() {
        return songSourceDelegate;
    }
    
    public ListDelegate getListDelegate() {
        return listDelegate;
    }

    public SearchDelegate getSearchDelegate() {
        return searchDelegate;
    }

    public EditModeDelegate getEditModeDelegate() {
        return editModeDelegate;
    }

    /**
     * This cast throws ClassCastException unless initPullListDelegate made the current
     * list delegate.
     */
    public PullListDelegate getPullListDelegate() {
        return (PullListDelegate) listDelegate;
    }

    /**
     * Setup runs in a fixed order: title, song source, list, placeholder, search, then edit mode;
     * absent helpers are skipped.
     */
    public void setupDelegates() {
        if (pageDelegate != null) {
            pageDelegate.bindViews();
        }
        if (songSourceDelegate != null) {
            songSourceDelegate.loadSongSource();
        }
        if (listDelegate != null) {
            listDelegate.setupListView();
        }
        if (placeholderDelegate != null) {
            placeholderDelegate.refreshData();
        }
        if (searchDelegate != null) {
            searchDelegate.initViews();
        }
        if (editModeDelegate != null) {
            editModeDelegate.setupViews();
        }
    }

    @Override
    protected void onSkinRefresh() {
        super.onSkinRefresh();
        if (pageDelegate != null) {
            pageDelegate.restoreTitleBarBackground();
        }
        if (listDelegate != null) {
            listDelegate.refreshAdapter();
        }
        if (editModeDelegate != null) {
            editModeDelegate.refreshTitleCount();
        }
    }

    /**
     * The edit-mode helper sees the intent before the launch happens.
     */
    @Override
    public void startActivity(Intent intent) {
        if (editModeDelegate != null) {
            editModeDelegate.onStartActivity(intent);
        }
        super.startActivity(intent);
    }
    
    /**
     * Back is consumed by whichever of edit mode or search is active, checking edit mode first.
     * With both active, one press leaves edit mode and a second press closes search; otherwise the
     * base class handles the key.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if(keyCode == KeyEvent.KEYCODE_BACK){
    		if (getEditModeDelegate() != null && getEditModeDelegate().isEditMode()) {
    			getEditModeDelegate().exitEditMode();
    			return true;
    		} else if (getSearchDelegate() != null && getSearchDelegate().isSearching()) {
    			getSearchDelegate().closeSearch();
    			return true;
    		}
    	}
		return super.onKeyDown(keyCode, event);
	}
    
	/**
	 * Unlike the back key, a page change ends both edit mode and search in one pass before
	 * onPageHide runs.
	 */
	@Override
	public void onPageChanged(int newPage) {
		super.onPageChanged(newPage);
		if (getEditModeDelegate() != null && getEditModeDelegate().isEditMode()) {
            getEditModeDelegate().exitEditMode();
        }
		if (getSearchDelegate() != null && getSearchDelegate().isSearching()) {
            getSearchDelegate().closeSearch();
        }
		onPageHide();
	}
    
    /**
     * Pausing does the same cleanup as a page change.
     */
    @Override
	public void dispatchPause() {
		super.dispatchPause();
		if (getEditModeDelegate() != null && getEditModeDelegate().isEditMode()) {
            getEditModeDelegate().exitEditMode();
        }
		if (getSearchDelegate() != null && getSearchDelegate().isSearching()) {
            getSearchDelegate().closeSearch();
        }
		onPageHide();
	}

	/**
	 * The helpers are released after the base view teardown.
	 */
	@Override
    public void onDestroyView() {
        super.onDestroyView();
        if (editModeDelegate != null) {
            editModeDelegate.release();
        }
        if (searchDelegate != null) {
            searchDelegate.removeKeyboardListener();
        }
    }
    
    @Override
    protected void startFragmentInternal(Class fragmentClass, Bundle bundle, boolean newActFlag, boolean animation) {
        if (editModeDelegate != null && editModeDelegate.isEditMode()) {
            editModeDelegate.exitEditMode();
        }
        // The bundle is copied so that the identifier added below does not change the caller's
        // bundle; a null bundle becomes a new empty one.
        if (bundle == null) {
            bundle = new Bundle();
        } else {
            bundle = new Bundle(bundle);
        }
        // getArguments() must be non-null here. Example: if this page's identifier is Home and its
        // title is Songs, the child receives Home/Songs; with no identifier it gets /Songs, and
        // with no title delegate the fallback label takes the place of Songs.
        String m = getArguments().getString("key_identifier");
        m = m == null ? "" : m;
        String s = getSourceTag();
        bundle.putString("key_identifier", m + "/" + s);
        super.startFragmentInternal(fragmentClass, bundle, newActFlag, animation);
    }
    
    /**
     * Returns the title from the page delegate, or a fixed fallback label when no title delegate
     * exists.
     */
    public String getSourceTag() {
        return pageDelegate != null ? pageDelegate.getTitle() : "未知来源";
    }
    
    /**
     * This uses the same join as startFragmentInternal, but with no title delegate it returns only
     * the fallback label, with no identifier prefix or slash.
     */
    public String getFullSourceTag() {
        if (pageDelegate != null) {
            String m = getArguments().getString("key_identifier");
            m = m == null ? "" : m;
            String s = getSourceTag();
            return m + "/" + s;
        }
        return "未知来源";
    }
    
}

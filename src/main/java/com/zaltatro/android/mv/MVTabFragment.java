/*
 * Hosts the MV screen as four paged list tabs inside a ScrollLayout with user swiping turned off,
 * so pages change only through the sub-tab bar. onActivityCreated builds the category 1 list at
 * once and shows it. The other three lists are built the first time their tab is picked in
 * selectSubTab. Each list's root view goes into a ViewAnimator page, and from then on the fragment
 * keeps that list alive. The lifecycle hooks at the end refresh the cache badge in the title bar
 * and either refresh or clear whichever lists exist. The static instance is set in onCreate and is
 * the owner handed to every list fragment.
 */
package com.zaltatro.android.mv;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewAnimator;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.widget.ScrollLayout;
import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

public class MVTabFragment extends DelegateFragment {

    private ScrollLayout scrollLayout;
    /**
     * Four page containers found in bindViews. The array index is the screen number passed to
     * scrollLayout.showScreen, and a list's root view is added to the page at its tab index.
     */
    private ViewAnimator[] tabAnimators;
    private RadioGroup subTabGroup;

    private FrameLayout contentFrame = null;

    /**
     * Positions in tabAnimators and scrollLayout screens: the search list is at 0, class at 1,
     * singer at 2 and recommend at 3.
     */
    private int recommendTabIndex = 3, searchTabIndex = 0, classTabIndex = 1, singerTabIndex = 2;
    /**
     * Set once a tab's list has been built and added, so that later selections of that tab only
     * switch screens and never add a second root view.
     */
    private boolean recommendLoaded = false, classLoaded = false, singerLoaded = false;

    private MvListFragment recommendMvList;
    private MvListFragment classMvList;
    private MvListFragment singerMvList;
    /**
     * The only list built eagerly, in onActivityCreated, so the null checks below matter for the
     * other three, which exist only after their tab has been selected.
     */
    private MvListFragment searchMvList;

    /**
     * Static and overwritten by each onCreate, so it points at the most recently created fragment.
     * It is passed as the owner of every MvListFragment built here.
     */
    public static MVTabFragment instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mv_media_tab_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupActionBar();
        bindViews(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleDelegate().setTitle((CharSequence) "MV");
        // Built here, after the view exists, because tabAnimators is filled in onViewCreated. Its
        // root view fills screen 0, which is shown first.
        searchMvList = new MvListFragment(instance);
        searchMvList.setCategory(1);
        searchMvList.initDelegate(null);
        tabAnimators[searchTabIndex].addView(searchMvList.getRootView());
        scrollLayout.showScreen(searchTabIndex);
        // Touch paging is off, so screens change only through showScreen calls from selectSubTab.
        scrollLayout.setTouchAble(false);
    }

    private void setupActionBar() {
        initPageDelegate();
        // The action listener is registered after initPageDelegate and before setupDelegates.
        getTitleDelegate().setMvListener(new MvDownloadClickListener(this));
        setupDelegates();
    }

    /**
     * Runs from onViewCreated after setupActionBar. It finds the four pages and the sub-tab bar,
     * labels the four radio buttons and starts the top button in the skin's fallback color. Both
     * listeners are registered here: the check listener goes on the RadioGroup, and the click
     * listener goes on each button's surrounding layout.
     */
    private void bindViews(View view) {
        scrollLayout = (ScrollLayout) view.findViewById(R.id.net_media_scroll_layout);

        // The order of the lookups sets the meaning of the indexes in the tab index fields.
        tabAnimators = new ViewAnimator[4];
        tabAnimators[0] = (ViewAnimator) view.findViewById(R.id.net_media_tab_view_search);
        tabAnimators[1] = (ViewAnimator) view.findViewById(R.id.net_media_tab_view_channel);
        tabAnimators[2] = (ViewAnimator) view.findViewById(R.id.net_media_tab_view_singer);
        tabAnimators[3] = (ViewAnimator) view.findViewById(R.id.net_media_tab_view_class);

        subTabGroup = (RadioGroup) view.findViewById(R.id.net_media_sub_tab_radio_group);
        subTabGroup.setOnCheckedChangeListener(checkedChangeListener);
        ((RadioButton) view.findViewById(R.id.net_media_sub_tab_recommend)).setText(getBaseActivity().getString(R.string.mv_media_tab_sub_recommend));
        RadioButton top = (RadioButton) view.findViewById(R.id.net_media_sub_tab_top);
        top.setText(getBaseActivity().getString(R.string.mv_media_tab_sub_top));
        top.setTextColor(SkinUtils.getFallbackColor(getBaseActivity()));
        ((RadioButton) view.findViewById(R.id.net_media_sub_tab_class)).setText(getBaseActivity().getString(R.string.mv_media_tab_sub_class));
        ((RadioButton) view.findViewById(R.id.net_media_sub_tab_singer)).setText(getBaseActivity().getString(R.string.mv_media_tab_sub_singer));

        // applySubTabColors reads through getView(), which already returns this view during
        // onViewCreated, so calling it here works.
        applySubTabColors();
        view.findViewById(R.id.net_media_sub_tab_singer_linearlayout).setOnClickListener(clickListener);
        view.findViewById(R.id.net_media_sub_tab_recommend_linearlayout).setOnClickListener(clickListener);
        view.findViewById(R.id.net_media_sub_tab_top_linearlayout).setOnClickListener(clickListener);
        view.findViewById(R.id.net_media_sub_tab_class_linearlayout).setOnClickListener(clickListener);

    }

    /**
     * Paints all four indicator strips with the current skin's fallback color. onSkinRefresh calls
     * it again so the strips follow a skin change.
     */
    private void applySubTabColors() {
        getView().findViewById(R.id.net_media_sub_tab_recommend_view).setBackgroundColor(SkinUtils.getFallbackColor(getBaseActivity()));
        getView().findViewById(R.id.net_media_sub_tab_top_view).setBackgroundColor(SkinUtils.getFallbackColor(getBaseActivity()));
        getView().findViewById(R.id.net_media_sub_tab_class_view).setBackgroundColor(SkinUtils.getFallbackColor(getBaseActivity()));
        getView().findViewById(R.id.net_media_sub_tab_singer_view).setBackgroundColor(SkinUtils.getFallbackColor(getBaseActivity()));
    }

    /**
     * Hides all four indicator strips and then shows only the one whose id is passed, so exactly
     * one strip stays visible after each call.
     */
    private void showTabView(int tabId) {
        getView().findViewById(R.id.net_media_sub_tab_recommend_view).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.net_media_sub_tab_top_view).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.net_media_sub_tab_class_view).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.net_media_sub_tab_singer_view).setVisibility(View.INVISIBLE);
        getView().findViewById(tabId).setVisibility(View.VISIBLE);
    }

    /**
     * Switches to the sub-tab named by checked_Id, which may be the radio button id or the id of
     * its surrounding layout. The case first builds that tab's list if needed, then shows its
     * screen and indicator strip. It checks only its own radio button and gives that button the
     * fallback color, and the other three turn white. An id that matches no case still gets
     * reported and still resets ScrollLayout.isScrolling, but changes nothing else.
     */
    final void selectSubTab(final int checked_Id) {

        ClickEvent.reportMvSubTabClick(checked_Id, getFullSourceTag());
        // Clears the shared static scrolling flag on ScrollLayout before any screen switch.
        ScrollLayout.isScrolling = false;
        switch (checked_Id) {
            case R.id.net_media_sub_tab_recommend:
            case R.id.net_media_sub_tab_recommend_linearlayout:
                // list pages are created lazily on first selection
                if (!recommendLoaded) {
                    recommendMvList = new MvListFragment(instance);
                    recommendMvList.setCategory(99);
                    recommendMvList.initDelegate(null);
                    recommendLoaded = true;
                    tabAnimators[recommendTabIndex].addView(recommendMvList.getRootView());
                }
                scrollLayout.showScreen(recommendTabIndex);
                showTabView(R.id.net_media_sub_tab_singer_view);
                ((RadioButton) getView().findViewById(R.id.net_media_sub_tab_recommend)).setChecked(true);
                ((RadioButton) getView().findViewById(R.id.net_media_sub_tab_top)).setChecked(false);
                ((RadioButton) getView().findViewById(R.id.net_media_sub_tab_class)).setChecked(false);
                ((RadioButton) getView().findViewById(R.id.net_media_sub_tab_singer)).setChecked(false);

                ((RadioButton) getView().findViewById(R.id.net_media_sub_tab_recommend)).setTextColor(SkinUtils.getFallbackColor(getBaseActivity()));
                ((RadioButton) getView().findViewById(R.id.net_media_sub_tab_top)).setTextColor(Color.WHITE);
                ((RadioButton) getView().findViewById(R.id.net_media_sub_tab_class)).setTextColor(Color.WHITE);
                ((RadioButton) getView().findViewById(R.id.net_media_sub_tab_singer)).setTextColor(Color.WHITE);

                break;
            case R.id.net_media_sub_tab_top:
            case R.id.net_media_sub_tab_top_linearlayout:
                // This tab reuses screen 0, the list built in onActivityCreated, so it needs no
                // lazy creation.
                scrollLayout.showScreen(searchTabIndex);
                showTabView(R.id.net_media_sub_tab_recommend_view);
                ((RadioButton) getView().findViewById(R.id.net_media_sub_tab_recommend)).setChecked(false);
                ((RadioButton) getView().findViewById(R.id.net_media_sub_tab_top)).setChecked(true);
                ((RadioButton) getView().findViewById(R.id.net_media_sub_tab_class)).setChecked(false);
                ((RadioButton) getView().findViewById(R.id.net_media_sub_tab_singer)).setChecked(false);

                ((RadioButton) getView().findViewById(R.id.net_media_sub_tab_recommend)).setTextColor(Color.WHITE);
                ((RadioButton) getView().findViewById(R.id.net_media_sub_tab_top)).setTextColor(SkinUtils.getFallbackColor(getBaseActivity()));
                ((RadioButton) getView().findViewById(R.id.net_media_sub_tab_class)).setTextColor(Color.WHITE);
                ((RadioButton) getView().findViewById(R.id.net_media_sub_tab_singer)).setTextColor(Color.WHITE);
                break;
            case R.id.net_media_sub_tab_class:
            case R.id.net_media_sub_tab_class_linearlayout:
                if (!classLoaded) {
                    classMvList = new MvListFragment(instance);
                    classMvList.setCategory(5);
                    classMvList.initDelegate(null);
                    classLoaded = true;
                    tabAnimators[classTabIndex].addView(classMvList.getRootView());
                }
                scrollLayout.showScreen(classTabIndex);

                showTabView(R.id.net_media_sub_tab_top_view);
                ((RadioButton) getView().findViewById(R.id.net_media_sub_tab_recommend)).setChecked(false);
                ((RadioButton) getView().findViewById(R.id.net_media_sub_tab_top)).setChecked(false);
                ((RadioButton) getView().findViewById(R.id.net_media_sub_tab_class)).setChecked(true);
                ((RadioButton) getView().findViewById(R.id.net_media_sub_tab_singer)).setChecked(false);
                ((RadioButton) getView().findViewById(R.id.net_media_sub_tab_recommend)).setTextColor(Color.WHITE);
                ((RadioButton) getView().findViewById(R.id.net_media_sub_tab_top)).setTextColor(Color.WHITE);
                ((RadioButton) getView().findViewById(R.id.net_media_sub_tab_class)).setTextColor(SkinUtils.getFallbackColor(getBaseActivity()));
                ((RadioButton) getView().findViewById(R.id.net_media_sub_tab_singer)).setTextColor(Color.WHITE);
                break;
            case R.id.net_media_sub_tab_singer:
            case R.id.net_media_sub_tab_singer_linearlayout:
                if (!singerLoaded) {
                    singerMvList = new MvListFragment(instance);
                    singerMvList.setCategory(4);
                    singerMvList.initDelegate(null);
                    singerLoaded = true;
                    tabAnimators[singerTabIndex].addView(singerMvList.getRootView());
                }
                scrollLayout.showScreen(singerTabIndex);

                showTabView(R.id.net_media_sub_tab_class_view);

                ((RadioButton) getView().findViewById(R.id.net_media_sub_tab_recommend)).setChecked(false);
                ((RadioButton) getView().findViewById(R.id.net_media_sub_tab_top)).setChecked(false);
                ((RadioButton) getView().findViewById(R.id.net_media_sub_tab_class)).setChecked(false);
                ((RadioButton) getView().findViewById(R.id.net_media_sub_tab_singer)).setChecked(true);
                ((RadioButton) getView().findViewById(R.id.net_media_sub_tab_recommend)).setTextColor(Color.WHITE);
                ((RadioButton) getView().findViewById(R.id.net_media_sub_tab_top)).setTextColor(Color.WHITE);
                ((RadioButton) getView().findViewById(R.id.net_media_sub_tab_class)).setTextColor(Color.WHITE);
                ((RadioButton) getView().findViewById(R.id.net_media_sub_tab_singer)).setTextColor(SkinUtils.getFallbackColor(getBaseActivity()));
                break;
        }
    }

    /**
     * Field initializers run when the object is constructed, so both listeners exist before
     * bindViews registers them, even though they are declared below the methods that use them.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new MvTabCheckListener(this);

    View.OnClickListener clickListener = new MvTabClickListener(this);

    /**
     * The badge shows only for a positive cache count; zero or a negative value hides it.
     */
    private void updateCountIndicator() {
        final int count = AppSettings.getInstance().getMvCacheCount();
        if (count > 0) {
            getTitleDelegate().setMvNotifyVisible(true);
        } else {
            getTitleDelegate().setMvNotifyVisible(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view id passed here is an indicator strip id, not one of the ids listed in
        // selectSubTab's cases.
        selectSubTab(R.id.net_media_sub_tab_recommend_view);
        updateCountIndicator();
    }

    @Override
    public void dispatchResume() {
        // The badge is refreshed before the superclass dispatch, so the count is current by the
        // time the resume is passed on.
        updateCountIndicator();
        super.dispatchResume();
    }

    @Override
    public void onDestroyView() {
        // Only these two lists are cleared here.
        if (searchMvList != null)
            searchMvList.clearItems();

        if (singerMvList != null)
            singerMvList.clearItems();
        super.onDestroyView();
    }

    @Override
    protected void onSkinRefresh() {
        super.onSkinRefresh();
        applySubTabColors();
    }

    @Override
    public void dispatchRestart() {
        // Each list is touched only if it has been built. Lists whose tab was never selected are
        // still null.
        if (recommendMvList != null)
            recommendMvList.notifyAdapterChanged();

        if (searchMvList != null)
            searchMvList.notifyAdapterChanged();

        if (singerMvList != null)
            singerMvList.notifyAdapterChanged();

        if (classMvList != null)
            classMvList.notifyAdapterChanged();
        super.dispatchRestart();
    }

    @Override
    public void dispatchStop() {
        // Drops the items of every list that has been built, on stop. dispatchRestart later only
        // notifies the adapters of these lists.
        if (recommendMvList != null)
            recommendMvList.clearItems();

        if (searchMvList != null)
            searchMvList.clearItems();

        if (singerMvList != null)
            singerMvList.clearItems();

        if (classMvList != null)
            classMvList.clearItems();
        super.dispatchStop();
    }


}

/*
 * Hosts a stack of fragment pages in a paged ViewPager, where each page is a FrameLayout whose
 * view id equals the id and tag of the fragment placed in it, and page 0 is the navigation
 * fragment added in onCreate. showFragment either appends a new page after the current one,
 * dropping the pages that followed, or swaps the fragment inside the current page; commitFragments
 * then runs the fragment transactions at once, and a delayed task selects the page. Going back
 * selects the previous page and queues a FragmentHolder, and drainPendingOps later runs the queued
 * fragment calls and page removals; the queue is shared under the activity's own lock. A separate
 * PlayerCard holds the PlayerFragment: while its player page is showing, key events go to that
 * fragment, otherwise to the current page's fragment, and the back key pops a page or moves the
 * task back. The playing bar is shown, hidden or animated according to whether the pages being
 * left and entered report canSwitchPage.
 */
package com.zaltatro.android.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.zaltatro.android.app.player.PlayerFragment;
import com.zaltatro.android.common.dialog.BaseDialogActivity;
import com.zaltatro.android.common.widget.OnPageChangeListener;
import com.zaltatro.android.common.widget.PlayerCard;
import com.zaltatro.android.common.widget.SlidingCard;
import com.zaltatro.android.common.widget.TouchableRelativeLayout;
import com.zaltatro.android.common.widget.ViewPager;
import com.zaltatro.android.common.widget.ZoomOutTransformer;
import com.zaltatro.android.mymusic.localmusic.MyLocalMusicListFragment;
import com.zaltatro.android.useraccount.CloudLoginFragment;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.statistics.report.ExitFragmentStatEvent;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ViewPagerFrameworkActivity extends BroadcastManagerActivity implements OnPageChangeListener {

    private static final  String           TAG              = ViewPagerFrameworkActivity.class
                                                                 .getName();

    /**
     * Pressed-state duration from ViewConfiguration, used as the delay before a page is selected
     * and before a queued fragment request is handled.
     */
    private static final int              pressedDelay     = ViewConfiguration.getPressedStateDuration();

    /**
     * Raw map from a fragment class's full name to its page layout; showFragment uses it so the
     * local music page keeps one layout across visits.
     */
    HashMap                               fragmentLayouts  = new HashMap();

    /**
     * Pages in pager order; index 0 is the navigation page, and every change here is followed by
     * pagerAdapter.notifyDataSetChanged().
     */
    ArrayList<FrameLayout>                activeLayouts    = new ArrayList<FrameLayout>();
    protected       PlayerFragment          playerFragment;
    /**
     * Queue of FragmentHolder operations, created lazily; it is only touched inside synchronized
     * (this) blocks.
     */
    private ArrayList                 pendingOps;
    /**
     * Scratch array reused by drainPendingOps across batches, so it is only reallocated when a
     * batch is larger than any earlier one.
     */
    private  FragmentHolder[]              pendingOpsArray;
    /**
     * Layouts taken out of activeLayouts by the remove methods are appended here rather than
     * discarded.
     */
    ArrayList<FrameLayout>                cachedLayouts    = new ArrayList<FrameLayout>();
    PlayerCard                            playerCard;
    /**
	 * The pager for navigation functions and fragments.
	 */
    ViewPager                             viewPager;

    Fragment                              currentFragment  = null;
    PagerAdapter                      pagerAdapter;
    TouchableRelativeLayout               playingBar;
    private Animation                    playingBarShowAnim;
    private Animation                    playingBarHideAnim;
    /**
     * Checked together with slideState in onKeyDown: the task is moved to the back only when this
     * is 0.
     */
    int                              transitionCount;
    int                               spareCount;
    private Runnable                    hidePlayingBarTask;
    /**
     * Last state reported to onPageScrollStateChanged; 0 is the only state in which showFragment
     * changes pages and back can move the task to the back.
     */
    int                               slideState;
    private Runnable                   selectPageTask;
    /**
     * Set in onDestroy and returned by isDestroyed, so commitFragments skips transactions once the
     * activity is being destroyed.
     */
    private  boolean                       destroyed;

    /**
     * Read by onActivityResult: the int stored under CloudLoginFragment's class name is the id of
     * the fragment that receives activity results.
     */
    private  Bundle              fragmentArgs;
    /**
     * Created in onCreate; requestShowFragment posts its delayed messages here.
     */
    private ActivityMessageHandler activityHandler;

    /**
     * The adapter and the three tasks are built here with a reference to this activity, before
     * onCreate attaches them to the pager.
     */
    public ViewPagerFrameworkActivity() {
        pagerAdapter = new FrameworkPagerAdapter(this);
        hidePlayingBarTask = new GuardedPagerResetTask(this);
        slideState = 0;
        selectPageTask = new TouchEnableTask(this);
        fragmentArgs = new Bundle();
    }


    /**
     * Appends under the activity lock, so it can be called from any thread; the entry waits until
     * drainPendingOps runs.
     */
    void enqueuePendingOp(FragmentHolder fragmentHolder) {
        synchronized (this) {
            if (pendingOps == null)
                pendingOps = new ArrayList();
            pendingOps.add(fragmentHolder);
        }
    }

    /**
     * True when at least one operation is queued; tryGoBack uses this to ignore back presses while
     * a navigation is still unprocessed.
     */
    private boolean hasPendingOps() {
        synchronized (this) {
            boolean pending = false;
            if (pendingOps != null && pendingOps.size() > 0)
                pending = true;
            return pending;
        }
    }


    /**
     * Processes the queue in batches until it is empty and returns true if at least one batch ran;
     * handlers may enqueue again, which is why the outer loop re-checks the queue.
     */
    boolean drainPendingOps() {
        boolean drained = false;

        while (true) {
            int count;
            int index;
            // Only the snapshot and clear happen under the lock; the fragment calls below run
            // outside it, so an enqueue made during them goes into the next batch.
            synchronized (this) {
                if (pendingOps == null || pendingOps.size() == 0) {
                    return drained;
                }

                count = pendingOps.size();
                // Grows the scratch array to the batch size; a larger leftover array is reused,
                // which is why only the first count slots are read.
                if (pendingOpsArray == null || pendingOpsArray.length < count)
                    pendingOpsArray = new FragmentHolder[count];

                pendingOps.toArray(pendingOpsArray);
                pendingOps.clear();
                index = count - 1;
            }

            // a later op's fragment4 cancels out an earlier op's fragment5 when both are the same fragment
            while (index >= 1) {
                // Scanning from the last op backwards, a fragment4 that matches an earlier op's
                // fragment5 clears both; for ops [A: fragment5=X] then [B: fragment4=X], neither
                // dispatchRestart nor dispatchStop reaches X.
                ViewPagerFrameworkFragment stopped = pendingOpsArray[index].fragment4;
                if (stopped != null)
                    for (int earlier = index - 1; earlier >= 0; --earlier) {
                        if (stopped == pendingOpsArray[earlier].fragment5) {
                            pendingOpsArray[index].fragment4 = null;
                            pendingOpsArray[earlier].fragment5 = null;
                            break;
                        }
                    }
                --index;
            }


            // Ops run in queue order, and within one op the six fragment slots are handled in this
            // fixed order before any layout removal.
            for (int opIndex = 0; opIndex < count; ++opIndex) {
                releaseFragment(pendingOpsArray[opIndex].fragment1);
                pauseFragment(pendingOpsArray[opIndex].fragment2);
                resumeFragment(pendingOpsArray[opIndex].fragment3);
                stopFragment(pendingOpsArray[opIndex].fragment4);
                destroyFragment(pendingOpsArray[opIndex].fragment5);
                applyFragmentIndex(pendingOpsArray[opIndex].fragment6);
                // A value other than -1 here is a layout id, as stored by collectLayoutsAfter;
                // removeLayout looks it up by that id.
                if (pendingOpsArray[opIndex].currentIndex != -1)
                    removeLayout(pendingOpsArray[opIndex].currentIndex);

                // Clears the slot so the reused array holds no fragment references after the
                // batch.
                pendingOpsArray[opIndex] = null;
            }

            drained = true;
        }
    }

    /**
     * Marks an activity-created fragment as started and sends it its first-start notification;
     * fragments whose activity is not yet created are skipped.
     */
    private void releaseFragment(ViewPagerFrameworkFragment fragment1) {
        if (fragment1 != null && fragment1.isActivityCreated()) {
            fragment1.setStarted();
            fragment1.notifyFirstStart();
        }
    }

    /**
     * Calls dispatchResume on a fragment that is both activity-created and started; null or
     * not-yet-started fragments are ignored.
     */
    private void pauseFragment(ViewPagerFrameworkFragment fragment) {
        if (fragment != null && fragment.isActivityCreated() && fragment.isStarted())
            fragment.dispatchResume();
    }

    /**
     * Calls dispatchPause under the same activity-created and started checks.
     */
    private void resumeFragment(ViewPagerFrameworkFragment fragment) {
        if (fragment != null && fragment.isActivityCreated() && fragment.isStarted())
            fragment.dispatchPause();
    }

    /**
     * Calls dispatchRestart under the same checks; this is the fragment4 slot, which the
     * cancelling pass may have cleared.
     */
    private void stopFragment(ViewPagerFrameworkFragment fragment) {
        if (fragment != null && fragment.isActivityCreated() && fragment.isStarted())
            fragment.dispatchRestart();
    }

    /**
     * Calls dispatchStop under the same checks; this is the fragment5 slot that a later fragment4
     * can cancel.
     */
    private void destroyFragment(ViewPagerFrameworkFragment fragment) {
        if (fragment != null && fragment.isActivityCreated() && fragment.isStarted())
            fragment.dispatchStop();
    }

    /**
     * Removes the fragment's own page and every page after it by trimming after the previous
     * index; a fragment on page 0 gives index -1 and nothing is removed.
     */
    private void applyFragmentIndex(ViewPagerFrameworkFragment pool) {
        if (pool != null && pool.isActivityCreated() && pool.isStarted()) {
            int previousIndex = indexOfLayout(pool.getFragmentId()) - 1;
            if (isValidIndex(previousIndex))
                removeFragmentsAfter(previousIndex);
        }
    }

    /**
     * Returns a new FrameworkFragmentContainer on every call, so lookups through it see the
     * current page list.
     */
    protected FrameworkFragmentContainer getContainer() {
        return new FrameworkFragmentContainer(this);
    }

    /**
     * support-v4 r7 finds a fragment's container with the activity's findViewById, so the page
     * layouts that are not in the view tree yet are looked up in getContainer() as well.
     */
    @Override
    public <T extends View> T findViewById(int id) {
        T view = super.findViewById(id);
        return view != null ? view : (T) getContainer().findViewById(id);
    }

    /**
     * Disabling touch also (re)posts the task built in the constructor 3.6 s later; removing it
     * first keeps at most one such posting pending.
     */
    void setPagerTouchable(boolean enabled) {
        viewPager.setTouchEnabled(enabled);
        if (!enabled) {
            viewPager.removeCallbacks(hidePlayingBarTask);
            viewPager.postDelayed(hidePlayingBarTask, 3600L);
        }

    }

    boolean isPagerIdle() {
        return viewPager.isIdle();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        LogUtil.logDebug("TEST", "滑动状态:" + state);
        // Stored before posting, so the task posted next sees the new state; showFragment and the
        // back key read it directly.
        slideState = state;
        // The task runs on the next animation frame, after the pager has finished applying the
        // state change.
        viewPager.postOnAnimation(new CurrentFragmentResumeTask(this));
    }

    @Override
    public void onPageChangeRequested(int position, boolean smoothScroll) {
        // Posting defers the page change to the next animation frame instead of running it inside
        // the listener callback.
        viewPager.postOnAnimation(new PageChangeTask(this, position, smoothScroll));
    }


    @Override
    public void onPageScrollCompleted(int position) {
        LogUtil.logDebug("TEST", "滑动完成。");
        // Resets the pager on the next animation frame once scrolling has completed.
        viewPager.postOnAnimation(new PagerResetTask(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the pager gets its adapter before addNavigationFragment adds page 0, and
        // the player card is set up last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpager_framework_activity);
        activityHandler = new ActivityMessageHandler(this);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setPageTransformer(false, new ZoomOutTransformer());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        initPlayingBar();
        addNavigationFragment();
        initPlayerCard();
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so any code running during destruction already sees the
        // activity as destroyed.
        destroyed = true;
        super.onDestroy();
    }

    /**
     * Overrides the platform method with the local flag, so it also reflects destruction on
     * platform levels where the framework method is not available.
     */
    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Both animations use the SlidingCard interpolator; their listeners handle what happens when
     * the bar finishes showing or hiding.
     */
    private void initPlayingBar() {
        playingBar = (TouchableRelativeLayout) findViewById(R.id.playing_bar);

        playingBarShowAnim = AnimationUtils.loadAnimation(this,
                R.anim.playing_bar_show);
        playingBarShowAnim.setInterpolator(SlidingCard.interpolator);
        playingBarShowAnim.setAnimationListener(new ShowAnimationListener(this));

        playingBarHideAnim = AnimationUtils.loadAnimation(this,
                R.anim.playing_bar_hide);
        playingBarHideAnim.setInterpolator(SlidingCard.interpolator);
        playingBarHideAnim.setAnimationListener(new HideAnimationListener(this));
    }

    /**
     * Only acts for two distinct valid indices whose fragments are both found; for example, going
     * from a page that can switch pages to one that cannot plays the show animation.
     */
    void updatePlayingBar(int fromIndex, int toIndex) {
        if (isValidIndex(fromIndex) && isValidIndex(toIndex) && fromIndex != toIndex) {
            int fromId = this.layoutIdAt(fromIndex);
            int toId = this.layoutIdAt(toIndex);
            ViewPagerFrameworkFragment fromFragment = this.findFragment(fromId);
            ViewPagerFrameworkFragment toFragment = this.findFragment(toId);
            if (fromFragment == null || toFragment == null) {
                return;
            }

            // The four branches cover every combination of the two canSwitchPage results, so
            // exactly one of them runs.
            if (fromFragment.canSwitchPage() && !toFragment.canSwitchPage()) {
                this.playingBar.startAnimation(this.playingBarShowAnim);
            } else if (!fromFragment.canSwitchPage() && toFragment.canSwitchPage()) {
                this.playingBar.startAnimation(this.playingBarHideAnim);
            } else if (fromFragment.canSwitchPage() && toFragment.canSwitchPage()) {
                // The animation is cleared first so a running show or hide animation cannot
                // override the visibility set here; 0 is View.VISIBLE.
                this.playingBar.clearAnimation();
                this.playingBar.setVisibility(0);
                this.playingBar.setTouchable(true);
            } else if (!fromFragment.canSwitchPage() && !toFragment.canSwitchPage()) {
                this.playingBar.clearAnimation();
                // 8 is View.GONE, and touches on the bar are disabled along with it.
                this.playingBar.setVisibility(8);
                this.playingBar.setTouchable(false);
            }
        }

    }

    /**
     * Builds page 0: its container's view id and its fragment tag are both the fragment id, which
     * is what findFragment and indexOfLayout rely on.
     */
    private void addNavigationFragment() {
        NavigationFragment navigationFragment = new NavigationFragment();
        navigationFragment.setArguments(new Bundle());
        FrameLayout container = (FrameLayout) this.getLayoutInflater().inflate(R.layout.navigation_container, null);
        container.setId(navigationFragment.getFragmentId());
        // The layout is added to the pager before the transaction, so the container already exists
        // when the fragment is attached.
        this.addLayout(container);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(container.getId(), navigationFragment, String.valueOf(navigationFragment.getFragmentId()));
        transaction.commitAllowingStateLoss();
        try {
            // Runs the transaction immediately so the navigation fragment exists when onCreate
            // returns; any exception is ignored.
            fragmentManager.executePendingTransactions();
        } catch (Exception e) {
        }

    }

    /**
     * The PlayerFragment goes into the player_card view under a fixed tag, not into the paged
     * layouts, so it is never removed by the page trimming methods.
     */
    private void initPlayerCard() {
        playerCard = (PlayerCard) findViewById(R.id.player_card);
        playerCard.setOnPageChangeListener(new PlayerCardPageListener(this));

        this.playerFragment = new PlayerFragment();
        this.playerFragment.setArguments(new Bundle());
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.player_card, this.playerFragment, "tag_player_fragment");
        transaction.commitAllowingStateLoss();

        try {
            this.getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
        }

    }

    /**
     * Keys by class name, so a later call for the same class replaces the stored layout.
     */
    public void putFragmentLayout(Class clazz, FrameLayout frameLayout) {
        this.fragmentLayouts.put(clazz.getName(), frameLayout);
    }

    public FrameLayout getFragmentLayout(Class clazz) {
        return (FrameLayout) this.fragmentLayouts.get(clazz.getName());
    }

    public boolean isLocalMusicFragment(ViewPagerFrameworkFragment localMusicFragment) {
        return localMusicFragment instanceof MyLocalMusicListFragment;
    }

    /**
     * Ignores invalid indices; the delay lets the pressed-state feedback show before the pager
     * moves.
     */
    private void scheduleSelectPage(int index, boolean smoothScroll) {
        if (this.isValidIndex(index)) {
            PageSelectTask task = new PageSelectTask(this, index, smoothScroll);
            this.viewPager.postDelayed(task, (long) pressedDelay);
        }
    }

    private void addLayout(FrameLayout layout) {
        this.activeLayouts.add(layout);
        this.pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing if no layout has this id; otherwise the layout is moved to cachedLayouts and
     * the adapter is notified.
     */
    private void removeLayout(int layoutId) {
        FrameLayout layout = (FrameLayout) this.getContainer().findViewById(layoutId);
        if (layout != null) {
            this.cachedLayouts.add(layout);
            this.activeLayouts.remove(layout);
            this.pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes every page after index and returns their ids; with pages [0,1,2,3] and index 1,
     * pages 2 and 3 are removed and their two ids returned. An invalid index returns an empty list
     * and leaves the adapter untouched.
     */
    private ArrayList removeLayoutsAfter(int index) {
        ArrayList removedIds = new ArrayList();
        if (this.isValidIndex(index)) {
            ArrayList removedLayouts = new ArrayList();

            int position;
            for (position = index + 1; position < this.activeLayouts.size(); ++position) {
                FrameLayout layout = this.activeLayouts.get(position);
                removedLayouts.add(layout);
                removedIds.add(Integer.valueOf(layout.getId()));
            }

            this.cachedLayouts.addAll(removedLayouts);
            this.activeLayouts.removeAll(removedLayouts);
            this.pagerAdapter.notifyDataSetChanged();
        }

        return removedIds;
    }

    /**
     * Returns the ids of pages that commitFragments must remove, and may queue a deferred layout
     * removal when the page limit is exceeded.
     */
    private ArrayList collectLayoutsAfter(FrameLayout newLayout, int index, boolean replaceFollowing) {
        ArrayList removedIds = new ArrayList();
        if (this.isValidIndex(index)) {
            ArrayList removedLayouts;
            FrameLayout layout;
            int nextIndex;
            // Trims every page after index, then appends newLayout, which therefore becomes page
            // index + 1; showFragment passes null here when it replaces the current page.
            if (replaceFollowing) {
                removedLayouts = new ArrayList();

                for (int position = index + 1; position < this.activeLayouts.size(); ++position) {
                    layout = this.activeLayouts.get(position);
                    removedLayouts.add(layout);
                    removedIds.add(Integer.valueOf(layout.getId()));
                }

                this.cachedLayouts.addAll(removedLayouts);
                this.activeLayouts.removeAll(removedLayouts);
                if (newLayout != null) {
                    this.activeLayouts.add(newLayout);
                }
            } else {
                // Without trimming, newLayout is inserted at position index, shifting the existing
                // page at that index one step to the right.
                nextIndex = index + 1;
                if (nextIndex <= this.activeLayouts.size() && nextIndex >= 0 && newLayout != null) {
                    this.activeLayouts.add(index, newLayout);
                }
            }

            // keep at most ten pages: drop the oldest page after the first one
            nextIndex = index + 1;
            // For example, with index 9 and 11 pages after appending, the page at position 1 is
            // dropped: its id is returned for fragment removal now, but its layout is removed only
            // when drainPendingOps handles the queued holder.
            if (nextIndex > 9 && this.activeLayouts.size() > 10) {
                layout = this.activeLayouts.get(1);
                removedIds.add(Integer.valueOf(layout.getId()));
                FragmentHolder holder = new FragmentHolder();
                holder.currentIndex = layout.getId();
                this.enqueuePendingOp(holder);
            }

            this.pagerAdapter.notifyDataSetChanged();
        }

        return removedIds;
    }

    /**
     * Linear search by view id; returns -1 when no page has this id.
     */
    private int indexOfLayout(int layoutId) {
        for (int index = 0; index < this.activeLayouts.size(); ++index) {
            if (this.activeLayouts.get(index).getId() == layoutId) {
                return index;
            }
        }

        return -1;
    }

    private FrameLayout layoutAt(int index) {
        return this.isValidIndex(index) ? this.activeLayouts.get(index) : null;
    }

    /**
     * Returns -1 for an invalid index or a null entry, so callers can pass the result straight to
     * findFragment.
     */
    final int layoutIdAt(int index) {
        if (this.isValidIndex(index)) {
            FrameLayout layout = this.activeLayouts.get(index);
            if (layout != null) {
                return layout.getId();
            }
        }

        return -1;
    }

    /**
     * The size check keeps every index invalid while there are no pages.
     */
    private boolean isValidIndex(int index) {
        int size = this.activeLayouts.size();
        return size > 0 && index >= 0 && index < size;
    }

    /**
     * Fragments are tagged with their id as a string, so the lookup is by tag; the cast fails if
     * another fragment type uses the same tag.
     */
    protected ViewPagerFrameworkFragment findFragment(int fragmentId) {
        return (ViewPagerFrameworkFragment) this.getSupportFragmentManager().findFragmentByTag(String.valueOf(fragmentId));
    }

    /**
     * Builds one transaction that removes the fragments for removedIds and adds or replaces the
     * given fragment in the container whose view id equals its fragment id.
     */
    private void commitFragments(ViewPagerFrameworkFragment fragment, ArrayList removedIds, boolean replace) {
        if (!this.isDestroyed()) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (removedIds != null) {
                Iterator iterator = removedIds.iterator();

                while (iterator.hasNext()) {
                    Integer removedId = (Integer) iterator.next();
                    ViewPagerFrameworkFragment removed = this.findFragment(removedId.intValue());
                    // Local music fragments are never removed here, so the layout cached in
                    // fragmentLayouts can be shown again with its fragment.
                    if (removed != null && !this.isLocalMusicFragment(removed)) {
                        transaction.remove(removed);
                    }
                }
            }

            if (fragment != null) {
                ViewPagerFrameworkFragment existing = this.findFragment(fragment.getFragmentId());
                // Replace only runs when a fragment already holds this id; add only runs when none
                // does, so repeating an add for an existing fragment changes nothing.
                if (replace) {
                    if (existing != null) {
                        transaction.replace(fragment.getFragmentId(), fragment, String.valueOf(fragment.getFragmentId()));
                    }
                } else if (existing == null) {
                    transaction.add(fragment.getFragmentId(), fragment, String.valueOf(fragment.getFragmentId()));
                }
            }

            transaction.commitAllowingStateLoss();

            try {
                // Executing immediately makes the new fragment findable by tag before
                // scheduleSelectPage runs; exceptions are ignored.
                fragmentManager.executePendingTransactions();
            } catch (Exception e) {
            }

        }
    }

    /**
     * Uses the pager's current item as the page index; returns null when there are no pages or the
     * index is out of range.
     */
    public ViewPagerFrameworkFragment getCurrentFragment() {
        if (this.activeLayouts.size() > 0) {
            FrameLayout layout = this.layoutAt(this.viewPager.getCurrentItem());
            if (layout != null) {
                return this.findFragment(layout.getId());
            }
        }

        return null;
    }

    /**
     * Requires both fragments, class names compared with ==, and arguments that areBundlesEqual
     * accepts.
     */
    public boolean isSameFragment(ViewPagerFrameworkFragment first, ViewPagerFrameworkFragment second) {
        return first != null && second != null && first.getClass().getName() == second.getClass().getName()
                && this.areBundlesEqual(first.getArguments(), second.getArguments());
    }

    /**
     * Compares two argument bundles while ignoring key_identifier; for example {id=5,
     * key_identifier=a} and {id=5, key_identifier=b} count as equal.
     */
    private boolean areBundlesEqual(Bundle first, Bundle second) {
        // Copies are taken so removing key_identifier does not change the fragments' own
        // arguments.
        Bundle firstCopy = new Bundle(first);
        firstCopy.remove("key_identifier");
        Bundle secondCopy = new Bundle(second);
        secondCopy.remove("key_identifier");
        if (firstCopy.size() != secondCopy.size()) {
            return false;
        } else {
            Iterator iterator = firstCopy.keySet().iterator();

            while (true) {
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    Object firstValue = firstCopy.get(key);
                    Object secondValue = secondCopy.get(key);
                    // Nested bundles are compared recursively by the same rules.
                    if (firstValue instanceof Bundle && secondValue instanceof Bundle) {
                        if (!this.areBundlesEqual((Bundle) firstValue, (Bundle) secondValue)) {
                            return false;
                        }
                    } else if (firstValue == null) {
                        if (secondValue != null || !secondCopy.containsKey(key)) {
                            return false;
                        }
                    } else if (this.isPrimitiveValue(firstValue) && !firstValue.equals(secondValue)) {
                        return false;
                    }
                }

                return true;
            }
        }
    }

    /**
     * CharSequence already covers String; these are the types whose equals gives value equality.
     */
    private boolean isPrimitiveValue(Object value) {
        return value instanceof Boolean || value instanceof Byte || value instanceof Character
                || value instanceof CharSequence || value instanceof Double || value instanceof Float
                || value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof String;
    }

    /**
     * The new fragment is created by reflection, so fragmentClass needs an accessible no-argument
     * constructor; otherwise the exception is printed and nothing changes.
     */
    public void showFragment(ViewPagerFrameworkFragment fragment, Class fragmentClass, Bundle args, boolean hideOthers,
                             boolean replaceCurrent) {
        try {
            if (this.isPlayerPageSelected()) {
                this.hidePlayerCard(true);
            }

            // With no anchor, or the player fragment as anchor, the new page is placed relative to
            // the current page instead.
            if (fragment == null || fragment instanceof PlayerFragment) {
                fragment = this.getCurrentFragment();
            }

            if (fragment != null) {
                //找到的layout正处于第index个activeLayouts位置
                int index = this.indexOfLayout(fragment.getFragmentId());
                ViewPagerFrameworkFragment newFragment = (ViewPagerFrameworkFragment) fragmentClass.newInstance();
                // The arguments are copied, so the caller's bundle is not shared with the
                // fragment.
                newFragment.setArguments(args == null ? new Bundle() : new Bundle(args));
                // Nothing happens if the anchor already shows the same fragment with the same
                // arguments, or while the pager is not idle.
                if (!this.isSameFragment(fragment, newFragment) && this.slideState == 0) {
                    if (replaceCurrent) {
                        newFragment.setPendingStart();
                        // Taking the anchor's id puts the new fragment into the anchor's own
                        // container, so replace in commitFragments swaps it in place after the
                        // following pages are trimmed.
                        newFragment.setFragmentId(fragment.getFragmentId());
                        ArrayList removedIds = this.collectLayoutsAfter((FrameLayout) null, index, true);
                        this.commitFragments(newFragment, removedIds, true);
                    } else {
                        FrameLayout layout;
                        if (!hideOthers) {
                            // The pending start is set only when hideOthers is false.
                            newFragment.setPendingStart();
                        }
                        // the local music page reuses its cached layout
                        if (this.isLocalMusicFragment(newFragment)) {
                            // If the cached layout's fragment still exists, that fragment is kept
                            // and merely reselected, since commitFragments adds only when no
                            // fragment has the id.
                            if (this.getFragmentLayout(fragmentClass) != null) {
                                layout = this.getFragmentLayout(fragmentClass);
                                fragment = this.findFragment(layout.getId());
                                if (fragment == null) {
                                    fragment = newFragment;
                                }
                            } else {
                                layout = new FrameLayout(this);
                                layout.setId(newFragment.getFragmentId());
                                this.putFragmentLayout(fragmentClass, layout);
                                fragment = newFragment;
                            }
                        } else {
                            layout = new FrameLayout(this);
                            layout.setId(newFragment.getFragmentId());
                            fragment = newFragment;
                        }

                        // Every page after the anchor is dropped and the new layout becomes the
                        // page right after it.
                        ArrayList removedIds = this.collectLayoutsAfter(layout, index, true);
                        this.commitFragments(fragment, removedIds, false);
                        // hideOthers is passed as the smooth-scroll flag for selecting the new
                        // page.
                        this.scheduleSelectPage(this.indexOfLayout(fragment.getFragmentId()), hideOthers);
                    }
                }
            }

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works only for a started fragment that is not on page 0; returns false otherwise, and true
     * once selection of the previous page has been scheduled.
     */
    public boolean navigateToFragment(ViewPagerFrameworkFragment fragment, boolean keepCurrent) {
        if (fragment != null && fragment.isStarted()) {
            int previousIndex = this.indexOfLayout(fragment.getFragmentId()) - 1;
            if (this.isValidIndex(previousIndex) && previousIndex >= 0) {
                if (!keepCurrent) {
                    // Touch stays off until the queued op is processed; the holder's fragment6
                    // makes drainPendingOps remove this page and the ones after it.
                    this.setPagerTouchable(false);
                    FragmentHolder holder = new FragmentHolder();
                    holder.fragment6 = fragment;
                    this.enqueuePendingOp(holder);
                } else {
                    // The empty holder keeps hasPendingOps true until drained, so a second back
                    // press cannot start another navigation in between.
                    FragmentHolder emptyHolder = new FragmentHolder();
                    this.enqueuePendingOp(emptyHolder);
                }

                this.scheduleSelectPage(previousIndex, true);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * The removed pages' fragments are removed in one immediate transaction; with an invalid index
     * nothing is removed.
     */
    public void removeFragmentsAfter(int index) {
        this.commitFragments((ViewPagerFrameworkFragment) null, this.removeLayoutsAfter(index), false);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Only intents carrying a fragment class name are handled; other intents are left to
            // the superclass.
            String className = intent.getStringExtra("key_fragment_class_full_name");
            if (className != null) {
                try {
                    this.sendBroadcast(new Intent("com.zaltatro.android.ACTION_DISMISS_DIALOG"));
                    // The class is loaded without running its static initialisers and ignored
                    // unless it is a ViewPagerFrameworkFragment.
                    Class fragmentClass = Class.forName(className, false,
                            ViewPagerFrameworkActivity.class.getClassLoader());
                    if (!ViewPagerFrameworkFragment.class.isAssignableFrom(fragmentClass)) {
                        return;
                    }
                    Bundle args = intent.getBundleExtra("key_fragment_args");
                    // The hook runs before showFragment; any exception, such as an unknown class
                    // name, is ignored.
                    this.onNotificationBarClicked(args);
                    // A null anchor makes the new page follow whatever page is current.
                    this.showFragment((ViewPagerFrameworkFragment) null, fragmentClass, args, false, false);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Empty here; subclasses can override it to react to the arguments of a notification-bar
     * intent.
     */
    public void onNotificationBarClicked(Bundle args) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Results are delivered only to the fragment whose id is stored under this key, and
            // only once its view exists.
            if (this.fragmentArgs.containsKey(CloudLoginFragment.class.getName())) {
                ViewPagerFrameworkFragment fragment = this.findFragment(this.fragmentArgs.getInt(CloudLoginFragment.class
                        .getName()));
                if (fragment != null && fragment.isViewCreated()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showPlayerCard(boolean smoothScroll) {
        // Item 1 of the player card is the player page; item 0 hides it.
        this.playerCard.setCurrentItem(1, smoothScroll);
    }

    public void hidePlayerCard(boolean smoothScroll) {
        this.playerCard.setCurrentItem(0, smoothScroll);
    }

    public boolean isPlayerPageSelected() {
        return this.playerCard.getCurrentItem() == 1;
    }

    public boolean isPagerScrolling() {
        // Reports the player card's scroll state, not that of the page pager.
        return this.playerCard.getScrollState() != 0;
    }

    /**
     * Back is refused while queued ops are pending; otherwise it selects the previous page and
     * keeps the current one.
     */
    private boolean tryGoBack() {
        return !this.hasPendingOps() ? this.navigateToFragment(this.getCurrentFragment(), true) : false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // While the player page shows with a created view, the player fragment alone decides every
        // key.
        if (this.isPlayerPageSelected() && this.playerFragment != null && this.playerFragment.isViewCreated()) {
            handled = this.playerFragment.onKeyDown(keyCode, event);
        } else {
            ViewPagerFrameworkFragment fragment = this.getCurrentFragment();
            if (fragment != null && fragment.isViewCreated() && fragment.onKeyDown(keyCode, event)) {
                return true;
            }

            // 4 is KeyEvent.KEYCODE_BACK; the back key always reports handled, even when nothing
            // changes.
            if (keyCode == 4) {
                if (this.tryGoBack()) {
                    ExitFragmentStatEvent.reportExitFragment(2);
                } else if (this.transitionCount == 0 && this.slideState == 0) {
                    this.moveTaskToBack(true);
                }
            } else {
                handled = super.onKeyDown(keyCode, event);
            }
        }

        return handled;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled;
        if (this.isPlayerPageSelected() && this.playerFragment != null && this.playerFragment.isViewCreated()) {
            handled = this.playerFragment.onKeyUp(keyCode, event);
        } else {
            ViewPagerFrameworkFragment fragment = this.getCurrentFragment();
            // Falls back to the superclass only when no created current fragment consumes the key.
            handled = fragment != null && fragment.isViewCreated() && fragment.onKeyUp(keyCode, event) ? true : super.onKeyUp(keyCode, event);
        }

        return handled;
    }

    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        boolean handled;
        if (this.isPlayerPageSelected() && this.playerFragment != null && this.playerFragment.isViewCreated()) {
            handled = this.playerFragment.onKeyLongPress(keyCode, event);
        } else {
            ViewPagerFrameworkFragment fragment = this.getCurrentFragment();
            // Same routing as onKeyUp, for long presses.
            handled = fragment != null && fragment.isViewCreated() && fragment.onKeyLongPress(keyCode, event)
                    ? true
                    : super.onKeyLongPress(keyCode, event);
        }

        return handled;
    }

    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        boolean handled;
        if (this.isPlayerPageSelected() && this.playerFragment != null && this.playerFragment.isViewCreated()) {
            handled = this.playerFragment.onKeyMultiple(keyCode, repeatCount, event);
        } else {
            ViewPagerFrameworkFragment fragment = this.getCurrentFragment();
            // Same routing as onKeyUp, for repeated keys.
            handled = fragment != null && fragment.isViewCreated() && fragment.onKeyMultiple(keyCode, repeatCount, event)
                    ? true
                    : super.onKeyMultiple(keyCode, repeatCount, event);
        }

        return handled;
    }

    @Override
    public void onBackPressed() {
    }


    public void requestShowFragment(ViewPagerFrameworkFragment fragment, Class fragmentClass, Bundle bundle,
                                    boolean hideOthers, boolean pushToBackStack) {
        FragmentRequest fragmentRequest = new FragmentRequest();
        // Requests arriving while the handler reports it is handling are dropped.
        if (!activityHandler.isHandling()) {
            fragmentRequest.fragment = fragment;
            fragmentRequest.fragmentClass = fragmentClass;
            fragmentRequest.args = bundle;
            fragmentRequest.hideOthers = hideOthers;
            fragmentRequest.addToBackStack = pushToBackStack;
            // Message code 1 carries the request; the delay matches the pressed-state duration
            // used for page selection.
            Message message = activityHandler.obtainMessage(1, fragmentRequest);
            activityHandler.sendMessageDelayed(message, (long) pressedDelay);
        }
    }

    public void returnToHome() {
        if (this.isPlayerPageSelected()) {
            this.hidePlayerCard(true);
        }

        // Selects page 0, the navigation page, after hiding the player card if it is showing.
        this.scheduleSelectPage(0, true);
    }

    public void onSlidedLeft() {
        // Only logs the event.
        LogUtil.logDebug("TEST", "滑到左边了。");
    }

    public void onSlidedRight() {
        LogUtil.logDebug("TEST", "滑到右边了。");
    }

    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        super.startActivityFromFragment(fragment, intent, requestCode);
        boolean isDialog = false;
        try {
            // Targets in this package that extend BaseDialogActivity keep their own transition; if
            // the check throws, for example on an intent with no component, the open transition is
            // applied.
            if (this.getPackageName().equals(intent.getComponent().getPackageName())
                    && BaseDialogActivity.class.isAssignableFrom(
                            Class.forName(intent.getComponent().getClassName(), false, this.getClassLoader()))) {
                isDialog = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (!isDialog) {
            // Applied after super.startActivityFromFragment so the override affects the activity
            // just started.
            this.overridePendingTransition(
                    R.anim.activity_open_enter,
                    R.anim.activity_open_exit);
        }

    }

    public void startActivity(Intent intent) {
        super.startActivity(intent);
        boolean isDialog = false;
        try {
            // Same dialog check as startActivityFromFragment, applied after super.startActivity.
            if (this.getPackageName().equals(intent.getComponent().getPackageName())
                    && BaseDialogActivity.class.isAssignableFrom(
                            Class.forName(intent.getComponent().getClassName(), false, this.getClassLoader()))) {
                isDialog = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!isDialog) {
            this.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
        }

    }

    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        boolean isDialog = false;
        try {
            // Same dialog check, applied after super.startActivityForResult.
            if (this.getPackageName().equals(intent.getComponent().getPackageName())
                    && BaseDialogActivity.class.isAssignableFrom(
                            Class.forName(intent.getComponent().getClassName(), false, this.getClassLoader()))) {
                isDialog = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!isDialog) {
            this.overridePendingTransition(R.anim.activity_open_enter,
                    R.anim.activity_open_exit);
        }

    }

}

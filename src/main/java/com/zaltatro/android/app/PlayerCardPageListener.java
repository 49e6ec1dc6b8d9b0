/*
 * Forwards the four PlayerCard callbacks to the activity's playerFragment, each only when that
 * fragment exists and its view is created. The fragment methods are named differently: a fling
 * goes to onCardPageScrolled and an opening goes to onCardPageSelected. The fling and settle
 * callbacks also toggle the card's visibility, so drawer position 1 is the only one where the card
 * stays shown.
 */
package com.zaltatro.android.app;

import android.view.View;

import com.zaltatro.android.common.widget.PlayerCard;
import com.zaltatro.android.common.widget.PlayerCardListener;
import com.zaltatro.framework.common.utils.LogUtil;

/**
 * PlayerCard 翻页的监听者
 */
class PlayerCardPageListener implements PlayerCardListener {
    final ViewPagerFrameworkActivity activity;

    PlayerCardPageListener(ViewPagerFrameworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCardSettled(PlayerCard playerCard, int currDrawerPos, int nextDrawerPos) {
        LogUtil.logDebug("nathaniel", "playercard:onPageSelectedAfterAnimation: prevPos:" + currDrawerPos + " curPos:" + nextDrawerPos);
        // Example: settling from 1 to 0 hides the card, while settling at 1 leaves its visibility
        // unchanged.
        if (nextDrawerPos != 1) {
            playerCard.setVisibility(View.GONE);
        }
        if (activity.playerFragment != null && activity.playerFragment.isViewCreated()) {
            activity.playerFragment.onCardStateChanged(playerCard, currDrawerPos, nextDrawerPos);
        }
    }

    @Override
    public void onCardFlung(PlayerCard playerCard, int currDrawerPos, int nextDrawerPos) {
        LogUtil.logDebug("nathaniel", "playercard:onPageSelected: prevPos:" + currDrawerPos + " curPos:" + nextDrawerPos);
        // A fling toward position 1 shows the card straight away, so it is visible while it moves
        // rather than only after it settles.
        if (nextDrawerPos == 1) {
            playerCard.setVisibility(View.VISIBLE);
        }
        if (activity.playerFragment != null && activity.playerFragment.isViewCreated()) {
            activity.playerFragment.onCardPageScrolled(playerCard, currDrawerPos, nextDrawerPos);
        }
    }

    @Override
    public void onCardScrolled(PlayerCard playerCard, int currDrawerPos, float currOffset, int deltaPixels) {
        if (activity.playerFragment != null && activity.playerFragment.isViewCreated()) {
            activity.playerFragment.onCardScrolled(playerCard, currDrawerPos, currOffset, deltaPixels);
        }
    }

    @Override
    public void onCardOpened(PlayerCard playerCard, int status) {
        LogUtil.logDebug("nathaniel", "playercard:onPageScrollStateChanged: state:" + status);
        if (activity.playerFragment != null && activity.playerFragment.isViewCreated()) {
            activity.playerFragment.onCardPageSelected(playerCard, status);
        }
    }
}

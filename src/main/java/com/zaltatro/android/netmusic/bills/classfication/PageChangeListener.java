/*
 * Tracks the banner's current screen in the fragment and flips isVisible, the auto-scroll
 * direction, at the two ends. With three screens the direction turns back at 2 and turns forward
 * again at 0.
 */
package com.zaltatro.android.netmusic.bills.classfication;

import com.zaltatro.android.common.widget.PullStateListener;

class PageChangeListener implements PullStateListener {
    final BillsClassficationFragment fragment;

    PageChangeListener(BillsClassficationFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onReset() {
    }
    
    @Override
    public void onScrollChanged(int pos) {
      fragment.position = pos;
          if(fragment.isVisible){
              fragment.isVisible = fragment.position == fragment.bannerView.getScreenCount()-1 ? false : true;
          }else{
              fragment.isVisible = fragment.position == 0 ? true : false;
          }
    }
  }

/*
 * Turns the sliding menu's page-change events into its listener calls. Selecting page 0 reports
 * the menu opened and page 1 reports it closed. Each scroll state change is passed on as an index.
 */
package com.zaltatro.android.common.widget;

class SlidingMenuListener implements PageChangeListener  {

    final SlidingMenu menu;
    
    SlidingMenuListener(SlidingMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // nothing
    }

    @Override
    public void onPageSelected(int position) {
        // Each listener is optional; a null one just skips its event, and other page numbers
        // report nothing.
        if (position == 0 && menu.openListener != null) {
            menu.openListener.onOpened();
        } else {
            if (position == 1 && menu.closeListener != null) {
                menu.closeListener.onClosed();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (menu.indexListener != null) {
            menu.indexListener.onIndexChanged(state);
        }
    }

}

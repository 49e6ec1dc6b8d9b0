/*
 * Jumps the singer list to the section of a picked index letter and shows that letter in the
 * overlay. It then schedules the fragment's sort callback one second later, replacing any pending
 * one. A letter for which the adapter returns -1 is ignored.
 */
package com.zaltatro.android.netmusic.bills;

import android.view.View;

import com.zaltatro.android.common.widget.StringCallback;

class SingerListLetterListener implements StringCallback {
    final SingerListSortFragment fragment;

    SingerListLetterListener(SingerListSortFragment frag) {
        fragment = frag;
    }

    @Override
    public void onResult(String letter) {

        int position = fragment.singerAdapter
                .getPositionForLetter(letter);

        if (position != -1) {
            // Position 0 selects row 0, which keeps the header visible; every other position is
            // shifted past the header rows. For example, adapter position 5 with one header
            // selects list row 6.
            if (position == 0) {
                fragment.getListDelegate()
                        .getListView().setSelection(0);
            } else {
                fragment.getListDelegate()
                        .getListView()
                        .setSelection(
                                position
                                        + fragment.getListDelegate()
                                                .getListView()
                                                .getHeaderViewsCount());
            }
            // A single uppercase letter from A to Z, or the escaped label, is shown in size 50
            // with padding 20; any other label gets size 30 with padding 10.
            if (!letter.matches("[A-Z]")
                    && !"\u70ED".equals(letter)) {
                fragment.overlayView.setTextSize(30);
                fragment.overlayView.setPadding(10, 0, 0, 0);
            } else {
                fragment.overlayView.setTextSize(50);
                fragment.overlayView.setPadding(20, 0, 0, 0);
            }
            fragment.overlayView.setText(letter);
            fragment.overlayView.setVisibility(View.VISIBLE);
            // Removing the callback first keeps only one pending, so repeated picks restart the
            // one-second delay.
            fragment.delayHandler
                    .removeCallbacks(fragment.sortCallback);
            fragment.delayHandler.postDelayed(
                    fragment.sortCallback, 1000);
        }
    }
}

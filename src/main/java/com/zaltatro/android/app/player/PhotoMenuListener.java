/*
 * Receives the index of the item picked in PhotoMenuDialog, which is 0, 1 or 2.
 */
package com.zaltatro.android.app.player;

public interface PhotoMenuListener {
    public void onItemSelected(int index);
}

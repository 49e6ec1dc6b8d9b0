/*
 * Receives the channel lists and song lists loaded by RadioNetworkHandler.
 */
package com.zaltatro.android.netmusic.radio;

import java.util.ArrayList;

public interface RadioNetworkCallback {
    void onListLoaded(ArrayList list, boolean cacheUpdated);

    void onSongsLoaded(ArrayList list);
}

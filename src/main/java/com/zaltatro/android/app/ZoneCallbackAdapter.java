/*
 * Location callback used by message 19 of NavigationMessageHandler. On success it stores longitude
 * and latitude in the fragment's spare fields and posts message 20 to the header handler, which
 * reports them. The accuracy value is not read. On failure it does nothing, so no report is sent.
 */
package com.zaltatro.android.app;

import com.zaltatro.android.musiczone.location.LbsLocation;
import com.zaltatro.android.musiczone.location.LocationCallback;

class ZoneCallbackAdapter implements LocationCallback {

    private final NavigationFragment fragment;
    final NavigationMessageHandler owner;

    ZoneCallbackAdapter(NavigationMessageHandler handler, NavigationFragment fragment) {
        owner = handler;
        this.fragment = fragment;
    }

    @Override
    public void onLocationFound(LbsLocation loc, int accuracy) {
        // Both fields are written before message 20 is posted, so the report reads the new pair.
        fragment.spareDoubleOne = loc.longitude;
        fragment.spareDoubleTwo = loc.latitude;
        fragment.getHeaderHandler().sendEmptyMessage(20);
    }

    @Override
    public void onLocationFailed(int error) {
    }

}

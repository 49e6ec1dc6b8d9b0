/*
 * Toggles a sliding drawer on click: closes it with animation when open, opens it when closed, and
 * ignores clicks while the drawer is locked.
 */
package com.zaltatro.android.common.widget;

import android.view.View;

class DrawerClickListener  implements android.view.View.OnClickListener {

    final KGSlidingDrawer drawer;
    
    DrawerClickListener(KGSlidingDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onClick(View view) {
        if (drawer.locked) {
            return;
        }
        if (drawer.opened) {
            drawer.animateClose();
        } else {
            drawer.animateOpen();
        }
    }
}

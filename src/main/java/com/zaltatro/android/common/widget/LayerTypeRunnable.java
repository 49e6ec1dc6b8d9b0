package com.zaltatro.android.common.widget;

import android.support.v4.view.ViewCompat;

class LayerTypeRunnable extends Object   implements java.lang.Runnable {
	final SlidingMenu menu;
    private final int layerType;

    LayerTypeRunnable(SlidingMenu menu, int layerType) {
        super();
        this.menu = menu;
        this.layerType = layerType;
    }

    @Override
    public void run() {
        // Applies the same layer type to the content and the menu.
        ViewCompat.setLayerType(menu.getContent(), layerType, null);
        ViewCompat.setLayerType(menu.getMenu(), layerType, null);
        // The secondary menu is optional and gets the layer type only when it exists.
        if (menu.getSecondaryMenu() != null) {
            ViewCompat.setLayerType(menu.getSecondaryMenu(), layerType, null);
        }
    }
}

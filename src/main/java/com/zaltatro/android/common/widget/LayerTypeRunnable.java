/*
 * Applies one layer type to a sliding menu's content and menu views, and to its secondary menu
 * when there is one, as a Runnable that can be posted.
 */
package com.zaltatro.android.common.widget;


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
        menu.getContent().setLayerType(layerType, null);
        menu.getMenu().setLayerType(layerType, null);
        // The secondary menu is optional, so only it is null-checked.
        if (menu.getSecondaryMenu() != null) {
            menu.getSecondaryMenu().setLayerType(layerType, null);
        }
    }
}

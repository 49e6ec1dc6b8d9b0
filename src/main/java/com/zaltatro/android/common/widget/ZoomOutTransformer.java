package com.zaltatro.android.common.widget;

import android.view.View;

public class ZoomOutTransformer implements PageTransformer {

	/**
	 * 缩小的最小倍率
	 */
    private static float minScale = 0.9f;
    
    /**
     * 透明度的最小倍率
     */
    private static float minAlpha = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        // Pages more than one page away are hidden; a position of exactly -1 or 1 matches neither
        // branch and keeps its last alpha and scale.
        if (Math.abs(position) > 1) {
            view.setAlpha(0);
        } else if (Math.abs(position) < 1) {
            // (-1,1)
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max(minScale, 1 - Math.abs(position * (1 - minScale)));
            // Example: position 0.5 gives scaleFactor max(0.9, 1 - 0.05) = 0.95, so vertMargin is
            // 2.5% of the page height.
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
            	view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
            	view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // Scale the page down (between minScale and 1)
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            view.setAlpha(Math.max(minAlpha, 1 - Math.abs(position * (1 - minAlpha))));

        }

    }
}

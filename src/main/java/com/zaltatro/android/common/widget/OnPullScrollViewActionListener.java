/*
 * Declares one callback that receives the pulled KGPullScrollView and its header image view.
 */
package com.zaltatro.android.common.widget;

import android.view.View;

public interface OnPullScrollViewActionListener {

    /**
     * 下拉回调方法
     * @param pullScrollView
     * @param mHeaderImage
     */
    void onScrollViewAction(KGPullScrollView pullScrollView,View mHeaderImage);
	
}

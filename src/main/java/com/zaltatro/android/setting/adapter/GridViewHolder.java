/*
 * Caches one grid cell's icon, title, right divider and pressed background views.
 */
package com.zaltatro.android.setting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class GridViewHolder {

	/** 模块图标 */
	ImageView icon;

	/** 模块名 */
	TextView title;

	/** 右侧分隔线 */
	View rightDivider;

	/** 按下时背景 */
	View pressedBg;

}

/*
 * Toggles selection of a tapped tag in the default tag list. A selected tag is deselected. An
 * unselected tag is selected only while the fragment reports the selection is not full; otherwise
 * a toast warns of the 6-tag limit.
 */
package com.zaltatro.android.musiczone.edit;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * 默认标签列表的标签项目点击处理类
 */
class TagItemClickListener implements AdapterView.OnItemClickListener {
	final UserInfoTagsEditFragment fragment;

	TagItemClickListener(UserInfoTagsEditFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		//如果已经选中，则取消选中
		if (fragment.tagsAdapter.isSelected(position)) {
			fragment.tagsAdapter.deselectPosition(position);
			fragment.tagsAdapter.notifyDataSetChanged();
		} else { //判断是否已经达到最大允许选择个数
			if (!fragment.isSelectionFull()) {
				fragment.tagsAdapter.selectPosition(position);
				// The list is redrawn only on the branches where the selection actually changed.
				fragment.tagsAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(fragment.getBaseActivity(),
						"设定的标签总数不能超过6个", Toast.LENGTH_LONG)
						.show();
			}
		}
	}
}

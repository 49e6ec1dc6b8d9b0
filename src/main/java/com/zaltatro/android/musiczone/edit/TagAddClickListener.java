/*
 * Adds the text typed into the custom tag field as a new tag. A value of 1 to 6 characters is
 * appended while the list holds fewer than 6 tags, then selected unless the selection is full, and
 * onCustomTagAdded runs for any valid length. Empty or longer input only shows a toast, and the
 * field is cleared in every case.
 */
package com.zaltatro.android.musiczone.edit;

import android.view.View;
import android.widget.Toast;

/**
 * 自定义标签添加到标签列表的按钮点击处理类
 */
class TagAddClickListener implements View.OnClickListener {
	final UserInfoTagsEditFragment fragment;
	TagAddClickListener(UserInfoTagsEditFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String addValue = fragment.customTagInput.getText().toString();
		if(addValue.length() > 0 && addValue.length() <= 6) {
			// With 6 tags already listed, the value is not added, but onCustomTagAdded still runs
			// below.
			if (fragment.tagsAdapter.getCount() < 6) {
				fragment.tagsAdapter.addTag(addValue);
				// 保证选中标签数目不超过6个
				if (!fragment.isSelectionFull()) {
					// The new tag is the last item, so its index is getCount() - 1; e.g. adding to
					// 3 tags gives a count of 4 and selects index 3.
					fragment.tagsAdapter.selectPosition(fragment.tagsAdapter.getCount() - 1); // 默认选中
				} else {
					Toast.makeText(fragment.getBaseActivity(),
							"设定的标签总数不能超过6个", Toast.LENGTH_LONG)
							.show();
				}

				fragment.tagsAdapter.notifyDataSetChanged();
			}
			fragment.onCustomTagAdded();
		} else if(addValue.length() > 6) {
			Toast.makeText(fragment.getBaseActivity(),
					"自定义标签字符数不能超过6个", Toast.LENGTH_LONG).show();
		} else if(addValue.length() <= 0) {
			Toast.makeText(fragment.getBaseActivity(),
					"自定义标签不可为空", Toast.LENGTH_LONG).show();
		}

		fragment.customTagInput.setText("");
	}

}

/*
 * Maps the cover-picker dialog's option index to an image source: option 0 opens the camera and
 * option 1 opens the gallery, both started from the edit fragment. Any other index is ignored.
 */
package com.zaltatro.android.musiczone;

import com.zaltatro.android.skin.dialog.OnOptionClickListener;
import com.zaltatro.framework.common.utils.ImagePicker;

/**
 * 封面图选择对话框
 */
class CoverPickCallback implements OnOptionClickListener {
	final MyCloudPlayListEditFragment fragment;

	CoverPickCallback(MyCloudPlayListEditFragment myCloudPlayListEditFragment) {
		fragment = myCloudPlayListEditFragment;
	}

	@Override
	public void onOptionSelected(int optionid) {
		switch (optionid) {
		case 0:// 拍照
			ImagePicker.openCamera(fragment);
			break;
		case 1:// 相册中的图片
			ImagePicker.openGallery(fragment);
			break;
		default:
			break;
		}
	}

}

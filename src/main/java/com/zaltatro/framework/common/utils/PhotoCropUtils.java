package com.zaltatro.framework.common.utils;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.android.common.constant.DirectoryPaths;

/** The camera capture file and the crop step after picking a picture. */
public class PhotoCropUtils {
	/** Where ImagePicker.openCamera has the camera save the photo. */
	public static final String cameraPhotoPath = DirectoryPaths.IMAGE_DIR + "camera_photo.jpg";

	/** True from starting the camera until its photo has been handed to the crop step. */
	public static boolean isCameraCapturing = false;

	/**
	 * The system crop activity for a square 300 x 300 picture, returned inline as "data"; the
	 * caller sets the picture's Uri.
	 */
	public static Intent getCropIntent(Activity activity) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		return intent;
	}
}

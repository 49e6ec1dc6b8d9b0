package com.zaltatro.framework.common.utils;

import java.io.File;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

/**
 * Starts picking a picture for the fragment: request 11 from the gallery, request 12 from the
 * camera into PhotoCropUtils.cameraPhotoPath. The fragment's onActivityResult then crops it
 * (PhotoCropUtils.getCropIntent, request 13).
 */
public class ImagePicker {

	public static void openGallery(Fragment fragment) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		fragment.startActivityForResult(intent, 11);
	}

	public static void openCamera(Fragment fragment) {
		File photo = new File(PhotoCropUtils.cameraPhotoPath);
		photo.getParentFile().mkdirs();
		photo.delete();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
		PhotoCropUtils.isCameraCapturing = true;
		fragment.startActivityForResult(intent, 12);
	}
}

/*
 * initFromCameraParameters must run first. It records the screen size in camera axes and picks the
 * preview size that setDesiredCameraParameters later applies. Both getters return null until it
 * has run.
 */
package com.zaltatro.android.mediatransfer.pctransfer.util;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 屏幕和相机预览的尺寸: 预览取不超过屏幕像素数的最大尺寸.
 */
final class CameraSizeHelper {

	private final Context context;
	private Point screenResolution;
	private Point cameraResolution;

	CameraSizeHelper(Context context) {
		this.context = context;
	}

	void initFromCameraParameters(Camera camera) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// In the camera's axes (its frames are landscape, the screen is portrait): CameraManager
		// takes x as the screen's height and y as its width.
		screenResolution = new Point(metrics.heightPixels, metrics.widthPixels);
		List sizes = new ArrayList(camera.getParameters().getSupportedPreviewSizes());
		// The pick depends on the CameraSizeComparator order: the first size in that order whose
		// pixel count fits the screen wins.
		Collections.sort(sizes, new CameraSizeComparator(this));
		// Fallback when no size fits: the first size in sorted order.
		Camera.Size best = (Camera.Size) sizes.get(0);
		for (Camera.Size size : (List<Camera.Size>) sizes) {
			// For example, a 1920x1080 screen allows 2,073,600 pixels, so 1920x1080 fits and
			// 2560x1440 does not.
			if (size.width * size.height <= screenResolution.x * screenResolution.y) {
				best = size;
				break;
			}
		}
		cameraResolution = new Point(best.width, best.height);
	}

	void setDesiredCameraParameters(Camera camera, boolean safeMode) {
		Camera.Parameters parameters = camera.getParameters();
		// In safe mode only the preview size is set. Otherwise auto focus is set only when the
		// supported list exists and contains it.
		if (!safeMode && parameters.getSupportedFocusModes() != null
				&& parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		}
		parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
		camera.setParameters(parameters);
	}

	Point getScreenResolution() {
		return screenResolution;
	}

	Point getCameraResolution() {
		return cameraResolution;
	}
}

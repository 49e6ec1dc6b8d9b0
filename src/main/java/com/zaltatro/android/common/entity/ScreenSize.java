package com.zaltatro.android.common.entity;

/** The screen class used to pick image sizes (CommonUtils.getScreenType). */
public enum ScreenSize {
	/** Any other screen: 320x480 images. */
	NORMAL,
	/** 480x854 images. */
	HSCREEN,
	/** 540x960 images. */
	XSCREEN
}

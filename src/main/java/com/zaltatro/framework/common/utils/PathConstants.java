package com.zaltatro.framework.common.utils;

import com.zaltatro.android.common.constant.DirectoryPaths;

/**
 * Files of the logged-in user: the data folder (removed at logout), the user's own avatar and the
 * avatar being uploaded.
 */
public class PathConstants {
	public static final String USER_DATA_DIR = DirectoryPaths.KUGOU_DIR + ".user/";

	/** The user's avatar as last saved (after login or a successful upload). */
	public static final String USER_IMAGE_PATH = USER_DATA_DIR + "user_image.jpg";

	/** The picked or third-party avatar waiting for upload. */
	public static final String AVATAR_UPLOAD_PATH = USER_DATA_DIR + "avatar_upload.jpg";
}

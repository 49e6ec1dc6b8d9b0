/*
 * Accepts names ending in .gif, .jpg or .png whatever their case, so "A.PNG" passes but "a.jpeg"
 * does not. AvatarFullScreenDownloadManager counts these files to decide whether to fetch more.
 */
package com.zaltatro.framework.avatar2;

import java.io.File;
import java.io.FilenameFilter;

public class ImageFileFilter implements FilenameFilter {
	
	public boolean isGif(String filename) {
		return filename.toLowerCase().endsWith(".gif");
	}

	public boolean isJpg(String filename) {
		return filename.toLowerCase().endsWith(".jpg");
	}

	public boolean isPng(String filename) {
		return filename.toLowerCase().endsWith(".png");
	}

	@Override
	public boolean accept(File dir, String filename) {
		return isGif(filename) || isJpg(filename) || isPng(filename);
	}

}

package com.zaltatro.framework.download;

import java.io.File;

/**
 * Holds the MV cache directory of P2PDownloadManager and names the cache file of one MV in it.
 */
class MvCacheHelper {

	private String cacheDir;

	public void setCacheDir(String cacheDir) {
		this.cacheDir = cacheDir;
	}

	public String getCacheDir() {
		return cacheDir;
	}

	/**
	 * cacheDir/&lt;hash&gt;_&lt;guid&gt; with the extension of fileName, e.g. "/sdcard/kugou/mv/cache/AB12_1.mp4".
	 * The directory is made when missing.
	 */
	public String getCachePath(String hashValue, String guid, String fileName) {
		File dir = new File(cacheDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String ext = "";
		if (fileName != null && fileName.lastIndexOf('.') != -1) {
			ext = fileName.substring(fileName.lastIndexOf('.'));
		}
		return new File(dir, hashValue + "_" + guid + ext).getAbsolutePath();
	}
}

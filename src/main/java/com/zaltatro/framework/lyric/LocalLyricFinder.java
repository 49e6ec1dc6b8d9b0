/*
 * Looks for a lyric file already on disk for one track and returns its path, or an empty string
 * when none exists. Candidates are tried in a fixed order: title as .krc then .lrc in the lyrics
 * directory, the hash as .krc, "artist-track" as .krc then .lrc, then the title, and a spaced-dash
 * variant of it, beside the file currently playing. Each name passes through buildPath, which
 * strips illegal file characters before the suffix is appended.
 */
package com.zaltatro.framework.lyric;

import com.zaltatro.framework.common.utils.StringUtil;
import android.text.TextUtils;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.info.ExtendedPlayInfo;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.service.playback.ServiceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocalLyricFinder {

	private ExtendedPlayInfo info;

	private final String krcSuffix = ".krc";
	private final String lrcSuffix = ".lrc";

	public LocalLyricFinder(ExtendedPlayInfo info) {
		this.info = info;
	}

	public String find() {
	return	findLyricFile(info.getSingerName(), info.getName(), info.getTitle(), info.getHashKey());
	}
	
	private String findLyricFile(String artist, String track, String filenameWithSuffix, String hash) {
		String artistTrackName = artist + "-" + track;
		String basePath = DirectoryPaths.LYRICS_DIR;
		String targetPath = buildPath(basePath, filenameWithSuffix, krcSuffix);
		if (!FileUtils.fileExists(targetPath)) {
			targetPath = buildPath(basePath, filenameWithSuffix, lrcSuffix);
			if (!FileUtils.fileExists(targetPath)) {
				targetPath = buildPath(basePath, hash, krcSuffix);
				if (!FileUtils.fileExists(targetPath)) {
					targetPath = buildPath(basePath, artistTrackName,
							krcSuffix);
					if (!FileUtils.fileExists(targetPath)) {
						targetPath = buildPath(basePath, artistTrackName,
								lrcSuffix);
						if (!FileUtils.fileExists(targetPath)) {
							// The last fallback uses the folder of the file the service reports as
							// current; the substring keeps the trailing slash so buildPath can
							// append the name directly.
							String apppath = ServiceUtil
									.getCurrentFilePath();
							if (apppath != null
									&& apppath.lastIndexOf("/") != -1) {
								basePath = apppath.substring(0,
										apppath.lastIndexOf("/") + 1);
								targetPath = buildPath(basePath,
										filenameWithSuffix, krcSuffix);
								if (FileUtils.fileExists(targetPath)) {
									return targetPath;
								}

								targetPath = buildPath(basePath,
										filenameWithSuffix, lrcSuffix);
								if (FileUtils.fileExists(targetPath)) {
									return targetPath;
								}

								if (!TextUtils.isEmpty(filenameWithSuffix)) {
									// Only a dash with a non-space character on each side triggers
									// the variant: "A-B" is retried as "A - B", while "A - B" does
									// not match and is not retried.
									Pattern cmplBarr = Pattern
											.compile("[^ ]-[^ ]");
									Matcher match = cmplBarr
											.matcher(filenameWithSuffix);
									match.reset();
									String filenameWithSuffix1 = "";
									if (match.find()) {
										filenameWithSuffix1 = filenameWithSuffix
												.replace("-", " - ");
										targetPath = buildPath(basePath,
												filenameWithSuffix1,
												krcSuffix);
										if (FileUtils
												.fileExists(targetPath)) {
											return targetPath;
										}

										targetPath = buildPath(basePath,
												filenameWithSuffix1,
												lrcSuffix);
										if (FileUtils
												.fileExists(targetPath)) {
											return targetPath;
										}
									}
								}
							}
							// Reached when every candidate missed, including when no current file
							// path is available, so callers should test for an empty result rather
							// than null.
							targetPath = "";
						}
					}
				}
			}
		}
		return targetPath;
	}

	private String buildPath(String basePath, String filename, String suffix) {
		filename = StringUtil.removeIllegalFileChars(filename);
		return basePath + filename + suffix;
	}

}

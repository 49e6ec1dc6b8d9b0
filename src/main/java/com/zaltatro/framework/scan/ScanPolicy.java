package com.zaltatro.framework.scan;

import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.entity.SpecialFileInfo;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.StringUtil;

import java.io.File;
import java.util.Locale;

/**
 * Decides how a full scan takes one audio file (KGSongScanner.scanFileIfNeeded):
 * 1 — the file lies in a folder of ringtones, notification or alarm sounds or recordings; it is not
 *     added but kept among the scanner's special files, which the user may add after the scan;
 * 2 — the file name holds no title (only digits, blanks and signs, e.g. "01.mp3") while the tag
 *     has one: the song is named from the tag;
 * 0 — the file is added as usual.
 */
public class ScanPolicy {

	private static ScanPolicy instance;

	private static final String[] SPECIAL_FOLDERS = { "/ringtones/", "/notifications/", "/alarms/",
			"/recordings/", "/recorder/", "/record/", "/callrecord/" };

	public static synchronized ScanPolicy getInstance() {
		if (instance == null) {
			instance = new ScanPolicy();
		}
		return instance;
	}

	private ScanPolicy() {
	}

	public int evaluate(String path, AudioInfo info) {
		String lowerPath = path.toLowerCase(Locale.ENGLISH);
		for (String folder : SPECIAL_FOLDERS) {
			if (lowerPath.contains(folder)) {
				MediaScanner.getInstance(KugouApplication.getAppContext()).addSpecialFile(
						new SpecialFileInfo(path, StringUtil.formatSizeMb(FileUtils.getFileSize(path))));
				return 1;
			}
		}
		String name = new File(path).getName();
		if (name.lastIndexOf('.') > 0) {
			name = name.substring(0, name.lastIndexOf('.'));
		}
		if (info != null && !TextUtils.isEmpty(info.getTitle()) && !hasTitleCharacter(name)) {
			return 2;
		}
		return 0;
	}

	private static boolean hasTitleCharacter(String name) {
		for (int i = 0; i < name.length(); i++) {
			if (Character.isLetter(name.charAt(i))) {
				return true;
			}
		}
		return false;
	}
}

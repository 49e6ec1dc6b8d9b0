package com.zaltatro.android.setting.activity;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the folders of the download-path browser (CustomDownloadedPathActivity and
 * CustomDownloadedPathFragment) by name, ignoring case.
 */
class FolderSortComparator implements Comparator<File> {

	@Override
	public int compare(File first, File second) {
		return first.getName().compareToIgnoreCase(second.getName());
	}
}

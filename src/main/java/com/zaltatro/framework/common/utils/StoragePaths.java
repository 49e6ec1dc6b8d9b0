package com.zaltatro.framework.common.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import com.zaltatro.android.app.KugouApplication;

/** The folders a full music scan looks at. */
public class StoragePaths {

	/**
	 * {folders holding a ".nomedia" file (skipped), storage roots to walk}: both HashSets of
	 * absolute paths. The roots are the primary external storage and the other mounted volumes.
	 */
	public static ArrayList collectScanPaths() {
		Context context = KugouApplication.getAppContext();
		HashSet noMedia = new HashSet();
		HashSet roots = new HashSet();
		roots.add(Environment.getExternalStorageDirectory().getAbsolutePath());
		File[] dirs = context.getExternalFilesDirs(null);
		if (dirs != null) {
			for (File dir : dirs) {
				// .../Android/data/<package>/files: the volume root is four levels up.
				File root = dir;
				for (int i = 0; i < 4 && root != null; i++)
					root = root.getParentFile();
				if (root != null)
					roots.add(root.getAbsolutePath());
			}
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
					new String[] { MediaStore.MediaColumns.DATA }, MediaStore.MediaColumns.DATA + " LIKE ?",
					new String[] { "%/.nomedia" }, null);
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path != null)
					noMedia.add(new File(path).getParent());
			}
		} catch (Exception e) {
			// No media store (or no access to it): nothing is skipped.
		} finally {
			if (cursor != null)
				cursor.close();
		}
		ArrayList result = new ArrayList(2);
		result.add(noMedia);
		result.add(roots);
		return result;
	}
}

/*
 * Copies a file or a whole folder tree: folders are recreated and walked entry by entry, and plain
 * files are streamed across in 8 KB chunks.
 */
package com.zaltatro.framework.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopyUtil {

	/** Copies the folder with all its files and subfolders into dst (created as needed). */
	public static void copyDirectory(File src, File dst) throws IOException {
		if (src.isDirectory()) {
			// An existing dst is reused, and the files already in it stay.
			if (!dst.exists() && !dst.mkdirs())
				throw new IOException("cannot create " + dst);
			String[] names = src.list();
			if (names == null)
				throw new IOException("cannot list " + src);
			for (String name : names)
				copyDirectory(new File(src, name), new File(dst, name));
		} else {
			InputStream in = new FileInputStream(src);
			try {
				OutputStream out = new FileOutputStream(dst);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1)
						out.write(buffer, 0, n);
				} finally {
					// The nested finally blocks close both streams even when a read or write
					// throws.
					out.close();
				}
			} finally {
				in.close();
			}
		}
	}
}

package com.zaltatro.framework.scan;

import java.util.HashMap;
import java.util.Locale;

/**
 * MIME types of the audio files the scanner takes (the extensions of MediaScanner), looked up by
 * the extension of a path, e.g. "/sdcard/a.MP3" gives "audio/mpeg".
 */
public class MimeTypeResolver {

	private static final HashMap TYPES = new HashMap();
	static {
		TYPES.put("mp3", "audio/mpeg");
		TYPES.put("m4a", "audio/mp4");
		TYPES.put("aac", "audio/aac");
		TYPES.put("wma", "audio/x-ms-wma");
		TYPES.put("ogg", "audio/ogg");
		TYPES.put("wav", "audio/x-wav");
		TYPES.put("ape", "audio/ape");
		TYPES.put("flac", "audio/flac");
	}

	private static String extensionOf(String path) {
		if (path == null || path.lastIndexOf('.') == -1) {
			return "";
		}
		return path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ENGLISH);
	}

	/**
	 * The MIME type for the path's extension, or null for a file the scanner does not take.
	 */
	public static String getMimeType(String path) {
		return (String) TYPES.get(extensionOf(path));
	}

	public static boolean isSupported(String path) {
		return TYPES.containsKey(extensionOf(path));
	}
}

package com.zaltatro.android.musiczone.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签字符串与标签列表之间的转换。The server keeps a user's or playlist's tags as one
 * comma-separated string, e.g. "流行,摇滚".
 */
public class ConstellationUtils {

	/**
	 * "a, b,,c" gives [a, b, c]: entries are trimmed and empty ones dropped. null gives an empty
	 * list.
	 */
	public static ArrayList splitTags(String tags) {
		ArrayList list = new ArrayList();
		if (TextUtils.isEmpty(tags)) {
			return list;
		}
		for (String tag : tags.split(",")) {
			String t = tag.trim();
			if (t.length() > 0) {
				list.add(t);
			}
		}
		return list;
	}

	/**
	 * [a, b] gives "a,b"; null or an empty list gives "".
	 */
	public static String joinTags(List tags) {
		StringBuilder sb = new StringBuilder();
		if (tags != null) {
			for (Object tag : tags) {
				if (sb.length() > 0) {
					sb.append(',');
				}
				sb.append(tag);
			}
		}
		return sb.toString();
	}
}

/*
 * Works per UTF-16 char, so a character outside the BMP becomes two escapes, one for each
 * surrogate.
 */
package com.zaltatro.framework.statistics.upload2;

/**
 * 把非ASCII字符转成\\uXXXX形式，上报的JSON只含ASCII
 */
public class TextEncoder {

	/**
	 * 例如"中a"得到"\\u4e2da"；null得到空串
	 */
	public static String encode(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder builder = new StringBuilder(text.length() * 2);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c < 128) {
				builder.append(c);
			} else {
				String hex = Integer.toHexString(c);
				builder.append("\\u");
				for (int j = hex.length(); j < 4; j++) {
					builder.append('0');
				}
				builder.append(hex);
			}
		}
		return builder.toString();
	}
}

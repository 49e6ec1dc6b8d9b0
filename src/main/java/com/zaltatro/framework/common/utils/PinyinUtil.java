package com.zaltatro.framework.common.utils;

import java.util.Locale;

import android.icu.text.Transliterator;

/**
 * Pinyin of Chinese text, for sorting and the T9 search of local songs. Chinese characters become
 * their pinyin without tone marks; other characters are kept, in lower case.
 */
public class PinyinUtil {
	private static Transliterator transliterator;

	private static synchronized String toPinyin(int codePoint) {
		if (transliterator == null)
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
		return transliterator.transliterate(new String(Character.toChars(codePoint))).trim();
	}

	private static boolean isHan(int codePoint) {
		return Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN;
	}

	/** The whole text in pinyin, e.g. "中国abc" gives "zhongguoabc". */
	public static String toPinyin(String text) {
		return toPinyinParts(text)[0];
	}

	/**
	 * {full pinyin, initials}: "中国abc" gives {"zhongguoabc", "zgabc"}. Only Chinese characters
	 * are shortened to their first letter.
	 */
	public static String[] toPinyinParts(String text) {
		StringBuilder full = new StringBuilder();
		StringBuilder initials = new StringBuilder();
		for (int i = 0; i < text.length();) {
			int codePoint = text.codePointAt(i);
			i += Character.charCount(codePoint);
			if (isHan(codePoint)) {
				String pinyin = toPinyin(codePoint);
				full.append(pinyin);
				if (pinyin.length() > 0)
					initials.append(pinyin.charAt(0));
			} else {
				String s = new String(Character.toChars(codePoint)).toLowerCase(Locale.US);
				full.append(s);
				initials.append(s);
			}
		}
		return new String[] { full.toString(), initials.toString() };
	}
}

/*
 * Text helpers for search and sorting. They convert text to pinyin through PinyinUtil, map letters
 * to phone keypad digits, and check and rewrite characters outside single-byte ASCII.
 * toPinyinParts first rewrites text through toHalfWidth when hasMultiByteChars finds wider
 * characters, so PinyinUtil receives the rewritten text.
 */
package com.zaltatro.framework.common.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

public class ChineseTextUtil {

    /**
     * Null and empty text give "" without calling PinyinUtil.
     */
    public static String toPinyin(String text) {
        return TextUtils.isEmpty(text) ? "" : PinyinUtil.toPinyin(text);
    }

    /**
     * Encodes the text as GBK and reports whether any byte has its high bit set, which makes it
     * negative as a Java byte, so pure ASCII text gives false. An unsupported charset is logged
     * and also yields false.
     */
    public static boolean hasNonAscii(String text) {
        boolean bool = false;
        if (!TextUtils.isEmpty(text)) {
            try {
                byte[] bytes = text.getBytes("GBK");
                for (int i = 0; ; i++) {
                    if (i >= bytes.length) {
                        break;
                    }
                    if (bytes[i] < 0) {
                        return true;
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static String[] toPinyinParts(String text) {
        if (TextUtils.isEmpty(text)) {
            // Empty or null input yields an array of two empty strings.
            return new String[]{"", ""};
        }
        if (hasMultiByteChars(text)) {
            text = toHalfWidth(text);
        }
        return PinyinUtil.toPinyinParts(text);
    }

    /**
     * Maps lowercase a to z onto the keypad digit carrying that letter, so "zhang" becomes
     * "94264". Every other character, uppercase letters and digits included, is appended
     * unchanged, and null or empty input gives "".
     */
    public static String toDigitKeys(char[] chars) {
        if ((chars == null) || (chars.length == 0)) {
            return "";
        }
        StringBuilder builder = new StringBuilder("");
        for (char c : chars) {
            switch (c) {
                case 'a':
                case 'b':
                case 'c':
                    builder.append('2');
                    break;
                case 'd':
                case 'e':
                case 'f':
                    builder.append('3');
                    break;
                case 'g':
                case 'h':
                case 'i':
                    builder.append('4');
                    break;
                case 'j':
                case 'k':
                case 'l':
                    builder.append('5');
                    break;
                case 'm':
                case 'n':
                case 'o':
                    builder.append('6');
                    break;
                case 'p':
                case 'q':
                case 'r':
                case 's':
                    builder.append('7');
                    break;
                case 't':
                case 'u':
                case 'v':
                    builder.append('8');
                    break;
                case 'w':
                case 'x':
                case 'y':
                case 'z':
                    builder.append('9');
                    break;
                default:
                    if ((c < 0) && (c > '\t')) {
                        continue;
                    }
                    builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Compares the text's byte length in the platform default charset with its char count. The two
     * differ when any character encodes to more than one byte; "abc" gives 3 bytes for 3 chars and
     * so false.
     */
    public static boolean hasMultiByteChars(String text) {
        int i;
        int j;
        if (!TextUtils.isEmpty(text)) {
            i = 1;
            j = text.length();
            if (text.getBytes().length != j) {
                return i != 0;
            }
        }
        i = 0;
        return i != 0;
    }

    /**
     * Each char 12288 becomes a plain space, and each char from 65281 to 65374 is shifted down by
     * 65248, so 65345 becomes 97 ('a'). Other chars stay as they are, and null or empty input
     * returns "".
     */
    public static String toHalfWidth(String text) {
        if (!TextUtils.isEmpty(text)) {
            char[] chars = text.toCharArray();
            for (int i = 0; i < chars.length; i++)
                if (chars[i] == 12288)
                    chars[i] = ' ';
                else if ((chars[i] > 65280) && (chars[i] < 65375))
                    chars[i] = (char) (chars[i] - 65248);
            return new String(chars);
        }
        return "";
    }
}

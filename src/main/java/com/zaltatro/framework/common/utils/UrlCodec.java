/*
 * Percent-encodes text for URLs. urlEncode and urlEncodeWithCharset use URLEncoder form encoding
 * but turn its '+' for spaces into %20, and escapeUnicode writes a %XX or %uXXXX escape for every
 * char that isn't a digit or a cased letter.
 */
package com.zaltatro.framework.common.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlCodec {
    public static String urlEncode(String text) {
        String str = "";
        if (!TextUtils.isEmpty(text)) {
            // The one-argument URLEncoder.encode uses the platform default charset. A literal '+'
            // in the input is already encoded as %2B, so the replace only touches encoded spaces.
            // Null or empty text gives "".
            str = URLEncoder.encode(text).replace("+", "%20");
        }
        return str;
    }

    public static String urlEncodeWithCharset(String text, String charset) {
        String encodedString = "";
        if (!TextUtils.isEmpty(text)) {
            try {
                encodedString = URLEncoder.encode(text, charset).replace("+", "%20");
            } catch (UnsupportedEncodingException e) {
                // An unknown charset name falls back to the default-charset encoding.
                encodedString = urlEncode(text);
            }
        }
        return encodedString;
    }

    /**
     * Chars passing Character.isDigit, isLowerCase or isUpperCase stay unchanged in any script.
     * Other chars below 256 become % plus two lowercase hex digits, and the rest become %u plus
     * four. Examples: space gives "%20", a newline (10) gives "%0a", and char 0x4E2D gives
     * "%u4e2d". text must be non-null.
     */
    public static String escapeUnicode(String text) {
        StringBuilder builder = new StringBuilder(20);
        builder.ensureCapacity(6 * text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((Character.isDigit(c)) || (Character.isLowerCase(c))
                    || (Character.isUpperCase(c))) {
                builder.append(c);
            } else if (c < 256) {
                builder.append("%");
                if (c < 16)
                    builder.append("0");
                builder.append(Integer.toString(c, 16));
            } else {
                builder.append("%u");
                if (c < 0x1000)
                    builder.append("0");
                builder.append(Integer.toString(c, 16));
            }
        }
        return builder.toString();
    }
}

/*
 * Static string helpers for the network tests: current network type, truncation and line-break
 * removal, time formatting, and host or port extraction from URLs.
 */
package com.zaltatro.framework.nettest;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.popup.CommonUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NetUtils {
    /**
     * A "2G" type, in any case, is replaced by the finer subtype from CommonUtils; other types are
     * returned as they are.
     */
    public static String getNetworkType() {
        Context context = KugouApplication.getAppContext();
        String netType = CommonUtils.getNetworkType(context);
        if ("2G".equalsIgnoreCase(netType)) {
            return CommonUtils.getNetworkSubtype(context);
        }
        return netType;
    }

    public static String truncateForDisplay(String text) {
        return truncate(text, 75);
    }

    /**
     * Line breaks are removed before measuring. At or over the limit, the stripped text is cut to
     * length chars plus "...", so 80 chars with limit 75 give 78. Shorter input is returned as
     * given, line breaks included, and null or empty input gives "".
     */
    public static String truncate(String text, int length) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String stripped = stripLineBreaks(text);
        if (stripped.length() >= length) {
            return new StringBuilder(String.valueOf(stripped.substring(0, length))).append("...").toString();
        }
        return text;
    }

    public static String stripLineBreaks(String text) {
        return text.replace("\r", "").replace("\n", "");
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z").format(new Date(time));
    }

    /**
     * Integer division drops the milliseconds, so 1500 gives 1.
     */
    public static long toUnixSeconds(long time) {
        return new Date(time).getTime() / 1000;
    }

    /**
     * Returns "host:port" only when the URL names a port, and otherwise the host alone, which is
     * null for a URI without one; a syntax error returns null.
     */
    public static String extractHostPort(String url) {
        try {
            URI theUri = new URI(url);
            String domain = theUri.getHost();
            int port = theUri.getPort();
            if (port >= 0) {
                return new StringBuilder(String.valueOf(domain)).append(":").append(port).toString();
            }
            return domain;
        } catch (URISyntaxException e) {
            return null;
        }
    }

    public static String stripPort(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // 58 is the char code of ':'; everything from the first colon on is dropped.
        int colonIndex = text.indexOf(58);
        if (colonIndex >= 0) {
            return text.substring(0, colonIndex);
        }
        return text;
    }

    public static String extractHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // A null from extractHostPort reaches stripPort, which turns it into "".
        return stripPort(extractHostPort(url));
    }

    public static String stripAfterComma(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Keeps only the text before the first comma.
        int commaIndex = text.indexOf(44);
        if (commaIndex >= 0) {
            return text.substring(0, text.indexOf(44));
        }
        return text;
    }

    /**
     * Falls back to GBK only if the UTF-8 constructor throws, and returns null if both throw;
     * non-empty results lose their line breaks.
     */
    public static String decodeText(byte[] rawBytes) {
        String decoded = null;
        try {
            decoded = new String(rawBytes, "UTF-8");
        } catch (Exception e) {
            try {
                decoded = new String(rawBytes, "GBK");
            } catch (Exception e2) {
            }
        }
        if (TextUtils.isEmpty(decoded)) {
            return decoded;
        }
        return stripLineBreaks(decoded);
    }
}

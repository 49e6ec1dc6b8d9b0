/*
 * Static helpers whose only shared state is one date formatter. They split URLs into directory,
 * name and extension, and strip or swap characters that file names can't hold. They build
 * thumbnail URLs and cache paths from ServerConfig and DirectoryPaths, read Encryptor output as a
 * base-16 number, and turn byte counts, quality codes and times into display text.
 * formatDateString parses with the shared dateFormat and passes the result to formatTimestamp.
 */
package com.zaltatro.framework.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.entity.SongQuality;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.netmusic.bills.entity.FileNameInfo;
import com.zaltatro.framework.setting.operator.AppSettings;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * Keeps everything up to and including the last slash, so "a/b/c.mp3" gives "a/b/"; no slash,
     * null or empty input gives null.
     */
    public static String getDirectory(String url) {
        String directory = null;
        if (!TextUtils.isEmpty(url)) {
            int slashIndex = url.lastIndexOf("/");
            if (slashIndex != -1) {
                directory = url.substring(0, slashIndex + 1);
            }
        }
        return directory;
    }

    /**
     * Takes the text between the last slash and the last dot: "a/b/c.mp3" and "c.mp3" both give
     * "c". When the last dot is not after the last slash, the text from the slash on is returned
     * with the slash, so "a.b/c" gives "/c". With neither character the url comes back whole.
     */
    public static String getFileName(String url) {
        String fileName = null;
        if (!TextUtils.isEmpty(url)) {
            fileName = url;
            int slashIndex = url.lastIndexOf("/");
            int dotIndex = url.lastIndexOf(".");
            if (slashIndex != -1 || dotIndex != -1) {
                fileName = dotIndex > slashIndex ? url.substring(slashIndex + 1,
                        dotIndex) : url.substring(slashIndex);
            }
        }
        return fileName;
    }

    /**
     * The extension keeps its dot, so "x.mp3" gives ".mp3"; no dot gives "", and null or empty
     * input gives null.
     */
    public static String getFileExtension(String fileName) {
        String extension = null;
        if (TextUtils.isEmpty(fileName)) {
            return extension;
        }
        int dotIndex = fileName.lastIndexOf('.');
        extension = dotIndex == -1 ? "" : fileName.substring(dotIndex,
                fileName.length());
        return extension;
    }

    /**
     * Only when no character falls in the pattern's ranges are the chars turned back into
     * ISO-8859-1 bytes and re-read as GBK; an unsupported charset leaves the input as it was.
     */
    public static String toGbk(String str) {
        String string = str;
        if (!TextUtils.isEmpty(string)
                && !Pattern.compile("[\\u4e00-\\u9fa5\\u0800-\\u4e00]+")
                .matcher(string).find()) {
            try {
                str = new String(string.getBytes("iso-8859-1"), "GBK");
            } catch (UnsupportedEncodingException e) {
            }
        }
        return str;
    }

    public static boolean isNonChinese(String str) {
        return !TextUtils.isEmpty(str)
                && !Pattern.compile("[\\u4e00-\\u9fa5]+").matcher(str).find();
    }

    /**
     * 过滤路径中非法字符
     * <p/>
     * Windows环境下禁止使用的文件名和路径名字符——"<"(小于) ">"(大于) ":"(冒号) "/"(斜杠)"\"(反斜杠)
     * "|"(竖线或跟竖线)
     * "?"(问号)"*"(星号)
     */
    public static String removeIllegalFileChars(String string) {
        // Deletes the reserved characters, whereas toFullWidthFileName swaps them for full-width
        // forms.
        if (TextUtils.isEmpty(string))
            return null;

        return string.replace("\\", "").replace("/", "").replace("*", "")
                .replace("?", "").replace(":", "").replace("\"", "")
                .replace("<", "").replace(">", "").replace("|", "");
    }

    /** 返回文件M大小，1024为换算基数，返回的格式为string类型 */
    public static String formatSizeMb(long size) {
        // Any positive size under 102400 bytes shows "0.1M"; larger sizes are divided by 1024
        // twice, so 1572864 gives "1.5M".
        if (size <= 0)
            return "0.0M";

        else if ((size > 0) && (size < 1024 * 100)) {
            return "0.1M";
        }

        String s = String.format("%.1f", (size / 1024f / 1024f));
        return s + "M";
    }

    /**
     * 从图片Url中取出文件名：Url中包含fileName=时取其后的文件名，否则取最后一个"/"之后的部分，
     * 到.jpg或.png为止
     *
     * @param url 原url
     */
    public static String extractFileNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String lowerStr = url.toLowerCase();
        int startIndex = lowerStr.lastIndexOf("filename");
        if (startIndex == -1) {
            startIndex = lowerStr.lastIndexOf("/");
            if (startIndex == -1) {
                return null;
            }
            startIndex += 1;
        } else {
            // Skips "filename" and the one character after it, normally "=", so
            // "?fileName=abc.JPG" starts at "abc".
            startIndex += 9;
        }

        // ".jpg" is searched for first and the extension stays in the result, which is lowercased:
        // ".../Pic.PNG" gives "pic.png". With neither extension after the start, null.
        int endIndex = lowerStr.indexOf(".jpg", startIndex);
        if (endIndex == -1) {
            endIndex = lowerStr.indexOf(".png", startIndex);
            if (endIndex == -1) {
                return null;
            }
            endIndex += 4;
        } else {
            endIndex += 4;
        }

        return lowerStr.substring(startIndex, endIndex);
    }

    /**
     * 传入新的域名，供替换图片Url时使用。
     *
     * @param originUrl 原url
     * @param host      新域名
     */
    public static String replaceImageHost(String originUrl, String host) {
        if (TextUtils.isEmpty(originUrl) || TextUtils.isEmpty(host)) {
            return null;
        }
        // Both inputs are lowercased, and only the part of originUrl from its first ".jpg" (or
        // else ".png") onward follows host; with neither, host alone comes back.
        originUrl = originUrl.toLowerCase();
        host = host.toLowerCase();
        int idx = originUrl.indexOf(".jpg");
        if (idx == -1) {
            idx = originUrl.indexOf(".png");
            if (idx == -1) {
                idx = originUrl.length();
            }
        }

        return host + originUrl.substring(idx);
    }


    /**
     * Gives the trace as one string with "<br />" in place of each line break; null gives "".
     */
    public static String stackTraceToString(Exception e) {

        if (e == null) {
            return "";
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.toString().replace("\n", "<br />");
    }


    public static String getBasePath(Context context) {
        String downloadFolder = AppSettings.getInstance().getDownloadedFolder();
        // Makes sure the download folder from AppSettings ends with "/" so a file name can be
        // appended directly.
        if (!downloadFolder.endsWith("/")) {
            downloadFolder += "/";
        }
        return downloadFolder;
    }

    /**
     * Reads the Encryptor output as a base-16 number, each digit times 16 to the power of its
     * distance from the end: "1f" gives 1*16 + 15 = 31. Any exception stops the loop, and the sum
     * so far comes back as decimal text, "0" if nothing was added.
     */
    public static String imeiToBigInteger(String encryptCode) {
        BigInteger keyNum = new BigInteger("0");
        BigInteger temp = new BigInteger("16");
        try {
            encryptCode = new Encryptor().encrypt(encryptCode);
            int len = encryptCode.length();
            for (int i = 0; i < len; i++) {
                keyNum = keyNum.add(new BigInteger("" + (encryptCode.charAt(i)), 16).multiply(temp.pow(len - 1 - i)));
            }
        } catch (Exception e) {
        }
        return keyNum.toString();

    }

    /**
     * Same sum as imeiToBigInteger, returned as a BigInteger, including the partial sum after an
     * exception.
     */
    public static BigInteger hexToBigInteger(String encryptCode) {
        BigInteger keyNum = new BigInteger("0");
        BigInteger temp = new BigInteger("16");
        try {
            String imeiMd5 = new Encryptor().encrypt(encryptCode);
            int len = imeiMd5.length();
            for (int i = 0; i < len; i++) {
                keyNum = keyNum.add((new BigInteger("" + (imeiMd5.charAt(i)), 16)).multiply(temp.pow(len - 1 - i)));
            }
            return keyNum;
        } catch (Exception e) {
            return keyNum;
        }
    }

    /**
     * @param path   如：FileHashPath， AlbumLogoPath
     */
    public static String buildPathThumbnailUrl(String path, int width, int height, String config) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (TextUtils.isEmpty(config)) {
            config = ServerConfig.getInstance().getThumbnailUrl();
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(config).append("?cmd=506").append("&path=");
        return urlBuilder.toString() + path + "&width="
                + width + "&height=" + height;

    }

    /**
     * @param hash   如："MV_hash"
     */
    public static String buildHashThumbnailUrl(String hash, int width, int height, String config) {
        if (TextUtils.isEmpty(hash)) {
            return "";
        }
        if (TextUtils.isEmpty(config)) {
            config = ServerConfig.getInstance().getMvThumbnailUrl();
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(config);
        urlBuilder.append("?cmd=102").append("&hash=");
        urlBuilder.append(hash).append("&width=").append(width);
        urlBuilder.append("&height=").append(height);
        urlBuilder.append("&key=");
        // The key is Encryptor's output for hash followed by "mobileservice", so it differs per
        // hash.
        String key = new Encryptor().encrypt(hash + "mobileservice", "UTF-8");
        urlBuilder.append(key);

        return urlBuilder.toString();
    }

    /**
     * QUALITY_LOW and QUALITY_NORMAL share one label, and any unmatched code gets the same label
     * as QUALITY_HIGHEST.
     */
    public static String getQualityName(int quality) {
        if (quality == SongQuality.QUALITY_LOW.getValue()) {
            return "流畅音质";
        } else if (quality == SongQuality.QUALITY_NORMAL.getValue()) {
            return "流畅音质";
        } else if (quality == SongQuality.QUALITY_HIGH.getValue()) {
            return "标准音质";
        } else if (quality == SongQuality.QUALITY_HIGHEST.getValue()) {
            return "高品音质";
        } else if (quality == SongQuality.QUALITY_SUPER.getValue()) {
            return "无损音质";
        }
        return "高品音质";
    }

    /**
     * ("song", "singer", "7") gives MV_DIR + "/song-art--singer--art-7.kgtmp".
     */
    public static String buildTempArtPath(String filename, String singername, String mvid) {
        return new StringBuilder(String.valueOf(DirectoryPaths.MV_DIR)).append("/").append(filename).append("-art--").append(singername).append("--art-")
                .append(mvid).append(".kgtmp").toString();
    }

    /**
     * Removes each 【...】 segment and keeps the text around it, so "A【live】B" gives "AB". The loop
     * stops at an 【 with no 】 after it and keeps the rest. The extension gets the raw title, and a
     * null title lands in the catch, setting both fields to null.
     */
    public static FileNameInfo parseBracketedTitle(String rawTitle) {
        FileNameInfo info = new FileNameInfo();
        try {
            String str2 = "";
            String str1 = rawTitle;
            int i;
            while ((i = str1.indexOf("【")) != -1) {
                int j;
                if (i >= (j = str1.indexOf("】", i)))
                    break;
                str2 += str1.substring(0, i);
                str1 = str1.substring(j + 1, str1.length());
            }
            info.setName(str2 += str1);
            info.setExtension(rawTitle);
        } catch (Exception e) {
            info.setName(rawTitle);
            info.setExtension(rawTitle);
        }
        return info;
    }

    /**
     * Swaps each reserved character for a full-width look-alike, so "a/b" becomes "a／b" instead of
     * losing the character.
     */
    public static String toFullWidthFileName(String originalName) {
        String newName = originalName.replace("/", "／");
        newName = newName.replace("*", "×");
        newName = newName.replace("?", "？");
        newName = newName.replace("<", "＜");
        newName = newName.replace(">", "＞");
        newName = newName.replace(":", "：");
        newName = newName.replace("\"", "＂");
        newName = newName.replace("\\", "＼");
        newName = newName.replace("|", "｜");
        return newName;
    }

    /**
     * True for a tag read from a song file in the wrong charset: it holds the replacement
     * character or a control character.
     */
    public static boolean isInvalidTag(String tag) {
        // Tab is the one control character allowed; null counts as valid.
        if (tag == null)
            return false;
        for (int i = 0; i < tag.length(); i++) {
            char c = tag.charAt(i);
            if (c == '\uFFFD' || (c < 0x20 && c != '\t'))
                return true;
        }
        return false;
    }

    /**
     * Uses the largest unit reached, with one decimal: 1536 gives "1.5K", 1610612736 (1.5 *
     * 1024^3) gives "1.5G", and 0 gives "0K".
     */
    public static String formatFileSizeAuto(long temSize) {
        DecimalFormat df = new DecimalFormat("#.0");

        String retStr;
        if ((temSize / (1024l * 1024 * 1024) >= 1)) {
            double temdouble = temSize / (1024 * 1024 * 1024.0);
            retStr = df.format(temdouble) + "G";
        } else if (((temSize / (1024l * 1024)) >= 1)) {
            double temdouble = temSize / (1024 * 1024.0);
            retStr = df.format(temdouble) + "M";
        } else {
            retStr = "0K";
            if (temSize != 0) {
                double temdouble = (temSize / (double) 1024);
                retStr = df.format(temdouble) + "K";
            }
        }

        return retStr;
    }

    /**
     * Takes seconds since the epoch, not milliseconds, and formats in the default time zone.
     */
    public static String formatDate(long second) {
        long millSecond = second * 1000;
        Date mDate = new Date(millSecond);
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy" + "-" + "MM" + "-" + "dd");
        return formatter.format(mDate);
    }

    /**
     * 创建封面图片的路径
     */
    public static String buildCoverPath(String url, int i) {
        // A positive i is put before the name as "i_", so 3 gives APPS_IMAGE_DIR + "3_" + name.
        return i > 0 ? DirectoryPaths.APPS_IMAGE_DIR + i + "_" + extractFileNameFromUrl(url)
                : DirectoryPaths.APPS_IMAGE_DIR + extractFileNameFromUrl(url);
    }

    /**
     * 创建一个时间戳的名字
     */
    public static String buildTimestampImagePath() {
        return DirectoryPaths.OTHER_IMAGE_DIR + Long.toString(System.currentTimeMillis()) + ".jpg";
    }

    /**
     * 根据url构建图片缓存路径
     */
    public static String buildImagePath(String url) {
        return DirectoryPaths.OTHER_IMAGE_DIR + extractFileNameFromUrl(url) + ".jpg";
    }

    /**
     * Both arguments are seconds. Under an hour the gap is counted in minutes, at least one, and
     * one minute or less reads "刚刚", so 125 gives "2分钟前". Then whole hours, then whole days below
     * 31 days, and from 31 days on a fixed "30天前". A past later than current also reads "刚刚".
     */
    public static String formatRelativeTime(long current, long past) {
        long newPast = current - past;// 相差时间 单位s
        if (newPast < 3600) {
            newPast = (newPast / 60 == 0 ? 1 : newPast / 60);
            return newPast <= 1 ? "刚刚" : String.valueOf(newPast) + "分钟前";
        } else if (newPast >= 3600 && newPast < 86400) {
            return String.valueOf(newPast / 3600) + "小时前";
        } else if (newPast >= 86400 && newPast < 31 * 24 * 60 * 60) {
            return String.valueOf(newPast / 86400) + "天前";
        } else if (newPast >= 31 * 24 * 60 * 60) {
            return "30天前";
        } else {
            return "刚刚";
        }
    }

    /**
     * Empty input means now. Text must match yyyy-MM-dd HH:mm:ss; on a parse failure the input
     * comes back unchanged.
     */
    public static String formatDateString(String time) {
        try {
            if (TextUtils.isEmpty(time)) {
                time = dateFormat.format(new Date());
            }
            time = formatTimestamp(dateFormat.parse(time).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    /**
     * Compares a millisecond timestamp with the local date now. A stamp 1 to 3599 seconds old
     * takes the relative branch. Today and yesterday get a prefix with HH:mm, other dates this
     * year give "M-d", and older ones "yyyy-M-d", both without zero padding.
     */
    public static String formatTimestamp(long timestamp) {
        String formatRes = null;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);

        int day = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        calendar.setTime(new Date());
        int nowDay = calendar.get(Calendar.DATE);
        int nowMonth = calendar.get(Calendar.MONTH) + 1;
        int nowYear = calendar.get(Calendar.YEAR);
        String hourStr = String.valueOf(hour);
        // Pads to two digits, so 9 becomes "09".
        if (hour == 0) {
            hourStr = "00";
        } else if (String.valueOf(hour).length() == 1) {
            hourStr = "0" + hour;
        }
        String minuteStr = String.valueOf(minute);
        if (minute == 0) {
            minuteStr = "00";
        } else if (String.valueOf(minute).length() == 1) {
            minuteStr = "0" + minute;
        }

        // A future timestamp gives a negative gap and falls through to the date branches.
        long newPast = (System.currentTimeMillis() - timestamp) / 1000;// 相差时间
        // 单位s
        if (newPast > 0 && newPast < 3600) {
            newPast = (newPast / 60 == 0 ? 1 : newPast / 60);
            if (newPast < 300) {
                formatRes = "刚刚";
            } else {
                formatRes = String.valueOf(newPast) + "分钟前";
            }
        } else if (nowYear == year && month == nowMonth && day == nowDay) {
            formatRes = "今天" + hourStr + ":" + minuteStr;
        } else if (nowYear == year && month == nowMonth
                && day == nowDay - 1) {
            formatRes = "昨天" + hourStr + ":" + minuteStr;
        } else if (nowYear == year) {
            formatRes = month + "-" + day;
        } else {
            formatRes = year + "-" + month + "-" + day;
        }

        return formatRes;
    }

}

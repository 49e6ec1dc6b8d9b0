/*
 * Splits song titles into singer and song, and picks singer names out of text, using a static set
 * of lowercase known singer names. The set is loaded from the file at ARTIST_DIR when it exists,
 * else from the bundled raw singers resource. getInstance reloads the set whenever it is empty, so
 * clearSingers followed by getInstance forces a reload. splitSingerAndSong tries three passes in
 * order: a " - " split with a known singer on one side, a known singer among the title's words,
 * and a plain split at the first " - " or "-".
 */
package com.zaltatro.framework.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.tv.android.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SongTitleParser {
    /**
     * Static, so it is shared by every caller and kept across getInstance calls. Keys are
     * lowercased names and every value is true, so only key lookups matter.
     */
    private static HashMap singerNames = new HashMap(2000);
    private Context context;
    private int singerCount;
    private static SongTitleParser instance = null;

    public static SongTitleParser getInstance(Context context) {
        if (instance == null) {
            instance = new SongTitleParser();
        }
        // The context is replaced on every call with the application context, which loadSingers
        // needs for the raw resource.
        instance.context = context.getApplicationContext();
        if (instance.isSingersEmpty()) {
            instance.loadSingers();
        }
        return instance;
    }

    private SongTitleParser() {
    }

    public void loadSingers() {
        InputStream inputStream = null;

        // An existing ARTIST_DIR file takes precedence. If it exists but can't be opened, nothing
        // is loaded and the raw resource isn't tried.
        if (FileUtils.fileExists(DirectoryPaths.ARTIST_DIR)) {
            try {
                inputStream = new FileInputStream(new File(DirectoryPaths.ARTIST_DIR));
            } catch (FileNotFoundException e) {
                inputStream = null;
            }
        } else {
            inputStream = this.context.getResources().openRawResource(R.raw.singers);
        }
        if (inputStream != null) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            // A first line that isn't an integer ends loading before any name is stored, while an
            // IOException keeps the names already stored.
            try {
                // the first line holds the singer count, every following line one singer name
                this.singerCount = Integer.valueOf(reader.readLine()).intValue();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    // Names are lowercased here, so every lookup must lowercase its key too.
                    singerNames.put(line.toLowerCase(), true);
                }
                reader.close();
                inputStream.close();
            } catch (NumberFormatException e) {

            } catch (IOException e) {

            }
        }
    }

    /**
     * Returns {singer, song}. Null or empty titles give the "未知歌手" placeholder and "", and titles
     * that splitWords breaks into fewer than two words give the placeholder and the whole title.
     * Example: "Hello World" becomes one word (see splitWords) and so yields the placeholder and
     * "Hello World".
     */
    public String[] splitSingerAndSong(String title) {
        String[] result = new String[2];
        if (TextUtils.isEmpty(title)) {
            result[0] = "未知歌手";
            result[1] = "";
        } else {

            ArrayList words = splitWords(title.toLowerCase());
            int i = 0;
            if ((words != null) && (words.size() > 1)) {
                // Pass one. indexOf > 0 ignores a separator at position 0. Either side may be the
                // known singer, and both parts keep the title's original case.
                if (title.indexOf(" - ") > 0) {
                    int index = title.indexOf(" - ");
                    String str1 = title.substring(0, index);
                    String str2 = title.substring(index + 3);
                    if (singerNames.containsKey(str1.toLowerCase())) {
                        result[0] = str1;
                        result[1] = str2;
                        i = 1;
                    } else if (singerNames.containsKey(str2.toLowerCase())) {
                        result[0] = str2;
                        result[1] = str1;
                        i = 1;
                    }
                }

                if (i == 0) {
                    int wordCount = words.size();
                    ArrayList knownSingers = new ArrayList();
                    // Pass two matches whole lowercase words, so the singer returned is lowercase.
                    // The song is the lowercased title with every occurrence of that name removed,
                    // rejoined by joinWords. Example: with "adele" in the set, "Adele_Hello" gives
                    // words [adele, hello] and the result {"adele", "hello"}.
                    for (int j = 0; j < wordCount; j++) {
                        if (singerNames.containsKey(words.get(j))) {
                            knownSingers.add(words.get(j));
                        }
                    }
                    // prefer a known singer that is not plain Latin letters, else take the first one
                    for (int j = 0; j < knownSingers.size(); j++) {
                        if (!isLettersOnly((String) knownSingers.get(j))) {
                            result[0] = ((String) knownSingers.get(j));
                            result[1] = joinWords(title.toLowerCase().replace(result[0], ""));
                            i = 1;
                        }
                        if ((j == knownSingers.size() - 1) && (isLettersOnly((String) knownSingers.get(j)))) {
                            result[0] = ((String) knownSingers.get(0));
                            result[1] = joinWords(title.toLowerCase().replace(result[0], ""));
                            i = 1;
                        }
                    }
                }

                // Pass three keeps the original case, so "Abc-Def" with no known singer gives
                // {"Abc", "Def"}.
                if (i == 0) {
                    if (title.indexOf(" - ") > 0) {
                        i = title.indexOf(" - ");
                        result[0] = title.substring(0, i);
                        result[1] = title.substring(i + 3);
                    } else if (title.indexOf("-") > 0) {
                        i = title.indexOf("-");
                        result[0] = title.substring(0, i);
                        result[1] = title.substring(i + 1);
                    } else {
                        result[0] = "未知歌手";
                        result[1] = title;
                    }
                }
            } else {
                result[0] = "未知歌手";
                result[1] = title;
            }
        }
        return result;
    }

    /**
     * Returns the first word of text found in the set, in lowercase, or the "未知歌手" placeholder
     * when there is none.
     */
    public String getSingerName(String text) {
        if (TextUtils.isEmpty(text)) {
            return "未知歌手";
        }
        ArrayList words = splitWords(text.toLowerCase());
        if ((words == null) || (words.size() < 1)) {
            return "未知歌手";
        }
        int i = words.size();
        for (int j = 0; j < i; j++) {
            if (singerNames.containsKey(words.get(j))) {
                return (String) words.get(j);
            }
        }
        return "未知歌手";
    }

    /**
     * Splits text at separator characters and returns the trimmed pieces between them, skipping
     * the empty gaps between adjacent separators. If the text minus separators is only Latin
     * letters, spaces stop being separators, so "hello world" stays one word while "hello_world"
     * gives [hello, world]. Empty text gives an empty list.
     */
    private ArrayList splitWords(String text) {
        Pattern pattern = Pattern.compile("[^A-Za-z0-9\\u4E00-\\u9FA5\\uF900-\\uFA2D\\u0800-\\u4e00]");
        Matcher matcher = pattern.matcher(text);
        String str = matcher.replaceAll("").trim();
        if (isLettersOnly(str)) {
            pattern = Pattern.compile("[^A-Za-z0-9\\u4E00-\\u9FA5\\uF900-\\uFA2D ]");
            matcher = pattern.matcher(text);
        }
        // replaceAll leaves the first matcher at the end of the input, so it must be reset before
        // the find loop.
        matcher.reset();
        int i = 0;
        int j = -1;
        ArrayList words = new ArrayList(0);
        while (matcher.find()) {
            i = matcher.start();
            if (i > j + 1) {
                words.add(text.substring(j + 1, i).trim());
            }
            j = i;
        }
        // Adds the tail after the last separator unless the text ends with one.
        if (j != text.length() - 1) {
            words.add(text.substring(j + 1, text.length()).trim());
        }
        return words;
    }

    /**
     * Same scan as splitWords, but it concatenates the pieces with nothing between them, so
     * "ab_cd" gives "abcd". Its first pattern admits more character ranges than splitWords' before
     * it decides whether the text is letters-only.
     */
    private String joinWords(String text) {
        Pattern pattern = Pattern.compile("[^A-Za-z0-9\\u4E00-\\u9FA5\\uF900-\\uFA2D\\u2E80-\\u9FFFA\\uAC00-\\uD7A3]");
        Matcher matcher = pattern.matcher(text);
        String str1 = matcher.replaceAll("").trim();
        if (isLettersOnly(str1)) {
            pattern = Pattern.compile("[^A-Za-z0-9\\u4E00-\\u9FA5\\uF900-\\uFA2D ]");
            matcher = pattern.matcher(text);
        }
        matcher.reset();
        String str2 = "";
        int i = 0;
        int j = -1;
        while (matcher.find()) {
            i = matcher.start();
            if (i > j + 1) {
                str2 = str2 + text.substring(j + 1, i).trim();
            }
            j = i;
        }
        if (j != text.length() - 1) {
            str2 = str2 + text.substring(j + 1, text.length()).trim();
        }
        return str2;
    }

    /**
     * True when text has no character outside A to Z and a to z; the empty string counts as
     * letters-only.
     */
    private boolean isLettersOnly(String text) {
        return !Pattern.compile("[^A-Za-z]").matcher(text).find();
    }

    /**
     * The next getInstance call sees an empty set and reloads it.
     */
    public static void clearSingers() {
        if (singerNames.size() > 0) {
            singerNames.clear();
        }
    }

    public boolean isSingersEmpty() {
        return singerNames.size() == 0;
    }
}

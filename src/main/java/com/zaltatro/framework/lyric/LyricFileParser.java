package com.zaltatro.framework.lyric;

import android.text.TextUtils;

/**
 * Picks the parser by extension, ignoring case. An empty path or any other extension gives null.
 */
public class LyricFileParser implements LyricParser {
    @Override
    public LyricData parse(String path) {
        if (!TextUtils.isEmpty(path)) {
            // Only the extension is matched without case; the file is opened by its own path.
            String lowerPath = path.toLowerCase();
            LyricParser lyricParser;
            if (lowerPath.endsWith(".krc")) {
                lyricParser = new KrcParser();
            } else if (!lowerPath.endsWith(".lrc")) {
                return null;
            } else {
                lyricParser = new LrcParser();
            }
            return lyricParser.parse(path);
        }
        return null;
    }

    /**
     * The lyric file at path when it exists (a lyric download reports the path it saved to),
     * otherwise null.
     */
    public String getLocalLyricPath(String path) {
        if (!TextUtils.isEmpty(path) && new java.io.File(path).exists()) {
            return path;
        }
        return null;
    }
}

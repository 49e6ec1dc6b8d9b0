package com.zaltatro.framework.lyric;

import android.text.TextUtils;

/**
 * Picks the parser by extension, ignoring case. An empty path or any other extension gives null.
 */
public class LyricFileParser implements LyricParser {
    @Override
    public LyricData parse(String path) {
        if (!TextUtils.isEmpty(path)) {
            path = path.toLowerCase();
            LyricParser lyricParser;
            if (path.endsWith(".krc")) {
                lyricParser = new KrcParser();
            } else if (!path.endsWith(".lrc")) {
                return null;
            } else {
                lyricParser = new LrcParser();
            }
            return lyricParser.parse(path);
        }
        return null;
    }
}

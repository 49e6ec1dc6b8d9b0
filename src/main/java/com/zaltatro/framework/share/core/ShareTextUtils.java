package com.zaltatro.framework.share.core;

import android.text.TextUtils;

import org.json.JSONArray;

import java.util.Random;

/**
 * Fills the share texts of the server settings "sharesingle" (one song) and "sharelist" (an
 * album, special or playlist).
 */
public class ShareTextUtils {

    private static final Random RANDOM = new Random();

    /**
     * The template is one text or a JSON array of texts, of which one is picked at random. A text
     * names the song or list as %1$s and the link as %2$s, e.g. "我在听《%1$s》 %2$s". A text
     * that names neither (or an empty or malformed template) gives "name link".
     */
    public static String buildSummary(String template, String name, String link) {
        String text = template == null ? "" : template.trim();
        if (text.startsWith("[")) {
            try {
                JSONArray texts = new JSONArray(text);
                text = texts.length() == 0 ? "" : texts.optString(RANDOM.nextInt(texts.length()), "");
            } catch (Exception e) {
                text = "";
            }
        }
        if (text.contains("%1$s") || text.contains("%2$s")) {
            try {
                return String.format(text, name, link);
            } catch (Exception e) {
                // a malformed text falls through to the plain form
            }
        }
        return TextUtils.isEmpty(link) ? name : name + " " + link;
    }
}

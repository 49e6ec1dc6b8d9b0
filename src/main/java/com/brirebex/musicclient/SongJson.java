/*
 * Turns the native client's JSON array of tracks into a JSON array string whose objects use fixed
 * field names, with defaults for missing fields.
 */
package com.brirebex.musicclient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SongJson {

	/**
	 * An input that does not parse as a JSON array yields "[]".
	 */
	public static String toSongListJson(String original) {
		String newJson = "[";
		JSONArray arrayOriginal;
		try {
			arrayOriginal = new JSONArray(original);
			int len = arrayOriginal.length();
			for (int i = 0; i < len; i++) {
				JSONObject jsonObject = arrayOriginal.getJSONObject(i);
				newJson += toSongJson(jsonObject);
			}
			newJson += "]";
		} catch (JSONException e) {
			newJson += "]";
		}

		return newJson;
	}

	/**
	 * Each field is read in its own try, so a missing or mistyped key only defaults that field: an
	 * empty string for text, 0 for offset and -1 for rating. The track's "image" value is copied
	 * under "md5".
	 */
	public static String toSongJson(JSONObject jsonSongTrack) {
		JSONObject song = new JSONObject();

		try {
			song.put("name", jsonSongTrack.getString("name"));
		} catch (Exception e) {
			try {
				song.put("name", "");
			} catch (JSONException e1) {
			}
		}
		try {
			song.put("artist", jsonSongTrack.getString("artist_name"));
		} catch (Exception e) {
			try {
				song.put("artist", "");
			} catch (JSONException e1) {
			}
		}
		try {
			song.put("album", jsonSongTrack.getString("album"));
		} catch (Exception e) {
			try {
				song.put("album", "");
			} catch (JSONException e1) {
			}
		}
		try {
			song.put("md5", jsonSongTrack.getString("image"));
		} catch (Exception e) {
			try {
				song.put("md5", "");
			} catch (JSONException e1) {
			}
		}
		try {
			song.put("offset", jsonSongTrack.getLong("play_offset"));
		} catch (Exception e) {
			try {
				song.put("offset", 0L);
			} catch (JSONException e1) {
			}
		}
		try {
			song.put("rating", jsonSongTrack.getDouble("rating"));
		} catch (Exception e) {
			try {
				song.put("rating", -1);
			} catch (JSONException e1) {
			}
		}

		return song.toString();
	}
}

/*
 * Reads a lyric file from disk, inflates the body after the four-byte header when the header is
 * present, decodes the text with the charset LrcParser detects, and then turns the text, line by
 * line, into a LyricData. parse is the only entry point, and it calls readBytes, inflate and
 * parseContent in that order. The class keeps no fields, so one instance can parse any number of
 * files. Every failure returns null instead of throwing: an empty path, a missing file, an I/O
 * error, a body that does not fully inflate, or text with no timed line.
 */
package com.zaltatro.framework.lyric;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.Inflater;

/**
 * Parses a KRC lyric file (word-timed lyrics) into LyricData: "[ar:...]" style tags, and lines
 * "[start,duration]<offset,duration,0>word<offset,duration,0>word..." with times in ms, the word
 * offsets relative to the line start. A file that begins with the "krc1" header carries the text
 * zlib-compressed after it; a body that does not inflate is not read (no lyrics).
 */
public class KrcParser implements LyricParser {

	@Override
	public LyricData parse(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		File file = new File(path);
		if (!file.exists()) {
			return null;
		}
		try {
			byte[] bytes = readBytes(file);
			String content;
			// The header needs more than four bytes, so at least one compressed byte follows it; a
			// file holding only "krc1" is decoded as plain text and yields no timed line.
			if (bytes.length > 4 && bytes[0] == 'k' && bytes[1] == 'r' && bytes[2] == 'c' && bytes[3] == '1') {
				byte[] text = inflate(bytes, 4);
				if (text == null) {
					return null;
				}
				// The charset is detected on the inflated bytes, not on the compressed file.
				content = new String(text, LrcParser.detectCharset(text));
			} else {
				content = new String(bytes, LrcParser.detectCharset(bytes));
			}
			return parseContent(content);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static byte[] readBytes(File file) throws Exception {
		FileInputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/**
	 * Returns the output only if the zlib stream reaches its end. A truncated stream, a stream
	 * that needs a preset dictionary, and a malformed stream all give null. end() frees the native
	 * inflater on every path.
	 */
	private static byte[] inflate(byte[] bytes, int offset) {
		Inflater inflater = new Inflater();
		try {
			inflater.setInput(bytes, offset, bytes.length - offset);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			while (!inflater.finished()) {
				int count = inflater.inflate(buffer);
				// Without this break, truncated input would make inflate return 0 forever while
				// finished() stays false, and the loop would never end.
				if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					break;
				}
				out.write(buffer, 0, count);
			}
			return inflater.finished() ? out.toByteArray() : null;
		} catch (Exception e) {
			return null;
		} finally {
			inflater.end();
		}
	}

	private LyricData parseContent(String content) {
		if (TextUtils.isEmpty(content)) {
			return null;
		}
		HashMap<String, String> tags = new HashMap<String, String>();
		ArrayList<long[]> lineSpans = new ArrayList<long[]>();
		ArrayList<String[]> lineWords = new ArrayList<String[]>();
		ArrayList<long[]> lineWordTimes = new ArrayList<long[]>();
		ArrayList<long[]> lineWordDurations = new ArrayList<long[]>();
		// Splitting on "\n" and then dropping one trailing "\r" reads both LF and CRLF files.
		for (String raw : content.split("\n")) {
			String line = raw.endsWith("\r") ? raw.substring(0, raw.length() - 1) : raw;
			if (!line.startsWith("[")) {
				continue;
			}
			int close = line.indexOf(']');
			if (close < 0) {
				continue;
			}
			String head = line.substring(1, close);
			int comma = head.indexOf(',');
			// A head without a comma is a tag. For example, "[ar:Name]" gives the key "ar" and the
			// value "Name". An LRC-style "[00:12.34]" also lands here, as the key "00". A colon at
			// index 0, or no colon at all, drops the line.
			if (comma < 0) {
				int colon = head.indexOf(':');
				if (colon > 0) {
					tags.put(head.substring(0, colon), head.substring(colon + 1));
				}
				continue;
			}
			long start;
			long duration;
			try {
				start = Long.parseLong(head.substring(0, comma).trim());
				duration = Long.parseLong(head.substring(comma + 1).trim());
			} catch (NumberFormatException e) {
				continue;
			}
			ArrayList<String> words = new ArrayList<String>();
			ArrayList<Long> offsets = new ArrayList<Long>();
			ArrayList<Long> durations = new ArrayList<Long>();
			String body = line.substring(close + 1);
			int pos = 0;
			while (pos < body.length()) {
				if (body.charAt(pos) == '<') {
					int end = body.indexOf('>', pos);
					if (end < 0) {
						break;
					}
					// A word tag holds the offset and then the duration; any third field is
					// ignored. The word is the text up to the next '<'. For example,
					// "<0,300,0>Hel<300,200,0>lo" gives the words "Hel" and "lo", offsets 0 and
					// 300, and durations 300 and 200.
					String[] parts = body.substring(pos + 1, end).split(",");
					int next = body.indexOf('<', end + 1);
					String word = next < 0 ? body.substring(end + 1) : body.substring(end + 1, next);
					try {
						offsets.add(Long.parseLong(parts[0].trim()));
						durations.add(parts.length > 1 ? Long.parseLong(parts[1].trim()) : 0L);
						words.add(word);
					} catch (NumberFormatException e) {
						// a broken word tag is left out
					}
					// The position advances even when the tag failed to parse, and the three lists
					// only ever grow together, so they stay the same length.
					pos = next < 0 ? body.length() : next;
				} else {
					// Text before any tag becomes one word at offset 0 that lasts the whole line.
					int next = body.indexOf('<', pos);
					String word = next < 0 ? body.substring(pos) : body.substring(pos, next);
					offsets.add(0L);
					durations.add(duration);
					words.add(word);
					pos = next < 0 ? body.length() : next;
				}
			}
			// A timed line with no text still gets one empty word, so every line has at least one
			// entry.
			if (words.isEmpty()) {
				words.add("");
				offsets.add(0L);
				durations.add(duration);
			}
			int count = words.size();
			String[] wordArray = words.toArray(new String[count]);
			// Continuing the example with a line duration of 2500, times becomes {0, 300, 2500}
			// and lengths becomes {300, 200, 0}.
			long[] times = new long[count + 1];
			long[] lengths = new long[count + 1];
			for (int i = 0; i < count; i++) {
				times[i] = offsets.get(i);
				lengths[i] = durations.get(i);
			}
			// The closing entry holds the whole line, as in LrcParser.
			times[count] = duration;
			lengths[count] = 0;
			lineSpans.add(new long[] { start, duration });
			lineWords.add(wordArray);
			lineWordTimes.add(times);
			lineWordDurations.add(lengths);
		}
		int lineCount = lineSpans.size();
		if (lineCount == 0) {
			return null;
		}
		// There is one entry more than there are lines; the extra entry is the end of the last
		// line. For example, lines at 1000 (duration 2500) and 4000 (duration 3000) give {1000,
		// 4000, 7000}. Lines keep their file order and are not sorted.
		long[] lineTimes = new long[lineCount + 1];
		for (int i = 0; i < lineCount; i++) {
			lineTimes[i] = lineSpans.get(i)[0];
		}
		long[] last = lineSpans.get(lineCount - 1);
		lineTimes[lineCount] = last[0] + last[1];
		LyricData lyricData = new LyricData();
		lyricData.setSourceType(1);
		lyricData.setTags(tags);
		lyricData.setLineTimes(lineTimes);
		lyricData.setLines(lineWords.toArray(new String[lineCount][]));
		lyricData.setWordTimes(lineWordTimes.toArray(new long[lineCount][]));
		lyricData.setWordDurations(lineWordDurations.toArray(new long[lineCount][]));
		return lyricData;
	}
}

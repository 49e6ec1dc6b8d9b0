/*
 * Reads an LRC lyric file into a LyricData, or null on any failure or when no timed line is found.
 * readFile loads and decodes the bytes with the charset detectCharset picks. parseContent then
 * fills the shared array fields in stages: raw lines first, then tags and line times through
 * parseTag and parseLine, then trimming to the parsed count, sorting with sortLines and
 * per-character timing with computeWordTimes. Each character of a line gets an even share of the
 * time until the next line starts.
 */
package com.zaltatro.framework.lyric;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

public class LrcParser implements LyricParser {
    /**
     * Line start times in ms plus one end slot after the last line, so line i lasts lineTimes[i +
     * 1] - lineTimes[i].
     */
    private long[] lineTimes;
    private String[][] lines;
    /**
     * Per line, each character's start offset from the line start, plus a final entry equal to the
     * line's duration.
     */
    private long[][] wordTimes;
    /**
     * Per line, each character's duration, plus a final 0.
     */
    private long[][] wordDurations;
    /**
     * Count of timed lines; parseLine writes at this index and then steps it.
     */
    private int lineCount = 0;
    private HashMap tags;
    private ArrayList rawLines = new ArrayList();

    @Override
    public LyricData parse(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                path = path.toLowerCase();
                return readFile(file);
            }
        }
        return null;
    }

    /**
     * Results reach the new LyricData (source type 2) only when parseContent succeeds; exceptions
     * are printed and give null.
     */
    private LyricData readFile(File file) {
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
            byte[] bytes = new byte[((int) file.length())];
            bufferedInputStream.read(bytes);
            bufferedInputStream.close();
            fileInputStream.close();
            String content = new String(bytes, detectCharset(bytes));
            if (parseContent(content)) {
                LyricData lyricData = new LyricData();
                lyricData.setSourceType(2);
                lyricData.setTags(this.tags);
                lyricData.setLineTimes(this.lineTimes);
                lyricData.setLines(this.lines);
                lyricData.setWordTimes(this.wordTimes);
                lyricData.setWordDurations(this.wordDurations);
                return lyricData;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private boolean parseContent(String content) {
        int i = 0;
        if (!TextUtils.isEmpty(content)) {
            Scanner scanner = new Scanner(content);
            // Splits on \n alone; a trailing \r from CRLF endings is cut off below, and blank
            // lines are dropped.
            scanner.useDelimiter("\n");
            while (scanner.hasNext()) {
                String next = scanner.next();
                if (next != null && next.endsWith("\r")) {
                    next = next.substring(0, next.lastIndexOf("\r"));
                }
                if (!TextUtils.isEmpty(next)) {
                    this.rawLines.add(next);
                }
            }
            int size = this.rawLines.size();
            if (size == 0) {
                return false;
            }
            this.tags = new HashMap();
            // Each raw line yields at most one timed line, so the raw count plus one end slot is
            // enough.
            this.lineTimes = new long[(size + 1)];
            this.lines = new String[size][];
            this.wordTimes = new long[size][];
            while (i < size) {
                String line = (String) this.rawLines.get(i);
                // Only the last bracket pair counts: in "[00:01.00][00:05.00]text" only 00:05.00
                // is read.
                int lastIndexOf = line.lastIndexOf("[");
                int indexOf = line.indexOf("]", lastIndexOf);
                if (0 <= indexOf && lastIndexOf <= indexOf) {
                    if (isTag(line.substring(lastIndexOf + 1, indexOf))) {
                        parseTag(line);
                    } else {
                        parseLine(line);
                    }
                }
                i++;
            }
            if (this.lineCount <= 0) {
                return false;
            }
            // the last line ends 10 seconds after it starts
            this.lineTimes[this.lineCount] = this.lineTimes[this.lineCount - 1] + 10000;
            // Trims the arrays to lineCount, keeping the end slot in lineTimes, so later loops can
            // use lines.length.
            long[] newLineTimes = new long[(this.lineCount + 1)];
            String[][] newLines = new String[this.lineCount][];
            long[][] newWordTimes = new long[this.lineCount][];
            System.arraycopy(this.lineTimes, 0, newLineTimes, 0, newLineTimes.length);
            System.arraycopy(this.lines, 0, newLines, 0, newLines.length);
            System.arraycopy(this.wordTimes, 0, newWordTimes, 0, newWordTimes.length);
            this.lineTimes = newLineTimes;
            this.lines = newLines;
            this.wordTimes = newWordTimes;
            // Sorting comes first because computeWordTimes takes each line's length from the next
            // lineTimes entry.
            sortLines();
            computeWordTimes();
            return true;
        }
        return false;
    }

    private void parseTag(String line) {
        // The key runs from the last "[" to the following ":" and the value up to the first "]":
        // "[ar:Some Name]" gives key "ar" and value "Some Name".
        int lastIndexOf = line.lastIndexOf("[");
        int indexOf = line.indexOf(":", lastIndexOf);
        if (lastIndexOf <= indexOf) {
            String key = line.substring(lastIndexOf + 1, indexOf);
            int end = line.indexOf("]");
            if (indexOf <= end) {
                this.tags.put(key, line.substring(indexOf + 1, end));
            }
        }
    }

    // reads a "[mm:ss.xx]text" line
    private void parseLine(String line) {
        // Stays "0" without a fraction, so "[01:05]" gives 65000 ms.
        String hundredths = "0";
        int lastIndexOf = line.lastIndexOf("[");
        int indexOf = line.indexOf("]", lastIndexOf);
        int textStart = indexOf + 1;
        if (lastIndexOf <= indexOf) {
            String time = line.substring(lastIndexOf + 1, indexOf);
            if (!TextUtils.isEmpty(time) && time.indexOf(":") != -1) {
                int colon = time.indexOf(":");
                if (0 <= colon) {
                    String minutes = time.substring(0, colon);
                    String seconds;
                    if (time.indexOf(".", colon) != -1) {
                        int dot = time.indexOf(".", colon);
                        if (colon + 1 > dot) {
                            return;
                        }
                        seconds = time.substring(colon + 1, dot);
                        hundredths = time.substring(dot + 1);
                    } else {
                        // Without a dot, exactly the two characters after the colon are the
                        // seconds.
                        seconds = time.substring(colon + 1, colon + 3);
                    }
                    try {
                        int minute = Integer.parseInt(minutes);
                        int second = Integer.parseInt(seconds);
                        int hundredth = Integer.parseInt(hundredths);
                        // A time with no text after its "]" is skipped and not counted.
                        String text = line.substring(textStart);
                        if (minute >= 0 && second >= 0 && hundredth >= 0 && !TextUtils.isEmpty(text)) {
                            // The fraction is scaled by its digit count: "[01:05.30]" gives 300 + 5 *
                            // 1000 + 1 * 60000 = 65300 ms.
                            this.lineTimes[this.lineCount] = Math.round(hundredth * 1000 / Math.pow(10, hundredths.length())) + (second * 1000 + minute * 60 * 1000);
                            this.lines[this.lineCount] = splitChars(text);
                            this.lineCount++;
                        }
                    } catch (Exception e) {
                        // A non-numeric field lands here; the line is skipped and lineCount is
                        // unchanged.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private boolean isTag(String str) {
        // Any bracket content with a colon and any listed substring counts as a tag; a time like
        // "01:05.30" has none, so it goes to parseLine.
        return !TextUtils.isEmpty(str) && str.contains(":") && (str.contains("id") || str.contains("ar") || str.contains("ti") || str.contains("by") || str.contains("hash") || str.contains("total") || str.contains("sign") || str.contains("offset") || str.contains("al") || str.contains("re") || str.contains("ve"));
    }

    // uses the byte order mark if there is one, otherwise looks for a three-byte UTF-8 sequence
    public static String detectCharset(byte[] bytes) {
        // GBK stays when there is no BOM and no three-byte UTF-8 sequence, and also for empty
        // input or a read error.
        boolean hasBom = true;
        String charset = "GBK";
        byte[] head = new byte[3];
        try {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(new ByteArrayInputStream(bytes));
            if (bufferedInputStream.read(head, 0, 3) != -1) {
                // These are the byte order marks FF FE, FE FF and EF BB BF written as signed
                // bytes.
                if (head[0] == (byte) -1 && head[1] == (byte) -2) {
                    charset = "UTF-16LE";
                } else if (head[0] == (byte) -2 && head[1] == (byte) -1) {
                    charset = "UTF-16BE";
                } else if (head[0] == (byte) -17 && head[1] == (byte) -69 && head[2] == (byte) -65) {
                    charset = "UTF-8";
                } else {
                    hasBom = false;
                }
                if (!hasBom) {
                    bufferedInputStream.close();
                    // Reopens at the start so the scan also covers the three bytes already read.
                    bufferedInputStream = new BufferedInputStream(new ByteArrayInputStream(bytes));
                    while (true) {
                        int read = bufferedInputStream.read();
                        // ASCII bytes pass; a byte of 240 or more, or a continuation byte 128–191
                        // with no lead, ends the scan with GBK.
                        if (read == -1 || read >= 240 || (128 <= read && read <= 191)) {
                            break;
                        }
                        if (192 <= read && read <= 223) {
                            read = bufferedInputStream.read();
                            if (128 <= read && read <= 191) {
                                continue;
                            }
                            break;
                        }
                        // The first three-byte lead decides: followed by two continuation bytes it
                        // gives UTF-8, otherwise GBK stays, so text of only ASCII and two-byte
                        // sequences is read as GBK.
                        if (224 <= read && read <= 239) {
                            read = bufferedInputStream.read();
                            if (128 <= read && read <= 191) {
                                read = bufferedInputStream.read();
                                if (128 <= read && read <= 191) {
                                    charset = "UTF-8";
                                }
                            }
                            break;
                        }
                    }
                }
                bufferedInputStream.close();
            }
        } catch (Exception e) {
        }
        return charset;
    }

    // shell sort of the lines by their start time
    private void sortLines() {
        int length = this.lines.length;
        // The gap grows through 1, 4, 13, 40, … until it is above length / 3 (10 lines: 4, then 1)
        // and shrinks by (gap - 1) / 3 to a final pass with gap 1.
        int gap = 1;
        while (gap <= length / 3) {
            gap = (gap * 3) + 1;
        }
        while (gap >= 1) {
            int i = gap;
            while (i < length) {
                long time = this.lineTimes[i];
                String[] words = this.lines[i];
                int j = i;
                // Times and lines move together so each line keeps its time; the end slot is
                // outside the sort.
                while (j - gap >= 0 && this.lineTimes[j - gap] > time) {
                    this.lineTimes[j] = this.lineTimes[j - gap];
                    this.lines[j] = this.lines[j - gap];
                    j -= gap;
                }
                this.lineTimes[j] = time;
                this.lines[j] = new String[words.length];
                for (int k = 0; k < words.length; k++) {
                    this.lines[j][k] = words[k];
                }
                i++;
            }
            gap = (gap - 1) / 3;
        }
    }

    private String[] splitChars(String text) {
        String[] chars;
        if (TextUtils.isEmpty(text)) {
            chars = new String[]{""};
        } else {
            int length = text.length();
            String[] result = new String[length];
            for (int i = 0; i < length; i++) {
                result[i] = String.valueOf(text.charAt(i));
            }
            chars = result;
        }
        return chars;
    }

    // spreads each line's duration evenly over its characters
    private void computeWordTimes() {
        // A 1000 ms line of 3 characters gets starts 0, 333, 666 and a final 1000, durations 333
        // each and a final 0; the 1 ms remainder falls in the gap before the final entry.
        int length = this.lines.length;
        long[][] durations = new long[length][];
        for (int i = 0; i < length; i++) {
            long lineDuration = this.lineTimes[i + 1] - this.lineTimes[i];
            int wordCount = this.lines[i].length;
            this.wordTimes[i] = new long[(wordCount + 1)];
            durations[i] = new long[(wordCount + 1)];
            for (int j = 0; j < wordCount; j++) {
                this.wordTimes[i][j] = ((long) j) * (lineDuration / ((long) wordCount));
                durations[i][j] = lineDuration / ((long) wordCount);
            }
            this.wordTimes[i][wordCount] = lineDuration;
            durations[i][wordCount] = 0;
        }
        this.wordDurations = durations;
    }
}

/*
 * Re-flows timed lyric lines into display rows that fit a width measured with a Paint. Each line
 * is walked word by word while summing widths. When a row fills, its words are copied into a new
 * row whose word times are shifted to begin at its first word and whose start time is the line
 * start plus that word's offset. The result is a new LyricData with the same tags and source type,
 * one entry per row, and the input's final line time as the end slot. Words at least maxWidth wide
 * are cut to their first character in the arrays returned by getLines().
 */
package com.zaltatro.framework.lyric;

import android.graphics.Paint;

import java.util.HashMap;

public class LyricWrapper {
    // breaks every lyric line into rows no wider than maxWidth
    public static LyricData wrapLyric(LyricData lyricData, float maxWidth, Paint paint) {
        HashMap tags = lyricData.getTags();
        long[] lineTimes = lyricData.getLineTimes();
        long[][] wordTimes = lyricData.getWordTimes();
        long[][] wordDurations = lyricData.getWordDurations();
        String[][] lines = lyricData.getLines();
        // Every row holds at least one word, so a line needs at most its word count plus one rows;
        // the extra 1 is the end slot.
        int capacity = 1;
        for (String[] words : lines) {
            capacity += words.length + 1;
        }
        long[] rowTimes = new long[capacity];
        long[][] rowWordTimes = new long[capacity][];
        long[][] rowWordDurations = new long[capacity][];
        String[][] rows = new String[capacity][];
        // Index of the row being filled; it is stepped as each line begins, so every line starts a
        // new row.
        int row = -1;
        int lineCount = lines.length;
        for (int line = 0; line < lineCount; line++) {
            int width = 0;
            int wordCount = lines[line].length;
            row++;
            rowTimes[row] = lineTimes[line];
            int start = 0;
            int next;
            // The loop variable is moved by hand: each branch sets next and word, then next is
            // incremented and start = word, so next is the next word to measure and start the
            // first word of the open row.
            for (int word = 0; word < wordCount; word = next) {
                float measureText = paint.measureText(lines[line][word]);
                if (measureText >= maxWidth && lines[line][word] != null && lines[line][word].length() > 0) {
                    lines[line][word] = String.valueOf(lines[line][word].charAt(0));
                    measureText = paint.measureText(lines[line][word]);
                }
                width = (int) (measureText + width);
                if (width > maxWidth) {
                    // close the row before this word; the word is measured again on the next row
                    long base = 0L;
                    // The first row of a line is not shifted; later rows subtract their first
                    // word's offset so their times start at 0.
                    if (start > 0) {
                        base = wordTimes[line][start];
                    }
                    int index = 0;
                    // One more time slot than words for the end entry: closing before word 5 with
                    // start 2 gives words 2–4 and 4 time slots.
                    rowWordTimes[row] = new long[word - start + 1];
                    rowWordDurations[row] = new long[word - start + 1];
                    rows[row] = new String[word - start];
                    while (start < word) {
                        rowWordTimes[row][index] = wordTimes[line][start] - base;
                        rowWordDurations[row][index] = wordDurations[line][start];
                        rows[row][index] = lines[line][start];
                        start++;
                        index++;
                    }
                    // The end entry is the last word's time plus its duration, with duration 0,
                    // the same layout LrcParser builds.
                    long lastTime = rowWordTimes[row][index - 1];
                    long lastDuration = rowWordDurations[row][index - 1];
                    rowWordTimes[row][index] = lastTime + lastDuration;
                    rowWordDurations[row][index] = 0L;
                    row++;
                    // The next row starts at the line start plus the offset of the word that did
                    // not fit.
                    rowTimes[row] = lineTimes[line] + wordTimes[line][word];
                    // One below word because next++ follows, so next lands back on word.
                    next = word - 1;
                    width = 0;
                } else if (width == maxWidth) {
                    if (word + 1 < wordCount) {
                        // the row is exactly full: close it after this word
                        long base = 0L;
                        if (start > 0) {
                            base = wordTimes[line][start];
                        }
                        int index = 0;
                        rowWordTimes[row] = new long[word - start + 2];
                        rowWordDurations[row] = new long[word - start + 2];
                        rows[row] = new String[word - start + 1];
                        while (start <= word) {
                            rowWordTimes[row][index] = wordTimes[line][start] - base;
                            rowWordDurations[row][index] = wordDurations[line][start];
                            rows[row][index] = lines[line][start];
                            start++;
                            index++;
                        }
                        long lastTime = rowWordTimes[row][index - 1];
                        long lastDuration = rowWordDurations[row][index - 1];
                        rowWordTimes[row][index] = lastTime + lastDuration;
                        rowWordDurations[row][index] = 0L;
                        int nextWord = word + 1;
                        row++;
                        // The next row starts at the word after the one that filled this row.
                        rowTimes[row] = lineTimes[line] + wordTimes[line][nextWord];
                        width = 0;
                        next = word;
                        // With next = word, next++ and start = word both land on nextWord.
                        word = nextWord;
                    } else {
                        // Full on the line's last word: the row takes the rest of the line, and
                        // next becomes wordCount after next++, ending the line.
                        long base = 0L;
                        if (start > 0) {
                            base = wordTimes[line][start];
                        }
                        rowWordTimes[row] = new long[word - start + 2];
                        rowWordDurations[row] = new long[word - start + 2];
                        rows[row] = new String[word - start + 1];
                        int index = 0;
                        int from = start;
                        while (from <= word) {
                            rowWordTimes[row][index] = wordTimes[line][from] - base;
                            rowWordDurations[row][index] = wordDurations[line][from];
                            rows[row][index] = lines[line][from];
                            from++;
                            index++;
                        }
                        long lastTime = rowWordTimes[row][index - 1];
                        long lastDuration = rowWordDurations[row][index - 1];
                        rowWordTimes[row][index] = lastTime + lastDuration;
                        rowWordDurations[row][index] = 0L;
                        next = word;
                        word = start;
                    }
                } else {
                    if (word + 1 == wordCount) {
                        // last word of the line: close the row with what is left
                        long base = 0L;
                        if (start > 0) {
                            base = wordTimes[line][start];
                        }
                        rowWordTimes[row] = new long[word - start + 2];
                        rowWordDurations[row] = new long[word - start + 2];
                        rows[row] = new String[word - start + 1];
                        int index = 0;
                        int from = start;
                        while (from <= word) {
                            rowWordTimes[row][index] = wordTimes[line][from] - base;
                            rowWordDurations[row][index] = wordDurations[line][from];
                            rows[row][index] = lines[line][from];
                            from++;
                            index++;
                        }
                        long lastTime = rowWordTimes[row][index - 1];
                        long lastDuration = rowWordDurations[row][index - 1];
                        rowWordTimes[row][index] = lastTime + lastDuration;
                        rowWordDurations[row][index] = 0L;
                    }
                    // Resetting word to start keeps start on the open row's first word after start
                    // = word below, while next moves to the following word.
                    next = word;
                    word = start;
                }
                next++;
                start = word;
            }
        }
        int rowCount = row + 1;
        // The end slot is the input's final line time, so the last row ends when the last input
        // line did.
        rowTimes[rowCount] = lineTimes[lineTimes.length - 1];
        // Trims to rowCount rows, plus the end slot in the times.
        long[] wrappedLineTimes = new long[rowCount + 1];
        long[][] wrappedWordTimes = new long[rowCount][];
        long[][] wrappedWordDurations = new long[rowCount][];
        String[][] wrappedLines = new String[rowCount][];
        System.arraycopy(rowTimes, 0, wrappedLineTimes, 0, wrappedLineTimes.length);
        System.arraycopy(rowWordTimes, 0, wrappedWordTimes, 0, wrappedWordTimes.length);
        System.arraycopy(rowWordDurations, 0, wrappedWordDurations, 0, wrappedWordDurations.length);
        System.arraycopy(rows, 0, wrappedLines, 0, wrappedLines.length);
        LyricData lyricData2 = new LyricData();
        lyricData2.setSourceType(lyricData.getSourceType());
        lyricData2.setTags(tags);
        lyricData2.setLineTimes(wrappedLineTimes);
        lyricData2.setWordTimes(wrappedWordTimes);
        lyricData2.setWordDurations(wrappedWordDurations);
        lyricData2.setLines(wrappedLines);
        return lyricData2;
    }
}

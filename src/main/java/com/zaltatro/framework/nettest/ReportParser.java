/*
 * Parses a plain-text test report into header fields and titled test sections, then uploads them
 * on a background thread. parseReport reads header lines until the first blank line. After that,
 * each line starting with the test marker opens a section, and its following lines are collected
 * until two blank lines in a row. startUpload starts a ReportUploadTask only if parsing succeeds;
 * the task reads the package-private fields and both JSON builders.
 */
package com.zaltatro.framework.nettest;

import android.content.Context;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class ReportParser {
    Context context;
    /**
     * Unix seconds from the header; it stays 0 when no time line is read.
     */
    long reportTime;
    String network;
    String ip;
    /**
     * One builder for each section that has content lines, created on that section's first such
     * line.
     */
    private ArrayList testContents = new ArrayList();
    private ArrayList testTitles = new ArrayList();
    private String rawReport = null;

    public ReportParser(Context c, String report) {
        this.context = c;
        this.rawReport = report;
    }

    public void startUpload() {
        if (parseReport()) {
            new Thread(new ReportUploadTask(this)).start();
        }
    }

    /**
     * For example, header lines, one blank line, a title line, two content lines, then two blank
     * lines yield one title and one two-line content block. Any exception gives false.
     */
    public boolean parseReport() {
        BufferedReader rd = new BufferedReader(new StringReader(this.rawReport));
        try {
            String line;
            boolean parseInfo = true;
            boolean parseContent = false;
            int emptyCount = 0;
            while (true) {
                line = rd.readLine();
                if (line != null) {
                    if ("".equals(line)) {
                        // the header ends at the first blank line, a test section at two in a row
                        emptyCount++;
                        parseInfo = false;
                        if (emptyCount >= 2) {
                            emptyCount = 0;
                            parseContent = false;
                        }
                    } else {
                        emptyCount = 0;
                        if (parseInfo) {
                            parseLine(line);
                        } else if (parseContent) {
                            // A builder is opened only when the newest title has none yet, so
                            // later lines of the section append to it.
                            if (this.testContents.size() < this.testTitles.size()) {
                                this.testContents.add(new StringBuilder());
                            }
                            ((StringBuilder) this.testContents.get(this.testContents.size() - 1)).append(line).append("\n");
                        } else if (line.startsWith("测试: ")) {
                            this.testTitles.add(line.substring(3));
                            parseContent = true;
                        }
                    }
                } else {
                    // Succeeds only when a header time of at least one day past the epoch was
                    // read; a missing time line leaves 0 and fails.
                    return this.reportTime >= 86400;
                }
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only lines that split into exactly two parts on ':' count, so values containing a colon are
     * ignored; a non-numeric time is swallowed and leaves reportTime unchanged.
     */
    private void parseLine(String line) {
        String[] pair = line.split(":");
        if (pair.length == 2) {
            try {
                pair[0] = pair[0].trim();
                if ("时间".equals(pair[0])) {
                    this.reportTime = Long.parseLong(pair[1].trim());
                }
                if ("网络".equals(pair[0])) {
                    this.network = pair[1].trim();
                }
                if ("IP".equals(pair[0])) {
                    this.ip = pair[1].trim();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds a JSON array of quoted titles such as ["a","b"]; the separator starts as '[' so no
     * leading comma is written.
     */
    final String buildServiceJson() {
        StringBuilder sb = new StringBuilder();
        char sep = '[';
        Iterator it = this.testTitles.iterator();
        while (it.hasNext()) {
            String show = (String) it.next();
            sb.append(sep);
            sb.append(JSONObject.quote(show));
            sep = ',';
        }
        sb.append(']');
        return sb.toString();
    }

    /**
     * Same format over the section contents; each keeps its trailing newlines inside the quoted
     * string.
     */
    final String buildContentJson() {
        StringBuilder sb = new StringBuilder();
        char sep = '[';
        Iterator it = this.testContents.iterator();
        while (it.hasNext()) {
            StringBuilder show = (StringBuilder) it.next();
            sb.append(sep);
            sb.append(JSONObject.quote(show.toString()));
            sep = ',';
        }
        sb.append(']');
        return sb.toString();
    }
}

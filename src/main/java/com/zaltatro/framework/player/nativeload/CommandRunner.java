/*
 * Runs an external command, optionally in a working directory, and returns everything it printed
 * as one string. The method is synchronized, so one instance runs only one command at a time.
 */
package com.zaltatro.framework.player.nativeload;

import java.io.File;
import java.io.InputStream;

public class CommandRunner {
    public synchronized String execute(String[] args, String dirWorkDirectory) {
        String out2 = "";
        try {
            ProcessBuilder pb = new ProcessBuilder(args);
            if (dirWorkDirectory != null)
                pb.directory(new File(dirWorkDirectory));
            // Merging stderr into stdout lets a single read loop capture both streams.
            pb.redirectErrorStream(true);
            InputStream in2 = pb.start()
                .getInputStream();
            byte[] buffer = new byte[1024];
            // Reads chunks of up to 1024 bytes until the stream returns -1, decoding each with the
            // default charset and appending it.
            int readed = in2.read(buffer);
            for (out2 = ""; readed != -1;) {
                String str = new String(buffer, 0, readed);
                out2 = new StringBuilder(String.valueOf(out2)).append(str).toString();
                readed = in2.read(buffer);
            }
            in2.close();
            return out2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out2;

    }
}

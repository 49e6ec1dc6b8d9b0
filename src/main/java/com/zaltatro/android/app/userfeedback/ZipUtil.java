/*
 * Writes a file or a whole directory tree into one zip archive. compress takes the source path
 * first and the zip path second. The recursive helper adds an entry named by the path relative to
 * the source root. Any exception while building the archive is printed and not rethrown.
 */
package com.zaltatro.android.app.userfeedback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
    public void compress(String str, String str2) {
        // The arguments are swapped here: the zip path comes first and the source file second.
        compressToZip(str2, new File(str));
    }

    private void compressToZip(String str, File file) {
        try {
            ZipOutputStream zipOutputStream = new ZipOutputStream(
                    new FileOutputStream(str));
            // The root starts with an empty name, so its children get names relative to it.
            addToZip(zipOutputStream, file, "");
            zipOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addToZip(ZipOutputStream zipOutputStream, File file,
            String str) throws IOException {
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            // A source tree "logs" with "a.txt" and "b/c.txt" yields the entries "/", "a.txt",
            // "b/" and "b/c.txt"; the root's own entry is "/" because its name is empty.
            zipOutputStream.putNextEntry(new ZipEntry(str + "/"));
            // The empty check stops top-level children from getting a leading "/".
            String str2 = str.length() == 0 ? "" : str + "/";
            for (int i = 0; i < listFiles.length; i++) {
                addToZip(zipOutputStream, listFiles[i], str2 + listFiles[i].getName());
            }
            return;
        }
        // When the source is a single file, its entry name is the empty string.
        zipOutputStream.putNextEntry(new ZipEntry(str));
        FileInputStream fileInputStream = new FileInputStream(file);
        // Copies one byte per read until end of stream, then closes the input and returns.
        while (true) {
            int read = fileInputStream.read();
            if (read != -1) {
                zipOutputStream.write(read);
            } else {
                fileInputStream.close();
                return;
            }
        }
    }
}

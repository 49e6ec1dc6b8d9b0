/*
 * Static helpers for file-system work on string paths: existence and type checks, whole-array
 * reads and writes, stream copies, recursive size, content and delete walks, unique file naming,
 * and header checks for MP4 and JPEG. Most methods catch their own exceptions and report failure
 * as null, false or an unchanged default instead of throwing; readStreamToBytes is one that lets
 * IOException through. writeBytes, writeStreamWithProgress and appendBytes act only on a file that
 * already exists, so callers run createFile first. appendHashTag and readHashTag share the tag
 * layout fixed by hashTagLength: a marker followed by a hash, stored at the very end of a file.
 */
package com.zaltatro.framework.common.utils;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.util.ByteArrayBuffer;

import com.zaltatro.android.app.bytecounter.ByteCountHelper;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.net.ByteCountListener;

public class FileUtils {
    // Length of the tag appended to a file: the marker followed by a 32-character hash.
    private static final int hashTagLength = "kgmp3hash".length() + 32;

    /**
     * Returns an open stream that the caller must close, or null when the path does not exist or
     * opening fails.
     */
    public static FileInputStream openInputStream(String path) {
        FileInputStream fileInputStream = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                fileInputStream = new FileInputStream(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileInputStream;
    }

    /**
     * Allocates a buffer of the file's full length and fills it with a single read call; a missing
     * file or any exception gives null, and an empty file gives an empty array.
     */
    public static byte[] readBytes(String path) {
        byte[] data = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                data = new byte[((int) file.length())];
                FileInputStream fileInputStream = new FileInputStream(file);
                fileInputStream.read(data);
                fileInputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Narrows File.length() to int; a missing file gives 0.
     */
    public static int getFileSize(String path) {
        return (int) new File(path).length();
    }

    /**
     * Adds up the lengths of all files below the directory, recursing into subdirectories. If
     * listFiles returns null because the argument is not a readable directory, the loop throws and
     * the exception is caught, so the size gathered so far is returned (0 at the top level).
     */
    public static long getDirectorySize(File file) {
        long size = 0;
        try {
            for (File child : file.listFiles()) {
                size = child.isDirectory() ? size + getDirectorySize(child) : size + child.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Overwrites the whole file with data, but only when the file already exists; a missing file
     * stays missing, so callers create it first with createFile.
     */
    public static void writeBytes(String path, byte[] data) {
        try {
            File file = new File(path);
            if (file.exists()) {
                FileOutputStream fileOutputStream = new FileOutputStream(file, false);
                fileOutputStream.write(data);
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies inputStream into an existing file in 4096-byte chunks until end of stream. It returns
     * true only after reaching the end and closing the output; a missing file or any exception
     * gives false with nothing logged. The input stream is left open for the caller.
     */
    public static boolean writeStreamWithProgress(String path, InputStream inputStream, ByteCountListener listener) {
        boolean result = false;
        try {
            File file = new File(path);
            if (file.exists()) {
                FileOutputStream os = new FileOutputStream(file, false);
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    os.write(buffer, 0, read);
                    os.flush();
                    // Each chunk is reported twice, to the ByteCountHelper total and to the
                    // optional listener; when every read fills the buffer, a 10000-byte stream
                    // reports 4096, 4096 and then 1808.
                    ByteCountHelper.addBytes(read);
                    if (listener != null) {
                        listener.onBytesTransferred(read);
                    }
                }
                os.close();
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Appends data to an existing file. The result starts true, so a missing file, where nothing
     * is written, still returns true; only an exception returns false.
     */
    public static boolean appendBytes(String path, byte[] data) {
        boolean result = true;
        try {
            File file = new File(path);
            if (file.exists()) {
                FileOutputStream fileOutputStream = new FileOutputStream(file, true);
                fileOutputStream.write(data);
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Deletes a file, or a directory tree depth-first; children go first because File.delete fails
     * on a non-empty directory. Errors are swallowed, and an empty path does nothing.
     */
    public static void deleteRecursive(String path) {
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                if (file.exists() && file.isDirectory()) {
                    File[] children = file.listFiles();
                    if (children != null) {
                        for (int index = 0; index < children.length; index++) {
                            deleteRecursive(children[index].getAbsolutePath());
                        }
                    }
                }
                file.delete();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Mode 1 replaces an existing file with an empty one; any other mode leaves it as it is. A
     * missing file is created together with any missing parent directories. Returns true unless
     * the path is empty or an exception is thrown; the createNewFile result itself is not checked.
     */
    public static boolean createFile(String path, int mode) {
        boolean result = false;
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                if (file.exists()) {
                    if (mode == 1) {
                        file.delete();
                        file.createNewFile();
                    }
                } else {
                    File parentFile = file.getParentFile();
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    file.createNewFile();
                }
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Follows the same mode rule as createFile: 1 deletes and recreates an existing directory, any
     * other value leaves it alone; a missing directory is created with its parents.
     */
    public static void createDirectory(String path, int mode) {
        try {
            File file = new File(path);
            if (file.exists()) {
                if (mode == 1) {
                    file.delete();
                    file.mkdirs();
                }
            } else {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * False for an empty path; true for an existing file and an existing directory alike.
     */
    public static boolean fileExists(String path) {
        boolean result = false;
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                result = file.exists();
                file.isDirectory();
            } catch (Exception e) {
            }
        }
        return result;
    }

    // Checks whether the first 1024 bytes of the file are all zero.
    public static boolean isZeroFilled(String path) {
        // The result starts true and only a nonzero byte clears it, so an empty file, or one that
        // cannot be opened, also yields true.
        boolean result = true;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(new File(path));
            byte[] bytes = new byte[1024];
            ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(1024);
            int length = 1024;
            // read may return fewer bytes than asked for, so the loop keeps reading until 1024
            // bytes are gathered or the stream ends; for example, reads of 600 and then 424 bytes
            // fill the buffer.
            while (length > 0) {
                int read = fileInputStream.read(bytes, 0, length);
                if (read == -1) {
                    break;
                }
                length -= read;
                byteArrayBuffer.append(bytes, 0, read);
            }
            int i = 0;
            while (true) {
                if (i >= byteArrayBuffer.length()) {
                    break;
                } else if (byteArrayBuffer.byteAt(i) != 0) {
                    result = false;
                    break;
                } else {
                    i++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                }
            }
        }
        LogUtil.logError("jdoe", "is empty : " + path + ", " + result);
        return result;
    }

    /**
     * False for an empty path or on any exception; isDirectory below follows the same rule.
     */
    public static boolean isFile(String path) {
        boolean result = false;
        if (!TextUtils.isEmpty(path)) {
            try {
                result = new File(path).isFile();
            } catch (Exception e) {
            }
        }
        return result;
    }

    public static boolean isDirectory(String path) {
        boolean result = false;
        if (!TextUtils.isEmpty(path)) {
            try {
                result = new File(path).isDirectory();
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Returns false for an empty argument or a missing source; otherwise it returns the
     * File.renameTo result.
     */
    public static boolean renameFile(String path, String newPath) {
        boolean renameTo;
        boolean result = false;
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(newPath)) {
            return result;
        }
        try {
            File file = new File(path);
            if (file.exists()) {
                renameTo = file.renameTo(new File(newPath));
            } else {
                renameTo = result;
            }
            return renameTo;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    /**
     * Null unless the path names an existing directory; listFilesFiltered applies the same rule
     * and passes filenameFilter on to listFiles.
     */
    public static File[] listFiles(String path) {
        File[] files = null;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists() && file.isDirectory()) {
                files = file.listFiles();
            }
        }
        return files;
    }

    public static File[] listFilesFiltered(String path, FilenameFilter filenameFilter) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists() && file.isDirectory()) {
                return file.listFiles(filenameFilter);
            }
        }
        return null;
    }

    /**
     * The extension check ignores case, so "Song.M4A" gives audio/mp4; every other path, with or
     * without an extension, gives audio/mpeg.
     */
    public static String getAudioMimeType(String path) {
        return path.toLowerCase().endsWith(".m4a") ? "audio/mp4" : "audio/mpeg";
    }

    /**
     * Joins dir and the name by plain concatenation, so dir must end with a separator; an empty
     * fileName gives "". A name without a dot is returned with no collision check. Otherwise the
     * text after the last dot is kept as the extension and a counter is added until a free path
     * turns up: with "/m/" and "a.b.mp3", where removeIllegalFileChars leaves the names as they
     * are and "/m/a.b.mp3" is taken, the next tries are "/m/a.b(1).mp3" and then "/m/a.b(2).mp3".
     */
    public static String getUniqueFilePath(String dir, String fileName, String currentPath) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        if (fileName.lastIndexOf(".") == -1) {
            return dir + StringUtil.removeIllegalFileChars(fileName);
        }
        String baseName = fileName.substring(0, fileName.lastIndexOf("."));
        String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
        String uniquePath = dir + StringUtil.removeIllegalFileChars(baseName) + "." + extension;
        // A candidate equal to currentPath counts as free, so a file can keep its own name; the
        // numbered candidates in the loop are checked for existence only.
        boolean exists = !uniquePath.equals(currentPath) && fileExists(uniquePath);
        int i = 0;
        while (exists) {
            i++;
            // The counter goes inside the part passed to removeIllegalFileChars; the extension is
            // appended as is.
            StringBuilder append = new StringBuilder(String.valueOf(dir)).append(StringUtil.removeIllegalFileChars(baseName + "(" + i + ")")).append(".");
            uniquePath = append.append(extension).toString();
            exists = fileExists(uniquePath);
        }
        return uniquePath;
    }

    /**
     * Needs the first 8 bytes; a shorter file, a missing file or a read error gives false.
     */
    public static boolean isMp4File(String path) {
        boolean result = false;
        if (!TextUtils.isEmpty(path)) {
            try {
                FileInputStream fileInputStream = new FileInputStream(new File(path));
                byte[] buffer = new byte[8];
                if (fileInputStream.read(buffer) == 8) {
                    fileInputStream.close();
                    // "ftyp" box marker at offset 4
                    if (buffer[4] == 102 && buffer[5] == 116 && buffer[6] == 121 && buffer[7] == 112) {
                        result = true;
                    }
                } else {
                    fileInputStream.close();
                }
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            }
        }
        return result;
    }

    /**
     * Writes the marker and then the hash bytes at the end of the file; skipping file.length()
     * bytes moves the pointer there. readHashTag reads a fixed 41-byte window, so it finds the tag
     * again only when the hash takes 32 bytes. Errors are ignored.
     */
    public static void appendHashTag(String path, String hash) {
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(hash)) {
            try {
                File file = new File(path);
                RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
                long length = file.length();
                byte[] bytes = "kgmp3hash".getBytes();
                byte[] hashBytes = hash.getBytes();
                ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(hashTagLength);
                byteArrayBuffer.append(bytes, 0, bytes.length);
                byteArrayBuffer.append(hashBytes, 0, hashBytes.length);
                randomAccessFile.skipBytes((int) length);
                randomAccessFile.write(byteArrayBuffer.toByteArray());
                randomAccessFile.close();
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            }
        }
    }

    public static String readHashTag(String path) {
        String hash = null;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            RandomAccessFile randomAccessFile = null;
            try {
                randomAccessFile = new RandomAccessFile(file, "r");
                // The tag is the 9-character marker plus 32, i.e. 41 bytes; for a 1000-byte file
                // the skip lands on offset 959 and the read takes the last 41 bytes.
                randomAccessFile.skipBytes((int) (file.length() - hashTagLength));
                byte[] tagBytes = new byte[hashTagLength];
                if (randomAccessFile.read(tagBytes) == hashTagLength) {
                    String tag = new String(tagBytes);
                    // Returns the text after the marker, or null when the tag is absent, the file
                    // is shorter than 41 bytes so the read comes up short, or reading fails.
                    if (!TextUtils.isEmpty(tag) && tag.startsWith("kgmp3hash")) {
                        hash = tag.substring("kgmp3hash".length());
                    }
                }
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            } finally {
                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return hash;
    }

    /**
     * Copies a regular file in 1024-byte chunks and truncates an existing target. Returns true
     * only on reaching the end of the input; empty paths, a directory or missing source, or any
     * exception give false.
     */
    public static boolean copyFile(String fromPath, String toPath) {
        boolean result = false;
        if (TextUtils.isEmpty(fromPath) || TextUtils.isEmpty(toPath)) {
            return result;
        }
        File file = new File(fromPath);
        if (file.isDirectory() || !file.exists()) {
            return result;
        }
        try {
            File target = new File(toPath);
            if (!target.exists()) {
                target.createNewFile();
            }
            BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
            FileOutputStream fileOutputStream = new FileOutputStream(target);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read == -1) {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    bufferedInputStream.close();
                    return true;
                }
                fileOutputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads one byte at a time until end of stream; the input stream is not closed, and any
     * IOException reaches the caller.
     */
    public static byte[] readStreamToBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        while (true) {
            int read = inputStream.read();
            if (read == -1) {
                byte[] toByteArray = byteArrayOutputStream.toByteArray();
                byteArrayOutputStream.close();
                return toByteArray;
            }
            byteArrayOutputStream.write(read);
        }
    }

    /**
     * Needs at least 16 readable bytes and checks the JPEG start-of-image marker; shorter or missing
     * files give false.
     */
    public static boolean isJpegFile(String path) {
        boolean result = false;
        if (!TextUtils.isEmpty(path)) {
            try {
                FileInputStream fileInputStream = new FileInputStream(new File(path));
                byte[] buffer = new byte[16];
                if (fileInputStream.read(buffer) == 16) {
                    fileInputStream.close();
                    // Java bytes are signed, so each byte is masked with 255 before the
                    // comparison: 0xFF reads as -1 and becomes 255.
                    if ((buffer[0] & 255) == 255 && (buffer[1] & 255) == 216 && (buffer[2] & 255) == 255) {
                        result = true;
                    }
                } else {
                    fileInputStream.close();
                }
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            }
        }
        return result;
    }

    /**
     * True for a non-empty file, or for a directory that holds such a file at any depth; the walk
     * stops at the first one it finds. A missing path gives false.
     */
    public static boolean containsData(String path) {
        boolean result = false;
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        if (!file.isDirectory()) {
            if (file.length() > 0) {
                result = true;
            }
            return result;
        } else if (!file.isDirectory()) {
            return false;
        } else {
            String dirName = file.getName();
            LogUtil.logDebug("文件夹:" + dirName);
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                File temp = new File(path + "/" + children[i]);
                if (!temp.isDirectory()) {
                    if (temp.length() > 0) {
                        result = true;
                        break;
                    }
                } else if (containsData(path + "/" + children[i])) {
                    result = true;
                    break;
                }
            }
            return result;
        }
    }

    /**
     * Works like copyFile but uses 5120-byte buffered streams and returns no result; a missing
     * source or a directory makes it return silently, and the finally block closes whichever
     * streams were opened.
     */
    public static void copyFileBuffered(String fromFile, String toFile) {
        File source = null;
        File target = null;
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        int read = 0;

        try {
            source = new File(fromFile);
            target = new File(toFile);
            if (!source.exists()) {
                return;
            }
            if (source.isDirectory() || source.isDirectory()) {
                return;
            }
            if (!target.exists()) {
                target.createNewFile();
            }

            inputStream = new BufferedInputStream(new FileInputStream(source));
            outputStream = new BufferedOutputStream(new FileOutputStream(target));
            byte[] buffer = new byte[5120];
            do {
                read = inputStream.read(buffer);
                if (read != -1) {
                    outputStream.write(buffer, 0, read);
                }
            } while (read != -1);
            outputStream.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}

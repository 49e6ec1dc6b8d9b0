/*
 * Receives files sent back to back over one socket and saves each under the configured download
 * folder. Each file arrives as a 4-byte name length, the name, a 4-byte field that is discarded,
 * an 8-byte size and then that many content bytes. The loop ends when the stream closes at a
 * header boundary or any error occurs, and the socket and current file are closed either way.
 */
package com.zaltatro.framework.wifi.ap;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.netutil.NetUtils;
import com.zaltatro.framework.setting.operator.AppSettings;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.List;

public class FileReceiver implements Runnable {

    private List receivedFiles;
    private Socket socket = null;

    FileReceiver(Socket socket, List receivedFiles) {
        this.socket = socket;
        this.receivedFiles = receivedFiles;
    }

    @Override
    public void run() {
        FileOutputStream os = null;
        try {
            byte[] buffer = new byte[1024];
            byte[] head = new byte[4]; // 4个字节长度的头部信息
            while (readFully(socket.getInputStream(), head, 0, head.length) != -1) {

                int length = NetUtils.bytesToInt(head);
                readFully(socket.getInputStream(), buffer, 0, length);
                String filename = new String(buffer, 0, length);
                byte[] longblock = new byte[8];
                readFully(socket.getInputStream(), new byte[4], 0, 4);
                readFully(socket.getInputStream(), longblock, 0, longblock.length);
                long filesize = NetUtils.bytesToLong(longblock);

                File file = resolveTarget(AppSettings.getInstance().getDownloadedFolder(), filename);

                NetUtils.closeQuietly(os);
                os = new FileOutputStream(file);

                // Copies in chunks of at most 1024 bytes, subtracting what each read returns: a
                // 2500-byte file takes reads of up to 1024, 1024 and 452 bytes.
                while (filesize > 0) {
                    int recLen = socket.getInputStream().read(buffer, 0, (int) (filesize > buffer.length ? buffer.length : filesize));
                    filesize -= recLen;
                    os.write(buffer, 0, recLen);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            NetUtils.closeQuietly(os);
            NetUtils.closeQuietly(socket);
        }
    }

    /**
     * Returns -1 only when the stream ends before the first byte and throws EOFException when it
     * ends part way. Otherwise it returns len after as many reads as needed.
     */
    private static int readFully(InputStream in, byte[] b, int off, int len) throws IOException {
        int total = 0;
        while (total < len) {
            int n = in.read(b, off + total, len - total);
            if (n == -1) {
                if (total == 0) {
                    return -1;
                }
                throw new EOFException();
            }
            total += n;
        }
        return total;
    }

    /**
     * saveDir and filename are joined as plain strings. When saveDir ends with a separator, the
     * canonical target must start with the canonical folder plus a separator, so with
     * "/sdcard/dl/" the name "../x" resolves to "/sdcard/x" and is refused.
     */
    private static File resolveTarget(String saveDir, String filename) throws IOException {
        File file = new File(saveDir + filename);
        String base = new File(saveDir).getCanonicalPath();
        if ((saveDir.length() == 0 || saveDir.endsWith(File.separator)) && !base.endsWith(File.separator)) {
            base += File.separator;
        }
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid file name: " + filename);
        }
        return file;
    }
}

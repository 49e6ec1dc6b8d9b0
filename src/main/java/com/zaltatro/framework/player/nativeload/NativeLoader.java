package com.zaltatro.framework.player.nativeload;

import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.framework.common.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class NativeLoader {
    private static String m_error = "";

    private static boolean m_loaded = false;

    /**
     * Sets mode 755 before System.load. The process is not awaited, and every failure is ignored.
     */
    private static void chmodFile(String path) {
        try {
            String command = "chmod " + "755" + " " + path;
            Runtime.getRuntime().exec(command);
        } catch (IOException e) {
        } catch (Exception e) {
        }
    }

    public static String getLoadError() {
        // Returns "" until a load attempt fails.
        return (!TextUtils.isEmpty(m_error)) ? m_error : "";
    }

    public static boolean isLoaded() {
        return m_loaded;
    }

    /**
     * Tries the system library path first, then libkgkey.so inside libraryDir. After a success,
     * later calls do nothing. After a failure, each call retries.
     */
    public static void loadLibrary(String libraryDir) {
        if (!m_loaded) {
            try {
                System.loadLibrary("kgkey");
                m_loaded = true;
            } catch (UnsatisfiedLinkError e) {
                // Fall back to loading the library file from the given directory
                ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                PrintStream printstream = new PrintStream(bytearrayoutputstream);
                try {
                    // libraryDir is joined directly, so it needs a trailing separator: "dir/"
                    // gives "dir/libkgkey.so". A null libraryDir gives "nulllibkgkey.so".
                    String libraryPath = new StringBuilder(String.valueOf(libraryDir)).append("libkgkey.so").toString();
                    chmodFile(libraryPath);
                    System.load(libraryPath);
                    m_loaded = true;

                } catch (UnsatisfiedLinkError e1) {
                    LogUtil.logDebug("KGKeyLoading", "Couldn't load lib: " + e1.getMessage());
                    m_loaded = false;
                    // The stack trace text becomes m_error, which getLoadError returns.
                    e1.printStackTrace(printstream);
                    m_error = bytearrayoutputstream.toString();
                } catch (Exception e1) {
                    LogUtil.logDebug("KGKeyLoading", "Couldn't load lib: " + e1.getMessage());
                    m_loaded = false;
                    e1.printStackTrace(printstream);
                    m_error = bytearrayoutputstream.toString();
                }
            } catch (Exception e) {
                ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                PrintStream printstream = new PrintStream(bytearrayoutputstream);
                LogUtil.logDebug("KGKeyLoading", "Couldn't load lib: " + e.getMessage());
                m_loaded = false;
                e.printStackTrace(printstream);
                m_error = bytearrayoutputstream.toString();
            }

            if (!m_loaded) {
                Log.e("KGKeyLoading", "load kgkey exception");
                Log.e("KGKeyLoading", m_error);
            }
        }
    }
}

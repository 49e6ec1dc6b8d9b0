/*
 * Loads the native library kgkey at most once successfully per process. It tries the system
 * library path first, then, on UnsatisfiedLinkError, libkgkey.so in the given directory after
 * running chmod on it. The outcome is kept in static fields: the loaded flag, a load state of 1 or
 * 2, and the printed stack trace of a failure, which getLoadError returns.
 */
package com.zaltatro.framework.player.nativeload;

import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.framework.common.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class NativeLoader {
    /**
     * Holds the full printed stack trace of the most recent failed load.
     */
    private static String m_error = "";

    private static boolean m_loaded = false;

    /** 0: not loaded; 1: loaded from the system library path; 2: loaded from the given directory. */
    private static int m_loadState = 0;

    /**
     * Starts "chmod 755 <path>" as a separate process without waiting for it; any error from
     * starting it is ignored.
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
        // TextUtils.isEmpty also treats null as empty, so callers always receive a non-null
        // string.
        return (!TextUtils.isEmpty(m_error)) ? m_error : "";
    }

    /**
     * How the native library was loaded: 0 not (yet), 1 from the system library path, 2 from the
     * directory given to loadLibrary.
     */
    public static int getLoadState() {
        return m_loadState;
    }

    public static boolean isLoaded() {
        return m_loaded;
    }

    public static void loadLibrary(String libraryDir) {
        // After a success, repeated calls do nothing; after a failure, each call tries both steps
        // again.
        if (!m_loaded) {
            try {
                System.loadLibrary("kgkey");
                m_loaded = true;
                m_loadState = 1;
            } catch (UnsatisfiedLinkError e) {
                // Fall back to loading the library file from the given directory
                ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                PrintStream printstream = new PrintStream(bytearrayoutputstream);
                try {
                    // The directory is prefixed with no separator, so it must end with "/":
                    // "/data/lib/" gives "/data/lib/libkgkey.so", and a null directory gives
                    // "nulllibkgkey.so".
                    String libraryPath = new StringBuilder(String.valueOf(libraryDir)).append("libkgkey.so").toString();
                    chmodFile(libraryPath);
                    System.load(libraryPath);
                    m_loaded = true;
                    m_loadState = 2;

                } catch (UnsatisfiedLinkError e1) {
                    LogUtil.logDebug("KGKeyLoading", "Couldn't load lib: " + e1.getMessage());
                    m_loaded = false;
                    // Printing into the byte buffer turns the stack trace into the text that
                    // getLoadError returns.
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

            // Failures are also written through android.util.Log as errors, in addition to the
            // LogUtil debug line.
            if (!m_loaded) {
                Log.e("KGKeyLoading", "load kgkey exception");
                Log.e("KGKeyLoading", m_error);
            }
        }
    }
}

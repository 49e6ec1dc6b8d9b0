/*
 * Static, process-wide helpers that load the native media library and derive capability flags from
 * CpuInfo.getCpuType and the screen size. Each flag is computed on its first call and cached as -1
 * (unknown), 0 or 1. isHighRes reads the size stored by loadScreenSize, so loadScreenSize must run
 * first; otherwise zero sizes cache false for good. isVitamioInstalled chooses which package to
 * query from decoder flag A.
 */
package com.zaltatro.framework.player.nativeload;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.LogUtil;

public class MediaSupport {
    private static boolean ffmpegLoaded = false;

    /**
     * Set true only together with ffmpegLoaded, after every listed library has loaded.
     */
    private static boolean librariesDone = false;

    public static final String ffmpegLibs[] = {
        "kgmedia"
    };

    private static int screenWidth = 0;

    private static int screenHeight = 0;

    /**
     * These three flags start at -1, meaning not yet computed.
     */
    private static int decoderFlagA = -1;

    private static int decoderFlagB = -1;

    private static int highResFlag = -1;

    private static final String vitamioPackages[] = {
            "io.vov.vitamio", "io.vov.vitamio.v6vfp"
    };

    public static void loadScreenSize(Context context) {
        int[] size = CommonUtils.getScreenSize(context);
        screenWidth = size[0];
        screenHeight = size[1];
    }

    public static void loadLibraries() {
        // Libraries load in list order; the first failure logs, leaves both flags false and
        // returns, so a later call retries from the start.
        if (!librariesDone) {
            int i = 0;
            while (i < ffmpegLibs.length) {
                try {
                    System.loadLibrary(ffmpegLibs[i]);
                    // The index advances only after a successful load, so the catch blocks report
                    // the library that failed.
                    i++;
                } catch (UnsatisfiedLinkError e) {
                    LogUtil.logDebug("FFMpeg",
                            "Couldn't load lib: " + ffmpegLibs[i] + " - " + e.getMessage());
                    librariesDone = false;
                    ffmpegLoaded = false;
                    return;
                } catch (Exception e) {
                    LogUtil.logDebug("FFMpeg",
                            "Couldn't load lib: " + ffmpegLibs[i] + " - " + e.getMessage());
                    librariesDone = false;
                    ffmpegLoaded = false;
                    return;
                }
            }
            ffmpegLoaded = true;
            librariesDone = true;
        }
    }

    public static boolean isFfmpegLoaded() {
        return ffmpegLoaded;
    }

    /** ARMv7 processor (CpuInfo types 3 and 4): FFMpegPlayer then uses a smaller audio buffer. */
    public static boolean isArmV7() {
        int cpuType = CpuInfo.getCpuType();
        return cpuType == 3 || cpuType == 4;
    }

    public static boolean isDecoderFlagA() {
        if (decoderFlagA == -1) {
            // Only CPU type 3 sets this flag to 1.
            decoderFlagA = (CpuInfo.getCpuType() == 3) ? 1 : 0;
        }
        return decoderFlagA == 1;
    }

    public static boolean isDecoderFlagB() {
        if (decoderFlagB == -1) {
            int cpuType = CpuInfo.getCpuType();
            // CPU types 2, 3, 4 and 5 set the flag to 1; any other value sets it to 0.
            decoderFlagB = ((cpuType == 3) || (cpuType == 2) || (cpuType == 4)
                || (cpuType == 5)) ? 1 : 0;
        }
        return decoderFlagB == 1;
    }

    public static boolean isHighRes() {
        if (highResFlag == -1) {
            int cpuType = CpuInfo.getCpuType();
            // Both size tests are strict: 720x1280 with CPU type 4 gives 1, but 480x800 gives 0
            // whatever the CPU type.
            highResFlag = ((screenWidth > 480) && (screenHeight > 800) && ((cpuType == 3)
                || (cpuType == 4) || (cpuType == 5))) ? 1 : 0;
        }
        return highResFlag == 1;
    }

    public static boolean isNotHighRes() {
        return !isHighRes();
    }

    public static boolean isVitamioInstalled(Context context) {
        String packageName = null;

        // Decoder flag A selects the first package name; otherwise the second is queried.
        if (isDecoderFlagA())
            packageName = vitamioPackages[0];
        else
            packageName = vitamioPackages[1];

        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent, which
            // falls through to false.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_SHARED_LIBRARY_FILES);
            if (info != null)
                return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }
}

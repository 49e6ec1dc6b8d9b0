/*
 * Helpers for the service package. They set a window's brightness from a level divided by 100 and
 * check which of four related packages is installed at a usable version. They also compute the hex
 * MD5 of this app's first signing certificate.
 */
package com.qihoo360.mobilesafe.service;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.Window;
import android.view.WindowManager;

import java.security.MessageDigest;

public class MobileSafeUtils {
    public static void setScreenBrightness(Activity activity, int level) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // A level of -1 picks 36, giving 0.36; any other level is divided by 100, so 50 gives 0.5.
        if (level == Integer.valueOf(-1).intValue()) {
            layoutParams.screenBrightness = 36.0f / 100.0f;
        } else {
            layoutParams.screenBrightness = (float) level / 100.0f;
        }
        window.setAttributes(layoutParams);
    }

    public static SupportStatus getSupportStatus(Context context) {
        String[] packageNames = new String[]{"com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe_mtk6573",
                                             "com.qihoo360.mobilesafe_meizu", "com.qihoo360.mobilesafe_lenovo"};
        boolean x = false;
        // Packages are tried in order, and the first one at versionCode 159 or above returns
        // SUPPORT. An older install only sets x, and the scan continues. A missing package throws
        // NameNotFoundException, which is ignored.
        for (String packageName : packageNames) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                if (packageInfo != null) {
                    x = true;
                    if (packageInfo.versionCode >= 159) {
                        return SupportStatus.SUPPORT;
                    }
                }
            } catch (Exception e) {
            }
        }
        // At least one listed package was found, but none reached version 159.
        if (x) {
            return SupportStatus.UNSUPPORT;
        }
        return SupportStatus.UNINSTALLED;
    }

    public static String getSignatureMd5(Context context) {
        String sig = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            if ((signatures != null) && (signatures.length > 0) && (signatures.length != 0)) {
                // Only the first signature is hashed, and the upper-case hex is lowered.
                Signature signature = signatures[0];
                sig = MobileSafeUtils.toMd5Hex(signature.toByteArray()).toLowerCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return sig;
    }

    // 签名16进制的md5
    public static String toMd5Hex(byte[] signature) {
        // 32 characters are needed: two per byte of the 16-byte MD5 digest.
        StringBuffer hexString = new StringBuffer(32);
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] digestBytes = messageDigest.digest(signature);
            for (int i = 0; i < digestBytes.length; i++) {
                byte digestByte = digestBytes[i];
                // OR-ing 0x100 forces three hex digits, and substring keeps the last two. So byte
                // 0x0A becomes 10a, then 10A, then 0A.
                String temp_str = Integer.toHexString(0xFF & digestByte | 0x100).toUpperCase()
                        .substring(1, 3);
                hexString.append(temp_str);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return hexString.toString();
    }
}

/*
 * Stateless numeric helpers: byte counts to megabytes as text or whole units, index bounds checks,
 * dip-to-pixel conversion, lenient int parsing, random permutations of indices and halving with
 * half-up rounding.
 */
package com.zaltatro.framework.common.utils;

import android.content.Context;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Random;

public class NumberUtil {
    /**
     * Divides down to whole kilobytes first, dropping any remainder under 1024 bytes. Example:
     * 512000 bytes is 500 KB, printed as "0.49MB"; 3145728 bytes is 3072 KB, i.e. 3 + 0/1024,
     * printed as "3.00MB". Zero or negative sizes give "0.00MB".
     */
    public static String formatSizeMB(long size) {
        if (size <= 0L) {
            return "0.00MB";
        }
        DecimalFormat decimalFormat = new DecimalFormat("#######0.00");
        long l = size / 1024L;
        String str;
        if (l < 1024L) {
            str = String.valueOf(decimalFormat.format(l / 1024.0d)) + "MB";
        } else
            str = String.valueOf(decimalFormat.format((float) (l / 1024L) + (float) (l % 1024L) / 1024.0F))
                    + "MB";
        return str;
    }

    /**
     * Any positive size under 1024 KB reports 1; larger sizes give whole megabytes truncated, so
     * 5000000 bytes is 4882 KB and gives 4. Zero or negative gives 0.
     */
    public static long bytesToMBUnits(long size) {
        long l = 0L;
        if (size > 0L) {
            size /= 1024L;
            if (size < 1024L) {
                l = 1L;
            } else {
                l = size / 1024L;
                l += size % 1024L / 1024L;
            }
        }
        return l;
    }

    public static boolean isValidIndex(Collection collection, int index) {
        return (collection != null) && (index >= 0)
                && (index < collection.size());
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 3 dip at density 1.5 gives 4.5
     * + 0.5, which is 5.
     */
    public static int dipToPx(Context context, float dip) {
        float f = context.getResources().getDisplayMetrics().density;
        return (int) (dip * f + 0.5F);
    }

    /**
     * Returns Integer.MIN_VALUE for null, for anything other than an optional sign followed by
     * digits, and for digit strings outside int range. Callers can't tell those cases from a real
     * "-2147483648".
     */
    public static int parseIntSafe(String text) {
        int i = -2147483648;
        if ((text != null) && (text.matches("[+-]?\\d+"))) {
            try {
                i = Integer.valueOf(text).intValue();
            } catch (NumberFormatException e) {
                i = -2147483648;
            }
        }
        return i;
    }

    /**
     * Builds a random permutation of 0..count-1. Each step picks one of the still-unused values
     * and moves the last unused value into the picked slot. Example with count 3: picking slot 0
     * gives 0 and leaves {2, 1}, picking slot 1 then gives 1, and 2 remains. count 0 returns an
     * empty array.
     */
    public static int[] shuffledIndices(int count) {
        int[] shuffled = new int[count];
        int[] remaining = new int[count];
        for (int i = 0; i < count; i++) {
            remaining[i] = i;
        }
        Random random = new Random();
        int index = count;
        for (int i = 0; i < count; i++) {
            int j = random.nextInt(index);
            shuffled[i] = remaining[j];
            if (j < index - 1) {
                remaining[j] = remaining[(index - 1)];
            }
            index--;
        }
        return shuffled;
    }

    /**
     * Rounding mode 4 is BigDecimal.ROUND_HALF_UP, so halves go away from zero: 5 gives 3, -5
     * gives -3 and 4 gives 2.
     */
    public static int halfRoundUp(int value) {
        BigDecimal bigDecimal = new BigDecimal((double) value / 2.0D);
        return bigDecimal.setScale(0, 4).intValue();
    }
}

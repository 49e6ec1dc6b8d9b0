/*
 * Maps HTTP 4xx and 5xx status codes to short numeric error code strings; any other status gives
 * an empty string.
 */
package com.zaltatro.framework.nettest;

public final class HttpErrorCodes {
    public static String toErrorCode(int statusCode) {
        String errorCode = "";
        if (statusCode >= 400 && statusCode < 600) {
            int class3 = statusCode / 100;
            int number2 = statusCode % 100;
            // Only single-digit remainders survive, so 404 gives "144" and 503 gives "153", while
            // 410 and 599 give "140" and "150".
            if (number2 > 9) {
                number2 = 0;
            }
            errorCode = "1" + class3 + number2;
        }
        return errorCode;
    }
}

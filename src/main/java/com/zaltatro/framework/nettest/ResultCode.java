package com.zaltatro.framework.nettest;

/**
 * Outcome categories for a test item, as reported to listeners.
 */
public enum ResultCode {
    RESULT_SUCCESS,
    RESULT_INTERRUPT,
    RESULT_FAIL,
    RESULT_WARNING,
    RESULT_INVALID
}

/*
 * Empty response object that ReportRequester creates and hands to its callback.
 */
package com.zaltatro.framework.nettest;

class ReportResponse {
    ReportResponse() {
    }
}

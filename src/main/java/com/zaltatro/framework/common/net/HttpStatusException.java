/*
 * IOException for an HTTP reply with an unwanted status, keeping the status code and adding either
 * the decoded reply body or the reply headers to the message. The formatters run while the super()
 * argument is built, which is why they are static; each returns "" when there is nothing to add.
 */
package com.zaltatro.framework.common.net;

import com.zaltatro.framework.nettest.NetUtils;

import java.io.IOException;

import org.apache.http.Header;

public class HttpStatusException extends IOException {
    private int statusCode;

    public HttpStatusException() {
    }

    public HttpStatusException(int statusCode, String message, byte[] bytes) {
        super(message + formatBody(bytes));
        this.statusCode = statusCode;
    }

    public HttpStatusException(int statusCode, String message, Header[] headers) {
        super(message + formatHeaders(headers));
        this.statusCode = statusCode;
    }


    public int getStatusCode() {
        return statusCode;
    }

    private static String formatBody(byte[] bytes) {
        String body = NetUtils.decodeText(bytes);
        if (body != null)
            return "\n返回：" + body;
        return "";
    }


    /**
     * Each header becomes a "name: value;" line inside "Headers:{...}", and any exception while
     * reading one drops all header text.
     */
    private static String formatHeaders(Header[] headers) {
        if (headers == null || headers.length == 0)
            return "";
        String s = "";
        try {
            for (int i = 0; i < headers.length; i++) {
                s += headers[i].getName() + ": " + headers[i].getValue() + ";\n";
            }
            s = "\nHeaders:{\n" + s + "}";
        } catch (Exception e) {
            s = "";
        }
        return s;
    }
}

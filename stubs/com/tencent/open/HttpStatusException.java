/*
 * Stand-in for the Tencent QQ open SDK's HTTP status failure of an open-API request.
 */
package com.tencent.open;

public class HttpStatusException extends Exception {
}

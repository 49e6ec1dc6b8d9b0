/*
 * Result of getSupportStatus: a supported version was found, only older versions were found, or
 * none is installed.
 */
package com.qihoo360.mobilesafe.service;

public enum SupportStatus {
    SUPPORT, UNSUPPORT, UNINSTALLED;
}

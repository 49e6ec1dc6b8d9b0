/*
 * Holds the platform id "1" used in the comment-count parameters and key.
 */
package com.zaltatro.android.musiczone.protocol;

/**
 * 协议常量
 */
public class ProtocolConstants {
    public static String pid = "1";
}

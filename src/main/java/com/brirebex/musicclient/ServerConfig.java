/*
 * Process-wide host and key header shared by the recording and recognition threads.
 */
package com.brirebex.musicclient;

public class ServerConfig {
    public static String serverHost = "";
    public static String keyHeader = "";
}

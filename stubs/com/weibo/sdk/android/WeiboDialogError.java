/*
 * Stand-in for the Sina Weibo Android SDK's error of the web authorization dialog. Nothing here
 * raises it (no dialog is shown); the app's listeners take it as a parameter.
 */
package com.weibo.sdk.android;

public class WeiboDialogError extends Throwable {
}

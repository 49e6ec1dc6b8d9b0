/*
 * Stand-in for the WeChat open SDK's web page object of a media message.
 */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;
}

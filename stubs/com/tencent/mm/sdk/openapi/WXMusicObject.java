/*
 * Stand-in for the WeChat open SDK's music object of a media message.
 */
package com.tencent.mm.sdk.openapi;

public class WXMusicObject implements WXMediaMessage.IMediaObject {

	public String musicUrl;
	public String musicLowBandUrl;
}

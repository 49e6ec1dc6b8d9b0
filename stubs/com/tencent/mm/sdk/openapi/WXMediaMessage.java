/*
 * Stand-in for the WeChat open SDK's media message (a music or web page object with a title,
 * description and thumbnail).
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

	public IMediaObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public interface IMediaObject {
	}
}

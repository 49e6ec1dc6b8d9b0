/*
 * Stand-in for the WeChat open SDK's base of a response: errCode 0 is success, -4 denied.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {

	public int errCode;
	public String transaction;
}

/*
 * Stand-in for the WeChat open SDK's base of a request.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

	public String transaction;

	public abstract int getType();
}

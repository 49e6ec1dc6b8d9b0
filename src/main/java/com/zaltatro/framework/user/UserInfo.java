/*
 * Public fields for a user filled from login or query replies; status stays -1 until a reply sets
 * it.
 */
package com.zaltatro.framework.user;

public class UserInfo {

	public String uid;
	public String username;
	public String error;
	public String nickname;
	public String sign;
	public String icon;
	// 1 for success
	public int status = -1;
}

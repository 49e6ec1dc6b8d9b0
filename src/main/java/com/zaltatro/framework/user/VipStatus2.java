/*
 * Holds a VIP check reply as text: a status that is "0" until a reply sets it, and a message.
 */
package com.zaltatro.framework.user;

public class VipStatus2 {
	public String status = "0";
	public String msg;
}

/*
 * Holds the status code, which defaults to "0", and the message parsed from a VIP status reply.
 */
package com.zaltatro.framework.user;

public class VipStatus {
	/**返回的状态码*/
    public String  status = "0";
    /**返回的信息*/
    public String  msg;
}

/*
 * Holds one host lookup's outcome: the host, its addresses, or the exception that stopped it.
 */
package com.zaltatro.framework.netcheck;

import java.net.InetAddress;
import java.net.UnknownHostException;

class DnsResult {
	public String host;
	public InetAddress[] addresses;
	public UnknownHostException exception;

    public String getAddressList() {
    	String result = "";
    	if (addresses == null || addresses.length == 0)
    		return result;
    	
    	for (InetAddress a : addresses) {
    		result += "," + a.getHostAddress();
    	}
    	
    	return result.substring(1);
    }
}

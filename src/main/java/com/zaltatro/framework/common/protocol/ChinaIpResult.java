/*
 * Mutable boolean holder that ChinaIpResponseHandler.applyResult fills in.
 */
package com.zaltatro.framework.common.protocol;

public class ChinaIpResult {
	private boolean value;

	public void setValue(boolean value) {
		this.value = value;
	}
	
	
	public boolean getValue() {
		return value;
	}
	
	

}

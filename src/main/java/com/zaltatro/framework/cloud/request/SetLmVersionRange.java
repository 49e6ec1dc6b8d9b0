/*
 * Holds one immutable min/max version pair, plus a reference to the SetLmInfo it was added to.
 */
package com.zaltatro.framework.cloud.request;

public class SetLmVersionRange {
	
	final SetLmInfo owner;

	private int minVersion;
	private int maxVersion;
	
	public SetLmVersionRange(SetLmInfo owner, int minVer, int maxVer){
		this.owner = owner;
		this.minVersion = minVer;
		this.maxVersion = maxVer;
	}
	public int getMinVersion() {
		return minVersion;
	}
	public int getMaxVersion() {
		return maxVersion;
	}
}

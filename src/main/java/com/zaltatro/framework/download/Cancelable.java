/*
 * Lets long-running work poll whether its caller has asked it to stop.
 */
package com.zaltatro.framework.download;

public interface Cancelable {

	public boolean isCancelled();
	
}

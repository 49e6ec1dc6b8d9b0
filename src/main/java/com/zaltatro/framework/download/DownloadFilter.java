/*
 * Decides whether a given download file is accepted.
 */
package com.zaltatro.framework.download;

public interface DownloadFilter {
	
	public boolean accept(DownloadFile file);

}

/*
 * Supplies a CacheManager backed by HttpDownloader, passing the proxy flag straight through.
 */
package com.zaltatro.framework.download.task;

import com.zaltatro.framework.download.CacheManager;

public class HttpClientFactory
{
	public static CacheManager create(boolean paramBoolean)
	{
		return new HttpDownloader(paramBoolean);
	}
}

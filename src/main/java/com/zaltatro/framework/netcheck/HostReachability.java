/*
 * Checks whether a host answers a single ping by running the system ping command, and caches the
 * answer per host in a static map shared by all instances. isReachable looks in the cache first;
 * otherwise it calls ping, which maps exit status 0 to status 1 and any other exit status to 2.
 * Only a non-null result is cached, so if ping throws, the host stays uncached and is pinged again
 * next time.
 */
package com.zaltatro.framework.netcheck;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * 判断主机可达性
 */
public class HostReachability {
	private Process process;

	private String host;

	/**
	 * Raw map from host string to Boolean; every read and write is done inside synchronized
	 * (cache).
	 */
	private static HashMap cache = new HashMap();

	public HostReachability(String host) {
		this.host = host;
	}

	/**
	 * @return 是否可达
	 */
	public boolean isReachable() {
		synchronized (cache) {
			if (cache.containsKey(host)) {
				return ((Boolean) cache.get(host)).booleanValue();
			}
		}

		boolean reachable = false;
		PingResult r = ping(host);
		synchronized (cache) {
			if (r != null && r.status == 1) {
				reachable = true;
				cache.put(host, true);
			} else {
				if (r != null) {
					cache.put(host, false);
				}
				reachable = false;
			}
		}
		return reachable;
	}

	/**
	 * @return ping的结果
	 */
	private PingResult ping(String url) {
		PingResult result = null;
		try {
			result = new PingResult();
			StringBuilder buffer = new StringBuilder();
			// -c 1 sends one packet and -w 10 caps the wait at ten seconds, so waitFor can block
			// the caller that long.
			process = Runtime.getRuntime().exec("ping -c 1 -w 10 " + url);
			int status = process.waitFor();
			buffer.append("Result: ");
			if (status == 0) {
				result.setStatus(1);
				buffer.append("success\n");
			} else {
				result.setStatus(2);
				buffer.append("error\n");
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			String line = null;
			buffer.append("Info: \n");
			while ((line = reader.readLine()) != null) {
				if(TextUtils.isEmpty(line))
				    continue;
				buffer.append(line).append("\n");
			}
			result.setInfo(buffer.toString());
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

}

/*
 * Singleton that watches network status reports, counts failures per host and starts a test run
 * once a host reaches the failure threshold set by the server. recordItem counts a failure only
 * after init, while no usable cached result exists and no runner exists; flushResults then fills a
 * new NetTestRunner with the factory checks and the tasks for failing hosts. ResultWriter gathers
 * the run's lines in outputLines and writes them to the result file, whose modification time is
 * the cache time for 24 hours. A separate static map keeps recent failures by URL.
 */
package com.zaltatro.framework.nettest;

import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.download.netstatus.NetStatus;
import com.zaltatro.framework.download.netstatus.NetStatusListener;
import com.zaltatro.framework.download.netstatus.NetStatusNotifier;
import com.zaltatro.framework.netcheck.CheckFactory;
import com.zaltatro.framework.netcheck.DomainCheck;
import com.zaltatro.framework.netcheck.FailCheck;
import com.zaltatro.framework.netcheck.FailUrlCheck;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.http.util.ByteArrayBuffer;

/**
 * 网络环境测试工作管理
 */
public class NetTestManager implements NetStatusListener {
	
	private static NetTestManager instance;
	/**
	 * lock guards both the creation of the singleton and the creation of the runner in
	 * flushResults.
	 */
	private static Object lock = new Object();
	/**
	 * Maps URL to TestRecord; entries older than ten minutes are pruned each time a failure is
	 * recorded.
	 */
	private static HashMap failureRecords = new HashMap();
	private static HashSet excludedTags = new HashSet();
	static {
		excludedTags.add("Statistics");
	}
	
	public static NetTestManager getInstance() {
		synchronized (lock) {
			if (instance == null) {
				instance = new NetTestManager();
			}
			return instance;
		}
	}
	
	/**
	 * @param url 请求url
	 * @param status 网络状态
	 * @return 是否有新增记录
	 */
	public static boolean recordFailure(String url,
			NetStatus status, boolean keyword) {
		return failureRecords == null ? 
				false : recordInto(failureRecords, url, status, keyword);
	}
	
	public static boolean isExcluded(String tag) {
	    return excludedTags.contains(tag);
	}
	
	/**
	 * 记录失败，并决定是否需要执行网络测试
	 */
	@Override
    public void onNetStatusChanged(String url, NetStatus status, boolean tag) {
    	// A record with no host is dropped; when recordItem reports that the threshold was
    	// reached, a run is started and the per-host counts are cleared afterwards.
    	TestRecord record = new TestRecord(url, status, tag);
    	if (!TextUtils.isEmpty(record.host)) {
    		if (recordItem(record)) {
        		flushResults();
        		clearResults();
        	}
    	}
    }

	boolean hasCachedResult;
	/**
	 * 24 × 60 × 60 × 1000 = 86,400,000 ms.
	 */
	private final long cacheTtl = 24 * 60 * 60 * 1000;
	private long cachedTime;
	private String networkType;
	
	NetTestRunner engine;
	
	private HashMap results;
	ArrayList outputLines;
	
	private NetTestManager() {
	}
	
	/**
	 * 在后台线程中初始化，并按需发送已保存的测试结果
	 * 
	 * @param force 是否发送已保存的测试结果
	 */
	public void startTest(boolean force) {
		new Thread(new NetTestSendTask(this, force))
				.start();
	}
	
	public void stopTest() {
		LogUtil.logInfo("nettest", "stop NetTest");
		if (engine != null) {
			engine.interrupt();
		}
	}
	
	final void init(boolean force) {
		// results is created only here; until init runs, recordItem and buildTasks see null and
		// count nothing.
		results = new HashMap();
		NetStatusNotifier.getInstance().setListener(this);
		cachedTime = readCachedTime();
		// force changes only the logged text here; the sending is done by the calling task.
		LogUtil.logInfo("nettest", "init NetTest in " + (force ? "ok" : "not ok"));
	}
	
	private boolean checkNetworkChanged() {
		String type = NetUtils.getNetworkType();
		// An "unknown" type is ignored; the first known type is remembered, and a later different
		// one clears the per-host counts and interrupts the runner.
		if (!"unknown".equalsIgnoreCase(type)) {
			if (networkType == null) {
				networkType = type;
			} else if (!networkType.equalsIgnoreCase(type)) {
				LogUtil.logInfo("nettest", "nettest networkType changed");
				if (results != null) {
					synchronized (results) {
						results.clear();
					}
				}
				stopEngine();
				networkType = type;
			}
		}
		return true;
	}
	
	/**
	 * 删除已经过期的记录
	 * 
	 * @param items
	 */
	private static void removeExpired(HashMap items) {
		if (items != null) {
			// The cutoff is now minus 600,000 ms, so with now at 1,000,000 any record stamped
			// before 400,000 is removed.
			long expired = System.currentTimeMillis()
					- 600 * 1000; // 10 分钟
			ArrayList removed = new ArrayList();
			for (Map.Entry item : (Set<Map.Entry>) items.entrySet()) {
				if (((TestRecord) item.getValue()).timestamp < expired) {
					removed.add((String) item.getKey());
				}
			}
			// Keys are gathered first and removed after the loop, because removing entries while
			// iterating the entry set would throw ConcurrentModificationException.
			if (!removed.isEmpty()) {
				for (String key : (ArrayList<String>) removed) {
					items.remove(key);
				}
			}
		}
	}
	
	/**
	 * 删掉过期记录并保存失败记录
	 * 
	 * @return 是否有新的记录
	 */
	private static boolean recordInto(HashMap items, String url,
			NetStatus status, boolean tag) {
		boolean newRecord = false;
		synchronized (items) {
			removeExpired(items);
			// For a known URL, updateStatus decides whether this counts as new; an unknown URL is
			// added only when its status is not NET_OK and a host could be parsed.
			if (items.containsKey(url)) {
				TestRecord item = (TestRecord) items.get(url);
				newRecord = item.updateStatus(status);
			} else {
				if (status != NetStatus.NET_OK) {
					TestRecord item = new TestRecord(url, status, tag);
					if (!TextUtils.isEmpty(item.host)) {
						items.put(url, item);
						newRecord = true;
					}
				}
			}
		}
		return newRecord;
	}

	/**
	 * 触发测试所需的失败次数
	 */
	private int getThreshold() {
		return ServerConfig.getInstance().getMinNetFail();
	}

	/**
	 * 把描述和信息拼接起来
	 */
	final String joinText(String description, String message) {
		// For example description "网络" with message "WIFI" gives "网络，WIFI"; an empty message
		// leaves the description alone.
		return !TextUtils.isEmpty(message) ? description + "，" + message : description;
	}

	/**
	 * 把收集到的日志信息拼接起来
	 */
	final String getLogText() {
		if (outputLines != null) {
			StringBuilder allText = new StringBuilder();
			for (String msg : (ArrayList<String>) outputLines) {
				allText.append(msg).append('\n');
			}
			return allText.toString();
		}
		return null;
	}

	/**
	 * 获得日志信息文件路径
	 */
	final String getResultFilePath() {
		File dir = new File(DirectoryPaths.KUGOU_DIR, "/net");
		if (!dir.isDirectory()) {
			// A plain file with the directory's name is deleted so that the directory can be
			// created in its place.
			if (dir.isFile()) {
				dir.delete();
			}
			dir.mkdir();
		}
		return new File(dir, "nettestresult.txt").getPath();
	}

	/**
	 * 恢复网络测试完成的时间为数据中存储着的修改时间
	 */
	private long readCachedTime() {
		File file = new File(getResultFilePath());
		if (file.exists() && file.isFile()) {
			// Any non-empty file sets the flag, even one older than the TTL; a file modified 25
			// hours ago keeps the flag true but returns time 0.
			if (file.length() > 0) {
				hasCachedResult = true;
			}
			long time = file.lastModified();
			if (time != 0 && System.currentTimeMillis() < time + cacheTtl) {
				return time;
			}
		}
		return 0;
	}
	
	/**
	 * 读取网络测试日志文件信息
	 */
	final byte[] readCachedBytes() {
		File file = new File(getResultFilePath());
		if (file.exists() && file.isFile()) {
			long length = file.length();
			if (length != 0) {
				FileInputStream fin;
				try {
					fin = new FileInputStream(file);
					// Positive reads are appended; the loop returns the bytes only when read
					// reports end of file.
					ByteArrayBuffer buffer = new ByteArrayBuffer((int) length);
					byte[] temp = new byte[4096];
					while (true) {
						int r = fin.read(temp);
						if (r > 0) {
							buffer.append(temp, 0, r);
							continue;
						}
						if (r < 0) {
							fin.close();
							return buffer.toByteArray();
						}
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// After a read error the file is replaced with an empty one and the flag is
				// cleared, so the broken result is not offered again.
				try { // 读取失败时清空文件
					file.delete();
					file.createNewFile();
					hasCachedResult = false;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	/**
	 * 停止执行测试
	 */
	private void stopEngine() {
		if (engine != null) {
			engine.interrupt();
		}
	}

	/**
	 * 验证测试结果是否可被用于报告
	 */
	private boolean isCacheValid() {
		// The cache counts as usable whenever a non-empty result file was seen; otherwise only
		// while cachedTime is within 24 hours, and an expired time is reset to 0 so later checks
		// take the first branch.
		if (!hasCachedResult) {
			if (cachedTime == 0) { // 上次无结果
				return false;
			} else if (cachedTime + cacheTtl < System.currentTimeMillis()) {
				cachedTime = 0;
				return false;
			}
		}
		return true;
	}

	/**
	 * 清除记录
	 */
	private void clearResults() {
		if (results != null) {
			synchronized (results) {
				results.clear();
			}
		}
	}
	
	/**
	 * 保存结果
	 */
	private boolean recordItem(TestRecord item) {
		// This class never sets engine back to null, so once a runner has been created this
		// instance counts no further records.
		if (results != null && !isCacheValid()
				&& engine == null) {
			if (!checkNetworkChanged()) {
				return false;
			}
			synchronized (results) {
				// 保存记录
				ServerTestStats stats;
				// Stats are keyed by host, so failures on different URLs of the same host add up.
				if (results.containsKey(item.host)) {
					stats = (ServerTestStats) results.get(item.host);
				} else {
					stats = new ServerTestStats(item.url);
					if (TextUtils.isEmpty(stats.host)) {
						return false;
					}
					results.put(stats.host, stats);
				}
				if (stats.addRecord(item)) {
					// 更新
					int threshold = getThreshold();
					// A threshold of 0 or less disables triggering; with threshold 3, the
					// addRecord call that returns true and brings the fail count to 3 or more
					// triggers the run.
					if (threshold > 0 && stats.getFailCount() >= threshold) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * 生成针对失败主机的测试项目
	 */
	private NetTestItem[] buildTasks() {
		if (results == null) {
			return new NetTestItem[0];
		}
		ArrayList allTasks = new ArrayList();
		ArrayList statTasks = new ArrayList();
		synchronized (results) {
			for (Map.Entry entry : (Set<Map.Entry>) results.entrySet()) {
				ServerTestStats statistics = (ServerTestStats) entry.getValue();
				if (statistics.getFailCount() <= 0) {
					continue;
				}
				String host = statistics.host;
				// A FailCheck is made only for hosts DomainCheck has not checked yet, while every
				// failing host with a non-empty getNoTagHost value also gets a FailUrlCheck.
				if (!DomainCheck.isChecked(host)) {
					allTasks.add(new FailCheck(host, statistics.lastUpdateTime,
							statistics.describeErrors()));
				}
				String url = statistics.getNoTagHost();
				if (!TextUtils.isEmpty(url)) {
					statTasks.add(new FailUrlCheck(url, true));
				}
			}
		}
		// The URL checks go after all the host checks, so the runner receives them in that order.
		allTasks.addAll(statTasks);
		return (NetTestItem[]) allTasks.toArray(new NetTestItem[0]);
	}
	
	private NetTestCallback createEngineListener() {
		// A fresh outputLines list is made for each runner, so ResultWriter writes only this run's
		// lines.
		outputLines = new ArrayList();
		return new ResultWriter(this);
	}
	
	private MessageListener createLogListener() {
		return new LogPrinter(this);
	}

	/**
	 * 创建测试引擎并开始测试
	 */
	private void flushResults() {
		// The check and the creation share the lock, so two threads that trigger at once still
		// create only one runner; items are added outside the lock.
		synchronized (lock) {
			if (engine != null) {
				return; // 测试正在进行
			}
			engine = new NetTestRunner(createEngineListener(), createLogListener());
		}
		
		// 将测试项目添加到engine
		NetTestItem[] items = CheckFactory.createChecks(KugouApplication.getAppContext());
		for (NetTestItem item : items) {
			engine.addItem(item);
		}
		
		// 将要测试的项添加到engine
		items = buildTasks();
		for (NetTestItem item : items) {
			engine.addItem(item);
		}
		
		// 开始测试
		engine.runTests();
	}
}

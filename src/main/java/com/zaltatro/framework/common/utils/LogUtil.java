/*
 * Wraps android.util.Log behind a static debugEnabled switch, appends timestamped text to a log
 * file when external storage is mounted, and turns logcat output into ErrorInfo or NameValuePair
 * records. getAndroidRuntimeErrors runs logcat for AndroidRuntime errors, keeps lines whose pid
 * passes isKnownProcessTag via parseLogLine, merges them into one record and then clears the
 * logcat buffer. getDebugLogs runs logcat for DEBUG lines and hands the stream to parseDebugLog,
 * which collects one crash block. All state is static and shared by every caller.
 */
package com.zaltatro.framework.common.utils;

import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.entity.ErrorInfo;
import com.zaltatro.android.common.entity.NameValuePair;
import com.zaltatro.android.common.popup.CommonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LogUtil {

	/**
	 * debugEnabled gates both logDebug and logInfo overloads, the two-argument logError and
	 * appendCrashLog; only the one-argument logError ignores it.
	 */
	private static boolean enabled = true, debugEnabled = false;
	private static String logPath = DirectoryPaths.LOG_DIR + "kugou.log";
	/**
	 * crashLogPath is only used by clearLog; appendCrashLog writes to logPath.
	 */
	private static String crashLogPath = DirectoryPaths.FEEDBACK_ATTACHMENT_DIR + "kugou.log";

	public static void clearLog() {
		FileUtils.deleteRecursive(crashLogPath);
	}

	public static boolean isDebugEnabled() {
		return debugEnabled;
	}

	public static void logDebug(String log) {
		if (debugEnabled)
			Log.d("KGLog", log);
	}

	public static void logInfo(String log) {
		if (debugEnabled)
			Log.i("KGLog", log);
	}

	public static void logError(String log) {
		// Always written, whatever debugEnabled holds.
		Log.e("KGLog", log);
	}

	public static void logDebug(String tag, String log) {
		if (debugEnabled)
			Log.d(tag, log);
	}

	public static void logInfo(String tag, String log) {
		if (debugEnabled)
			Log.i(tag, log);
	}

	public static void logError(String tag, String log) {
		if (debugEnabled)
			Log.e(tag, log);
	}

	public static void appendCrashLog(String logStr) {
		if (!debugEnabled) {
			return;
		}
		StringBuffer content = new StringBuffer();
		// Each entry is a datetime header line followed by the caller's text.
		content.append("datetime:" + TimeUtil.formatDate(new Date(), "yyyy-MM-dd hh:mm:ss") + "\r\n");
		content.append(logStr);
		appendToFile(logPath, content.toString());
	}

	public static void appendToFile(String path, String content) {
		if (prepareLogFile(path)) {
			// The trailing two CRLF pairs leave a blank line between appended entries.
			FileUtils.appendBytes(path, (content + "\r\n\r\n").getBytes());
		}
	}

	private static boolean prepareLogFile(String path) {
		// With no mounted card the content is dropped without any error.
		if (CommonUtils.isSdCardMounted()) {
			FileUtils.createFile(path, 0);
			return true;
		}
		return false;
	}

	/**
	 * 根据日志内容创建当前进程的错误信息实体
	 */
	public static ErrorInfo createLogRecord(String content) {
		String date = TimeUtil.formatDateMillis("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
		ErrorInfo errInfo = new ErrorInfo(content, date);
		// The pid goes into the stackTrace field and 1001 into deviceInfo, the same layout
		// parseLogLine produces.
		errInfo.setStackTrace(android.os.Process.myPid() + "");
		errInfo.setDeviceInfo(String.valueOf(1001));
		return errInfo;
	}

	/**
	 * 获取AndroidRuntime日志
	 * 
	 * @return
	 */
	public static ErrorInfo getAndroidRuntimeErrors() {
		ErrorInfo errInfo = null;
		Process process;
		List<ErrorInfo> arrayList = new ArrayList<ErrorInfo>();
		try {
			Runtime runtime = Runtime.getRuntime();
			List<String> ls = new ArrayList<String>();
			ls.add("logcat");
			ls.add("-d"); // 添加缓存过的日志
			ls.add("-v"); // 输出系统跟踪时间
			ls.add("time");
			ls.add("-s"); // 只输出指定标签的日志
			ls.add("AndroidRuntime:E");
			// With -d logcat dumps the buffer and exits, so the readLine loop below ends.
			process = runtime.exec(ls.toArray(new String[ls.size()]));
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
			String line = "";
			while ((line = bufferedReader.readLine()) != null) {
				ErrorInfo tempInfo = parseLogLine(line, "E/AndroidRuntime");
				if (tempInfo != null) {
					arrayList.add(tempInfo);
				}
			}
			bufferedReader.close();
			// Clearing after the read means a later call sees only newer AndroidRuntime lines.
			runtime.exec("logcat -c");
			if (arrayList.size() > 0) {
				int size = arrayList.size();
				// The first kept record keeps its date and pid; its exceptionInfo becomes every
				// record's exceptionInfo joined, so records "A" and "B" give "A<br/>B<br/>". No
				// kept lines, or an IOException before this step, returns null.
				errInfo = arrayList.get(0);
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < size; i++) {
					ErrorInfo info = arrayList.get(i);
					builder.append(info.getExceptionInfo()).append("<br/>");
				}
				errInfo.setExceptionInfo(builder.toString());
			}
		} catch (IOException exception) {

		}
		return errInfo;
	}

	/* 获取debug信息日志 */
	public static NameValuePair getDebugLogs() {
		BufferedReader reader = null;
		NameValuePair nameValuePair = null;
		try {
			List<String> ls = new ArrayList<String>();
			ls.add("logcat");
			ls.add("-d"); // 添加缓存过的日志
			ls.add("-v"); // 输出系统跟踪时间
			ls.add("time");
			ls.add("-s"); // 只输出指定标签的日志
			ls.add("DEBUG:I");
			Process process = Runtime.getRuntime().exec(ls.toArray(new String[ls.size()]));
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
			nameValuePair = parseDebugLog(reader, "I/DEBUG");
		} catch (Exception e) {
			// Any failure yields null; the finally block still closes the reader.
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
				}
			}
		}
		return nameValuePair;
	}

	/* 解析搜集Log的一行成为一个异常信息实体 */
	private static ErrorInfo parseLogLine(String line, String prefix) {
		if (!TextUtils.isEmpty(line)) {
			String date = null;
			String content = null;
			// For a -v time line shaped "MM-DD hh:mm:ss.mmm E/AndroidRuntime( 1234): msg", pos is
			// the first '.', so date becomes the current year plus "-MM-DD hh:mm:ss".
			int pos = line.indexOf(".");
			int index = line.indexOf(prefix);
			if (index != -1 && index > 1) {
				date = Calendar.getInstance().get(Calendar.YEAR) + "-" + line.substring(0, pos);
				int lbegin = line.indexOf("(");
				int lend = line.indexOf(")");
				String pid = line.substring(lbegin + 1, lend);
				// lend + 2 skips the ")" and ":" so content starts at the space before msg; pid is
				// " 1234" with its padding.
				content = line.substring(lend + 2, line.length());
				// 如果这条logcat是我们关注的application级别，
				// 则设置该实体
				boolean isProcessLine = isKnownProcessTag(pid);
				// A line is kept only when its trimmed pid equals PlaybackManager.mode or
				// PlayerBridge.getBackProcessPid() as a string.
				if (isProcessLine) {
					ErrorInfo info = new ErrorInfo(content, date);
					info.setStackTrace(pid);
					info.setDeviceInfo(String.valueOf(1001));
					return info;
				}
			}
		}
		return null;
	}

	private static NameValuePair parseDebugLog(BufferedReader reader, String prefix) throws IOException {
		StringBuilder builder = new StringBuilder();
		NameValuePair nameValuePair = new NameValuePair();
		int num = 0;
		String tempPid = "";
		boolean needWrite = false;
		int position = Integer.MIN_VALUE;
		String line = "";
		int lineCount = 0;
		while ((line = reader.readLine()) != null) {
			String content = null;
			int pos = line.indexOf(".");
			int index = line.indexOf(prefix);
			if (index != -1 && index > 1) {
				int lbegin = line.indexOf("(");
				int lend = line.indexOf(")");
				String pid = line.substring(lbegin + 1, lend);
				content = line.substring(lend + 2, line.length());
				// 另一个线程记录的不论，只整理一个线程记录的
				if (!tempPid.equals(pid)) {
					num = 0;
					needWrite = false;
					tempPid = pid;
				}
				// 获取系统崩溃日志的时间
				if (num == 0) {
					// Set at the start of every pid run, so the value ends as the timestamp of the
					// last run read.
					nameValuePair.setValue(Calendar.getInstance().get(Calendar.YEAR) + "-" + line.substring(0, pos));
				}
				// 获取崩溃信息的起始行
				if (!needWrite && line.indexOf("***") != -1) {
					// If the "***" line has index k in its run, num becomes k+1 next, so that line
					// and the following one (num k+2) are appended provisionally.
					position = num;
				}
				num++;
				// 满足条件的日志置为可写，它们有以下特征：
				// 1.前3行为系统崩溃发生的时间，每个进程线程信息
				// 2.包含"com.zaltatro.android"或者"com.zaltatro.android.support"类似
				if (num == position + 3) {
					// The third line after the marker decides: without either package banner,
					// builder and lineCount are reset and that line is skipped; with one,
					// needWrite keeps every later line of this pid.
					if (content.indexOf(">>> com.zaltatro.android.support <<<") == -1
							&& content.indexOf(">>> com.zaltatro.android <<<") == -1) {
						lineCount = 0;
						builder.delete(0, builder.length());
					} else {
						needWrite = true;
					}
				}
				if (!needWrite && num != position + 1 && num != position + 2) {
					continue;
				}
				lineCount++;
				builder.append(content).append("<br/>");
			}
		}
		// 过滤掉行数过少的日志
		if (lineCount <= 4) {
			nameValuePair.setKey("");
		} else {
			nameValuePair.setKey(builder.toString());
		}
		return nameValuePair;
	}

	/*
	 * 判断logcat的信息是不是application级别的，如果是则需要放入异常实体
	 */
	private static boolean isKnownProcessTag(String pid) {
		// Null or empty pids fail; trim removes the padding logcat puts inside the parentheses.
		if (!TextUtils.isEmpty(pid)) {
			pid = pid.trim();
			String previousPid = String.valueOf(PlaybackManager.mode);
			String backProcessPid = String.valueOf(PlayerBridge.getBackProcessPid());
			if (previousPid.equals(pid) || backProcessPid.equals(pid)) {
				return true;
			}
		}
		return false;
	}
}

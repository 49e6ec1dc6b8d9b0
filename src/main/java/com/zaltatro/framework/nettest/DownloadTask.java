/*
 * Downloads a whole file or a byte range and checks the received bytes against the expected
 * length, and against a hash when one was given. doExecute reads the response into a buffer
 * through readAll, then checks host reachability and resolves the host's IP, and finally turns
 * either readAll's error code or the checked bytes into a result. rangeStart and rangeEnd, where a
 * negative value means no bound, drive the title, description, tag, the request opened in
 * openStream and the expected length. Caught exceptions are kept in error so that reportResult can
 * append them to the logged reason.
 */
package com.zaltatro.framework.nettest;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.ByteArrayBuffer;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.download.CacheManager;
import com.zaltatro.framework.download.StreamResult;
import com.zaltatro.framework.download.task.HttpDownloader;
import com.zaltatro.framework.netcheck.DnsCheck;
import com.zaltatro.framework.netcheck.HostReachability;

/**
 * 分块下载测试项目<br/>
 * 如果没有指定范围（start < 0），则下载整个文件，验证其长度和哈希值（如果有提供的话）<br/>
 * 如果指定了范围，则下载从 start 至 end 的部分内容，验证其长度
 */
public class DownloadTask extends BaseNetTestItem {
	private String songName;
	private String url;
	private long fileLength;
	private long rangeStart;
	private long rangeEnd;
	private String hash;
	
	private CacheManager downloader;
	
	protected boolean proxyDetected;
	protected String clientIp;
	protected Exception error;
	
	public DownloadTask(String category, String songName, String url, long fileLength, String hash) {
		// Passes -1 for both start and end, so this form always downloads the whole file; hash is
		// set only by this constructor.
		this(category, songName, url, fileLength, -1, -1);
		this.hash = hash;
	}
	
	/**
	 * 下载全部或部分内容
	 * 
	 * @param songName 歌名、描述
	 * @param url 资源地址
	 * @param fileSize 文件长度
	 * @param start 要下载的内容的起始偏移，-1 表示全部下载
	 * @param end 要下载的内容的结束偏移（包括 end），-1 表示下载到文件结束
	 */
	public DownloadTask(String category, String songName, String url, long fileSize,
			long start, long end) {
		// The tag is built by a static helper from the arguments, since it has to be ready before
		// the super call and before any field is assigned.
		super(category, buildTag(songName, fileSize, start, end));
		this.songName = songName;
		this.url = url;
		this.fileLength = fileSize;
		this.rangeStart = start;
		this.rangeEnd = end;
	}

	@Override
	public String getTitle() {
		return rangeStart < 0 ? "全文下载 " + songName : "分块下载 " + songName;
	}
	
	@Override
	public String getDescription() {
		String description;
		if (rangeStart < 0) {
			description = "下载 " + songName + " 文件的全部内容";
		} else {
			String end = rangeEnd < 0 ? "文件结束" : rangeEnd + "";
			description = "分块后下载一部分（[" + rangeStart + " 至 " + end + "]）的 " + songName + " 歌曲文件";
		}
		return description;
	}

	@Override
	public String toLogEntry(String result) {
		return "Download," + songName + "," + result + ",0,";
	}
	
	@Override
	public TestResult doExecute() {
		byte[] buffer = null;
		
		String lowerError = null;
		log("访问：" + url);
		try {
			// The buffer starts at fileLength bytes; readAll appends what it reads and reports
			// failures as a returned code rather than by throwing.
			ByteArrayBuffer data = new ByteArrayBuffer((int) fileLength);
			lowerError = readAll(data);
			buffer = data.toByteArray();
		} catch (Exception e) {
			error = e;
		}
		
		// The host checks run even after a failed download, and any exception here is swallowed,
		// leaving proxyDetected and clientIp at their previous values.
		try {
			String host = NetUtils.extractHost(url);
			proxyDetected = new HostReachability(host).isReachable();
			// clientIp holds the resolved IP, and proxyDetected holds the result of the
			// reachability check on the same host.
			clientIp = new DnsCheck(name, host).getIp();
			log("IP：" + clientIp);
		} catch (Exception e) {
		}
		
		// A code from readAll takes priority over the bytes; failResult carries no proxy flag or
		// IP, so the values probed just above are left out of this result.
		if (!TextUtils.isEmpty(lowerError)) {
			return failResult(ResultCode.RESULT_FAIL, lowerError);
		} else {
			return checkResult(buffer);
		}
	}
	
	@Override
	public void cancel() {
		// downloader is only set by openStream, so cancelling before the download opens does
		// nothing; errors from clear are ignored.
		if (downloader != null) {
			try {
				downloader.clear();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 读取完整的返回数据
	 * 
	 * @param buffer 内容缓冲区
	 * @return 错误代码，空表示成功
	 */
	protected String readAll(ByteArrayBuffer buffer) {
		String errorCode = null;
		
		try {
			StreamResult streamResult = openStream();
			int code = streamResult.getStatusCode();
			// 206 is accepted alongside 200 because a ranged request answers with Partial Content.
			if (code == 200 || code == 206) {
				// 检查返回数据长度
				long fullLength = getExpectedLength();
				// The length is checked before reading only when it is positive and the server
				// sent content_length; for example a range of 100 to 199 expects 100, so a
				// content_length of 150 yields code 181 and the body is never read.
				if (fullLength > 0 && streamResult.hasAttribute("content_length")
						&& fullLength != (Long) streamResult.getAttribute("content_length")) {
					log("结果：长度不匹配");
					errorCode = "181";
				} else { // 获取内容以备分析
					InputStream stream = streamResult.getStream();
					byte[] temp = new byte[4096];
					int r;
					// Reads in 4 KB chunks until read returns -1; a read of 0 appends nothing.
					while ((r = stream.read(temp)) >= 0) {
						buffer.append(temp, 0, r);
					}
					stream.close();
				}
			} else {
				log("结果：错误的 HTTP 代码：" + code);
				errorCode = HttpErrorCodes.toErrorCode(code);
			}
		} catch (Exception e) {
			error = e;
			// Exceptions from opening or reading the stream are kept in error, and ErrorCodes maps
			// their type to the returned code.
			errorCode = ErrorCodes.toErrorCode(e);
		}
		return errorCode;
	}
	
	/**
	 * 检查数据是否完整正确
	 * 
	 * @param buffer 收到的数据
	 * @return 测试结果
	 */
	protected TestResult checkResult(byte[] buffer) {
		TestResult result;
		// Missing or empty data fails with 182, whatever the range is.
		if (buffer == null || buffer.length == 0) {
			result = reportResult(ResultCode.RESULT_FAIL, 
					"182", "获取不到 " + songName);
		} else if ((rangeEnd >= 0 && rangeEnd + 1 - rangeStart != buffer.length)
				|| (rangeEnd < 0 && buffer.length != getExpectedLength())) {
			result = reportResult(ResultCode.RESULT_FAIL, "181", "长度不匹配");
		} else if (TextUtils.isEmpty(hash)) {
			result = reportResult(ResultCode.RESULT_SUCCESS, "0", "长度匹配");
		} else {
			// The Encryptor output for the whole buffer is compared with hash, ignoring case.
			String localHash = new Encryptor().encrypt(buffer);
			if (hash.equalsIgnoreCase(localHash)) {
				result = reportResult(ResultCode.RESULT_SUCCESS, "0", "Hash 匹配");
			} else {
				result = reportResult(ResultCode.RESULT_FAIL, "181", "Hash 不匹配");
			}
		}
		return result;
	}
	
	/**
	 * 用于创建CacheManager.<br/>
	 * 子类可以定义自己的CacheManager.
	 */
	protected CacheManager createDownloader() {
		return new HttpDownloader();
	}
	
	/**
	 * 打开响应流，以便调用者读取数据
	 * 
	 * @return StreamResult 数据流
	 */
	protected StreamResult openStream() throws IOException {
		// A new downloader is created on every call and kept so that cancel can clear it; the
		// cache named by the user key plus "-NetTest" is deleted before opening.
		downloader = createDownloader();
		downloader.deleteCache(CommonUtils.getUserKey() + "-NetTest");
		if (rangeStart < 0) {
			return downloader.openCache(url);
		} else if (rangeEnd < 0) {
			return downloader.openCache(url, rangeStart);
		} else {
			return downloader.openCache(url, rangeStart, rangeEnd);
		}
	}
	
	/**
	 * 返回预期的数据长度
	 * 
	 * @return 返回数据长度
	 */
	protected long getExpectedLength() {
		long length;
		if (rangeStart < 0) {
			length = fileLength;
		} else if (rangeEnd < 0) {
			// For example, fileLength 5000 with start 1000 and no end gives 4000.
			length = fileLength - rangeStart;
		} else { // [start, end]
			length = rangeEnd + 1 - rangeStart;
		}
		return length;
	}
	
	/**
	 * 报告结果和信息
	 * 
	 * @param result 代码
	 * @param errorCode 错误代码
	 * @param reason 失败原因
	 * @return TestResult
	 */
	protected TestResult reportResult(ResultCode result, String errorCode, String reason) {
		log("结果：" + appendException(reason));
		// clientIp goes through stripAfterComma before it is stored in the result.
		return newResult(result, errorCode, proxyDetected,
				NetUtils.stripAfterComma(clientIp), null);
	}
	
	// 如果有异常，则把异常信息也放到结果中
	protected String appendException(String result) {
		// With reason "长度不匹配" and an exception, the result is the reason, a newline, "异常：" and the
		// exception text; with an empty reason it is "异常" followed directly by the text, with no
		// colon.
		if (error != null) {
			String message = error.toString();
			if (!TextUtils.isEmpty(message)) {
				if (TextUtils.isEmpty(result)) {
					result = "异常" + message;
				} else {
					result += "\n异常：" + message;
				}
			}
		}
		return result;
	}
	
	private static String buildTag(String songName, long fileSize,
			long start, long end) {
		// 如果未指定范围或指定的范围覆盖整个文件，则为 Full 测试
		String tag = "Download " + songName;
		// For fileSize 1000: start -1, or start 0 with end 999, gives Full; start 500 with end -1
		// or end 999 gives Back; start 0 with end 499 gives Front; start 200 with end 499 gives
		// Middle.
		if (start < 0 || (start == 0 && end + 1 >= fileSize)) {
			tag += " Full";
		} else if (end < 0 || end + 1 >= fileSize) {
			tag += " Back"; // 索引偏后
		} else if (start == 0) {
			tag += " Front";
		} else {
			tag += " Middle";
		}
		return tag;
	}
}

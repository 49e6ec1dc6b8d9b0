/*
 * Downloads a file with one whole-resource GET and retries on failure. On each pass, download()
 * returns if stopped is set, waits in sleepBeforeRetry, opens the URL through cacheFile and hands
 * the body to streamWriter. It judges success by comparing the bytes transferred with the reported
 * length. On success, handleConnected sets stopped, records completion and notifies the listener;
 * every failure goes through handleDisconnected instead.
 */
package com.zaltatro.framework.download.task;

import com.zaltatro.framework.download.DownloadCallback;
import com.zaltatro.framework.download.DownloadFile;
import com.zaltatro.framework.download.DownloadFilter;
import com.zaltatro.framework.download.DownloadLog;
import com.zaltatro.framework.download.DownloadStateListener;
import com.zaltatro.framework.download.DownloadThread;
import com.zaltatro.framework.download.StreamResult;
import com.zaltatro.framework.download.StreamWriter;
import com.zaltatro.framework.traffic.TrafficType;

import java.io.InputStream;

public class NormalDownloadTask extends DownloadThread
{
	public NormalDownloadTask(StreamWriter paramStreamWriter, DownloadStateListener paramDownloadStateListenre, DownloadCallback paramDownloadCallback, DownloadFilter paramDownloadFilter, DownloadFile paramDownloadFile)
	{
		super(paramStreamWriter, paramDownloadStateListenre, paramDownloadCallback, paramDownloadFilter, paramDownloadFile, "Normal");
		DownloadLog.debug("task", "普通下载");
		setTrafficType(TrafficType.TRAFFIC_DOWNLOAD);
	}
	
	@Override
	protected void download()
	{
		String str = this.downloadFile.getUrl();
		while (true)
		{
			if (this.stopped)
				return;
			sleepBeforeRetry();
			try
			{
				StreamResult localStreamResult = this.cacheFile.openCache(str);
				if (localStreamResult == null)
				{
					handleDisconnected();
					continue;
				}
				int i = localStreamResult.getStatusCode();
				// Only 200 and 206 go on to the transfer; any other status counts as a failed
				// attempt.
				switch (i)
				{
				case 200:
				case 206:
					break;
				default:
					handleDisconnected();
					continue;
				}
				long l1 = -1L;
				if (localStreamResult.hasAttribute("content_length"))
					l1 = ((Long) localStreamResult.getAttribute("content_length")).longValue();
				DownloadLog.debug("task", "contentLength=" + l1);
				InputStream localInputStream = localStreamResult.getStream();
				long l2 = this.streamWriter.transfer(localInputStream, this.callback);
				// With no known length, any transfer result other than -1 counts as complete, so
				// even 0 bytes is a success.
				if (l1 == -1L)
				{
					if (l2 != -1L)
					{
						handleConnected();
						continue;
					}
					handleDisconnected();
					continue;
				}
				if (l2 != l1)
				{
					handleDisconnected();
					continue;
				}
				handleConnected();
			} catch (Exception localException)
			{
				// A fresh cache manager replaces the one whose request threw before the attempt is
				// counted as failed.
				this.cacheFile = createFileCache();
				handleDisconnected();
				continue;
			}
			break;
		}
	}

	private void handleConnected()
	{
		// Setting stopped makes the loop in download() return at its next check after a continue.
		this.stopped = true;
		// Marks the full file size as read, whatever byte count the transfer returned.
		this.downloadFile.setHaveRead(this.downloadFile.getFileSize());
		this.downloadFile.setState(5);
		this.retryPolicy.accept(this.downloadFile);
	
		this.downloadFile.getStatistics().setEndTime(System.currentTimeMillis());
		this.progressListener.onFileStatus(this.downloadFile, 5);
	}

	private void handleDisconnected()
	{
		this.downloadFile.markFailed();
		retry();
	}
}

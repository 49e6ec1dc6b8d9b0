package com.zaltatro.framework.download;

import com.zaltatro.framework.download.p2p.P2pBlockTask;
import com.zaltatro.framework.download.task.NormalDownloadTask;

/**
 * Controls one download. start() runs a P2pBlockTask when the P2P engine is up, the file is split
 * in blocks (setBlockTotal above 0) and the network is Wi-Fi, otherwise a NormalDownloadTask over
 * HTTP; a P2P task that fails or leaves Wi-Fi hands over to HTTP. The thread reports through
 * listener: state 2 when started, 3 for progress, 5 when done, 4 when it stops without the file.
 * downloadTask is the policy that gives the retry interval (getDownloadedBytes, in ms) and the
 * number of retries (getCompletedCount) before the download stops.
 */
public class DownloadCallback {

	private DownloadFile downloadFile;
	private final DownloadTask downloadTask;
	private final DownloadStateListener listener;
	private final DownloadFilter filter;
	private StreamWriter streamWriter;
	private DownloadThread thread;
	/** Paused before start(), while the song's address was still being resolved. */
	private boolean pausedBeforeStart;
	private boolean p2pFailed;
	private int blockTotal = -1;
	private int retries;

	public DownloadCallback(DownloadFile downloadFile, DownloadTask downloadTask,
			DownloadStateListener listener, DownloadFilter filter) {
		this.downloadFile = downloadFile;
		this.downloadTask = downloadTask;
		this.listener = listener;
		this.filter = filter;
	}

	public DownloadFile getDownloadFile() {
		return downloadFile;
	}

	public DownloadTask getDownloadTask() {
		return downloadTask;
	}

	/**
	 * The number of blocks of the file in block mode, -1 for a plain download.
	 */
	public void setBlockTotal(int blockTotal) {
		this.blockTotal = blockTotal;
	}

	/**
	 * The task was re-keyed (another quality or format): the file is written under the new name
	 * and path.
	 */
	public synchronized void updateTarget(String taskKey, String fileName, String filePath) {
		downloadFile.setKey(taskKey);
		downloadFile.setFileName(fileName);
		downloadFile.setFilePath(filePath);
	}

	private boolean useP2p() {
		return !p2pFailed && blockTotal > 0 && (downloadFile instanceof BlockedDownloadFile)
				&& P2PDownloadManager.getInstance().isP2pSupported()
				&& DownloadConfig.getInstance().getNetworkType() == NetworkType.WIFI;
	}

	private void runThread(boolean p2p) {
		if (p2p) {
			thread = new P2pBlockTask(streamWriter, listener, this, filter, downloadFile);
		} else {
			thread = new NormalDownloadTask(streamWriter, listener, this, filter, downloadFile);
		}
		thread.start();
	}

	/**
	 * Starts the download unless it is running already; one paused before stays stopped and
	 * reports state 4 now.
	 */
	public synchronized void start() {
		if (pausedBeforeStart) {
			pausedBeforeStart = false;
			downloadFile.setState(4);
			listener.onFileStatus(downloadFile, 4);
			return;
		}
		if (thread != null && thread.isAlive()) {
			return;
		}
		retries = 0;
		streamWriter = new StreamWriter(downloadFile, listener);
		downloadFile.setState(2);
		listener.onFileStatus(downloadFile, 2);
		runThread(useP2p());
	}

	/**
	 * Stops the thread and closes the file without a report.
	 */
	public synchronized void cancel() {
		if (thread != null) {
			thread.cancel();
			thread = null;
		}
		if (streamWriter != null) {
			streamWriter.closeFile(true);
		}
	}

	/**
	 * Stops the download and keeps what is written; it reports state 4 (from start() when the
	 * thread is not made yet).
	 */
	public synchronized void pause() {
		boolean running = thread != null;
		pausedBeforeStart = !running;
		cancel();
		if (running) {
			downloadFile.setState(4);
			listener.onFileStatus(downloadFile, 4);
		}
	}

	/**
	 * Called by the thread after a failed pass while the network is up: the thread tries again
	 * after getRetryInterval() until the retries of the policy are spent.
	 */
	public synchronized void retryDownload() {
		int maxRetries = downloadTask != null ? downloadTask.getCompletedCount() : 3;
		if (++retries > maxRetries) {
			pause();
		}
	}

	/**
	 * Called by the thread when a pass failed and no download is possible: the download stops.
	 */
	public void waitForNetwork() {
		pause();
	}

	/**
	 * Milliseconds the thread sleeps before each pass.
	 */
	public int getRetryInterval() {
		return downloadTask != null ? (int) downloadTask.getDownloadedBytes() : 0;
	}

	/**
	 * The P2P engine aborted: the rest of the file comes over HTTP.
	 */
	public synchronized void onP2pFailed() {
		p2pFailed = true;
		if (thread != null) {
			runThread(false);
		}
	}

	/**
	 * Blocks are fetched over P2P only on Wi-Fi: the rest of the file comes over HTTP.
	 */
	public void onNetworkNotWifi() {
		onP2pFailed();
	}
}

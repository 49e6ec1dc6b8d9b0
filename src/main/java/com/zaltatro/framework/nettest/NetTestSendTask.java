/*
 * Runs on the thread made by startTest: initializes the manager and, when sending is requested,
 * decodes the saved result file as UTF-8 and starts its upload through ReportParser. Once a
 * non-empty file has been read it is replaced by an empty one and the cached flag is cleared, even
 * if decoding failed.
 */
package com.zaltatro.framework.nettest;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.framework.common.utils.LogUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;

class NetTestSendTask implements Runnable {
	final NetTestManager manager;
	private final boolean sendResults;
	
	NetTestSendTask(NetTestManager manager, boolean sendResults) {
		this.manager = manager;
		this.sendResults = sendResults;
	}

	@Override
	public void run() {
		manager.init(sendResults);
		
		if (sendResults) {
			byte[] result = manager.readCachedBytes();
			if (result != null && result.length != 0) {
				try {
					String content = new String(result, "UTF-8");
					LogUtil.logInfo("nettest", "send new test result, " + content.length() + " chars, " + result.length + " bytes");
					new ReportParser(KugouApplication
							.getAppContext(), content).startUpload();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					// The finally block still runs on this return, so the file is emptied here as
					// well.
					return;
				} finally {
					try {
						File file = new File(manager.getResultFilePath());
						file.delete();
						file.createNewFile();
					} catch (Exception e) {
					}
					manager.hasCachedResult = false;
				}
			}
		}
	}
	
}

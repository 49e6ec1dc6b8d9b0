/*
 * Receives a runner's callbacks and appends item names, info lines and most results to the
 * manager's outputLines; when the run completes, the lines are written as UTF-8 over the result
 * file, otherwise they are discarded. It needs createEngineListener to have set outputLines before
 * the run begins.
 */
package com.zaltatro.framework.nettest;

import com.zaltatro.framework.common.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 用于收集测试结果的类
 * 所有输出的数据都会被缓存，将在最后统一写入文件，如果测试未全部完成，则全部丢弃
 */
class ResultWriter implements NetTestCallback {
	
	final NetTestManager manager;
	
	ResultWriter(NetTestManager manager) {
		this.manager = manager;
	}

	@Override
	public void onItem(String taskName, String description) {
		manager.outputLines.add(taskName + ": " + description);
	}

	@Override
	public void onInfo(String description, String message) {
		// The run's header (时间, 网络, IP) opens the result file, as the report reads it.
		manager.outputLines.add(description + ": " + message);
		LogUtil.logInfo("nettest", "测试项：" + manager.joinText(description, message));
	}

	@Override
	public void onResult(String taskName, ResultCode result, String errorCode,
			String reason, String log) {

		// A null log is turned into the text "null" by string concatenation.
		String message = reason + "\n" + log;
		String ui = "测试结果: " + message;

		// Interrupted and invalid results are never written, nor is a "Core" result with code "0";
		// a "Core" result with "105" is written, while all of them are still logged.
		if (result != ResultCode.RESULT_INTERRUPT
				&& result != ResultCode.RESULT_INVALID
				&& (!"Core".equals(taskName) || !"0".equals(errorCode))) {
			manager.outputLines.add("\n\n测试: " + message);
		}
		LogUtil.logInfo("nettest", ui);
	}
	
	@Override
	public void onFinished(boolean succeeded) {
		if (!succeeded) {
			manager.outputLines.clear();
		} else {
			// 把缓存的数据写到文件中
			String text = manager.getLogText();
			File file = new File(manager.getResultFilePath());
			try {
				// Passing false overwrites the file, and its new modification time becomes the
				// cache time read at the next init.
				FileOutputStream out = new FileOutputStream(file, false);
				out.write(text.getBytes("UTF-8"));
				out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}

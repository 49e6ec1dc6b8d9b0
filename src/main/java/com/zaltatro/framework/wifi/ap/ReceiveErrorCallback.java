/*
 * Handles the writer's completion after a failed receive. Only when the task was cancelled does it
 * report state 5 at progress 0 and delete the file recorded in the task state.
 */
package com.zaltatro.framework.wifi.ap;

import com.zaltatro.framework.common.utils.LogUtil;

class ReceiveErrorCallback implements FileWriteListener {

	private final TransferProgress progress;
	final WifiApFileTask task;

	ReceiveErrorCallback(WifiApFileTask task,TransferProgress progress) {
		super();
		this.task = task;
		this.progress = progress;
	}

	@Override
	public void onFinished() {
		LogUtil.logError("fileCancle : "+task.taskState);
		if(task.taskState.isCancelled()){
			if (progress!=null) {
				progress.setProgress(0);
				progress.setState(5);
				task.listener.onTaskChanged(progress);
			}
			if (task.taskState.getFile()!=null)task.taskState.getFile().delete();
		}
	}
}

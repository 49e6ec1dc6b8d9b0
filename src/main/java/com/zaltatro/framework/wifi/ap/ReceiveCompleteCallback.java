/*
 * Completes a received file once its writer reports it is finished. If the task was cancelled, it
 * reports state 5 at progress 0 and deletes the temporary file. Otherwise it renames that file to
 * tempDir plus the plain name and reports state 3 at 100 with the new path.
 */
package com.zaltatro.framework.wifi.ap;

import com.zaltatro.framework.common.utils.LogUtil;

import java.io.File;

class ReceiveCompleteCallback implements FileWriteListener {

	final WifiApFileTask task;
	private final TransferProgress progress;
	private final File file;
	private final String fileName;
	private final ApFileWriter writer;

	ReceiveCompleteCallback(WifiApFileTask task,TransferProgress progress,File file,String fileName,ApFileWriter writer) {
		super();
		this.task = task;
		this.progress = progress;
		this.file = file;
		this.fileName = fileName;
		this.writer = writer;
	}

	@Override
	public void onFinished() {
		LogUtil.logError("fileCancle : "+task.taskState);
		if(task.taskState.isCancelled()){
			progress.setProgress(0);
			progress.setState(5);
			task.listener.onTaskChanged(progress);
			file.delete();
		}else if(!writer.failed){
			// only when every write reached the file; a failed one leaves it unfinished, as a receive error does
			File nomalFile = new File(task.tempDir + fileName);
			// The temporary name is the plain name plus "wtmp", so this rename drops that suffix.
			file.renameTo(nomalFile);
			progress.setPath(nomalFile.getAbsolutePath());
			progress.setProgress(100);
			progress.setState(3);
			task.listener.onTaskChanged(progress);
		}
	}
}

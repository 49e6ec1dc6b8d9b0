/*
 * Turns messages from the recorder and SearchTask into listener callbacks on the handler's thread.
 * Messages that end a session stop the controller first, so the listener may get onStopped before
 * the specific callback.
 */
package com.zaltatro.framework.recognize;

import android.os.Handler;
import android.os.Message;

class RecognizeHandler extends Handler {
	final RecognizeController controller;

	RecognizeHandler(RecognizeController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				controller.stop();
				if(controller.listener != null)controller.listener.onResult(null);//搜索无结果
				break;
			case 0x2711:// 执行UI线程的显示结果
				// Comparing requestId and stopping under the controller's lock keeps a concurrent
				// stop or cancel from slipping in between; a result carrying an older id is
				// dropped with no callback.
				synchronized (controller) {
					if (msg.arg1 != controller.requestId){// 丢弃过期请求的结果
						break;
					}
					controller.stop();
				}
				if(controller.listener != null){
					// The class must match exactly, so a null payload or any other type is
					// reported as onResult(null).
					if(msg.obj != null && msg.obj.getClass().equals(RecognizeResult.class)){
						RecognizeResult res = (RecognizeResult) msg.obj;
						controller.listener.onResult(res);
					}else{
						controller.listener.onResult(null);
					}
				}
				break;
			case 1011:// 网络连接超时
				controller.stop();
				if(controller.listener != null)controller.listener.onTimeout();
				break;
			case 1010:// 网络错误
				controller.stop();
				if(controller.listener != null)controller.listener.onNetError();
				break;
			case 1003: {// 录音的时候更新状态
				double seconds = ((Double) msg.obj).doubleValue();
				if (controller.running) {
					if(controller.listener != null)controller.listener.onProgress(seconds);
				}
				break;
			}
			case 1005:// 开始线程搜索
				synchronized (controller) {
					String capkey = (String) msg.obj;
					// The id current when the search starts travels with SearchTask and comes back
					// as arg1 of 0x2711.
					int rid = controller.requestId;
					new Thread(new SearchTask(this, capkey, rid)).start();
				}
				break;
			case 1012:// 录音结束
				controller.stop();
				if(controller.listener != null)controller.listener.onFinished();
				break;
		}
	}
}

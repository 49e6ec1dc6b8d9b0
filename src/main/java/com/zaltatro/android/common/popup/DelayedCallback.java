/*
 * Invoked on the handler's thread by AnimationCallbackHandler once the scheduled delay elapses.
 */
package com.zaltatro.android.common.popup;

/**
 * 动画结束后执行的代码
 */
public interface DelayedCallback {
	
	void onDelayedAction();
	
}

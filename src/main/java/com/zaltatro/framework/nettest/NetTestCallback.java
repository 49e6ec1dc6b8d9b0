package com.zaltatro.framework.nettest;

/**
 * 通知应用程序网络测试执行情况的接口
 */
public interface NetTestCallback {

	/**
	 * 表示一条测试结果
	 * @param taskName 任务名
	 * @param result 测试结果
	 * @param errorCode 错误代码
	 * @param reason 失败原因
	 * @param log 日志文本，可以为空
	 */
	public void onResult(String taskName,
			ResultCode result, String errorCode,
			String reason, String log);
	
	/**
	 * 测试项被加入队列并即将执行
	 * @param taskName 任务名
	 * @param description 友好测试名称
	 */
	public void onItem(String taskName, String description);
	
	/**
	 * 测试项信息
	 * @param description 友好测试名称
	 * @param message 通知信息
	 */
	public void onInfo(String description, String message);
	
	/**
	 * 当所有测试项完成后调用
	 * @param completed 一轮测试是否全部完成
	 */
	public void onFinished(boolean completed);
}

/*
 * Base for network test items that gives each item a name, a tag and its own log. execute runs the
 * subclass's doExecute and then stores the text gathered by log into the returned result's task
 * name field. Each log call goes to the optional listener and also to a private LogBuffer, so the
 * buffered text exists even when no listener was set. Results are built through newResult, which
 * stamps them with this item's name and tag.
 */
package com.zaltatro.framework.nettest;

/**
 * 网络测试项目
 */
public abstract class BaseNetTestItem implements NetTestItem {

	protected String name;
	protected String tag;
	private MessageListener listener;
	private LogBuffer logBuffer = new LogBuffer();
	
	@Override
	public final void setListener(MessageListener listener) {
		this.listener = listener;
	}

	/**
	 * @param name 测试项名称，通常用于逻辑，不显示给用户看
	 * @param tag 标记
	 */
	public BaseNetTestItem(String name, String tag) {
		this.name = name;
		this.tag = tag;
	}

	@Override
	public final String getName() {
		return this.name;
	}

	@Override
	public String toLogEntry(String result) {
		StringBuilder message = new StringBuilder();
		// The entry is name, tag and result, followed by a fixed ",0,"; for example name "Core",
		// tag "A" and result "ok" give "Core,A,ok,0,".
		message.append(getName()).append(",").append(tag).append(",").append(result).append(",0,");
		return message.toString();
	}

	@Override
	public TestResult execute() {
		TestResult result = doExecute();
		// getLog returns every line logged on this item since it was constructed, because the
		// buffer is only ever appended to.
		result.setTaskName(getLog());
		return result;
	}
	
	/**
	 * 由子类实现
	 * 用于执行测试任务
	 */
	public abstract TestResult doExecute();

	/**
	 * 输出日志消息
	 * 
	 * @param message 日志信息
	 */
	protected void log(String message) {
		if (listener != null) { // 监听器用于在测试过程中输出日志
			listener.onMessage(message);
		}
		logBuffer.onMessage(message);
	}

	/**
	 * 获取日志信息
	 * 
	 * @return String 日志信息
	 */
	protected String getLog() {
		return logBuffer.toText();
	}
	
	/**
	 * 创建结果
	 */
	protected TestResult failResult(ResultCode result, String error) {
		// Failure results carry no proxy flag, an empty client IP and no generated tasks.
		return newResult(result, error,
				false, "", null);
	}

	/**
	 * 生成测试结果
	 * 
	 * @return TestResult
	 */
	protected TestResult newResult(ResultCode result, String error,
			boolean proxyExists, String clientIp,
			NetTestItem[] generatedTasks) {
		return new TestResult(name, tag, result, error, proxyExists, clientIp, generatedTasks);
	}
}

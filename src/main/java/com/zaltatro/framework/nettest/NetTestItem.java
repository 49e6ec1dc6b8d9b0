package com.zaltatro.framework.nettest;

/**
 * 网络环境测试项
 * 应用程序应实现此接口，以被NetTestRunner运行
 */
public interface NetTestItem {
	
	/**
	 * 用户友好的项目名称
	 * 
	 * @return String 项目名称
	 */
	String getTitle();
	
	/**
	 * 友好名称，比标题更详细
	 * 
	 * @return String 项目名称
	 */
	String getDescription();
	
	/**
	 * 测试项目逻辑名称，通常不用于显示给用户看
	 * 
	 * @return String 项目名称
	 */
	String getName();
	
	/**
	 * 以可读形式返回测试结果
	 * 
	 * @param result 测试结果
	 * @return String 可读形式的测试结果
	 */
	String toLogEntry(String result);
	
	/**
	 * 执行测试项，完成后返回测试结果
	 * 
	 * @return TestResult 测试结果
	 */
	TestResult execute();
	
	/**
	 * 取消该测试，停止所有内部操作
	 */
	void cancel();
	
	/**
	 * 设置消息监听器
	 * 
	 * @param listener 消息监听器
	 */
	void setListener(MessageListener listener);
}

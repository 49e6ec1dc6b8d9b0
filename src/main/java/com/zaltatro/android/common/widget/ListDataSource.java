package com.zaltatro.android.common.widget;

/**
 * updateItem returns codes 0 to 6, which PullDownResultHandler maps to list states.
 */
public interface ListDataSource {

	/**
	 * 获取参数对应的页的相关数据
	 * @param page, pageSize
	 * @return
	 */
	Object getItem(int page, int pageSize);

	/**
	 * 保留参数对应的页的相关数据
	 * 
	 * @param page, pageSize, dataObject
	 * @return 决定列表下一步处理的状态码
	 */
	int updateItem(int page, int pageSize, Object dataObject);
	
	/**
	 * 数据已变化, 通知刷新
	 */
	void notifyDataChanged();
	
}

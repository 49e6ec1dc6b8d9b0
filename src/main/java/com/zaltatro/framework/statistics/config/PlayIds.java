package com.zaltatro.framework.statistics.config;

/**
 * @ClassName: PlayIds
 * @Description: 包含了缓冲、播放、拖动开始、静默错误等事件的独立ID
 */
public class PlayIds {
	public static int playStartId = 1200003;         //播放成功统计ID
	/**
	 * playErrorId and playEndId hold the same values as ProcessIds.errorId and crashId.
	 */
	public static int playErrorId = 1000404;         //播放失败
	public static int playEndId = 1000408;           //播放结束/播放卡顿等待卡顿退出(静默失败)
	
	public static int seekId = 1200001;              //拖动开始
	public static int bufferId = 1200002;            //缓冲
	
	
}

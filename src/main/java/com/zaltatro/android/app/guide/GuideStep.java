package com.zaltatro.android.app.guide;

/**
 * 各大引导
 *
 */
public enum GuideStep {
		/**
		 * GuideOverlay.show records showGuideFullLyric as its current step.
		 */
		showGuidePlayBar,			//底部播放条
		showGuideSlidingRight,		//右滑引导
		showGuideSlidingLeft,		//左滑引导
		showGuidePlayPage,
		showGuideBackKeyCancelRemove,
		showGuideFullLyric			//弹出全屏引导
}

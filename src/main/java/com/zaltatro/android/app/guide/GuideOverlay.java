/*
 * A single shared object that controls a full-screen guide view found in the current activity's
 * layout. setActivity must be called before show, because show looks the view up by id in that
 * activity. show makes the view visible, turns its background click into a DismissClickListener,
 * and makes the top and bottom areas swallow touches. The guide hides again on such a touch, on a
 * card fling or on dismiss. shown tracks visibility for isShowing.
 */
package com.zaltatro.android.app.guide;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.zaltatro.android.common.widget.SlidingCard;
import com.zaltatro.android.common.widget.SlidingCardListener;
import com.zaltatro.tv.android.R;

/**
 * 全屏大引导管理
 *
 */
public class GuideOverlay implements View.OnTouchListener, SlidingCardListener {
	private View guideView;
	private boolean shown=false;
	private GuideStep currentStep;
	Activity activity;
	/**
	 * Created on the first getInstance call and shared by every caller. Its activity is whatever
	 * setActivity stored last.
	 */
	private static GuideOverlay instance;
	private GuideOverlay(){}
	public static GuideOverlay getInstance(){
		if(instance==null){
			instance=new GuideOverlay();
		}
		return instance;
	}
	public void setActivity(Activity activity){
		this.activity=activity;
	}
	/**
	 * 显示全屏歌词引导
	 */
	public void show(OnGuideClickListener l) {
		guideView=showView(GuideStep.showGuideFullLyric, R.id.new_user_guide_full_lyric);
		guideView.findViewById(R.id.full_liric_bg).setOnClickListener(new DismissClickListener(this,l));
		//消除响应上下拉，强迫用户点击打开栏目
		guideView.findViewById(R.id.common_bg_top).setOnTouchListener(this);
		guideView.findViewById(R.id.common_bg_bottom).setOnTouchListener(this);
	}

	/**
	 * 隐藏引导
	 */
	public void dismiss(){
		hide();
	}
	public boolean isShowing(){
		return shown;
	}
	final void hide(){
		if(guideView!=null){
			guideView.setVisibility(View.GONE);
		}
		shown = false;
	}
	/**
	 * 显示引导并返回View
	 * @param s 引导阶段
	 * @param id 引导视图的id
	 * @return 引导视图的View
	 */
	private View showView(GuideStep s,int id){
		currentStep = s;
		// Hides the previous guideView, if any, before a new view becomes visible.
		hide();
		shown = true;
		// The id must exist in the activity's current layout. Otherwise findViewById returns null
		// and setVisibility throws NullPointerException.
		View v =  activity.findViewById(id);
		v.setVisibility(View.VISIBLE);
		return v;
	}
	/**
	 * 截获事件消除引导 
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		hide();
		return true;
	}
	@Override
	public void onCardScrolled(SlidingCard sender, int position, float mHeaderScrollFactor, int scrollY) {
	}

	@Override
	public void onCardSettled(SlidingCard sender, int position, int newState) {
	}

	@Override
	public void onCardFlung(SlidingCard sender, int position, int downY) {
		//只要切换动画执行过一次就关闭引导
		if(shown)
			hide();
	}

	@Override
	public void onCardOpened(SlidingCard sender, int position) {
		
	}
}

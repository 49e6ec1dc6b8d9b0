/*
 * Builds the startup guide: a ViewPager over five inflated pages, four guide pages and an end
 * page. The controller can attach the pager full-screen to the activity's decor view and later
 * hide it. The start button on the fourth page jumps to the end page, and reaching that page makes
 * GuidePageChangeListener hide the pager. guideShown records whether show ran more recently than
 * hide.
 */
package com.zaltatro.android.app.guide;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.zaltatro.tv.android.R;

import java.util.ArrayList;

/**
 * 开始引导页，管理各个引导页的内容创建、显示隐藏、按钮事件监听响应
 *
 */
public class GuidePagerController {
	private Activity activity;
	ViewPager viewPager;
	private GuidePagerAdapter adapter;
	private boolean guideShown=false;
	public GuidePagerController(Activity activity){
		this.activity = activity;
		viewPager = new ViewPager(activity);
		ArrayList<View> views = new ArrayList<View>();
		views.add(activity.getLayoutInflater().inflate(R.layout.guide_01, null));
		views.add(activity.getLayoutInflater().inflate(R.layout.guide_02, null));
		views.add(activity.getLayoutInflater().inflate(R.layout.guide_03, null));
		View guide04=activity.getLayoutInflater().inflate(R.layout.guide_04, null);
		views.add(guide04);
		// The start button sits on the fourth page, index 3. Its listener scrolls to index 4.
		ImageButton start=(ImageButton)guide04.findViewById(R.id.guide_btn_start);
		start.setOnClickListener(new StartButtonListener(this));
		// Added last, so it sits at index 4, the index that both the page-change listener and the
		// start button rely on.
		views.add(activity.getLayoutInflater().inflate(R.layout.guide_end, null));
		adapter = new GuidePagerAdapter(views);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}
	
	public boolean isVisible(){
		return guideShown;
	}
	public void show(){
		if(activity==null)
			return;
		ViewGroup v = (ViewGroup)activity.getWindow().getDecorView();
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 
				ViewGroup.LayoutParams.FILL_PARENT);
		// show works once per controller, because addView throws IllegalStateException when the
		// view already has a parent.
		v.addView(viewPager,lp);
		guideShown = true;
	}
	
	public void hide(){
		if(activity==null || viewPager==null)
			return;
		// Only the visibility changes, and the pager stays attached to the decor view.
		viewPager.setVisibility(View.GONE);
		guideShown = false;
	}
	
}

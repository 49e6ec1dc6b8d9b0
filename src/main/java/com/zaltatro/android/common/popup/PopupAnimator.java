/*
 * Animates the primary and secondary views from a source view's screen position toward a point 100
 * dp above the screen bottom. The two builders each make the view visible, bring it to front, and
 * attach a HideAnimationListener that sets it GONE at the end and posts any DelayedCallback
 * through the shared static handler.
 */
package com.zaltatro.android.common.popup;

import android.content.Context;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.framework.common.utils.ByteUtil;

public class PopupAnimator {

	/**
	 * The no-argument Handler binds to the Looper of the thread that first loads this class, so
	 * callbacks run on that thread.
	 */
	static Handler handler = new AnimationCallbackHandler();
	
	/**
	 * The view keeps x 10 px and falls from v's top edge; with a 1920 px screen height and dpToPx
	 * returning 300, it ends at y 1620.
	 */
	public static void showAtTop(Context context, View v, DelayedCallback callback) {
		int[] loc = new int[2];
		v.getLocationOnScreen(loc);
		
		int[] widthHeight = CommonUtils.getScreenSize(context);
		int height = widthHeight[1];
		int bufferBetweenTop = ByteUtil.dpToPx(context, 100);
		
		animateTranslateFade(getPrimaryView(), callback, 10, loc[1], 10, height - bufferBetweenTop);
    }
	
	public static void showAtCenter(Context context, View v, DelayedCallback callback) {
		int[] loc = new int[2];
		v.getLocationOnScreen(loc);
		
		int[] widthHeight = CommonUtils.getScreenSize(context);
		int height = widthHeight[1];
		int bufferBetweenTop = ByteUtil.dpToPx(context, 100);
		
		// Starts at v's horizontal centre pulled left by the 8-dp offset, and keeps that x
		// throughout.
		int width_offset = 8;
		animateTranslateFade(getPrimaryView(), callback, 
				loc[0] + v.getWidth() / 2 - ByteUtil.dpToPx(context, width_offset), loc[1], 
				loc[0] + v.getWidth() / 2 - ByteUtil.dpToPx(context, width_offset), height - bufferBetweenTop);
    }
	
	private static void animateTranslateFade(View motionView, DelayedCallback callback, 
            			float fromX, float fromY, float toX, float toY) {
        motionView.bringToFront();
        
        motionView.setVisibility(View.VISIBLE);

        // shareInterpolator false lets the translate keep its accelerate curve while the fade
        // keeps its own.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setStartOffset(200);
        
        // moves vertically only; the horizontal position stays at fromX
        Animation animation = new TranslateAnimation(fromX, fromX, fromY, toY);
        animation.setDuration(500L);
        // Factor 1 gives the plain t² curve, so the drop starts slow and ends fast.
        Interpolator interpolator = new AccelerateInterpolator(1);
        animation.setInterpolator(interpolator);
        
        Animation alphaAnimation = new AlphaAnimation(1, 0.4f);
        alphaAnimation.setDuration(500L);
        // The fade shares the translate's 500 ms span, so hiding on its end happens once both
        // finish.
        alphaAnimation.setAnimationListener(new HideAnimationListener(callback, motionView));
        
        animationSet.addAnimation(animation);
        animationSet.addAnimation(alphaAnimation);
        
        motionView.startAnimation(animationSet);
    }
	
	public static void showQuickMenu(Context context, View v) {
		View secondaryView = getSecondaryView();
		if (secondaryView == null) 
			return;
		
		int[] widthHeight = CommonUtils.getScreenSize(context);
		int width = widthHeight[0];
		int height = widthHeight[1];
		
		int[] loc = new int[2];
		int bufferWidthX = 10;
		int bufferHeightY = 10;
		float toY = 0;
		
		v.getLocationOnScreen(loc);
		
		int moveTagDown =  45;
		float moveTagRight = 0;
		// A MenuItem tag lifts the start by 45 and shifts it right by 10, both scaled by
		// densityDpi/160; at 480 dpi the scale is 3, so toY = loc[1] - 10 - 135.
		if (v.getTag() instanceof MenuItem) {
			toY = (loc[1] - bufferHeightY) - moveTagDown * (context.getResources().getDisplayMetrics().densityDpi / 160.0F);
			moveTagRight = 10 * (context.getResources().getDisplayMetrics().densityDpi / 160.0F);
		} else {
			toY = (loc[1] - bufferHeightY);
		}
		
		// toX and toY are the start point here and are passed as fromX and fromY below.
		float toX = (loc[0] + bufferWidthX) + moveTagRight;
		
		int bufferBetweenTop = ByteUtil.dpToPx(context, 100);
		
		// The null callback still posts a message, which AnimationCallbackHandler drops.
		animateRotateSlide(secondaryView, toX, width / 2, toY, height - bufferBetweenTop, null);
	}
	
	private static void animateRotateSlide(View motionView, 
    									   float fromX, 
    									   float toX, 
    									   float fromY, 
    									   float toY, 
    									   DelayedCallback callback) {

        motionView.bringToFront();
        motionView.setVisibility(View.VISIBLE);

        AnimationSet animationSet = new AnimationSet(false);

        // Axes are split so each gets its own curve: linear across, and QuadraticInterpolator
        // down, which first moves back before advancing.
        Animation translateAnimation1 = new TranslateAnimation(fromX, toX, 0, 0);
        translateAnimation1.setDuration(600L);
        Animation translateAnimation2 = new TranslateAnimation(0, 0, fromY, toY);
        translateAnimation2.setDuration(600L);
        Interpolator interpolator1 = new QuadraticInterpolator();
        translateAnimation2.setInterpolator(interpolator1);

        Animation alphaAnimation = new AlphaAnimation(1, 0.4f);
        alphaAnimation.setDuration(600L);

        // One full turn about the view's centre, with factor 2 giving a t⁴ acceleration.
        RotateAnimation rotateAnimation = new RotateAnimation(
        		0f, 360f, Animation.RELATIVE_TO_SELF,
        		0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(600L);
        Interpolator interpolator2 = new AccelerateInterpolator(2);
        rotateAnimation.setInterpolator(interpolator2);
        
        // All four children last 600 ms, so hiding on the rotation's end happens after every part
        // finishes.
        rotateAnimation.setAnimationListener(new HideAnimationListener(callback, motionView));

        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(translateAnimation1);
        animationSet.addAnimation(translateAnimation2);

        motionView.setAnimation(animationSet);
        
        animationSet.start();
    }
	
	public static View getPrimaryView() {
		return MediaActivity.musicNoteView;
	}
	
	public static View getSecondaryView() {
		return MediaActivity.insertMusicNoteView;
	}
}

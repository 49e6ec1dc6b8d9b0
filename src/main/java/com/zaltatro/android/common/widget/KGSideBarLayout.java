/*
 * A horizontal paging container that lays its children side by side and scrolls between them as
 * screens, with screen 0 leaving only an edge strip of the first child visible. Measurement fixes
 * screenWidth and leftOffset, layout places the children from leftOffset, and the scroll position
 * of each screen follows from those two values. Drag, fling and edge-tap gestures pass from
 * onInterceptTouchEvent to onTouchEvent through shared fields (touchState, lastMotionX/Y,
 * startScrollX, activePointerId, velocityTracker) and end in snapTo* or scrollToScreen calls.
 * Those start the Scroller, and computeScroll advances it each frame; once it stops, computeScroll
 * commits targetScreen and notifies the listeners.
 */
package com.zaltatro.android.common.widget;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;
import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.MotionEventUtil;
import com.zaltatro.framework.setting.operator.AppStateSettings;

/**
 * Screen 0 sits at scrollX 0, screen 1 at leftOffset and each later screen one screenWidth
 * further, so only the first step is shorter than a full width; getScrollXForScreen,
 * getCurrentScreenFraction and the snap rounding all depend on this mapping.
 */
public class KGSideBarLayout extends ViewGroup{
	  /*
     * 可以拖动的边宽
     */
	private int edgeWidth;
	
	/*
     * 侧边表面，能拖动的Y轴上的高度
     */
	private int edgeY;
	 /*
     * 屏幕宽度
     */
	private int screenWidth;
	 /*
     * 屏幕高度
     */
	private int screenHeight;
	
    /*
    *一个可见的子view距离屏幕左边的距离
    * */
	private int leftOffset;
	
	 /*
     * 滑动速度
     */
	private int maxVelocity;
	
	/**
	 * Set on ACTION_DOWN in onInterceptTouchEvent when the first screen is showing and the touch
	 * starts in the edge strip; onTouchEvent then accepts the gesture, and a tap released inside
	 * the strip snaps to the middle screen.
	 */
	private boolean sideTouchPending;
	
	 /*
     * 一个滚动器scroller，专门用于滑动动画处理
     */
	private Scroller scroller;
	
    /*
     * 右边view的Id
     */
	private int rightSideId;
	
	/*
	 * 当前要跳转的屏幕
	 */
	private int targetScreen;
	
	/**
     * 是否显示view设置记录下的view
     */
	private int showingWhichView;
	
	/**
     * 测量时是否需要初始滚动
     */
	private boolean needsInitialScroll;
	
	/*
	 * 右边的view引用
	 */
	private View rightSide;
	
    /*
     * 触摸快速滑动的最小距离
     */
	private int touchSlop;
	
	/**
	 * 默认值为0，正常状态;如果值为1，则滑动状态
	 */
	private int touchState;
	/**
	 * 动画播放时间
	 */
	private int animationDuration;
	
	/*
	 * 执行滑动时的x时间点
	 */
	private float lastMotionX;
	
	/*
	 * 执行滑动时的y时间点
	 */
	private float lastMotionY;
	
	/**
	 * value to mark invalid pointer
	 */
	private static final int INVALID_POINTER = -1;
	
	/*
	 * 是否打印touch log
	 */
	private boolean debugTouchLog;
	
	/**
     * Whether touch sliding is handled at all.
     */
	private static boolean debugEnabled = false;
	
	/**
	 * Minimum horizontal travel, in pixels, before a move can start a drag; touchSlop must also be
	 * exceeded on one of the axes.
	 */
	private int minSwipeDistance;
	

	/**
	 * Collects the gesture's movements for fling velocity; obtained lazily, cleared when the
	 * active pointer changes, and recycled on UP or CANCEL in onInterceptTouchEvent.
	 */
	private VelocityTracker velocityTracker;
	
	 /**
	  * Id of the pointer whose coordinates drive the drag; set on ACTION_DOWN, moved to another
	  * pointer in handlePointerUp, and reset to INVALID_POINTER when the gesture ends.
	  */
	 private int activePointerId;
	 
	 /**
	  * Receives onItemReleased when a snap starts, onItemSelected when the scroll settles, and
	  * onReset when a horizontal drag begins.
	  */
	 private ItemTouchCallback screenChangeListener;
	 
	 /**
	  * Scroll offset captured when the gesture starts; a drag sets scrollX to this value plus the
	  * total finger travel since lastMotionX, which is why lastMotionX is not updated on each
	  * move.
	  */
	 private int startScrollX;
	 
	 /**
	  * Holds the immediate flag of a scrollToScreen call made before the first layout, so onLayout
	  * can replay it unchanged.
	  */
	 private boolean pendingSmooth;
	 
	
    
    /**
     * 是否已摆放布局
     */
    private boolean laidOut;
    
    
    /**
     * 当前可见的view
     */
    private int currentScreen;
    
    /**
     * 待进入到view
     */
    private int pendingScreen;
    
    /**
     * Receives the fractional screen position on each scroll frame, each drag move and each screen
     * notification.
     */
    private ProgressListener scrollListener;
    

	@Override
	protected void onFinishInflate() {
		// The id can only be resolved once the children are inflated; a missing child makes
		// inflation fail here instead of leaving rightSide null.
		rightSide = findViewById(rightSideId);
		if (rightSide == null) {
			throw new IllegalArgumentException("The rightSide attribute is must refer to an existing child.");
		}
		
	}
	
	public int getShowingWhichView(){
		return showingWhichView;
	}
	
	public void setShowingWhichView(int which) {
		this.showingWhichView = which;
	}
	
	/**
	 * @see android.view.View#measure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// The spec sizes are taken as the screen size, so leftOffset leaves exactly edgeWidth
		// pixels of the first child visible at the right edge when scrollX is 0, e.g. 720 - 120 =
		// 600.
		screenWidth = MeasureSpec.getSize(widthMeasureSpec);
		screenHeight = MeasureSpec.getSize(heightMeasureSpec);
		
		leftOffset = screenWidth - edgeWidth; 

        final int count = getChildCount();
        // Measure each child to fill the available space.
        for (int i = 0; i < count; i++) {
            final View childView = getChildAt(i);
            // Each child is measured with the parent's own specs, which is what lets scroll
            // positions step by screenWidth.
            childView.measure(widthMeasureSpec, heightMeasureSpec);
        }
        
   
		//开始进行滚动
		if(needsInitialScroll) {
			// Runs only once; needsInitialScroll is cleared right after the direct jump.
			setHorizontalScrollBarEnabled(false);
            // scroll directly without using scroller
            scrollTo(getScrollXForScreen(currentScreen),0);
            setHorizontalScrollBarEnabled(true);
            needsInitialScroll=false; 
            
           // A value of -1 means no view was chosen, so the saved choice from AppStateSettings is
           // used; 0, 1 and 2 then snap to the left, middle and right positions, and any other
           // value leaves the scroll where it is.
           if(showingWhichView == -1){
        	   showingWhichView = AppStateSettings.getInstance().getAppShowingWhichView();
           }
            if (showingWhichView == 0) {
				snapToLeft();
			} else if (showingWhichView == 2) {
				snapToRight();
			} else if(showingWhichView == 1){
				snapToMiddle();
			}

        }
		

		
	}

	/**
	 * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        // Children start at leftOffset, not 0, and each visible child follows the previous one;
        // GONE children take no space, which shifts every later screen.
        int childLeft = leftOffset;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth();
                child.layout(childLeft , 0, childLeft + childWidth,
                        child.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
        laidOut = true;

        // A screen requested before the first layout is applied here, once child positions are
        // known.
        if (pendingScreen >= 0) {
            scrollToScreen(pendingScreen, pendingSmooth);
            pendingScreen = -1;
        }
	}
	
	
	@Override
	public void computeScroll() {

        // While the Scroller runs, each frame moves the view, reports progress and posts another
        // invalidate so this method is called again.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            
            if (scrollListener != null) {
                scrollListener.onProgress(getCurrentScreenFraction());
            }
            postInvalidate();
        } else if (targetScreen != -1) {
            // now all scrolling has finished
            // notify that current screen has changed
        	 // clip to available range
            setCurrentScreen(Math.max(0, Math.min(targetScreen, getScreenCount())));
            // Clearing targetScreen makes the settle notification fire once per scroll; later idle
            // calls fall through both branches.
            targetScreen = -1;
        }
	}
	
	/**
	 * Called when a scroll settles, so listeners get onItemSelected for the new screen.
	 */
	void setCurrentScreen(int newScreen) {
        this.currentScreen = newScreen;
        notifyScreenChanged(currentScreen, true);
    }
	
    public boolean isAtFirstScreen() {
        return (currentScreen == 0);
    }

	// Compute the duration to snap to a destination.
	private int computeSnapDuration(int delta) {
		int duration;
		int distance = Math.abs(delta);
		
		// Distances within the short first step scale animationDuration by leftOffset; longer ones
		// add a full animationDuration plus the rest scaled by screenWidth. With leftOffset 600,
		// screenWidth 720 and animationDuration 300, 300 px gives 150 ms and 900 px gives 300 +
		// 300*300/720 = 425 ms; a zero divisor falls back to 100 ms.
		if (distance < leftOffset) {
			duration = (leftOffset == 0 ? 100 : distance * animationDuration
					/ leftOffset);
		} else {
			duration = (screenWidth == 0 ? 100 : animationDuration + (distance - leftOffset)
					* animationDuration / screenWidth);
		}

		return duration;
	}
	
	/**
	 * Duration proportional to the distance over one screen width: 360 px with screenWidth 720 and
	 * animationDuration 300 gives 150 ms, and a zero width gives 100 ms.
	 */
	private int computeSlideDuration(int delta) {
		int duration;
		int distance = Math.abs(delta);
		duration = (screenWidth == 0 ? 100 : distance * animationDuration
				/ screenWidth);
		return duration;
	}
	// Depending on the destination, snap to either the left or the right
	// side.
	public void snapToLeft() {
		final int sx = getScrollX();
		final int dx = 0 - sx;
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}	

		final int duration = computeSnapDuration(dx);
		scroller.startScroll(sx, 0, dx, 0, duration);
		// currentScreen changes at once, while the settle notification waits for computeScroll
		// through targetScreen; listeners first get onItemReleased for the destination, and the
		// static pageIndex records the chosen page.
		currentScreen=0;
		postInvalidate();
		targetScreen = 0;
		notifyScreenChanged(targetScreen, false);
		PlaybackManager.pageIndex = 0;
	}

	public void snapToMiddle() {
		final int sx = getScrollX();
		// The middle position is scrollX equal to leftOffset, where the first child fills the
		// view.
		final int dx = leftOffset - sx;
		
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		
		final int duration = computeSnapDuration (dx);
		scroller.startScroll(sx, 0, dx, 0, duration);
        currentScreen = 1;
		postInvalidate();
		targetScreen = 1;
		notifyScreenChanged(targetScreen, false);
		PlaybackManager.pageIndex = 1;
	}

	public void snapToRight() {
		final int sx = getScrollX();
		// The right position is one screenWidth past the middle, where the second child starts:
		// 600 + 720 = 1320 with the sizes above.
		final int rightSideWidth = leftOffset + screenWidth;
		final int dx = rightSideWidth - sx;
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}	
		final int duration = computeSnapDuration (dx);
		scroller.startScroll(sx, 0, dx, 0, duration);
		currentScreen = 2;
		postInvalidate();
		targetScreen = 2;
		notifyScreenChanged(targetScreen, false);
		PlaybackManager.pageIndex = 2;
	}
	
	
	
	 @Override
	    public boolean onTouchEvent(MotionEvent ev) {
		 
		 if(this.debugTouchLog){
			 Log.d("555", "onTouchEvent X : " + ev.getX() + "/ Y :" + ev.getY());
			 Log.i("555", "onTouchEvent action :" + ((ev.getAction() == MotionEvent.ACTION_DOWN )? "down" : ((ev.getAction() == MotionEvent.ACTION_UP) ? "up" : "move") ));
		 }
		 
		 // All gesture handling is gated by the static debugEnabled flag; when it is off the event
		 // is consumed with no effect.
		 if(isDebugEnabled()) {
		 	// On the first screen only touches in the edge strip, or gestures that began there,
		 	// are taken; the rest return false so they pass on.
		 	if(!isAtFirstScreen() || isTouchInSideArea(ev) || sideTouchPending) {
		 		
		 	}else {
		 		return false;
		 	}
		 	
		 	if (velocityTracker == null) {
		 		velocityTracker = VelocityTracker.obtain();
		 	}
		 	velocityTracker.addMovement(ev);
		 	
		 	if (isTouchIgnored(ev)) {
		 		return true;
		 	}
		 	
		 	final int action = ev.getAction();
		 	switch (action & MotionEvent.ACTION_MASK) {
		 	case MotionEvent.ACTION_DOWN:
		 		// Touching during an animation stops it where it is, and the drag anchors to that
		 		// position.
		 		if (!scroller.isFinished()) {
		 			scroller.abortAnimation();
		 		}
		 		
		 		// save x and y position
		 		lastMotionX = ev.getX();
		 		lastMotionY = ev.getY();
		 		startScrollX = getScrollX();
		 		activePointerId = MotionEventUtil.getPointerIdAt(ev, 0);
		 		break;
		 	case MotionEvent.ACTION_CANCEL:
		 	case MotionEvent.ACTION_UP:
				// A tap that starts and ends in the edge strip without becoming a drag opens the
				// middle screen; CANCEL is excluded so an aborted gesture never snaps this way.
				if (sideTouchPending && isTouchInSideArea(ev) && touchState == 0
						&& (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
					snapToMiddle();
					sideTouchPending = false;
					break;
				}
				
		 		if (touchState == 1){
		 			//handle user friendly screen transition
		 			int pointerIndex = MotionEventUtil.findPointerIndexOf(ev, activePointerId);
		 			float x = MotionEventUtil.getPointerX(ev, pointerIndex);
		 			final VelocityTracker velocityTracker = this.velocityTracker;
		 			// Velocity comes out in pixels per second, capped by maxVelocity; a fling
		 			// needs more than 100 px of travel from the down point and more than 500 px/s.
		 			velocityTracker.computeCurrentVelocity(1000, maxVelocity);
		 			int velocityX = (int) velocityTracker.getXVelocity();
		 			boolean isSignificantMove = Math.abs(lastMotionX - x) > 100;
		 			
		 			final float scrolledPos = getCurrentScreenFraction();
		 			final int screenWidth = this.screenWidth;
		 			final int whichScreen = Math.round(scrolledPos);
		 			// A positive velocity is a finger moving right, toward lower screens. With
		 			// currentScreen 2 and fraction 1.7, whichScreen is 2 and the target is min(2,
		 			// 1) = 1.
		 			if (isSignificantMove && (velocityX > 500) && (currentScreen > 0)) {
		 				// fling left
		 				final int finalScreen = Math.min(whichScreen, (scrolledPos <= whichScreen) ? currentScreen
		 						- 1 : currentScreen);
		 				snapToScreen(finalScreen);
		 			} else if (isSignificantMove && velocityX < -500) {
		 				// fling right
		 				final int finalScreen = Math.max(whichScreen, (scrolledPos >= whichScreen) ? currentScreen + 1
		 						: currentScreen);
		 				// For a leftward fling from screen 1 at fraction 1.3, whichScreen is 1 and
		 				// the target is max(1, 2) = 2; scrollToScreen clamps targets past the last
		 				// child.
		 				snapToScreen(finalScreen);
		 			} else {
		 				// keep current screen
		 	            final int scrollX = getScrollX();
		 	            // Without a fling, a position inside the short first step snaps to
		 	            // whichever end is nearer, with the boundary at leftOffset/2.
		 	            if (scrollX < leftOffset ) {		 	            	
		 	            	int midBoundaryX = leftOffset/2;
		 	            	if (scrollX>midBoundaryX)
		 	            		snapToMiddle();
		 	            	else
		 	            		snapToLeft();
		 	            }
		 	            else {
			 				// Beyond the middle, the nearest full screen is rounded: with
			 				// leftOffset 600 and screenWidth 720, scrollX 1000 gives (400 +
			 				// 360)/720 + 1 = 2, and scrollX 900 gives 1.
			 				final int finalScreen =  (scrollX - leftOffset + screenWidth/2 )/screenWidth+1 ;
			 				snapToScreen(finalScreen);
		 	            }
		 			}
		 		} else if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
		 			// A released touch that never became a drag counts as a click.
		 			performClick();
		 		}
				// The gesture state is reset for both UP and CANCEL, whichever branch ran above.
				touchState = 0;
				activePointerId = INVALID_POINTER;
				break;
	        case MotionEvent.ACTION_MOVE:
	            if (touchState == 1) {
	                // Scroll to follow the motion event
	            	 final int pointerIndex = MotionEventUtil.findPointerIndexOf(ev, activePointerId);
	            	 final float x = MotionEventUtil.getPointerX(ev, pointerIndex);
         			 // From the first screen the drag stops at the middle position; from any other
         			 // screen it can reach the last child's right edge.
         			 final int rightBoundary = currentScreen == 0 ? leftOffset : getChildAt(getChildCount() - 1).getRight() - getWidth();
         			 LogUtil.logInfo("jbt:", "ScrollX:" + getScrollX());
         			 // The offset is measured from the down point rather than the previous move,
         			 // and clamped to the range 0 to rightBoundary.
         			 final int scrollX = Math.max(0, Math.min(rightBoundary, (int) (startScrollX + lastMotionX - x)));
         			
	                scrollTo(scrollX, 0);
	                LogUtil.logInfo("jbt:", scrollX + "-----" + "time:" + System.currentTimeMillis());
	                
	    	          if (scrollListener != null) {
	                scrollListener.onProgress(getCurrentScreenFraction());
	            }
	                
	            } else if (touchState == 0) {
	            	LogUtil.logInfo("jbt:", "TOUCH_STATE_REST");
	                final int pointerIndex = MotionEventUtil.findPointerIndexOf(ev, activePointerId);
	                final float x = MotionEventUtil.getPointerX(ev, pointerIndex);
	                final float y = MotionEventUtil.getPointerY(ev, pointerIndex);
	                final int xDiff = (int) Math.abs(x - lastMotionX);
	                final int yDiff = (int) Math.abs(y - lastMotionY);
	            
	                // A drag starts only when horizontal travel passes minSwipeDistance and either
	                // axis passes touchSlop.
	                final boolean xMoved = xDiff > minSwipeDistance;
	                final boolean xPagedEnough = xDiff > touchSlop;
	                final boolean yMoved = yDiff > touchSlop;
	                if ((xPagedEnough || yMoved) && xMoved) {
	                    touchState = 1;
	                }
	            }
	            break;
	        case MotionEvent.ACTION_POINTER_UP:
	            handlePointerUp(ev);
	            break;
		 		
		 	}
		 }
		 return true;
	}
	 	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (debugTouchLog) {
			LogUtil.logDebug("555",
					"onInterceptTouchEvent X : " + ev.getX() + "/ Y :"
							+ ev.getY());

			LogUtil.logInfo(
					"555",
					"onInterceptTouchEvent action :"
							+ ((ev.getAction() == MotionEvent.ACTION_DOWN) ? "down"
									: ((ev.getAction() == MotionEvent.ACTION_UP) ? "up"
											: "move")));
		}
		
		// With touch sliding off, every event is intercepted and onTouchEvent then consumes it
		// without action.
		if(!isDebugEnabled()) {
			 return true;
		}
		
		boolean intercept = true;
		final int action = ev.getAction();
		
		if (isTouchIgnored(ev)) {
			return super.onInterceptTouchEvent(ev);
		}
		
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		
		// Once dragging, moves go straight to onTouchEvent without rechecking the thresholds.
		if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE && touchState == 1) {
			return true;
		}
		
	    switch (action & MotionEvent.ACTION_MASK) {
	        case MotionEvent.ACTION_MOVE: {
	            final int pointerIndex = MotionEventUtil.findPointerIndexOf(ev, activePointerId);
	            final float x = MotionEventUtil.getPointerX(ev, pointerIndex);
	            final float y = MotionEventUtil.getPointerY(ev, pointerIndex);
	            final int xDiff = (int) Math.abs(x - lastMotionX);
	            final int yDiff = (int) Math.abs(y - lastMotionY);
	            final boolean xMoved = xDiff > minSwipeDistance;
	            final boolean xPagedEnough = xDiff > touchSlop;
	            final boolean yMoved = yDiff > touchSlop;

	            if (xPagedEnough || yMoved) {
                    // State 2 marks a gesture judged vertical; it persists until the next DOWN, UP
                    // or CANCEL, so a later horizontal move cannot start a drag.
                    if (touchState != 2 && xDiff > yDiff) {
                        if (xMoved) {
                            // A horizontal-dominant move past minSwipeDistance starts the drag,
                            // and the listener and the letter list are told before onTouchEvent
                            // takes over.
                            touchState = 1;
                            
    		 				if (screenChangeListener != null){
    		 					screenChangeListener.onReset();
    		 				}
		 					LetterListView.onParentScrollStarted();
                        }
                    } else {
                        touchState = 2;
                    }
                } 
	            break;
	        }     
	        case MotionEvent.ACTION_DOWN: {
	        	sideTouchPending = false;
	        	// Remember location of down touch

	            final float x = ev.getX();
	            final float y = ev.getY();
	            lastMotionX = x;
	            lastMotionY = y;
	            startScrollX = getScrollX();
	            activePointerId = MotionEventUtil.getPointerIdAt(ev, 0);
	            
	            // Check if we are dragging a finished fling
	            touchState = scroller.isFinished() ? 0 : 1;
	            // A down in the edge strip on the first screen is intercepted at once, so
	            // onTouchEvent can treat it as a possible tap.
	            if (isAtFirstScreen() && isTouchInSideArea(ev)) {
					sideTouchPending = true;
					return intercept;
				}
	            break;
	        }   
	        case MotionEvent.ACTION_CANCEL:
	        case MotionEvent.ACTION_UP:
	            // Release the drag
	    				touchState = 0;
					activePointerId = INVALID_POINTER;
		        	if (velocityTracker != null) {
		        		velocityTracker.recycle();
		        		velocityTracker = null;
		        	}
	            break;
	        case MotionEvent.ACTION_POINTER_UP:
	            handlePointerUp(ev);
	            break;

	    }
	    // Only an active drag (state 1) keeps the intercept; resting and vertical gestures leave
	    // events with the children.
	    if(touchState == 2)
	    	intercept = false;
	    else if(touchState == 0)
	    	intercept = false;
	    return intercept;
	}
	
	 void handlePointerUp(MotionEvent ev) {
	        // The index of the lifted pointer is packed into the action bits. If it was the active
	        // one, tracking switches to index 1 or 0, and the anchors and velocity restart so the
	        // drag continues from the current scroll without a jump.
	        int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
	        if (MotionEventUtil.getPointerIdAt(ev, pointerIndex) == activePointerId) {
	            // this was our active pointer going up. Choose a new
	            // active pointer and adjust accordingly.
	            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
	            lastMotionX = MotionEventUtil.getPointerX(ev, newPointerIndex);
	            lastMotionY = MotionEventUtil.getPointerY(ev, newPointerIndex);
	            startScrollX = getScrollX();
	            activePointerId = MotionEventUtil.getPointerIdAt(ev, newPointerIndex);
	            if (velocityTracker != null) {
	                velocityTracker.clear();
	            }
	        }
	 }

	private boolean isTouchInSideArea(MotionEvent ev) {
		final int x = (int) ev.getX();
		final int y = (int) ev.getY();
		// The touch counts as the edge strip when its x lies within edgeWidth of the right edge
		// and its y is below edgeY, both in the event's view-relative coordinates.
		if((Math.abs(screenWidth - x) < edgeWidth) && y > edgeY) {
			return true;
		}else {
			return false;
		}
	}

	 private int getScrollXForScreen(int screen) {
	        // clip to available range
	        screen = Math.max(0, Math.min(screen, getScreenCount()));
	        // Screen 0 maps to 0 and screen n to leftOffset + (n-1)*screenWidth, e.g. screen 2 to
	        // 600 + 720 = 1320; the clip admits values up to getScreenCount().
	        return screen == 0 ? 0 : leftOffset+(screen-1) * screenWidth;
	    }
	 
	    /**
	     * @return how many screens there are
	     */
	    public int getScreenCount() {
	        return getChildCount();
	    }
 
	 
	    void snapToScreen(int whichScreen) {
	        // animate to the given screen and notify listeners
	    	scrollToScreen(whichScreen,  true);
	    }
	    
	    void scrollToScreen(int whichScreen,  boolean immediate) {
	        // Before the first layout, the request is stored and replayed by onLayout.
	        if (!laidOut  ) {
	            // Remember where we're going
	            pendingScreen = whichScreen;
		        pendingSmooth = immediate;
	        } else {
	       

		        if (!scroller.isFinished())
		        	scroller.abortAnimation();
		 

	            // Remember where we're going
	        	 // clip to available range
	            whichScreen = Math.max(0, Math.min(whichScreen, getScreenCount() - 1));
	            int screenDelta = Math.abs(whichScreen - currentScreen);
	            boolean newTarget = false;

		        // newTarget is false only when the view is already on that screen and no other
		        // target is pending, so reselecting the current screen sends no notification.
		        if (!((targetScreen == -1 || targetScreen == whichScreen) && currentScreen == whichScreen))	            {
		                newTarget = true;

		        }
	            targetScreen = whichScreen;
	            final int newX = getScrollXForScreen(whichScreen);
	            final int sx = getScrollX();
	            final int delta = newX - sx;

	            //最终用于播放动画
	            int duration = screenDelta * animationDuration;
	            // Jumps over several screens take animationDuration per screen; one screen or less
	            // uses the distance-proportional duration.
	            if (screenDelta <= 1) {
	            	duration = computeSlideDuration(delta);
	            }

	            awakenScrollBars(duration);

	            // A zero duration falls back to the pixel distance as milliseconds; for a zero
	            // distance it stays 0.
	            if (duration == 0)
	                duration = Math.abs(delta);

	            scroller.startScroll(sx, 0, delta, 0, duration);

	            // The immediate flag only decides whether listeners get onItemReleased now; the
	            // scroll itself is always animated through the Scroller.
	            if(newTarget && immediate)	            {
                    notifyScreenChanged(targetScreen, false);
	            }

	            invalidate();
	        }

	    }
	

	    /**
	     * Notifies the listeners about the given screen.
	     * @param isTouchHappen 
	     */
	    private void notifyScreenChanged(int targetScreen, boolean isTouchHappen) {
	        // isTouchHappen picks onItemSelected for a settled scroll and onItemReleased for one
	        // that has just started.
	        if (screenChangeListener != null) {
	           
	              if (isTouchHappen){
	            	  screenChangeListener.onItemSelected(getChildAt(targetScreen), targetScreen);
	              }
	              else{
	            	  screenChangeListener.onItemReleased(getChildAt(targetScreen), targetScreen);
	              }	          
	        }	
	        if(scrollListener != null){
	        	 scrollListener.onProgress(getCurrentScreenFraction());
	        }
	    }
	    
	    private float getCurrentScreenFraction() {
	    	float ret;
	    	// Before layout no scroll offsets exist, so the integer screen is returned. After it,
	    	// the first step counts as one unit over leftOffset and later ones over screenWidth:
	    	// scrollX 300 gives 0.5 and 960 gives 1.5 with the example sizes.
	    	if (!laidOut)
	    		ret = currentScreen;
	    	else
	    	{
				int scrollX = getScrollX();
				if (scrollX < leftOffset) {
					ret = (float) scrollX / leftOffset;
				} else {
					ret = (float) (scrollX - leftOffset) / screenWidth + 1;
				}
	    		
	    	}
	    	return ret;
	    }
	    
	    public void setOnScreenChangeListener(ItemTouchCallback listener) {
	        this.screenChangeListener = listener;
	    }
	    public void setOnScrollListener(ProgressListener listener) {
	        this.scrollListener = listener;
	    }
	    

	 private boolean isTouchIgnored(MotionEvent mv) {
	        return false;
	 }

	/**
	 * The flag is static, so it applies to every instance at once.
	 */
	public static boolean isDebugEnabled() {
		return debugEnabled;
	}

	protected KGSideBarLayout() {
		super(null);
	}
}

/*
 * A small popup that shows a text tip and closes itself after delayMillis, 2500 ms by default.
 * showAt builds the popup if needed, sets the text, restarts the timer through TimeTipHandler and
 * shows the popup at the given location. dismissTip cancels pending messages and drops a showing
 * popup, so the next show builds a new one.
 */
package com.zaltatro.android.app.timetip;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.tv.android.R;

/**
 * 时间提示浮窗，显示后延时自动关闭
 *
 */
public class TimeTipPopup {
	long delayMillis = 2500;
	private PopupWindow popup;
	/**
	 * The Handler binds to the Looper of the thread that builds this object, so timer messages run
	 * on that thread.
	 */
	Handler handler = new TimeTipHandler(this);
	private TextView tipText;
	Activity activity;
	private android.view.LayoutInflater inflater;
	public TimeTipPopup(Activity activity){
		this.activity=activity;
		this.inflater = activity.getLayoutInflater();
	}
	
	private void showTip(Context context,String tip){
		if(popup ==null){
			View l = inflater.inflate(R.layout.time_tip_layout, null);
			tipText = (TextView) l.findViewById(R.id.tip_time);
			// A value of -2 is WRAP_CONTENT for both width and height.
			popup = new PopupWindow(l, -2,-2);
		}
		tipText.setText(tip);
		handler.removeMessages(1);
		handler.sendEmptyMessage(1);	
	}
	public void dismissTip(){
		handler.removeMessages(1);
		handler.removeMessages(2);
		if(popup ==null){
			return;
		}
		if(popup.isShowing()){
			popup.dismiss();
			// The popup is dropped only when it was showing. One that was created but never shown
			// is kept for reuse.
			popup=null;
		}
	}
	public boolean isTipShowing(){
		if(popup==null){
			return false;
		}
		return popup.isShowing();
	}
	public void showAt(Context context,View v,int gravity,int x,int y,String tip){
		showTip(context,tip);
		// popup cannot be null here, because showTip has just created it if it was missing.
		popup.showAtLocation(v, gravity, x, y);
	}
	public void setTipText(String tip){
		// showAt must have run at least once, because only showTip sets tipText. dismissTip never
		// clears it.
		tipText.setText(tip);
	}
}

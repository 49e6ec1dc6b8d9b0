/*
 * Shows one shared tip popup just below an anchor view, right-aligned with it. getInstance records
 * the anchor on every call but takes the context only from the first anchor. It then reuses one
 * PopupWindow and one inflated tip layout for every later tip. Callers set the text with
 * setTipText or setTipTextRes, then call show or dismiss; an outside touch also dismisses it
 * through TipTouchListener.
 */
package com.zaltatro.android.useraccount.tip;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.tv.android.R;

/**
 * @Description: 注册时的提示框
 */
public class TipPopup {
	PopupWindow popup;
	View.OnTouchListener touchListener;
	private static TipPopup instance;
	private LayoutInflater inflater;
	private static View anchorView;
	private static Context context;
	private View contentView;
	private TextView tipText;

	private TipPopup() {
		touchListener = new TipTouchListener(this);
		popup = new PopupWindow(context);
		popup.setTouchInterceptor(touchListener);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = (ViewGroup) inflater.inflate(R.layout.reg_tip_pop_win,
				null);
		tipText = (TextView) contentView.findViewById(R.id.reg_tips);
	}

	/**
	 * The context must be set before the constructor runs, because the constructor builds the
	 * popup and the inflater from it.
	 */
	public static TipPopup getInstance(View anchorView) {
		TipPopup.anchorView = anchorView;
		if (context == null) {
			context = TipPopup.anchorView.getContext();
		}
		if (instance == null) {
			instance = new TipPopup();
		}
		return instance;
	}

	public void show() {
		int xoffset, yoffset;
		int anchor[] = new int[2];

		anchorView.getLocationOnScreen(anchor);

		Rect anchorRect = new Rect(anchor[0], anchor[1], anchor[0]
				+ anchorView.getWidth(), anchor[1] + anchorView.getHeight());

		contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// The measured width drives the x offset: an anchor at x=100 that is 300 wide, with a
		// 150-wide tip, gives x=250, so both right edges sit at 400.
		int contentWidth = contentView.getMeasuredWidth();

		// Right-align the popup with the anchor, just below it
		xoffset = anchor[0] + anchorView.getWidth() - contentWidth;
		yoffset = anchorRect.bottom;

		popup.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.pop_reg_win_bg));
		popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setTouchable(false);
		popup.setFocusable(false);
		popup.setOutsideTouchable(true);
		popup.setContentView(contentView);
		popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, xoffset, yoffset);
	}

	public void dismiss() {
		popup.dismiss();
	}

	public void setTipText(CharSequence text) {
		tipText.setText(text);
	}

	public void setTipTextRes(int resId) {
		tipText.setText(resId);
	}

}

/*
 * Base for popup list dialogs in which show and showAt both toggle the dialog, rebuilding and
 * binding the item list when flagged and then letting the subclass prepare its content before the
 * window appears. showAt also applies the stored window animation, moves the window down by the
 * anchor's height and sets its gravity. While started, the dialog listens for the dismiss-dialog
 * broadcast: it registers the receiver in onStart and unregisters it in onStop, so each
 * registration is paired. Subclasses supply prepareContent, bindItems and onDismissCleanup, and
 * the cleanup runs before every dismiss.
 */
package com.zaltatro.android.common.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

/**
 * Popup list dialog (the queue list, the Wi-Fi picker). show and showAt toggle it: calling either while it is showing dismisses it
 * instead.
 */
public abstract class BaseListDialog extends Dialog {
	private boolean initialized;
	private int arrowOffset;

	private ArrayList items = new ArrayList();
	private boolean needsRebuild;
	private Context context;

	private int windowAnimations;
	private Window window;

	public BaseListDialog(Context context) {
		super(context, R.style.PopMenu);

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		setCanceledOnTouchOutside(true);

		this.context = context;

		initArrowOffset();
		window = getWindow();

	}

	private void initArrowOffset(){
		initialized = true;
		Resources r = context.getResources();
		arrowOffset = r.getDimensionPixelSize(R.dimen.arrow_offset);
	}

	public void showAt(View anchor, int gravity) {

		if (isShowing()) {
			dismiss();
		} else {
			if (needsRebuild) {
				refreshItems();
				bindItems(items);
			}

			prepareContent();

			WindowManager.LayoutParams wl = window.getAttributes();

			// The animation set through setWindowAnimations takes effect only on this path, so
			// show without an anchor keeps the style's default animation.
			wl.windowAnimations = windowAnimations;
			if(anchor != null) {
				// With no anchor, y keeps whatever value the window attributes already hold.
				wl.y = anchor.getHeight();
			}

			window.setAttributes(wl);
			window.setGravity(gravity);

			super.show();
		}
	}
	
	@Override
	public void show(){
		if (isShowing()) {
			dismiss();
		} else {
			if (needsRebuild) {
				refreshItems();
				bindItems(items);
			}
            prepareContent();
			super.show();
		}
	}


	/**
	 * 设置窗口动画
	 * 
	 * @param resId
	 */
	protected void setWindowAnimations(int resId) {
		this.windowAnimations = resId;
	}

	protected void refreshItems() {
		if (!items.isEmpty()) {
			onItemsChanged();
		}
	}

	protected abstract void prepareContent();

	protected abstract void bindItems(ArrayList items);

	protected void onItemsChanged() {

	}

	protected abstract void onDismissCleanup();

	@Override
	public void dismiss() {
		// Subclass cleanup runs before the window goes away, also when show or showAt toggles the
		// dialog off.
		onDismissCleanup();
		super.dismiss();
	}

	private BroadcastReceiver dismissReceiver = new ArrowPopupDismissReceiver(this);

    @Override
    protected void onStart() {
        super.onStart();
        registerDismissReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This pairs with onStart, and the two calls must stay matched, because unregistering a
        // receiver that is not registered throws.
        unregisterDismissReceiver();
    }
    
	private void registerDismissReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.zaltatro.android.ACTION_DISMISS_DIALOG");
		getContext().registerReceiver(dismissReceiver, intentFilter);
		LogUtil.logError("jdoe", "dialog:registerDismissReceiver");
	}

	private void unregisterDismissReceiver() {
		getContext().unregisterReceiver(dismissReceiver);
		LogUtil.logError("jdoe", "dialog:unregisterDismissReceiver");
	}


}

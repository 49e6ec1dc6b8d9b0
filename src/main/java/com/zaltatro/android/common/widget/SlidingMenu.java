package com.zaltatro.android.common.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A sliding menu: the content, a menu and an optional second menu. Its page listener
 * (SlidingMenuListener) reports page 0 as opened, page 1 as closed and each scroll state as an
 * index; LayerTypeRunnable gives the three views one layer type.
 */
public class SlidingMenu extends RelativeLayout {

	/**
	 * The saved state: the page shown.
	 */
	public static class SavedState extends View.BaseSavedState {

		public static final Parcelable.Creator CREATOR = new SavedStateCreator();

		int item;

		public SavedState(Parcelable superState, int item) {
			super(superState);
			this.item = item;
		}

		public SavedState(Parcel in) {
			super(in);
			item = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(item);
		}
	}

	OpenListener openListener;
	CloseListener closeListener;
	IndexListener indexListener;
	private View content;
	private View menu;
	private View secondaryMenu;
	private int currentItem = 1;
	private final PageChangeListener pageListener = new SlidingMenuListener(this);

	public SlidingMenu(Context context) {
		super(context);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public View getContent() {
		return content;
	}

	public void setContent(View content) {
		this.content = content;
	}

	public View getMenu() {
		return menu;
	}

	public void setMenu(View menu) {
		this.menu = menu;
	}

	public View getSecondaryMenu() {
		return secondaryMenu;
	}

	public void setSecondaryMenu(View secondaryMenu) {
		this.secondaryMenu = secondaryMenu;
	}

	public void setOnOpenedListener(OpenListener listener) {
		openListener = listener;
	}

	public void setOnClosedListener(CloseListener listener) {
		closeListener = listener;
	}

	public void setOnIndexListener(IndexListener listener) {
		indexListener = listener;
	}

	/**
	 * Gives the content and the menus the layer type (View.LAYER_TYPE_*), after the current
	 * frame.
	 */
	public void manageLayers(int layerType) {
		post(new LayerTypeRunnable(this, layerType));
	}

	/**
	 * Page 0 shows the menu, page 1 the content.
	 */
	public void setCurrentItem(int item) {
		currentItem = item;
		if (menu != null) {
			menu.setVisibility(item == 0 ? View.VISIBLE : View.INVISIBLE);
		}
		pageListener.onPageSelected(item);
	}

	public boolean isMenuShowing() {
		return currentItem == 0;
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		return new SavedState(super.onSaveInstanceState(), currentItem);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		setCurrentItem(saved.item);
	}
}

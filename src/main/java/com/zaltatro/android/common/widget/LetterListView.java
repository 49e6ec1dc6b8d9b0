package com.zaltatro.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zaltatro.android.skin.base.SkinManager;

/**
 * The A-Z index bar beside a sorted list: touching or sliding over it reports the letter under
 * the finger (StringCallback.onResult); the list's own scrolling marks the current letter
 * (selectLetter). Letters are drawn in the skin's text colours.
 */
public class LetterListView extends View {

	private static final String[] DEFAULT_LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	/** The bar being touched; cleared when a parent starts a sideways scroll. */
	private static LetterListView touchedView;

	private String[] letters = DEFAULT_LETTERS;
	private StringCallback letterListener;
	private int selectedIndex = -1;
	private int touchedIndex = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int normalColor = 0xFF888888;
	private int selectedColor = 0xFF000000;

	public LetterListView(Context context) {
		super(context);
		init();
	}

	public LetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		paint.setTextAlign(Paint.Align.CENTER);
		updateSkin();
	}

	public void setOnTouchingLetterChangedListener(StringCallback listener) {
		letterListener = listener;
	}

	public void setLetters(String[] letters) {
		this.letters = letters != null ? letters : DEFAULT_LETTERS;
		selectedIndex = -1;
		invalidate();
	}

	/**
	 * Marks the letter of the rows now at the top of the list (letters compare without case).
	 */
	public void selectLetter(String letter) {
		int index = -1;
		for (int i = 0; letter != null && i < letters.length; i++) {
			if (letters[i].equalsIgnoreCase(letter)) {
				index = i;
				break;
			}
		}
		if (index != selectedIndex) {
			selectedIndex = index;
			invalidate();
		}
	}

	/**
	 * Takes the colours of the current skin.
	 */
	public void updateSkin() {
		try {
			normalColor = SkinManager.getMinTextColor();
			selectedColor = SkinManager.getMaxTextColor();
		} catch (RuntimeException e) {
			// The skin is not set up yet; the colours stay as they were.
		}
		invalidate();
	}

	/**
	 * Called when a parent takes over the gesture as a sideways scroll: the bar being touched
	 * lets the letter go.
	 */
	public static void onParentScrollStarted() {
		if (touchedView != null) {
			touchedView.releaseTouch();
		}
	}

	private void releaseTouch() {
		touchedIndex = -1;
		setPressed(false);
		if (touchedView == this) {
			touchedView = null;
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (letters.length == 0) {
			return;
		}
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		float cell = height / (float) letters.length;
		paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
		float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		for (int i = 0; i < letters.length; i++) {
			boolean selected = i == selectedIndex || i == touchedIndex;
			paint.setColor(selected ? selectedColor : normalColor);
			paint.setFakeBoldText(selected);
			float y = getPaddingTop() + cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(letters[i], x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			releaseTouch();
			return true;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			touchedView = this;
			setPressed(true);
		} else if (touchedView != this) {
			// The parent took the gesture over.
			return false;
		}
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (height <= 0 || letters.length == 0) {
			return true;
		}
		int index = (int) ((event.getY() - getPaddingTop()) / height * letters.length);
		index = Math.max(0, Math.min(letters.length - 1, index));
		if (index != touchedIndex) {
			touchedIndex = index;
			selectedIndex = index;
			if (letterListener != null) {
				letterListener.onResult(letters[index]);
			}
			invalidate();
		}
		return true;
	}
}

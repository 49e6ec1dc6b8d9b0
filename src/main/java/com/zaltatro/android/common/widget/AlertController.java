/*
 * Builds a dialog window's content entirely in code: a vertical panel holding a title row with
 * icon, a scrolling message, a frame for a custom view or list, and a row of up to three buttons.
 * The setters only store values in fields until installContent runs, and installContent reads
 * those fields once to create the views and decide which parts are shown. The setters that have a
 * view to update (title, message and icon) also update it after that; view, list and button
 * settings made later are stored but not laid out. setButton turns listeners into messages for a
 * ButtonHandler, which calls each listener with the weakly held dialog.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * The content of SimpleAlertDialog, a small counterpart of the platform's hidden alert controller:
 * an optional title with icon, a scrolling message, a custom view or list, and up to three
 * buttons. A button click sends the button's message (its DialogInterface.OnClickListener, see
 * AlertButtonListener) and then message 1, which dismisses the dialog.
 */
public class AlertController {

	private final Context context;
	final DialogInterface dialog;
	private final Window window;

	private CharSequence title;
	private CharSequence message;
	private int iconId;
	private Drawable icon;
	private View view;
	/**
	 * The four spacing values are pixel paddings for the custom frame, applied only while this
	 * flag is true.
	 */
	private boolean viewSpacingSpecified;
	private int viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom;
	/**
	 * The list fields are package-visible so AlertParams.createListView can fill them; checkedItem
	 * -1 means no row is checked.
	 */
	ListView listView;
	ListAdapter adapter;
	int checkedItem = -1;

	/**
	 * Each button's text decides whether it is shown, and its message is null when setButton got
	 * neither a message nor a listener.
	 */
	Button positiveButton;
	CharSequence positiveText;
	Message positiveMessage;
	Button negativeButton;
	CharSequence negativeText;
	Message negativeMessage;
	Button neutralButton;
	CharSequence neutralText;
	Message neutralMessage;

	private ImageView iconView;
	private TextView titleView;
	private TextView messageView;
	private ScrollView scrollView;

	final Handler handler;
	private final View.OnClickListener buttonListener = new AlertButtonListener(this);

	public AlertController(Context context, DialogInterface dialog, Window window) {
		this.context = context;
		this.dialog = dialog;
		this.window = window;
		this.handler = new ButtonHandler(dialog);
	}

	/**
	 * Builds the content and sets it on the window; SimpleAlertDialog calls it in onCreate.
	 */
	public void installContent() {
		// Window features must be requested before setContentView, which runs at the end of this
		// method.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		float density = context.getResources().getDisplayMetrics().density;
		// 16 dp in pixels, e.g. density 2.0 gives 32 px sides and a 16 px gap under the title.
		int padding = (int) (16 * density);

		LinearLayout parentPanel = new LinearLayout(context);
		parentPanel.setOrientation(LinearLayout.VERTICAL);

		LinearLayout topPanel = new LinearLayout(context);
		topPanel.setOrientation(LinearLayout.HORIZONTAL);
		topPanel.setGravity(Gravity.CENTER_VERTICAL);
		topPanel.setPadding(padding, padding, padding, padding / 2);
		iconView = new ImageView(context);
		topPanel.addView(iconView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		titleView = new TextView(context);
		titleView.setTextSize(18);
		titleView.setPadding((int) (8 * density), 0, 0, 0);
		topPanel.addView(titleView);
		parentPanel.addView(topPanel);

		scrollView = new ScrollView(context);
		messageView = new TextView(context);
		messageView.setPadding(padding, padding / 2, padding, padding / 2);
		scrollView.addView(messageView);
		// Height 0 with weight 1 makes the message and the custom frame share the space left over;
		// when one is GONE the other takes all of it.
		parentPanel.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				0, 1));

		FrameLayout customPanel = new FrameLayout(context);
		parentPanel.addView(customPanel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				0, 1));

		LinearLayout buttonPanel = new LinearLayout(context);
		buttonPanel.setOrientation(LinearLayout.HORIZONTAL);
		// Buttons sit left to right as negative, neutral, positive, each with weight 1, so the
		// shown buttons split the row's width equally.
		negativeButton = addButton(buttonPanel, negativeText);
		neutralButton = addButton(buttonPanel, neutralText);
		positiveButton = addButton(buttonPanel, positiveText);
		parentPanel.addView(buttonPanel);

		// Visibility is decided from the fields as they are now, so content given later through
		// setView or setButton does not appear.
		setupTitle(topPanel);
		// Only a null message hides the scroll view; an empty one leaves it visible.
		scrollView.setVisibility(message == null ? View.GONE : View.VISIBLE);
		messageView.setText(message);
		setupCustom(customPanel);
		boolean hasButtons = positiveText != null || negativeText != null || neutralText != null;
		buttonPanel.setVisibility(hasButtons ? View.VISIBLE : View.GONE);

		window.setContentView(parentPanel);
	}

	private Button addButton(LinearLayout buttonPanel, CharSequence text) {
		Button button = new Button(context);
		button.setOnClickListener(buttonListener);
		button.setText(text);
		// A button with null text is still created and stored, only hidden, which is why onStart
		// checks visibility.
		button.setVisibility(text == null ? View.GONE : View.VISIBLE);
		buttonPanel.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	private void setupTitle(View topPanel) {
		// A null or empty title hides the whole top row, the icon included.
		boolean hasTitle = !TextUtils.isEmpty(title);
		topPanel.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
		titleView.setText(title);
		// A drawable wins over a resource id; an id of 0 or less counts as no icon.
		if (icon != null) {
			iconView.setImageDrawable(icon);
		} else if (iconId > 0) {
			iconView.setImageResource(iconId);
		} else {
			iconView.setVisibility(View.GONE);
		}
	}

	private void setupCustom(FrameLayout customPanel) {
		// A custom view takes the frame over the list; the adapter is still set on the list below
		// even then.
		View content = view != null ? view : listView;
		if (content == null) {
			customPanel.setVisibility(View.GONE);
			return;
		}
		if (viewSpacingSpecified) {
			customPanel.setPadding(viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
		}
		customPanel.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		if (listView != null && adapter != null) {
			listView.setAdapter(adapter);
			// setSelection scrolls the list so the checked row is in view.
			if (checkedItem > -1) {
				listView.setItemChecked(checkedItem, true);
				listView.setSelection(checkedItem);
			}
		}
	}

	/**
	 * With a D-pad the first shown button gets the focus (negative, neutral, positive, in layout
	 * order).
	 */
	public void onStart() {
		// Before installContent all three buttons are null and nothing gets focus.
		Button[] buttons = {negativeButton, neutralButton, positiveButton};
		for (Button button : buttons) {
			if (button != null && button.getVisibility() == View.VISIBLE) {
				button.requestFocus();
				return;
			}
		}
	}

	public void setTitle(CharSequence title) {
		this.title = title;
		// Before installContent only the field changes, and installContent reads it later.
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void setMessage(CharSequence message) {
		this.message = message;
		if (messageView != null) {
			messageView.setText(message);
		}
	}

	public void setIcon(int resId) {
		this.iconId = resId;
		// An id of 0 or less is stored but leaves the current image in place.
		if (iconView != null && resId > 0) {
			iconView.setImageResource(resId);
		}
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
		if (iconView != null && icon != null) {
			iconView.setImageDrawable(icon);
		}
	}

	/**
	 * This resets the flag, so spacing from an earlier five-argument call is dropped.
	 */
	public void setView(View view) {
		this.view = view;
		this.viewSpacingSpecified = false;
	}

	public void setView(View view, int left, int top, int right, int bottom) {
		this.view = view;
		this.viewSpacingSpecified = true;
		this.viewSpacingLeft = left;
		this.viewSpacingTop = top;
		this.viewSpacingRight = right;
		this.viewSpacingBottom = bottom;
	}

	/**
	 * Sets a button's text and what its click does: msg when given, else a call of listener with
	 * whichButton (DialogInterface.BUTTON_POSITIVE, _NEGATIVE or _NEUTRAL).
	 */
	public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg) {
		// The listener becomes the message's obj with what = whichButton, the shape ButtonHandler
		// casts back; a given msg wins and the listener is then ignored.
		if (msg == null && listener != null) {
			msg = handler.obtainMessage(whichButton, listener);
		}
		// A null text is stored too, which hides that button.
		switch (whichButton) {
		case DialogInterface.BUTTON_POSITIVE:
			positiveText = text;
			positiveMessage = msg;
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			negativeText = text;
			negativeMessage = msg;
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			neutralText = text;
			neutralMessage = msg;
			break;
		default:
			throw new IllegalArgumentException("Button does not exist");
		}
	}

	public ListView getListView() {
		return listView;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys reach the scroll view only while the message is shown; executeKeyEvent scrolls for
		// arrow and page keys and reports whether it used the event, and keyCode is not read.
		return scrollView != null && scrollView.getVisibility() == View.VISIBLE && scrollView.executeKeyEvent(event);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return scrollView != null && scrollView.getVisibility() == View.VISIBLE && scrollView.executeKeyEvent(event);
	}

	/**
	 * Runs the buttons' listeners (what = the button) and dismisses the dialog (what = 1).
	 */
	private static final class ButtonHandler extends Handler {
		/**
		 * Held weakly so the handler and its queued messages do not keep the dialog alive; get()
		 * may then return null, which is passed on to the listener as is.
		 */
		private final WeakReference<DialogInterface> dialog;

		ButtonHandler(DialogInterface dialog) {
			this.dialog = new WeakReference<DialogInterface>(dialog);
		}

		@Override
		public void handleMessage(Message msg) {
			// Any other what is ignored; for what 1, obj must be the dialog to dismiss.
			switch (msg.what) {
			case DialogInterface.BUTTON_POSITIVE:
			case DialogInterface.BUTTON_NEGATIVE:
			case DialogInterface.BUTTON_NEUTRAL:
				((DialogInterface.OnClickListener) msg.obj).onClick(dialog.get(), msg.what);
				break;
			case 1:
				((DialogInterface) msg.obj).dismiss();
				break;
			}
		}
	}

	/**
	 * The ListView of the dialog's choices.
	 */
	public static class RecycleListView extends ListView {
		public RecycleListView(Context context) {
			super(context);
		}

		public RecycleListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
	}
}

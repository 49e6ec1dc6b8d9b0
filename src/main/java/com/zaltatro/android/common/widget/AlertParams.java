/*
 * Collects dialog settings in public fields and, in apply, pushes them into an AlertController
 * through its setters before installContent reads them. The title, icon, message, buttons and
 * custom view map onto one setter each, while a list is built by createListView from items, a
 * cursor or an adapter. createListView picks the adapter by choice mode and by whether a cursor is
 * given, then writes the controller's package fields directly, leaving setupCustom to attach the
 * adapter.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;


/**
 * What a dialog builder collects (DialogBuilder): apply hands it to an AlertController before the
 * dialog is first shown. A resource title (titleId) is resolved in apply.
 */
public class AlertParams {

	public final Context context;
	public final LayoutInflater inflater;
	/**
	 * 0 means no icon resource; apply passes only positive ids.
	 */
	public int iconId = 0;
	public Drawable icon;
	public int titleId = 0;
	public CharSequence title;
	public CharSequence message;
	public CharSequence positiveButtonText;
	public DialogInterface.OnClickListener positiveButtonListener;
	public CharSequence negativeButtonText;
	public DialogInterface.OnClickListener negativeButtonListener;
	public CharSequence neutralButtonText;
	public DialogInterface.OnClickListener neutralButtonListener;
	public boolean cancelable = true;
	public DialogInterface.OnCancelListener onCancelListener;
	public DialogInterface.OnKeyListener onKeyListener;
	public View view;
	public boolean viewSpacingSpecified = false;
	public int viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom;
	/** Choices: items, or an adapter, or a cursor with labelColumn (and checkColumn). */
	public CharSequence[] items;
	public ListAdapter adapter;
	public Cursor cursor;
	public String labelColumn;
	public String checkColumn;
	public boolean isMultiChoice;
	public boolean isSingleChoice;
	public boolean[] checkedItems;
	public int checkedItem = -1;
	/** Item click of a plain or single-choice list. */
	public DialogInterface.OnClickListener onClickListener;
	public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
	/** A single-choice click leaves the dialog open when set. */
	public boolean keepDialog;

	public AlertParams(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public void apply(AlertController controller) {
		// A text title wins over titleId, which is looked up through the context only when apply
		// runs.
		if (title != null) {
			controller.setTitle(title);
		} else if (titleId != 0) {
			controller.setTitle(context.getText(titleId));
		}
		// Both icon forms may be passed; setupTitle then shows the drawable.
		if (icon != null) {
			controller.setIcon(icon);
		}
		if (iconId > 0) {
			controller.setIcon(iconId);
		}
		if (message != null) {
			controller.setMessage(message);
		}
		// A button without text is skipped even when it has a listener.
		if (positiveButtonText != null) {
			controller.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText, positiveButtonListener, null);
		}
		if (negativeButtonText != null) {
			controller.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonText, negativeButtonListener, null);
		}
		if (neutralButtonText != null) {
			controller.setButton(DialogInterface.BUTTON_NEUTRAL, neutralButtonText, neutralButtonListener, null);
		}
		// The list is built before the custom view is set, but setupCustom shows the view instead
		// of the list when both exist.
		if (items != null || cursor != null || adapter != null) {
			createListView(controller);
		}
		if (view != null) {
			if (viewSpacingSpecified) {
				controller.setView(view, viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
			} else {
				controller.setView(view);
			}
		}
	}

	private void createListView(AlertController controller) {
		AlertController.RecycleListView listView = new AlertController.RecycleListView(context);
		ListAdapter listAdapter;
		// For a multi-choice list the adapter field is not used, only items or the cursor.
		if (isMultiChoice) {
			if (cursor == null) {
				listAdapter = new CheckedArrayAdapter(this, context, android.R.layout.simple_list_item_multiple_choice,
						android.R.id.text1, items, listView);
			} else {
				listAdapter = new CheckedCursorAdapter(this, context, cursor, false, listView);
			}
		} else {
			int layout = isSingleChoice ? android.R.layout.simple_list_item_single_choice
					: android.R.layout.simple_list_item_1;
			// A cursor wins over both adapter and items, and a given adapter wins over items.
			if (cursor == null) {
				listAdapter = adapter != null ? adapter
						: new ArrayAdapter<CharSequence>(context, layout, android.R.id.text1, items);
			} else {
				// Only labelColumn is shown, mapped onto text1.
				listAdapter = new SimpleCursorAdapter(context, layout, cursor, new String[] {labelColumn},
						new int[] {android.R.id.text1});
			}
		}
		// The adapter is only stored here; setupCustom attaches it and applies checkedItem.
		controller.adapter = listAdapter;
		controller.checkedItem = checkedItem;
		// onClickListener wins, so at most one item click listener is set.
		if (onClickListener != null) {
			listView.setOnItemClickListener(new SingleChoiceListener(this, controller));
		} else if (multiChoiceListener != null) {
			listView.setOnItemClickListener(new MultiChoiceListener(this, listView, controller));
		}
		// Single choice is checked first; with neither flag the list keeps its default mode.
		if (isSingleChoice) {
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		} else if (isMultiChoice) {
			listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		}
		controller.listView = listView;
	}
}

package com.zaltatro.framework.setting.preference;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One item of a preference tree shown by PreferenceFragment (a fork of android.preference for
 * support Fragments). Values are stored under getKey() in the default SharedPreferences.
 */
public class Preference {

	public interface OnPreferenceClickListener {
		boolean onPreferenceClick(Preference preference);
	}

	static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	private final Context context;
	private String key;
	private CharSequence title;
	private CharSequence summary;
	private Intent intent;
	private int layoutResId;
	private int widgetLayoutResId;
	private boolean persistent = true;
	/** android:defaultValue as written in the XML, or null. */
	String defaultValue;
	private OnPreferenceClickListener onClickListener;
	/** The list adapter showing this preference, set while the tree is bound. */
	PreferenceFragment.PreferenceAdapter adapter;

	public Preference(Context context) {
		this.context = context;
	}

	public Preference(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Preference(Context context, AttributeSet attrs, int defStyle) {
		this.context = context;
		if (attrs != null) {
			key = attrs.getAttributeValue(ANDROID_NS, "key");
			title = getAttributeText(context, attrs, "title");
			summary = getAttributeText(context, attrs, "summary");
			layoutResId = attrs.getAttributeResourceValue(ANDROID_NS, "layout", 0);
			widgetLayoutResId = attrs.getAttributeResourceValue(ANDROID_NS, "widgetLayout", 0);
			persistent = attrs.getAttributeBooleanValue(ANDROID_NS, "persistent", true);
			CharSequence value = getAttributeText(context, attrs, "defaultValue");
			defaultValue = value == null ? null : value.toString();
		}
	}

	/**
	 * The text of an android: attribute, resolving a string resource reference.
	 */
	static CharSequence getAttributeText(Context context, AttributeSet attrs, String name) {
		int resId = attrs.getAttributeResourceValue(ANDROID_NS, name, 0);
		if (resId != 0) {
			return context.getText(resId);
		}
		return attrs.getAttributeValue(ANDROID_NS, name);
	}

	public Context getContext() {
		return context;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public CharSequence getTitle() {
		return title;
	}

	public void setTitle(int titleResId) {
		setTitle(context.getText(titleResId));
	}

	public void setTitle(CharSequence title) {
		this.title = title;
		notifyChanged();
	}

	public CharSequence getSummary() {
		return summary;
	}

	public void setSummary(int summaryResId) {
		setSummary(context.getText(summaryResId));
	}

	public void setSummary(CharSequence summary) {
		this.summary = summary;
		notifyChanged();
	}

	public Intent getIntent() {
		return intent;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public void setLayoutResource(int layoutResId) {
		this.layoutResId = layoutResId;
	}

	public void setWidgetLayoutResource(int widgetLayoutResId) {
		this.widgetLayoutResId = widgetLayoutResId;
	}

	public void setOnPreferenceClickListener(OnPreferenceClickListener listener) {
		this.onClickListener = listener;
	}

	public OnPreferenceClickListener getOnPreferenceClickListener() {
		return onClickListener;
	}

	/**
	 * Builds (or reuses) the row and binds it.
	 */
	public View getView(View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : onCreateView(parent);
		onBindView(view);
		return view;
	}

	/**
	 * The row: android:layout when given, else a title and summary with a widget frame on the
	 * right, into which the widget layout is inflated.
	 */
	protected View onCreateView(ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		if (layoutResId != 0) {
			return inflater.inflate(layoutResId, parent, false);
		}
		float density = context.getResources().getDisplayMetrics().density;
		int padding = (int) (12 * density);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(padding, padding, padding, padding);
		row.setMinimumHeight((int) (56 * density));

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		TextView titleView = new TextView(context);
		titleView.setId(android.R.id.title);
		titleView.setTextSize(16);
		texts.addView(titleView);
		TextView summaryView = new TextView(context);
		summaryView.setId(android.R.id.summary);
		summaryView.setTextSize(13);
		texts.addView(summaryView);
		row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		FrameLayout widgetFrame = new FrameLayout(context);
		widgetFrame.setId(android.R.id.widget_frame);
		row.addView(widgetFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		onCreateWidget(inflater, widgetFrame);
		return row;
	}

	/**
	 * Fills the widget frame; subclasses without a widget layout may add their own view.
	 */
	protected void onCreateWidget(LayoutInflater inflater, ViewGroup widgetFrame) {
		if (widgetLayoutResId != 0) {
			inflater.inflate(widgetLayoutResId, widgetFrame);
		} else {
			widgetFrame.setVisibility(View.GONE);
		}
	}

	protected void onBindView(View view) {
		TextView titleView = (TextView) view.findViewById(android.R.id.title);
		if (titleView != null) {
			titleView.setText(title);
			titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
		}
		TextView summaryView = (TextView) view.findViewById(android.R.id.summary);
		if (summaryView != null) {
			summaryView.setText(summary);
			summaryView.setVisibility(summary == null || summary.length() == 0 ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * A row was tapped: the preference's own action, then the click listener, then the intent,
	 * which starts only when the listener does not report the click handled.
	 */
	void performClick() {
		onClick();
		if (onClickListener != null && onClickListener.onPreferenceClick(this)) {
			return;
		}
		if (intent != null) {
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}
		}
	}

	protected void onClick() {
	}

	/**
	 * Rebinds the shown rows, so a changed title, summary or state appears at once.
	 */
	public void notifyChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Rebuilds the shown list after a preference was added or removed.
	 */
	protected void notifyHierarchyChanged() {
		if (adapter != null) {
			adapter.rebuild();
		}
	}

	public SharedPreferences getSharedPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	protected boolean shouldPersist() {
		return persistent && key != null;
	}

	protected void persistString(String value) {
		if (shouldPersist()) {
			getSharedPreferences().edit().putString(key, value).commit();
		}
	}

	protected String getPersistedString(String defaultReturnValue) {
		if (!shouldPersist()) {
			return defaultReturnValue;
		}
		return getSharedPreferences().getString(key, defaultReturnValue);
	}

	protected void persistBoolean(boolean value) {
		if (shouldPersist()) {
			getSharedPreferences().edit().putBoolean(key, value).commit();
		}
	}

	protected boolean getPersistedBoolean(boolean defaultReturnValue) {
		if (!shouldPersist()) {
			return defaultReturnValue;
		}
		return getSharedPreferences().getBoolean(key, defaultReturnValue);
	}
}

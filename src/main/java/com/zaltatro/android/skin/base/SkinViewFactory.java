/*
 * Acts as a LayoutInflater factory that builds each inflated view itself, then checks the view's
 * XML attributes for certain background, tag, style, textColor and src values and paints the
 * matching views with colors and drawables from SkinManager and SkinUtils. Each matched view is
 * stored as a WeakReference in a list for the kind of skinning it received. refreshBackgrounds and
 * refreshTextColors later reapply the current skin to every live view in those lists and drop
 * views that were collected. On first inflation a style table is parsed from a raw XML resource
 * into the shared static styleMap, which applyStyle then reads. The tag-prefix fields are filled
 * lazily inside onCreateView, before applySkinAttributes is ever reached.
 */
package com.zaltatro.android.skin.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zaltatro.framework.common.utils.DrawableCache;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.tv.android.R;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * When onCreateView returns null, LayoutInflater creates the view by its own path, so views this
 * factory cannot build still inflate.
 */
public class SkinViewFactory implements LayoutInflater.Factory {

	/**
	 * Set to true in the finally block of loadStyles, so it is true after a parse attempt even if
	 * parsing failed partway.
	 */
	public static boolean stylesLoaded = false;
	/**
	 * Static, so every instance shares one table: style name mapped to a HashMap of item name to
	 * whitespace-stripped text. While it is empty, onCreateView asks loadStyles to parse again.
	 */
	public static HashMap styleMap = new HashMap(0);
	
	/**
	 * Doubles as the first-call marker: while it is null, onCreateView loads resources and the
	 * three tag prefixes below.
	 */
	private Resources resources;
	private final String androidNamespace = "http://schemas.android.com/apk/res/android";
	/**
	 * The three prefixes come from string resources on the first onCreateView; applySkinAttributes
	 * is private and called only from onCreateView after that setup, so they are set by the time
	 * they are compared.
	 */
	private String imageNamePrefix;
	private String srcImageNamePrefix;
	private String themeImageNamePrefix;
	
	/**
	 * Each list holds WeakReferences, so registering a view does not keep it alive; the refresh
	 * methods remove entries whose view has been collected.
	 */
	private ArrayList bgPlayerViews = new ArrayList(0);
	private ArrayList srcImageViews = new ArrayList();
	private ArrayList textColorPrimaryViews = new ArrayList(0);
	private ArrayList textColorSecondaryViews = new ArrayList(0);
	private ArrayList textColorTertiaryViews = new ArrayList(0);
	private ArrayList radioTextColorViews = new ArrayList(0);
	private ArrayList radioTextColorAltViews = new ArrayList(0); 
	private ArrayList buttonViews = new ArrayList(0);
	private ArrayList tagImageViews = new ArrayList(0);
	private ArrayList tagViewGroups = new ArrayList(0);
	private ArrayList tagImageSrcViews = new ArrayList(0);
	private ArrayList tagImageDrawableViews = new ArrayList(0);
	private ArrayList listViews = new ArrayList(0);
	private ArrayList gridViews = new ArrayList(0);
	private ArrayList defaultColorViews = new ArrayList(0);
	private ArrayList lightDefaultColorViews = new ArrayList(0);
	private ArrayList lightDefaultColorAltViews = new ArrayList(0);
	private ArrayList backgroundDrawableViews = new ArrayList(0);
	private ArrayList backgroundPrimaryViews = new ArrayList(0);
	private ArrayList backgroundTagViews = new ArrayList(0);
	private ArrayList backgroundThemeViews = new ArrayList(0);
	private ArrayList backgroundAltViews = new ArrayList(0);
	private ArrayList backgroundDrawableAltViews = new ArrayList();
	private ArrayList backgroundDefaultViews = new ArrayList();
	private ArrayList textViews = new ArrayList(0);
	private ArrayList imageViews = new ArrayList(0);

	public SkinViewFactory() {
	}

	/**
	 * Handles each attribute in order. A matching branch applies the skin at once and records the
	 * view in a list so a refresh can repeat the same call; continue moves on to the next
	 * attribute once one match is handled.
	 */
	private void applySkinAttributes(Context context, View view,
			AttributeSet attrs) {
		int attrCnt = attrs.getAttributeCount();
		if (attrCnt > 0) {
			for (int i = 0; i < attrCnt; i++) {
				String attrName = attrs.getAttributeName(i);
				String attrVal = attrs.getAttributeValue(i);

				try {
					// Reference values reach this method as "@" followed by a decimal resource id,
					// so they are matched by prefix against fixed id strings.
					if ("background".equals(attrName)) {
						if ((view instanceof View)) {                            //根据id给view添加background
							if (attrVal.startsWith("@2131361999")) {
								applyDividerBackground(context, view);
								backgroundDrawableViews.add(new WeakReference(view));
								continue;
							} else if (attrVal.startsWith("@2131362000")) {
								applyPrimaryBackground(context, view);
								backgroundPrimaryViews.add(new WeakReference(view));
								continue;
							} else if (attrVal.startsWith("@2131362001")) {
								applyBackground(view, SkinUtils
										.getMenuDialogDrawable(context));
								backgroundThemeViews.add(new WeakReference(view));
								continue;
							} else if (attrVal.startsWith("@2131362002")) {
								applyDoubleTagBackground(context, view);
								// Stores the raw android:tag string on the view;
								// applyDoubleTagBackground parses this tag again on every refresh.
								view.setTag(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "tag" ));                                //设置view的标签

								backgroundTagViews.add(new WeakReference(view));
								continue;
							} else if (attrVal.startsWith("@2130838975")) {
								applyDrawableTagBackground(context, view);
								backgroundDrawableAltViews.add(new WeakReference(view));
								continue;
							} else if (attrVal.startsWith("@2130838976")) {
								applyDefaultBackground(context, view);
								backgroundDefaultViews.add(new WeakReference(view));
								continue;
							} else if (attrVal.startsWith("@2130837632")) {
								backgroundAltViews.add(new WeakReference(view));
								applyBackground(view, SkinUtils
										.getDarkLayerDrawable(context));
								continue;
							}
						}

						// Reached when no fixed background id matched. A ViewGroup first has its
						// reference resolved by entry name in applyColorByResourceName; if that
						// returns false, or the view is not a ViewGroup, the TextView and
						// ImageView cases are tried. A literal color such as "#ff0000" parses to
						// -1 and so gets no name match.
						if (!(view instanceof ViewGroup)
								|| !applyColorByResourceName(view, context,
										parseResourceId(context, attrVal))) {
							if (((view instanceof TextView))
									&& (attrVal.startsWith("@2130837896"))) {
								applyTextViewBackground(context, (TextView) view);
								textViews.add(new WeakReference((TextView) view));
							} else if (((view instanceof ImageView))
									&& (attrVal.startsWith("@2130837692"))) {
								applyImageViewBackground(context, (ImageView) view);
								imageViews
										.add(new WeakReference((ImageView) view));
							}
						}

					} else if ("tag".equals(attrName))

					{
						// Prefixes are tried in the order image, src, theme, and the first match
						// wins, so if one prefix is the start of another, the earlier test takes
						// the view.
						if ((view instanceof ImageView)) {
							if (attrVal.startsWith(imageNamePrefix)) {
								applyTagBackground(context, view);
								tagImageViews.add(new WeakReference(
										(ImageView) view));
								continue;
							} else if (attrVal.startsWith(srcImageNamePrefix)) {
								applyImageSrcTag(context, (ImageView) view);
								tagImageSrcViews.add(new WeakReference(
										(ImageView) view));
								continue;
							} else if (attrVal
									.startsWith(themeImageNamePrefix)) {
								applyImageTag(context, (ImageView) view);
								tagImageDrawableViews.add(new WeakReference(
										(ImageView) view));
								continue;
							}

						}

						// A ViewGroup is skinned by tag only for the image prefix; the src and
						// theme prefixes apply to ImageViews alone.
						if (((view instanceof ViewGroup))
								&& (attrVal.startsWith(imageNamePrefix))) {
							applyTagBackground(context, view);
							tagViewGroups.add(new WeakReference(view));
						}
					}

					else

					if ("style".equals(attrName))

					{
						// For example, "@style/TabButton" gives "TabButton". Only styles present
						// in styleMap are applied.
						// A compiled value such as "@2131558400" is resolved to its entry name.
						String style = null;
						if (attrVal.indexOf("/") != -1) {
							style = attrVal.split("/")[1];
						} else {
							// An id with no matching resource makes getResourceEntryName throw
							// NotFoundException; the catch below then skips this attribute.
							int styleId = parseResourceId(context, attrVal);
							if (styleId > 0) {
								style = context.getResources().getResourceEntryName(styleId);
							}
						}
						if (style != null && styleMap.containsKey(style)) {
							applyStyle(context, style, view);
						}
					} else if ("textColor".equals(attrName)) {
						if ((view instanceof TextView)) {
							if (attrVal.startsWith("@2131361877")) {
								((TextView) view).setTextColor(SkinManager
										.getThemeColor(context));

								textColorPrimaryViews
										.add(new WeakReference(view));
							}
							if (attrVal.startsWith("@2131361878")) {
								((TextView) view).setTextColor(SkinUtils
										.getFallbackColor(context));
								textColorSecondaryViews
										.add(new WeakReference(view));
							}
							if (attrVal.startsWith("@2131361885")) {
								radioTextColorViews.add(new WeakReference(view));
								applyRadioButtonColor(context,
										(RadioButton) view);
							}
							if (attrVal.startsWith("@2131361886")) {
								radioTextColorAltViews
										.add(new WeakReference(view));
								applyRadioButtonAltColor(context,
										(RadioButton) view);
							}
							if (attrVal.startsWith("@2131362128")) {
								((TextView) view).setTextColor(SkinUtils
										.getTextColorStateList(context));
								textColorTertiaryViews
										.add(new WeakReference(view));
							}
						}
					} else if ("src".equals(attrName))
						if (((view instanceof ImageView))
								&& (attrVal.startsWith("@2130838815"))) {
							srcImageViews.add(new WeakReference(view));
							applyImageDrawable((ImageView) view,
									SkinManager.getMainBackground());
						}
				} catch (android.content.res.Resources.NotFoundException ex) {
				}
			}
		}

	}

	/**
	 * setBackgroundDrawable lets a drawable with its own padding, such as a nine-patch, replace
	 * the view's padding, so the padding read beforehand is put back afterwards.
	 */
	private void applyBackground(View view, Drawable drawable)

	{
		int left = view.getPaddingLeft();
		int top = view.getPaddingTop();
		int right = view.getPaddingRight();
		int bottom = view.getPaddingBottom();
		view.setBackgroundDrawable(drawable);
		view.setPadding(left, top, right, bottom);
	}

	private void applyImageDrawable(ImageView view, Drawable drawable)

	{
		view.setImageDrawable(drawable);
	}

	/**
	 * The caller has already checked that styleKey is in styleMap. Only the background,
	 * listSelector and textColor items act; any other key, android:tag included, does nothing.
	 */
	private void applyStyle(Context context, String styleKey, View view)

	{
		HashMap styles = (HashMap) styleMap.get(styleKey);

		Iterator iterator = styles.keySet().iterator();

		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			try {
				String value;
				if ("android:background".equals(key)) {
					value = (String) styles.get(key);
					// Matches any reference ending in btn_default, for example
					// "@drawable/btn_default", and only for Button views.
					if ((value.startsWith("@")) && (value.endsWith("btn_default"))
							&& ((view instanceof Button))) {
						applyDefaultBackground(context, view);
						backgroundDefaultViews.add(new WeakReference(view));

					}

				} else if ("android:listSelector".equals(key))

				{
					if ((view instanceof ListView)) {
						applyListStyle(context, (ListView) view);
						listViews.add(new WeakReference((ListView) view));
						// A ListView is handled here and skips the GridView test that follows.
						continue;
					}

					if ((view instanceof GridView)) {
						applyGridSelector(context, view);
						gridViews.add(new WeakReference((GridView) view));
					}

				} else if ("android:textColor".equals(key))

				{
					value = (String) styles.get(key);

					if (((view instanceof TextView))
							&& (value.equals("@color/max_text_color"))) {
						((TextView) view).setTextColor(SkinManager
								.getMaxTextColor());
					}
				} else {
					if (!"android:tag".equals(key))
						;
				}
			} catch (android.content.res.Resources.NotFoundException ex) {
			}
		}
	}

	private int parseResourceId(Context context, String val) {
		int resId = -1;
		try {
			resId = Integer.parseInt(val.substring(1, val.length()));
		} catch (NumberFormatException e) {
		}

		return resId;
	}

	/**
	 * The first call caches resources and the tag prefixes, and loads styles if the table is
	 * empty.
	 */
	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		View view = null;

		try {
			if (resources == null) {
				resources = context.getResources();
				imageNamePrefix = context.getString(R.string.skin_image_name);
				srcImageNamePrefix = context
						.getString(R.string.skin_src_image_name);
				themeImageNamePrefix = context
						.getString(R.string.skin_theme_image_name);
			}
			if (styleMap.size() <= 0) {
				loadStyles(context);
			}
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService("layout_inflater");

			// A dotted name such as "com.example.MyView" is taken as a full class name; a bare
			// name such as "TextView" is looked up under android.widget.
			if (name.indexOf(".") > 0)
				view = inflater.createView(name, null, attrs);
			else {
				view = inflater.createView(name, "android.widget.", attrs);
			}
			if (view != null)
				applySkinAttributes(context, view, attrs);
		} catch (InflateException e) {
			view = null;
		} catch (ClassNotFoundException e) {
			view = null;
		}

		return view;
	}

	/**
	 * Pull-parses the raw styles XML. A <style> element's first attribute names the style and
	 * starts an empty item map; an <item>'s first attribute names the item, and the next non-empty
	 * text event is stored under the current style and item. A repeated style name replaces the
	 * earlier map. On a parse or IO error, whatever was read before the error stays in styleMap,
	 * and a parse retries later only if the map is still empty.
	 */
	public void loadStyles(Context context) {
		if (styleMap.size() <= 0) {
			String name = null;
			String styleName = null;
			String itemName = null;
			long now = System.currentTimeMillis();
			try {
				XmlPullParserFactory factory = XmlPullParserFactory
						.newInstance();
				XmlPullParser parser = factory.newPullParser();
				parser.setInput(
						context.getResources().openRawResource(R.raw.styles),
						"UTF-8");

				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case  XmlPullParser.START_DOCUMENT: // 文档开始事件
						break;
					case XmlPullParser.START_TAG: // 开始元素事件
						name = parser.getName();
						if ("style".equalsIgnoreCase(name)) {
							styleName = parser.getAttributeValue(0);
							if (!TextUtils.isEmpty(styleName)) {
								HashMap items = new HashMap();
								styleMap.put(styleName, items);
							}
						} else if ("item".equalsIgnoreCase(name)) {
							itemName = parser.getAttributeValue(0);
						}
						break;
					case XmlPullParser.END_TAG: // 结束元素事件
						break;

					// Whitespace between tags also arrives as TEXT; after stripping it is empty
					// and is skipped. A style whose name was empty has no map, so its items are
					// dropped.
					case XmlPullParser.TEXT:
						if (styleMap.containsKey(styleName)) {
							String text = stripWhitespace(parser.getText());
							if ((!TextUtils.isEmpty(itemName))
									&& (!TextUtils.isEmpty(text))) {
								((HashMap) styleMap.get(styleName)).put(itemName, text);
							}

						}

					}
					eventType = parser.next();
				}

			} catch (XmlPullParserException e) {
			} catch (IOException e) {
			} finally {
				stylesLoaded = true;
			}
			LogUtil.logDebug("test", "parseTime=" + (System.currentTimeMillis() - now));
		}
	}

	private String stripWhitespace(String str) {
		Pattern p = Pattern.compile("\\s|\\r|\\n|\\t");
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}

	/**
	 * Compares the entry name only, without package or type, so a color and a drawable with the
	 * same name are treated alike. It returns true when it has handled the view, which tells
	 * applySkinAttributes to skip its TextView and ImageView fallback. An id of zero or less
	 * returns false without any lookup.
	 */
	private boolean applyColorByResourceName(View view, Context context,
			int drawableId)

	{
		if (drawableId > 0) {
			String resourceName = context.getResources().getResourceEntryName(
					drawableId);
			context.getResources().getResourceName(drawableId);
			if ("skin_bg_player".equals(resourceName)) {
				bgPlayerViews.add(new WeakReference(view));
				applyBackground(view, SkinManager.getMainBackground());
				return true;

			} else if ("bg_default_color".equals(resourceName)) {
				defaultColorViews.add(new WeakReference(view));
				applyBackground(view, SkinManager.getTertiaryBackground());
				return true;

			} else if ("bg_light_default_color".equals(resourceName)) {
				lightDefaultColorViews.add(new WeakReference(view));
				view.setBackgroundColor(SkinUtils.getSkinColor(context));
				return true;
			} else if ("bg_light_default_color_1".equals(resourceName)) {
				lightDefaultColorAltViews.add(new WeakReference(view));
				view.setBackgroundColor(SkinUtils.getFallbackColor(context));
				return true;
			}

		}
		return false;
	}

	/**
	 * Covers the two lists that use SkinManager.getMainBackground(); refreshTextColors covers the
	 * other lists. Removing through the iterator avoids ConcurrentModificationException while
	 * cleared references are pruned.
	 */
	public void refreshBackgrounds(Context context) {
		Object view;
		for (Iterator i = bgPlayerViews.iterator(); i.hasNext(); ) {
			WeakReference weakRef = (WeakReference) i.next();
			view = (View) weakRef.get();
			if (view != null) {
				applyBackground((View) view, SkinManager.getMainBackground());
			} else
				i.remove();
		}
		for (Iterator i = srcImageViews.iterator(); i.hasNext(); ) {
			WeakReference weakRef = (WeakReference) i.next();
			view = (ImageView) weakRef.get();
			if (view != null) {
				applyImageDrawable((ImageView) view, SkinManager.getMainBackground());
			} else
				i.remove();
		}
	}

	/**
	 * Despite its name, this reapplies every list except bgPlayerViews and srcImageViews,
	 * including backgrounds, tags, list dividers and grid selectors. Calling both refresh methods
	 * covers all twenty-six lists. Each loop makes the same call that was used at inflation.
	 */
	public void refreshTextColors(Context context) {
		Object view;
		for (Iterator i = textColorPrimaryViews.iterator(); i.hasNext(); ) {
			WeakReference weakRef = (WeakReference) i.next();
			view = (TextView) weakRef.get();
			if (view != null) {
				((TextView) view).setTextColor(SkinManager
						.getThemeColor(context));
			} else
				i.remove();
		}
		for (Iterator i = textColorSecondaryViews.iterator(); i.hasNext(); ) {
			WeakReference weakRef = (WeakReference) i.next();
			view = (TextView) weakRef.get();
			if (view != null) {
				((TextView) view).setTextColor(SkinUtils
						.getFallbackColor(context));
			} else
				i.remove();
		}
		for (Iterator i = textColorTertiaryViews.iterator(); i.hasNext(); ) {
			WeakReference weakRef = (WeakReference) i.next();
			view = (TextView) weakRef.get();
			if (view != null) {
				((TextView) view).setTextColor(SkinUtils
						.getTextColorStateList(context));
			} else
				i.remove();
		}
		for (Iterator i = radioTextColorViews.iterator(); i.hasNext(); ) {
			WeakReference weakRef = (WeakReference) i.next();
			view = (RadioButton) weakRef.get();
			if (view != null) {
				applyRadioButtonColor(context, (RadioButton) view);
			} else
				i.remove();
		}
		for (Iterator i = radioTextColorAltViews.iterator(); i.hasNext(); ) {
			WeakReference weakRef = (WeakReference) i.next();
			view = (RadioButton) weakRef.get();
			if (view != null) {
				applyRadioButtonAltColor(context, (RadioButton) view);
			} else
				i.remove();
		}
		for (Iterator i = buttonViews.iterator(); i.hasNext(); ) {
			WeakReference weakRef = (WeakReference) i.next();
			view = (Button) weakRef.get();
			if (view != null) {
				applyButtonStyle(context, (Button) view);
			} else
				i.remove();
		}
		for (Iterator i = textViews.iterator(); i.hasNext(); ) {
			WeakReference weakRef = (WeakReference) i.next();
			view = (TextView) weakRef.get();
			if (view != null) {
				applyTextViewBackground(context, (TextView) view);
			} else
				i.remove();
		}
		for (Iterator i = imageViews.iterator(); i.hasNext(); ) {
			WeakReference weakRef = (WeakReference) i.next();
			view = (ImageView) weakRef.get();
			if (view != null) {
				applyImageViewBackground(context, (ImageView) view);
			} else
				i.remove();
		}
		for (Iterator i = tagViewGroups.iterator(); i.hasNext(); ) {
			WeakReference weakRef = (WeakReference) i.next();
			view = (View) weakRef.get();
			if (view != null) {
				applyTagBackground(context, (View) view);
			} else
				i.remove();
		}
		for (Iterator i = tagImageViews.iterator(); i.hasNext(); ) {
			WeakReference weakRef = (WeakReference) i.next();
			view = (ImageView) weakRef.get();
			if (view != null) {
				applyTagBackground(context, (View) view);
			} else
				i.remove();
		}
		for (Iterator i = tagImageSrcViews.iterator(); i.hasNext(); ) {
			WeakReference weakRef = (WeakReference) i.next();
			view = (ImageView) weakRef.get();
			if (view != null) {
				applyImageSrcTag(context, (ImageView) view);
			} else
				i.remove();
		}
		for (Iterator i = tagImageDrawableViews.iterator(); i.hasNext(); ) {
			WeakReference weakRef = (WeakReference) i.next();
			view = (ImageView) weakRef.get();
			if (view != null) {
				applyImageTag(context, (ImageView) view);
			} else
				i.remove();
		}
		for (Iterator i = listViews.iterator(); i.hasNext(); ) {
			WeakReference weakRef = (WeakReference) i.next();
			view = (ListView) weakRef.get();
			if (view != null) {
				applyListStyle(context, (ListView) view);
			} else
				i.remove();
		}
		for (Iterator i = gridViews.iterator(); i.hasNext(); ) {
			WeakReference weakRef = (WeakReference) i.next();
			view = (GridView) weakRef.get();
			if (view != null) {
				applyGridSelector(context, (GridView) view);
			} else
				i.remove();
		}
		for (Iterator i = defaultColorViews.iterator(); i.hasNext(); ) {
			WeakReference weakRef = (WeakReference) i.next();
			view = (View) weakRef.get();
			if (view != null) {
				applyBackground((View) view, SkinManager
						.getTertiaryBackground());
			} else
				i.remove();
		}
		for (Iterator i = lightDefaultColorViews.iterator(); i.hasNext(); ) {
			WeakReference weakRef = (WeakReference) i.next();
			view = (View) weakRef.get();
			if (view != null) {
				((View) view).setBackgroundColor(SkinUtils
						.getSkinColor(context));
			} else
				i.remove();
		}
		for (Iterator i = lightDefaultColorAltViews.iterator(); i.hasNext(); ) {
			WeakReference weakRef = (WeakReference) i.next();
			view = (View) weakRef.get();
			if (view != null) {
				((View) view).setBackgroundColor(SkinUtils
						.getFallbackColor(context));
			} else
				i.remove();
		}
		for (Iterator i = backgroundDrawableViews.iterator(); i.hasNext(); ) {
			WeakReference weakRef = (WeakReference) i.next();
			view = (View) weakRef.get();
			if (view != null) {
				applyDividerBackground(context, (View) view);
			} else
				i.remove();
		}
		for (Iterator i = backgroundPrimaryViews.iterator(); i.hasNext(); ) {
			WeakReference weakRef = (WeakReference) i.next();
			view = (View) weakRef.get();
			if (view != null) {
				applyPrimaryBackground(context, (View) view);
			} else
				i.remove();
		}
		for (Iterator i = backgroundThemeViews.iterator(); i.hasNext(); ) {
			WeakReference weakRef = (WeakReference) i.next();
			view = (View) weakRef.get();
			if (view != null) {
				applyBackground((View) view, SkinUtils
						.getMenuDialogDrawable(context));
			} else
				i.remove();
		}
		for (Iterator i = backgroundTagViews.iterator(); i.hasNext(); ) {
			WeakReference weakRef = (WeakReference) i.next();
			view = (View) weakRef.get();
			if (view != null) {
				applyDoubleTagBackground(context, (View) view);
			} else
				i.remove();
		}
		for (Iterator i = backgroundAltViews.iterator(); i.hasNext(); ) {
			WeakReference weakRef = (WeakReference) i.next();
			view = (View) weakRef.get();
			if (view != null) {
				applyBackground((View) view, SkinUtils
						.getDarkLayerDrawable(context));
			} else
				i.remove();
		}
		for (Iterator i = backgroundDrawableAltViews.iterator(); i.hasNext(); ) {
			WeakReference weakRef = (WeakReference) i.next();
			view = (View) weakRef.get();
			if (view != null) {
				applyDrawableTagBackground(context, (View) view);
			} else
				i.remove();
		}
		for (Iterator i = backgroundDefaultViews.iterator(); i.hasNext(); ) {
			WeakReference weakRef = (WeakReference) i.next();
			view = (View) weakRef.get();
			if (view != null) {
				applyDefaultBackground(context, (View) view);
			} else
				i.remove();
		}
	}

	/**
	 * The unchecked color comes from a color resource named by the view's tag, when the tag starts
	 * with the radio-button prefix string. Otherwise it stays -1, opaque white as ARGB. A null
	 * tag, or a name that getIdentifier resolves to 0, throws inside the try and also leaves
	 * white. The checked color follows the current skin.
	 */
	protected void applyRadioButtonColor(Context context, RadioButton view) {
		int color = -1;
		try {
			String colorStr = (String) view.getTag();
			if (colorStr.startsWith(context
					.getString(R.string.skin_tab_radiobutton_name))) {
				int resId = context.getResources().getIdentifier(colorStr,
						"color", context.getPackageName());

				color = context.getResources().getColor(resId);
			}
		} catch (Exception e) {
		}
		if (color == -1) {
			color = -1;
		}
		int checked = SkinUtils.getSkinColor(context);
		// 16842912 is android.R.attr.state_checked
		view.setTextColor(new ColorStateList(new int[][] {
				{ 16842912 },
				{ -16842912 } }, new int[] { checked, color }));
	}

	/**
	 * Same as applyRadioButtonColor, except that the checked color comes from
	 * SkinUtils.getFallbackColor.
	 */
	protected void applyRadioButtonAltColor(Context context, RadioButton view) {
		int color = -1;
		try {
			String colorStr = (String) view.getTag();
			if (colorStr.startsWith(context
					.getString(R.string.skin_tab_radiobutton_name))) {
				int resId = context.getResources().getIdentifier(colorStr,
						"color", context.getPackageName());

				color = context.getResources().getColor(resId);
			}
		} catch (Exception e) {
		}
		if (color == -1) {
			color = -1;
		}
		int checked = SkinUtils.getFallbackColor(context);
		// 16842912 is android.R.attr.state_checked
		view.setTextColor(new ColorStateList(new int[][] {
				{ 16842912 },
				{ -16842912 } }, new int[] { checked, color }));
	}

	/**
	 * Text turns opaque white (-1) only when the tag equals the max_text_color string resource.
	 */
	protected void applyButtonStyle(Context context, Button view) {
		applyBackground(view, SkinManager.getSecondaryBackground());
		String maxTextColor = context.getString(R.string.max_text_color);
		if (maxTextColor.equals((String) view.getTag()))
			view.setTextColor(-1);
	}

	protected void applyTextViewBackground(Context context, TextView view) {
		applyBackground(view, SkinUtils.getDarkLayerDrawable(context));
	}

	protected void applyImageViewBackground(Context context, ImageView view) {
		applyBackground(view, SkinUtils.getDarkLayerDrawable(context));
	}

	/**
	 * A tag such as "<prefix>home" names a drawable. Under SkinColorSet.TEXT_COLOR_HIGH the name
	 * becomes "<prefix>home_1". A missing name resolves to id 0, which setBackgroundResource
	 * treats as clearing the background. A null or non-String tag is swallowed by the catch.
	 */
	protected void applyTagBackground(Context context, View view) {
		try {
			String colorStr = (String) view.getTag();
			if (colorStr
					.startsWith(context.getString(R.string.skin_image_name))) {
				if (SkinManager.getCurrentSkin() == SkinColorSet.TEXT_COLOR_HIGH) {
					colorStr = colorStr + "_1";
				}
				view.setBackgroundResource(context.getResources().getIdentifier(
						colorStr, "drawable",
						context.getPackageName()));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The tag names a drawable, which is passed with a ColorDrawable of the skin color to
	 * DrawableCache.createStateDrawable; the result becomes the background. Any failure leaves the
	 * existing background.
	 */
	protected void applyDrawableTagBackground(Context context, View view) {
		try {
			String colorStr = (String) view.getTag();
			int resId = context.getResources().getIdentifier(colorStr,
					"drawable", context.getPackageName());

			Drawable drawable = DrawableCache.createStateDrawable(context
					.getResources().getDrawable(resId),
					new ColorDrawable(SkinUtils
							.getSkinColor(context)));

			applyBackground(view, drawable);
		} catch (Exception e) {
		}
	}

	protected void applyDefaultBackground(Context context, View view) {
		applyBackground(view, SkinUtils.getRoundedDrawable(context, 5));
	}

	/**
	 * The tag string is handed to SkinManager.setThemedImage; there is no try here, so exceptions
	 * reach the caller.
	 */
	protected void applyImageTag(Context context, ImageView view) {
		String colorStr = (String) view.getTag();
		SkinManager.setThemedImage(context, view, colorStr);
	}

	/**
	 * Uses the same naming and _1 suffix rule as applyTagBackground, but sets the image content
	 * instead of the background.
	 */
	protected void applyImageSrcTag(Context context, ImageView view) {
		try {
			String colorStr = (String) view.getTag();
			if (colorStr.startsWith(context
					.getString(R.string.skin_src_image_name))) {
				if (SkinManager.getCurrentSkin() == SkinColorSet.TEXT_COLOR_HIGH) {
					colorStr = colorStr + "_1";
				}
				view.setImageResource(context.getResources().getIdentifier(
						colorStr, "drawable",
						context.getPackageName()));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The divider color depends on the skin. The height is set after setDivider because setDivider
	 * resets the height from the drawable's intrinsic height.
	 */
	protected void applyListStyle(Context context, ListView view) {
		if (SkinManager.getCurrentSkin() == SkinColorSet.TEXT_COLOR_HIGH) {
			view.setDivider(new ColorDrawable(context.getResources().getColor(
					R.color.listDivider_1)));
		} else {
			view.setDivider(new ColorDrawable(context.getResources().getColor(
					R.color.listDivider)));
		}
		view.setDividerHeight(0);
		view.setSelector(SkinUtils
				.getTransparentLayerDrawable(context));
	}

	/**
	 * Uses the same skin-based divider color as applyListStyle, here as a plain background.
	 */
	protected void applyDividerBackground(Context context, View view) {
		if (SkinManager.getCurrentSkin() == SkinColorSet.TEXT_COLOR_HIGH) {
			applyBackground(view, new ColorDrawable(context.getResources()
					.getColor(R.color.listDivider_1)));
		} else {
			applyBackground(view, new ColorDrawable(context.getResources()
					.getColor(R.color.listDivider)));
		}
	}

	protected void applyPrimaryBackground(Context context, View view) {
		applyBackground(
				view,
				new ColorDrawable(SkinManager.getThemeColor(context)));
	}

	/**
	 * The tag holds an alpha as a decimal string such as "0.5", which is applied to the skin color
	 * string. The result must be a string Color.parseColor accepts. A non-numeric tag makes
	 * Double.valueOf throw NumberFormatException, which propagates to the caller.
	 */
	protected void applyDoubleTagBackground(Context context, View view) {
		String strColor = (String) view.getTag();
		double alpha = Double.valueOf(strColor).doubleValue();
		strColor = SkinUtils
				.withAlpha(
						SkinUtils
								.getStrColor(context),
						alpha);
		applyBackground(view, new ColorDrawable(Color.parseColor(strColor)));
	}

	/**
	 * Casts to GridView; the callers pass GridView instances.
	 */
	protected void applyGridSelector(Context context, View view) {
		((GridView) view).setSelector(SkinUtils
				.getTransparentLayerDrawable(context));
	}
}

/*
 * Reads preference values from the default SharedPreferences and builds preference trees from XML
 * resources. inflateFromResource skips to the first start tag and creates the root from it unless
 * a root is passed in. inflateChildren then walks the nested tags, creating each one by reflection
 * in createPreference and adding it to its parent. Groups recurse, while the nested tags of other
 * preferences are skipped. Every preference gets the same AttributeSet, which follows the parser's
 * current tag, so a constructor must read its attributes at once.
 */
package com.zaltatro.framework.setting.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.lang.reflect.Constructor;

/**
 * The store of the preference values (the default SharedPreferences, the same file as
 * android.preference.PreferenceManager's) and the inflater of preference XML.
 */
public class PreferenceManager {

	/**
	 * Prefix for tags with no dot, so <PreferenceCategory> loads this package's PreferenceCategory
	 * class.
	 */
	private static final String PACKAGE = "com.zaltatro.framework.setting.preference.";

	public static SharedPreferences getDefaultSharedPreferences(Context context) {
		return android.preference.PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Inflates a &lt;PreferenceScreen&gt; resource. Its children are added to rootPreferences
	 * when that is given, so several resources build one tree. A tag without a dot names a class
	 * of this package; every class needs a (Context, AttributeSet) constructor.
	 */
	public static PreferenceScreen inflateFromResource(Context context, int resId,
			PreferenceScreen rootPreferences) {
		XmlResourceParser parser = context.getResources().getXml(resId);
		try {
			AttributeSet attrs = Xml.asAttributeSet(parser);
			int type;
			// Skips the prolog and any text up to the root tag; a resource with no tag stops on
			// END_DOCUMENT.
			while ((type = parser.next()) != XmlPullParser.START_TAG
					&& type != XmlPullParser.END_DOCUMENT) {
			}
			if (type != XmlPullParser.START_TAG) {
				throw new IllegalArgumentException("No start tag in preference resource " + resId);
			}
			// With a root given, the resource's own root tag is not instantiated and only its
			// children are appended to that root.
			PreferenceScreen root = rootPreferences;
			if (root == null) {
				root = (PreferenceScreen) createPreference(context, parser.getName(), attrs);
			}
			inflateChildren(context, parser, attrs, root);
			return root;
		} catch (XmlPullParserException e) {
			throw new IllegalArgumentException("Bad preference resource " + resId, e);
		} catch (IOException e) {
			throw new IllegalArgumentException("Bad preference resource " + resId, e);
		} finally {
			// This runs in finally, so the parser is closed even when a bad resource throws.
			parser.close();
		}
	}

	private static void inflateChildren(Context context, XmlPullParser parser, AttributeSet attrs,
			PreferenceGroup parent) throws XmlPullParserException, IOException {
		// Depth of the open tag: the loop ends only at the END_TAG at this same depth, so the end
		// tags of nested children do not stop it early.
		int depth = parser.getDepth();
		int type;
		while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
				&& type != XmlPullParser.END_DOCUMENT) {
			if (type != XmlPullParser.START_TAG) {
				continue;
			}
			Preference preference = createPreference(context, parser.getName(), attrs);
			parent.addPreference(preference);
			if (preference instanceof PreferenceGroup) {
				inflateChildren(context, parser, attrs, (PreferenceGroup) preference);
			} else {
				// Consumes the tags nested in a plain preference, so they are not read as its
				// siblings.
				skipChildren(parser);
			}
		}
	}

	private static void skipChildren(XmlPullParser parser) throws XmlPullParserException, IOException {
		int depth = parser.getDepth();
		int type;
		while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
				&& type != XmlPullParser.END_DOCUMENT) {
		}
	}

	private static Preference createPreference(Context context, String tag, AttributeSet attrs) {
		// A tag that contains a dot is used as a fully qualified class name.
		String className = tag.indexOf('.') == -1 ? PACKAGE + tag : tag;
		try {
			Class<?> clazz = Class.forName(className, true, context.getClassLoader());
			Constructor<?> constructor = clazz.getConstructor(Context.class, AttributeSet.class);
			return (Preference) constructor.newInstance(context, attrs);
		} catch (Exception e) {
			// A missing class, a missing (Context, AttributeSet) constructor, a constructor that
			// throws and a class that is not a Preference all end here as one
			// IllegalArgumentException naming the tag.
			throw new IllegalArgumentException("Cannot create preference <" + tag + ">", e);
		}
	}
}

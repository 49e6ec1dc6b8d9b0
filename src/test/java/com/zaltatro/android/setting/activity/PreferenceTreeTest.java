/*
 * Inflates R.xml.preferences on its own, without any screen, and checks the resulting tree against
 * a table of keys and the classes expected for each. Some keys are literals and others come from
 * string resources. It also checks where two values sit in the download-type list, since settings
 * code relies on those indexes.
 */
package com.zaltatro.android.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zaltatro.framework.setting.preference.KGCheckBoxPreference;
import com.zaltatro.framework.setting.preference.KGListPreference;
import com.zaltatro.framework.setting.preference.KGPreference;
import com.zaltatro.framework.setting.preference.Preference;
import com.zaltatro.framework.setting.preference.PreferenceCategory;
import com.zaltatro.framework.setting.preference.PreferenceManager;
import com.zaltatro.framework.setting.preference.PreferenceScreen;
import com.zaltatro.tv.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings tree (R.xml.preferences) holds each key SettingFragment looks up, of the class it
 * casts it to, and its list values are the ones AppSettings reads.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceTreeTest {

	@Test
	public void everyKeyTheScreenReadsIsThereAsItsClass() {
		Application app = RuntimeEnvironment.getApplication();
		// The third argument is null, so the inflated tree stands alone with no existing screen to
		// merge into.
		PreferenceScreen tree = PreferenceManager.inflateFromResource(app, R.xml.preferences, null);
		// The root's first child must be a category.
		assertTrue(tree.getPreference(0) instanceof PreferenceCategory);
		// Each row is a key and the class the settings screen casts that key's preference to. Keys
		// read from R.string must match the resource text exactly.
		Object[][] expected = {
				{ "LOCK_SCREEN_KEY", KGCheckBoxPreference.class }, { "CATEGORY_KEY_2", PreferenceCategory.class },
				{ app.getString(R.string.st_category_other_key), PreferenceCategory.class },
				{ "DESKTOP_LYR", KGCheckBoxPreference.class }, { "OFFLINE_MODE", KGCheckBoxPreference.class },
				{ "AUTO_DOWNLOAD_SONG", KGCheckBoxPreference.class }, { "SWING_ACCURACY", KGListPreference.class },
				{ "ALLOW_HEADSET", KGCheckBoxPreference.class }, { "AUTO_DOWNLOAD_AVATAR", KGCheckBoxPreference.class },
				{ "DOWNLOAD_TYPE_KEY", KGListPreference.class }, { "NETPLAY_TYPE_KEY", KGListPreference.class },
				{ "AUTO HELLO KUGOU_KEY", KGCheckBoxPreference.class }, { "SCREEN_ON_KEY", Preference.class },
				{ app.getString(R.string.st_clear_cache_file_key), KGPreference.class },
				{ "DOWNLOADED_FOLDER", Preference.class },
				{ app.getString(R.string.st_give_kugou_good_comment_key), Preference.class },
				{ app.getString(R.string.st_offlineplay_quality_key), KGListPreference.class },
				{ app.getString(R.string.st_offlineplay_net_type_key), KGListPreference.class },
				{ app.getString(R.string.st_about_key), KGPreference.class },
				{ app.getString(R.string.st_check_update_key), KGPreference.class } };
		for (Object[] key : expected) {
			Preference found = tree.findPreference((String) key[0]);
			// This null check comes before getClass, so a missing key fails with its name rather
			// than a NullPointerException.
			assertTrue(key[0] + " missing", found != null);
			// isInstance also accepts subclasses, so a row expecting Preference passes for any
			// preference type.
			assertTrue(key[0] + " is " + found.getClass(), ((Class<?>) key[1]).isInstance(found));
		}
		// findIndexOfValue gives a value's position in the list's values. HIGH at 1 and AUTO at 2
		// are the indexes chosen in the dialog elsewhere, for example item 1 giving HIGH.
		KGListPreference download = (KGListPreference) tree.findPreference("DOWNLOAD_TYPE_KEY");
		assertEquals(2, download.findIndexOfValue("AUTO"));
		assertEquals(1, download.findIndexOfValue("HIGH"));
	}
}

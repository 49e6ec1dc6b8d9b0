package com.zaltatro.framework.setting.preference;

import android.app.Activity;

/**
 * Base of the legacy preference screens (PreferenceSkinActivity and its subclasses); they build
 * their own content and use only the Activity members.
 */
public class PreferenceActivity extends Activity {
}

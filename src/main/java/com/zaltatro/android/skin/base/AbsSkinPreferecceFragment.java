package com.zaltatro.android.skin.base;

import com.zaltatro.framework.setting.preference.PreferenceFragment;

/**
 * Base of the legacy AbsBasePreferenceFragment: a preference fragment on a skinned activity. The
 * current pages use AbsSkinFragment instead.
 */
public abstract class AbsSkinPreferecceFragment extends PreferenceFragment {
}

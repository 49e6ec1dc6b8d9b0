/*
 * Orders KGSong objects by the string from getPinyinName, using the rules in compareSongs'
 * comment. compare casts both arguments to KGSong, so any other element type throws
 * ClassCastException.
 */
package com.zaltatro.framework.database;

import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGSong;

import java.util.Comparator;

class SongNameComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		KGSong s1 = (KGSong) lhs;
		KGSong s2 = (KGSong) rhs;
		return compareSongs(s1, s2);
	}

	/**
	 * Keys starting with a lowercase a-z letter order before all other keys, uppercase included.
	 * Empty keys order after all non-empty keys.
	 */
	public int compareSongs(KGSong s1, KGSong s2) {
		int result = 1;
		String kgSort = s1.getPinyinName();
		String _k_sort = s2.getPinyinName();
		if ((TextUtils.isEmpty(_k_sort)) || (TextUtils.isEmpty(kgSort))) {
			result = TextUtils.isEmpty(kgSort) ? (TextUtils.isEmpty(_k_sort) ? 0 : 1) : -1;
		} else {
			String str = _k_sort.substring(0, 1);
			if ((!TextUtils.isEmpty(str)) && (!str.matches("[a-z]"))) {
				// The second key starts outside a-z here. A first key that starts in a-z wins with
				// -1, as with abc against Abc. Otherwise both keys compare as plain strings.
				result = kgSort.substring(0, 1).matches("[a-z]") ? -1 : kgSort.compareTo(_k_sort);
			} else {
				str = kgSort.substring(0, 1);
				if ((TextUtils.isEmpty(str)) || (str.matches("[a-z]"))) {
					result = kgSort.compareTo(_k_sort);
				}
			}
		}
		return result;
	}

}

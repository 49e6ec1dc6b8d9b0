/*
 * Orders KGSong objects by pinyin sort key, first computing and saving any missing key from the
 * display name. The result is 1 when either key is still empty or the second key starts outside
 * a-z. When both keys start with a-z they compare as strings, and when only the second does the
 * result is -1.
 */
package com.zaltatro.framework.database;

import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.common.utils.ChineseTextUtil;

import java.util.ArrayList;
import java.util.Comparator;

class SongSortComparator implements Comparator {
	@Override
	public int compare(Object lhs, Object rhs) {
		KGSong s1 = (KGSong) lhs;
		KGSong s2 = (KGSong) rhs;
		return compareSongs(s1, s2);
	}

	public int compareSongs(KGSong s1, KGSong s2) {
		String kgSort = s1.getPinyinName();
		String _k_sort = s2.getPinyinName();

		// Fill in and store a missing pinyin sort key
		if (TextUtils.isEmpty(kgSort)) {
			String kgNamePinyin = TextUtils.isEmpty(s1.getDisplayName()) ? "" : ChineseTextUtil
					.toPinyin(s1.getDisplayName());
			s1.setPinyinName(kgNamePinyin);
			// A one-element list goes to LocalSongStore.updatePinyinFields, so each missing key
			// causes a store write from inside compare.
			ArrayList songs = new ArrayList(0);
			songs.add(s1);
			LocalSongStore.updatePinyinFields(songs);
			kgSort = kgNamePinyin;
		}
		if (TextUtils.isEmpty(_k_sort)) {
			String kgNamePinyin = TextUtils.isEmpty(s2.getDisplayName()) ? "" : ChineseTextUtil
					.toPinyin(s2.getDisplayName());
			s2.setPinyinName(kgNamePinyin);

			ArrayList songs = new ArrayList(0);
			songs.add(s2);
			LocalSongStore.updatePinyinFields(songs);
			_k_sort = kgNamePinyin;
		}

		if ((TextUtils.isEmpty(_k_sort)) || (TextUtils.isEmpty(kgSort))) {
			return 1;
		}

		String str = _k_sort.substring(0, 1);
		if ((!TextUtils.isEmpty(str)) && (!str.matches("[a-z]"))) {
			return 1;
		} else {
			str = kgSort.substring(0, 1);
			if ((TextUtils.isEmpty(str)) || (str.matches("[a-z]")))
				return kgSort.compareTo(_k_sort);

		}
		return -1;
	}

}

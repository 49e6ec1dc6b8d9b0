/*
 * Keeps the fragment's letter index bar in step with the list while it scrolls. For the first
 * visible song it works out a lowercase initial, or "#", and selects it on letterView only when it
 * differs from the fragment's currentLetter.
 */
package com.zaltatro.android.mymusic.localmusic;

import android.text.TextUtils;
import android.widget.AbsListView;

import com.zaltatro.android.common.entity.KGSong;

class LetterScrollListener implements AbsListView.OnScrollListener {

	final MyLocalMusicListFragment fragment;
	
	LetterScrollListener(MyLocalMusicListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (this.fragment.localAdapter != null) {
			// Scroll events are ignored until onResume has set resumed, and whenever the adapter
			// is empty.
			if (this.fragment.resumed&&this.fragment.localAdapter.getCount() > 0) {
				KGSong song = this.fragment.localAdapter.getSong(firstVisibleItem);
				if (song != null) {
					String letter = null;
					// The letter is the first character of the name's pinyin, else of the display
					// name. For example, pinyin "Blue" gives "b", and a name starting with "/" gives "#".
					String albumName = song.getPinyinName();
					if (!TextUtils.isEmpty(albumName)) {
						letter = albumName.substring(0, 1);
					} else {
						String url = song.getDisplayName();
						if (!TextUtils.isEmpty(url)) {
							letter = url.substring(0, 1);
						}
					}

					if (!TextUtils.isEmpty(letter)) {
						letter = letter.toLowerCase();
						// 非字母开头的归入 "#"
						if (!letter.matches("[a-z]")) {
							letter = "#";
						}

						// Selecting only on change avoids redrawing the bar on every scroll pixel.
						// currentLetter starts as "", so the first real letter always triggers a
						// selection.
						if (!letter.equals(this.fragment.currentLetter)) {
							this.fragment.letterView.selectLetter(letter);
						}
						this.fragment.currentLetter = letter;
					}
				}
			}
		}

	}

}

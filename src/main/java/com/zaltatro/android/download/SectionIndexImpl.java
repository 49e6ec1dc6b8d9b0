package com.zaltatro.android.download;

import android.widget.SectionIndexer;

/**
 * Sections of a list made of consecutive groups: section i has counts[i] rows and the title
 * titles[i]. With counts {3, 5}, positions 0-2 are section 0 and 3-7 section 1.
 */
class SectionIndexImpl implements SectionIndexer {

	private final String[] titles;
	private final int[] counts;

	SectionIndexImpl(String[] titles, int[] counts) {
		this.titles = titles;
		this.counts = counts;
	}

	@Override
	public Object[] getSections() {
		return titles;
	}

	/**
	 * The first position of the section, or -1 when there is no such section.
	 */
	@Override
	public int getPositionForSection(int section) {
		if (section < 0 || section >= counts.length) {
			return -1;
		}
		int position = 0;
		for (int i = 0; i < section; i++) {
			position += counts[i];
		}
		return position;
	}

	/**
	 * The section holding the position, or -1 when the position is outside every section.
	 */
	@Override
	public int getSectionForPosition(int position) {
		if (position < 0) {
			return -1;
		}
		int end = 0;
		for (int i = 0; i < counts.length; i++) {
			end += counts[i];
			if (position < end) {
				return i;
			}
		}
		return -1;
	}
}

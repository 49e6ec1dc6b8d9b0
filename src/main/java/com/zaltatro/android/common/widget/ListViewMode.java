/*
 * Two layout modes, LIST and GRID, as enum constants.
 */
package com.zaltatro.android.common.widget;

public enum ListViewMode {
	LIST, GRID
}

/*
 * Plain holder of six fragment slots and an index that starts at -1, before any index is assigned.
 */
package com.zaltatro.android.app;

class FragmentHolder {
	int currentIndex = -1;
	ViewPagerFrameworkFragment fragment1;
	ViewPagerFrameworkFragment fragment2;
	ViewPagerFrameworkFragment fragment3;
	ViewPagerFrameworkFragment fragment4;
	ViewPagerFrameworkFragment fragment5;
	ViewPagerFrameworkFragment fragment6;
}

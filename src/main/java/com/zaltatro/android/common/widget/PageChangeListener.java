/*
 * Callbacks for page scroll state, scroll progress and page selection.
 */
package com.zaltatro.android.common.widget;

public abstract interface PageChangeListener
{
  public abstract void onPageScrollStateChanged(int state);
  
  public abstract void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
  
  public abstract void onPageSelected(int position);
}

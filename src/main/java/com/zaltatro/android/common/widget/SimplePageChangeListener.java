/*
 * No-op PageChangeListener, so subclasses such as ScrollStateListener override only the callbacks
 * they need.
 */
package com.zaltatro.android.common.widget;

public class SimplePageChangeListener
  implements PageChangeListener
{
  @Override
  public void onPageSelected(int position) {}
  
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
  
  @Override
  public void onPageScrollStateChanged(int state) {}
}

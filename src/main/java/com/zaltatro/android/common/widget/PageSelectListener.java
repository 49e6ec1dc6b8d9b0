/*
 * Callback for the selected page position.
 */
package com.zaltatro.android.common.widget;

public abstract interface PageSelectListener
{
  public abstract void onSelected(int position);
}

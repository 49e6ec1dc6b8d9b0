/*
 * Callback that receives a ListView so it can be configured.
 */
package com.zaltatro.android.common.widget;

import android.widget.ListView;

public abstract interface ListSetup
{
  public abstract void setupList(ListView listView);
}

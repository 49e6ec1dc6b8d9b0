/*
 * Adds to WorkspaceOwner a setter for the workspace view group and a layout callback that takes
 * left, top, right and bottom bounds.
 */
package com.zaltatro.android.common.widget;

import android.view.ViewGroup;

public abstract interface WorkspaceHost
  extends WorkspaceOwner
{
  public abstract void setWorkspace(ViewGroup workspace);
  
  public abstract void layoutChild(int left, int top, int right, int bottom);
}

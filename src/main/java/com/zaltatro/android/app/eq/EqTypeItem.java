/*
 * A read-only entry for the type list: a label plus drawable IDs for the unselected and selected
 * states. EqTypeAdapter.getView picks between the two icons by comparing the row with
 * selectedPosition.
 */
package com.zaltatro.android.app.eq;

public class EqTypeItem
{
  final EqTypeAdapter adapter;
  private String name;
  private int normalIconRes;
  private int pressedIconRes;

  public EqTypeItem(EqTypeAdapter paramEqTypeAdapter, String paramString, int paramInt1, int paramInt2)
  {
    this.adapter = paramEqTypeAdapter;
    this.name = paramString;
    this.normalIconRes = paramInt1;
    this.pressedIconRes = paramInt2;
  }

  public String getName()
  {
    return this.name;
  }

  public int getNormalIconRes()
  {
    return this.normalIconRes;
  }

  public int getPressedIconRes()
  {
    return this.pressedIconRes;
  }
}

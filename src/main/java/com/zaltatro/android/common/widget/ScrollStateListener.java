/*
 * Enables the content view's children on pages 0 and 2 and disables them on page 1.
 */
package com.zaltatro.android.common.widget;

class ScrollStateListener
  extends SimplePageChangeListener
{
  final CustomViewAbove owner;

  ScrollStateListener(CustomViewAbove owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onPageSelected(int position)
  {
    // Does nothing until a content view exists.
    if (this.owner.contentView == null) {
      return;
    }
    switch (position)
    {
    case 0: 
    case 2: 
      this.owner.contentView.setChildrenEnabled(true);
      break;
    case 1: 
      this.owner.contentView.setChildrenEnabled(false);
      break;
    // Other positions leave the children's state unchanged.
    default: 
      break;
    }
  }
}

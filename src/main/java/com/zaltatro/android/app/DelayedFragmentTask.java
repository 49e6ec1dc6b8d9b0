/*
 * Posted work that later asks the fragment's activity to navigate to that fragment with the stored
 * visibility flag. The activity is looked up when the task runs, not when it is built.
 */
package com.zaltatro.android.app;

class DelayedFragmentTask implements Runnable
{
  final ViewPagerFrameworkFragment fragment;
  private final boolean visible;

  DelayedFragmentTask(ViewPagerFrameworkFragment paramFragment, boolean paramBoolean)
  {
    this.fragment = paramFragment;
    this.visible = paramBoolean;
  }

  public void run()
  {
    this.fragment.activity.navigateToFragment(this.fragment, this.visible);
  }
}

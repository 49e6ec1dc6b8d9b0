/*
 * Lets AbsSkinActivity install the skin factory and itself together, because an inflater holds a
 * single factory.
 */
package com.zaltatro.android.skin.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

// Asks the primary factory first and falls back to the second one
class ChainedInflaterFactory
  implements LayoutInflater.Factory
{
  private final LayoutInflater.Factory fallback;
  private final LayoutInflater.Factory primary;

  ChainedInflaterFactory(LayoutInflater.Factory primary,
                         LayoutInflater.Factory fallback)
  {
    this.primary = primary;
    this.fallback = fallback;
  }

  @Override
  public View onCreateView(String name, Context context, AttributeSet attrs)
  {
    View view = this.primary.onCreateView(name, context, attrs);
    // A null from the primary means it did not handle the tag. If the fallback also returns null,
    // LayoutInflater creates the view itself.
    if (view == null) {
      view = this.fallback.onCreateView(name, context, attrs);
    }
    return view;
  }
}

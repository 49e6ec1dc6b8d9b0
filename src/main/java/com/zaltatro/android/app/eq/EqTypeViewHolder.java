/*
 * Caches the mark, icon and label views of one type-list row; EqTypeAdapter stores it as the row's
 * tag.
 */
package com.zaltatro.android.app.eq;

import android.widget.ImageView;
import android.widget.TextView;

class EqTypeViewHolder
{
  ImageView selectedMark;
  ImageView typeIcon;
  TextView typeText;
  final EqTypeAdapter adapter;

  EqTypeViewHolder(EqTypeAdapter paramEqTypeAdapter)
  {
    this.adapter = paramEqTypeAdapter;
  }
}

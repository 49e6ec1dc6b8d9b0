/*
 * Caches the four child views of one preset grid row, so EqPresetAdapter.getView can rebind a
 * recycled row without repeating its findViewById lookups.
 */
package com.zaltatro.android.app.eq;

import android.widget.ImageView;
import android.widget.TextView;

class EqPresetViewHolder
{
  TextView nameText;
  ImageView backgroundImage;
  ImageView selectedImage;
  ImageView selectedBackgroundImage;
  final EqPresetAdapter adapter;

  EqPresetViewHolder(EqPresetAdapter paramEqPresetAdapter)
  {
    this.adapter = paramEqPresetAdapter;
  }
}

/*
 * Grid adapter for the keyboard that maps positions to icon resources and characters. It tags each
 * key view with its position so the touch listeners can tell which key was pressed.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zaltatro.tv.android.R;

class KeyboardAdapter
  extends BaseAdapter
{
  final keyboard owner;
  private char[] keys;
  private Context context;
  private int[] icons;
  private View.OnTouchListener touchListener;
  
  public KeyboardAdapter(keyboard owner, Context context, int[] icons, char[] keys, View.OnTouchListener touchListener)
  {
    this.owner = owner;
    this.context = context;
    this.icons = icons;
    this.keys = keys;
    this.touchListener = touchListener;
  }
  
  @Override
  public int getCount()
  {
    // Count follows icons, so keys must be at least as long as icons for getChar to stay in range.
    return this.icons.length;
  }
  
  @Override
  public Object getItem(int position)
  {
    // Returns the icon resource id boxed as an Integer, or -1 for a blank slot.
    return Integer.valueOf(this.icons[position]);
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  public char getChar(int position)
  {
    return this.keys[position];
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // Reuses the recycled row as the root when one is given; otherwise it inflates keyboard_item
    // with no parent.
    parent = (ViewGroup) convertView;
    if (parent == null) {
      parent = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.keyboard_item, null);
    }
    // The touch listener and tag go on the keybtn_parent child rather than on the returned root.
    convertView = parent.findViewById(R.id.keybtn_parent);
    convertView.setOnTouchListener(this.touchListener);
    ImageView imageView = (ImageView)parent.findViewById(R.id.keybtn);
    // The tag is reset to -1 first, so a recycled view that held a real key does not keep its old
    // position when reused for a blank slot.
    convertView.setTag(R.layout.keyboard_item, Integer.valueOf(-1));
    // An icon of -1 leaves the key untagged and its image unset; for example, keyIcons[0] ignores
    // touches.
    if (this.icons[position] != -1)
    {
      imageView.setImageResource(this.icons[position]);
      convertView.setTag(R.layout.keyboard_item, Integer.valueOf(position));
    }
    return parent;
  }
}

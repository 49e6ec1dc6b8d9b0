/*
 * Builds a popup footer bar of edit actions whose button set depends on a mode number, and
 * forwards each button click and each hide() to a static list of FooterActionListeners. create()
 * replaces the static instance on every call, but the listener list is shared by all instances and
 * outlives them. Listeners tell buttons apart by the clicked view's id.
 */
package com.zaltatro.android.common.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zaltatro.tv.android.R;

import java.util.Iterator;
import java.util.Vector;

public class EditModeFooter
{
  private static EditModeFooter instance;
  private static Vector<FooterActionListener> listeners = new Vector();
  private LinearLayout btnRemove;
  private LinearLayout btnPlayLater;
  private LinearLayout btnAddTo;
  private LinearLayout btnDownload;
  private View divider1;
  private View divider2;
  private int mode;
  private LayoutInflater inflater;
  private Context context;
  final View rootView;
  private PopupWindow popup;
  
  private EditModeFooter(Context context)
  {
    if ((context instanceof Activity)) {
      this.inflater = ((Activity)context).getLayoutInflater();
    } else {
      // Non-Activity contexts fetch the inflater through the layout inflater system service.
      this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
    }
    this.context = context;
    this.rootView = this.inflater.inflate(R.layout.editmode_footer_bar, null);
    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; outside touches are passed through
    // rather than blocked.
    this.popup = new PopupWindow(this.rootView, -1, -2);
    this.popup.setOutsideTouchable(true);
    this.popup.setAnimationStyle(R.style.MediaMenuAnimation);
    bindViews();
  }
  
  public static EditModeFooter create(Context context)
  {
    instance = new EditModeFooter(context);
    return instance;
  }
  
  public void setMode(int mode)
  {
    // Visibility 0 is VISIBLE and 8 is GONE. Play-later and both dividers are reset to visible
    // first so that mode 20's hiding does not carry over into the next mode.
    this.mode = mode;
    this.btnPlayLater.setVisibility(0);
    this.divider1.setVisibility(0);
    this.divider2.setVisibility(0);
    switch (this.mode)
    {
    case 0: 
    case 6: 
      this.btnDownload.setVisibility(8);
      this.btnRemove.setVisibility(0);
      this.btnAddTo.setVisibility(0);
      break;
    // Modes 1 and default leave btnAddTo as the previous mode set it; for example, mode 1 after
    // mode 20 keeps it hidden.
    case 1: 
      this.btnDownload.setVisibility(8);
      this.btnRemove.setVisibility(0);
      break;
    case 2: 
      this.btnDownload.setVisibility(8);
      this.btnRemove.setVisibility(0);
      this.btnAddTo.setVisibility(0);
      break;
    // Modes 4 and 8 are the only ones that show download and hide remove.
    case 4: 
    case 8: 
      this.btnDownload.setVisibility(0);
      this.btnRemove.setVisibility(8);
      this.btnAddTo.setVisibility(0);
      break;
    case 5: 
      this.btnDownload.setVisibility(8);
      this.btnRemove.setVisibility(0);
      this.btnAddTo.setVisibility(0);
      break;
    // Mode 20 leaves only the remove button visible.
    case 20: 
      this.btnDownload.setVisibility(8);
      this.btnRemove.setVisibility(0);
      this.btnAddTo.setVisibility(8);
      this.btnPlayLater.setVisibility(8);
      this.divider1.setVisibility(8);
      this.divider2.setVisibility(8);
      break;
    default: 
      this.btnDownload.setVisibility(8);
      this.btnRemove.setVisibility(0);
      break;
    }
  }
  
  public void show(View parent, int gravity, int x, int y)
  {
    this.popup.showAtLocation(parent, gravity, x, y);
  }
  
  public void hide()
  {
    // Listeners hear onHidden only through this method and only when the popup was showing, so
    // repeated calls notify once.
    if ((this.popup != null) && (this.popup.isShowing()))
    {
      this.popup.dismiss();
      notifyHide();
    }
  }
  
  /**
   * Called once by the constructor. One shared click listener serves all four buttons, and each
   * click is forwarded to notifyAction.
   */
  public void bindViews()
  {
    FooterClickListener clickListener = new FooterClickListener(this);
    this.btnRemove = ((LinearLayout)this.rootView.findViewById(R.id.btn_remove));
    this.btnRemove.setOnClickListener(clickListener);
    this.btnAddTo = ((LinearLayout)this.rootView.findViewById(R.id.btn_add_to));
    this.btnAddTo.setOnClickListener(clickListener);
    this.btnPlayLater = ((LinearLayout)this.rootView.findViewById(R.id.btn_play_later));
    this.btnPlayLater.setOnClickListener(clickListener);
    this.btnDownload = ((LinearLayout)this.rootView.findViewById(R.id.btn_download));
    this.btnDownload.setOnClickListener(clickListener);
    this.divider1 = this.rootView.findViewById(R.id.divide_line_one);
    this.divider2 = this.rootView.findViewById(R.id.divide_line_two);
  }
  
  public static synchronized void addListener(FooterActionListener listener)
  {
    // Null listeners are rejected and duplicates are ignored, so each listener is notified once
    // per event.
    if (listener == null) {
      throw new NullPointerException();
    }
    if (!listeners.contains(listener)) {
      listeners.addElement(listener);
    }
  }
  
  public static synchronized void removeListener(FooterActionListener listener)
  {
    if (listener == null) {
      throw new NullPointerException();
    }
    if (listeners.contains(listener)) {
      listeners.remove(listener);
    }
  }
  
  /**
   * Iterates the Vector with a fail-fast iterator, so a listener must not add or remove listeners
   * from inside its callback.
   */
  void notifyAction(View view)
  {
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext()) {
      ((FooterActionListener)iterator.next()).onActionClicked(view);
    }
  }
  
  private void notifyHide()
  {
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext()) {
      ((FooterActionListener)iterator.next()).onHidden();
    }
  }
}

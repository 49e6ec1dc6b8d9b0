/*
 * A dialog with a title, a content text and left, middle and right buttons, all taken from a fixed
 * layout. Setting the content view in the constructor makes Android call onContentChanged. That
 * method looks up the views and gives each button a relay listener. The relay calls the listener
 * stored here at click time, then dismisses the dialog. Callers can therefore set texts and
 * listeners after construction, in any order, before or after show.
 */
package com.zaltatro.android.setting.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaltatro.android.common.dialog.CommonDialog;
import com.zaltatro.tv.android.R;

public class ThreeButtonDialog
  extends CommonDialog
{
  protected Button leftButton;
  protected Button middleButton;
  protected Button rightButton;
  /**
   * These are read only when a button is clicked, so a listener replaced later takes effect on the
   * next click. If a listener is null, its button just dismisses the dialog.
   */
  protected View.OnClickListener leftListener;
  protected View.OnClickListener middleListener;
  protected View.OnClickListener rightListener;
  protected View titleBar = null;
  protected TextView contentText = null;
  protected TextView titleText = null;
  
  public ThreeButtonDialog(Activity activity)
  {
    super(activity);
    setContentView(R.layout.dialog_update_with_three_button);
    this.titleBar = findViewById(R.id.common_dialog_title_bar);
    this.contentText = ((TextView)findViewById(R.id.common_dialog_content_text));
  }
  
  @Override
  public void onContentChanged()
  {
    super.onContentChanged();
    this.titleBar = findViewById(R.id.common_dialog_title_bar);
    this.titleText = ((TextView)findViewById(R.id.common_dialog_title_text));
    this.contentText = ((TextView)findViewById(R.id.common_dialog_content_text));
    this.leftButton = ((Button)findViewById(R.id.common_dialog_btn_left));
    this.middleButton = ((Button)findViewById(R.id.common_dialog_btn_middle));
    this.rightButton = ((Button)findViewById(R.id.common_dialog_btn_right));
    // Buttons missing from the layout are skipped here, but the matching setText methods then
    // throw NullPointerException.
    if (this.leftButton != null) {
      this.leftButton.setOnClickListener(new ThreeButtonLeftListener(this));
    }
    if (this.middleButton != null) {
      this.middleButton.setOnClickListener(new ThreeButtonMiddleListener(this));
    }
    if (this.rightButton != null) {
      this.rightButton.setOnClickListener(new ThreeButtonRightListener(this));
    }
  }
  
  public void setContentText(String text)
  {
    this.contentText.setText(text);
  }
  
  public void setLeftButtonText(String text)
  {
    this.leftButton.setText(text);
  }
  
  public void setLeftListener(View.OnClickListener listener)
  {
    this.leftListener = listener;
  }
  
  public void setMiddleButtonText(String text)
  {
    this.middleButton.setText(text);
  }
  
  public void setMiddleListener(View.OnClickListener listener)
  {
    this.middleListener = listener;
  }
  
  public void setRightButtonText(String text)
  {
    this.rightButton.setText(text);
  }
  
  @Override
  public void setTitle(int resId)
  {
    this.titleText.setText(resId);
  }
  
  public void setTitleText(String text)
  {
    this.titleText.setText(text);
  }
}

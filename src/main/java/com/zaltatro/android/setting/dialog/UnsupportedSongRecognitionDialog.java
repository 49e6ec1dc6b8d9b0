/*
 * A notice dialog that cannot be closed by touching outside it. Its layout, title, positive button
 * text and fixed message are set in onCreate, which Android runs when the dialog is first shown.
 */
package com.zaltatro.android.setting.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.zaltatro.android.common.dialog.BaseDialog;
import com.zaltatro.tv.android.R;

public class UnsupportedSongRecognitionDialog
  extends BaseDialog
{
  public UnsupportedSongRecognitionDialog(Context context)
  {
    super(context);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.common_dialog_layout);
    setCanceledOnTouchOutside(false);
    setPositiveButtonText("确定");
    setTitle(R.string.dialog_save_title);
    ((TextView)findViewById(R.id.common_dialog_content_text)).setText("您的机型暂不支持使用听歌识曲功能");
  }
}

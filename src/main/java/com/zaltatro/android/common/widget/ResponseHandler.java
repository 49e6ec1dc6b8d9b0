/*
 * Collects a response body as bytes and turns it into an input stream in a StreamHolder when the
 * body looks like image data.
 */
package com.zaltatro.android.common.widget;

import com.zaltatro.framework.common.protocol.ResponseListener;

import java.io.ByteArrayInputStream;

class ResponseHandler
  implements ResponseListener
{
  private byte[] data;
  private String text;
  
  @Override
  public void handleResult(Object result)
  {
    // A null or empty body, or any decoding failure below, leaves the holder untouched.
    if ((this.data == null) || (this.data.length <= 0)) {
      return;
    }
    boolean hasStatus;
    try
    {
      this.text = new String(this.data, "utf-8");
      hasStatus = this.text.contains("status");
    }
    catch (Exception e)
    {
      return;
    }
    // a body mentioning "status" is treated as a server reply, not image data
    if ((!hasStatus) && ((result instanceof StreamHolder))) {
      ((StreamHolder)result).stream = new ByteArrayInputStream(this.data);
    }
  }
  
  /**
   * Stores the body so that a later handleResult call can inspect it.
   */
  @Override
  public void handleBytes(byte[] bytes)
  {
    this.data = bytes;
  }
}

/*
 * Turns the check reply into an int. handleBytes must run first and keeps the body as text, and
 * handleResult then parses that text into the CheckResult passed in, so one parser serves one
 * request.
 */
package com.zaltatro.android.app.invitecode.check;

import com.zaltatro.framework.common.protocol.ResponseListener;

import java.io.UnsupportedEncodingException;

public class CheckResponseParser implements ResponseListener {
  private String text;

  @Override
  public void handleResult(Object result) {
    applyResult((CheckResult) result);
  }

  public void applyResult(CheckResult result) {
    if (this.text != null) {
      result.setValue(Integer.valueOf(this.text).intValue());
    } else {
      // No stored text, for example when no body was ever handed over, yields -1.
      result.setValue(-1);
    }
  }

  @Override
  public void handleBytes(byte[] bytes) {
    // An empty or missing body becomes the text -1, which parses to the network-error result.
    if (bytes == null || bytes.length == 0) {
      this.text = "-1";
      return;
    }
    try {
      this.text = new String(bytes, "GB2312");
    } catch (UnsupportedEncodingException e) {
    }
  }
}

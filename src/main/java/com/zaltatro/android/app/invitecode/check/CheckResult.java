/*
 * Mutable holder for the int outcome of one invite check, filled in by CheckResponseParser.
 */
package com.zaltatro.android.app.invitecode.check;

public class CheckResult {
  private int value;

  public CheckResult(int v) {
    this.value = v;
  }

  public int getValue() {
    return this.value;
  }

  public void setValue(int value) {
    this.value = value;
  }
}

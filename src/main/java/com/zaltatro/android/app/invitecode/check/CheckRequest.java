/*
 * Describes the invite-code check as a GET request with no body. The URL comes from ServerConfig,
 * and the code is appended to the query string exactly as entered, so code abc gives ?code=abc.
 */
package com.zaltatro.android.app.invitecode.check;

import com.zaltatro.framework.common.protocol.Request;

import org.apache.http.HttpEntity;

public class CheckRequest implements Request {
  private String code;

  public CheckRequest(String code) {
    this.code = code;
  }

  @Override
  public String getQueryString() {
    return "?code=" + this.code;
  }

  @Override
  public HttpEntity getEntity() {
    return null;
  }

  @Override
  public String getMethod() {
    return "GET";
  }

  @Override
  public String getName() {
    return "InviteCode";
  }

  @Override
  public String getUrl() {
    return com.zaltatro.android.app.config.ServerConfig.getInstance().getInviteCheckUrl();
  }
}

package com.zaltatro.android.common.widget;

import com.zaltatro.framework.common.protocol.Request;

import org.apache.http.HttpEntity;

/**
 * Plain GET to the url with no query string or body.
 */
class ImageRequest2
  implements Request
{
  private String url;
  
  public ImageRequest2(String url)
  {
    this.url = url;
  }
  
  @Override
  public String getQueryString()
  {
    return "";
  }
  
  @Override
  public HttpEntity getEntity()
  {
    return null;
  }
  
  @Override
  public String getMethod()
  {
    return "GET";
  }
  
  @Override
  public String getName()
  {
    return "AsyncImage";
  }
  
  @Override
  public String getUrl()
  {
    return this.url;
  }
}

/*
 * Builds a form-encoded POST to the geo hide-position address from ServerConfig, which serves as
 * both primary and backup. Every value, including key, is read by name from the inherited params
 * table and nothing is computed here, so setParams has to supply uid, longitude, latitude, pid,
 * ver, mid and key before getEntity runs.
 */
package com.zaltatro.android.musiczone.protocol;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class ZoneQueryRequest extends ToggleUrlRequest {
  @Override
  public HttpEntity getEntity()
  {
    ArrayList localArrayList = new ArrayList();
    // For a missing entry, String.valueOf turns the null from get into the text "null", and that
    // text is sent as the value instead of the field being left out.
    localArrayList.add(new BasicNameValuePair("uid", String.valueOf(this.params.get("uid"))));
    localArrayList.add(new BasicNameValuePair("longitude", String.valueOf(this.params.get("longitude"))));
    localArrayList.add(new BasicNameValuePair("latitude", String.valueOf(this.params.get("latitude"))));
    localArrayList.add(new BasicNameValuePair("pid", String.valueOf(this.params.get("pid"))));
    localArrayList.add(new BasicNameValuePair("ver", String.valueOf(this.params.get("ver"))));
    localArrayList.add(new BasicNameValuePair("mid", String.valueOf(this.params.get("mid"))));
    localArrayList.add(new BasicNameValuePair("key", String.valueOf(this.params.get("key"))));
    UrlEncodedFormEntity localUrlEncodedFormEntity = null;
    try
    {
      // If encoding throws, the exception is swallowed and null is returned as the entity.
      localUrlEncodedFormEntity = new UrlEncodedFormEntity(localArrayList, "utf-8");
    }
    catch (Exception localException)
    {
    }
    return localUrlEncodedFormEntity;
  }

  @Override
  public String getMethod()
  {
    return "POST";
  }

  @Override
  public String getName() {
    return "MusicZone";
  }

  @Override
  protected String getPrimaryUrl() {
    return ServerConfig.getInstance().getMhGeoPostHidePos();
  }

  @Override
  protected String getBackupUrl()
  {
    return ServerConfig.getInstance().getMhGeoPostHidePos();
  }

	  
}

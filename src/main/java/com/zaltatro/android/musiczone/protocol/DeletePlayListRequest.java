/*
 * Describes the delete call as a GET with no body, sent to the playlist song-delete address from
 * ServerConfig for both primary and backup. Its parameters come from setParams, which
 * DeletePlayListManager calls before execution.
 */
package com.zaltatro.android.musiczone.protocol;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import org.apache.http.HttpEntity;

public class DeletePlayListRequest extends ToggleUrlRequest {
	final DeletePlayListManager owner;
  public DeletePlayListRequest(DeletePlayListManager paramDeletePlayListManager)
  {
	owner = paramDeletePlayListManager;
  }

  @Override
  public HttpEntity getEntity()
  {
    // No entity; all values travel in the parameters set on the request.
    return null;
  }

  @Override
  public String getMethod()
  {
    return "GET";
  }

  @Override
  public String getName() {
    return "MusicZone";
  }

  @Override
  protected String getPrimaryUrl() {
    return ServerConfig.getInstance().getPlaylistSongDelete();
  }

  @Override
  protected String getBackupUrl()
  {
    return ServerConfig.getInstance().getPlaylistSongDelete();
  }

}

/*
 * Collects file records for one user, set and version, and sends them to the server in one
 * blocking call. addFile appends a CloudSongFile and keeps count equal to the list size.
 * sendRequest builds a CloudSetRequest that reads these package-visible fields directly to
 * serialize the body. It then runs the request through the HTTP client with a SetResponseHandler,
 * and finally has that handler parse whatever reply it stored into a new SetLmBlock.
 */
package com.zaltatro.framework.cloud.request;

import java.util.ArrayList;
import java.util.List;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.net.KugouHttpClient;

public class CloudMusicSetFile
{
  public String logTag = "CloudMusicSetFile";
  /**
   * CloudSetRequest writes this as the record count and loops over it, so it must equal
   * files.size(). Only addFile keeps the two in step.
   */
  int count = 0;
  List files = null;
  int userId;
  int setId;
  int version;

  public CloudMusicSetFile(int userId, int setId, int version)
  {
    this.userId = userId;
    this.setId = setId;
    this.version = version;
    if (this.files == null)
      this.files = new ArrayList(1);
  }

  public boolean addFile(int type, int bitrate, byte[] fingerprint, int durationMs, int fileSize, int sampleRate, short channels, String fileName, int codec, byte[] hash, int extraFlag, int extraCode)
  {
    if (this.files == null)
      this.files = new ArrayList(1);
    this.files.add(new CloudSongFile(type, bitrate, fingerprint, durationMs, fileSize, sampleRate, channels, fileName, codec, hash, extraFlag, extraCode));
    this.count = this.files.size();
    return true;
  }

  public int getCount()
  {
    return this.count;
  }

  public SetLmBlock sendRequest()
  {
    CloudSetRequest request = new CloudSetRequest(this);
    ResponseListener listener = new SetResponseHandler(this);
    SetLmBlock block = new SetLmBlock();
    try
    {
      KugouHttpClient.create().execute(request, listener);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // This runs even when execute threw. If no reply bytes were stored, the handler leaves the
    // block as constructed, and that empty block is returned.
    listener.handleResult(block);
    return block;
  }
}

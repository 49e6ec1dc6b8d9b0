/*
 * Builds the POST body for uploading a set's file records, reading the owning CloudMusicSetFile's
 * fields when getEntity runs. The body starts with two fixed shorts and four ints: user id, set
 * id, version and count. Then, for each of the first count files, it writes a record of type byte,
 * bitrate, raw fingerprint, duration, size, sample rate, channels, name length, name bytes and a
 * 2-byte-length-prefixed extra record. The finished buffer is wrapped by CrcXorCodec.pack and sent
 * as an octet-stream to the URL that ServerConfig supplies.
 */
package com.zaltatro.framework.cloud.request;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.Request;
import com.zaltatro.framework.common.utils.ByteUtil;
import com.zaltatro.framework.common.utils.CrcXorCodec;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.ByteArrayBuffer;

public class CloudSetRequest
  implements Request
{
  /**
   * Fields are read from the owner only inside getEntity, so files added after construction but
   * before execute are still sent.
   */
  final CloudMusicSetFile owner;

  public CloudSetRequest(CloudMusicSetFile owner)
  {
    this.owner = owner;
  }

  @Override
  public String getQueryString()
  {
    return "";
  }

  @Override
  public HttpEntity getEntity()
  {
    ByteArrayBuffer buffer = new ByteArrayBuffer(10);
    // Both leading shorts are fixed constants written at the start of every request body.
    byte[] headerBytes = ByteUtil.shortToBytes((short)200);
    buffer.append(headerBytes, 0, headerBytes.length);
    byte[] commandBytes = ByteUtil.shortToBytes((short)6901);
    buffer.append(commandBytes, 0, commandBytes.length);
    byte[] userIdBytes = ByteUtil.intToBytes(this.owner.userId);
    buffer.append(userIdBytes, 0, userIdBytes.length);
    byte[] setIdBytes = ByteUtil.intToBytes(this.owner.setId);
    buffer.append(setIdBytes, 0, setIdBytes.length);
    byte[] versionBytes = ByteUtil.intToBytes(this.owner.version);
    buffer.append(versionBytes, 0, versionBytes.length);
    byte[] countBytes = ByteUtil.intToBytes(this.owner.count);
    buffer.append(countBytes, 0, countBytes.length);
    // The loop bound is owner.count, not files.size(). Both agree only while records are added
    // through addFile.
    for (int i = 0; i < this.owner.count; i++)
    {
      // The type goes out in a 1-byte width, unlike the other numeric fields, which are 4-byte
      // ints or shorts.
      byte[] typeBytes = ByteUtil.intToBytesN(((CloudSongFile)this.owner.files.get(i)).getType(), 1);
      buffer.append(typeBytes, 0, typeBytes.length);
      byte[] bitrateBytes = ByteUtil.intToBytes(((CloudSongFile)this.owner.files.get(i)).getBitrate());
      buffer.append(bitrateBytes, 0, bitrateBytes.length);
      // The fingerprint is appended with no length prefix, so the receiver must know its size. A
      // null fingerprint throws NullPointerException on .length.
      byte[] fingerprint = ((CloudSongFile)this.owner.files.get(i)).getFingerprint();
      buffer.append(fingerprint, 0, fingerprint.length);
      byte[] durationBytes = ByteUtil.intToBytes(((CloudSongFile)this.owner.files.get(i)).getDurationMs());
      buffer.append(durationBytes, 0, durationBytes.length);
      byte[] fileSizeBytes = ByteUtil.intToBytes(((CloudSongFile)this.owner.files.get(i)).getFileSize());
      buffer.append(fileSizeBytes, 0, fileSizeBytes.length);
      byte[] sampleRateBytes = ByteUtil.intToBytes(((CloudSongFile)this.owner.files.get(i)).getSampleRate());
      buffer.append(sampleRateBytes, 0, sampleRateBytes.length);
      byte[] channelsBytes = ByteUtil.shortToBytes(((CloudSongFile)this.owner.files.get(i)).getChannels());
      buffer.append(channelsBytes, 0, channelsBytes.length);
      // The length written is the string's char count, fixed in the CloudSongFile constructor, not
      // the length of nameBytes appended next.
      byte[] nameLengthBytes = ByteUtil.shortToBytes(((CloudSongFile)this.owner.files.get(i)).getFileNameLength());
      buffer.append(nameLengthBytes, 0, nameLengthBytes.length);
      byte[] nameBytes = ByteUtil.stringToBytes(((CloudSongFile)this.owner.files.get(i)).getFileName());
      buffer.append(nameBytes, 0, nameBytes.length);
      // toRecordBytes returns null unless a 16-byte hash is present. In that case only a 2-byte
      // zero length is written. Otherwise a 2-byte length of 21 is written, followed by the 21
      // record bytes.
      byte[] record = ((CloudSongFile)this.owner.files.get(i)).toRecordBytes();
      if (record == null)
      {
        byte[] recordLengthBytes = ByteUtil.intToBytesN(0, 2);
        buffer.append(recordLengthBytes, 0, recordLengthBytes.length);
      }
      else
      {
        byte[] recordLengthBytes = ByteUtil.intToBytesN(record.length, 2);
        buffer.append(recordLengthBytes, 0, recordLengthBytes.length);
        buffer.append(record, 0, record.length);
      }
    }
    // The whole serialized body is packed in one pass, so the header and every record go through
    // CrcXorCodec together.
    ByteArrayEntity entity = new ByteArrayEntity(CrcXorCodec.pack(buffer.toByteArray()));
    entity.setContentType("application/octet-stream");
    return entity;
  }

  @Override
  public String getMethod()
  {
    return "POST";
  }

  @Override
  public String getName()
  {
    return "CloudMusic";
  }

  @Override
  public String getUrl()
  {
    return ServerConfig.getInstance().getFavoriteUrl();
  }
}

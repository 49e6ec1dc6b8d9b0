/*
 * Holds one file record that serves both directions. CloudSetRequest reads its getters and
 * toRecordBytes to serialize an upload, and both reply handlers create one for each record they
 * parse. Field names follow the order of addFile's parameters rather than what the values hold.
 * toKGSong turns a record into a KGSong: it maps the fields to song properties, splits the file
 * name into display name and extension, and hex-encodes the two hashes.
 */
package com.zaltatro.framework.cloud.request;

import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.common.utils.ByteUtil;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.netmusic.bills.entity.FileNameInfo;

public class CloudSongFile
{
  private int type;
  private int bitrate;
  private int durationMs;
  private int fileSize;
  private int sampleRate;
  private short channels;
  private String fileName;
  private short fileNameLength;
  private int codec;
  private int extraFlag;
  private int extraCode;
  private byte[] fingerprint = null;
  private byte[] hash = null;

  public CloudSongFile(int type, int bitrate, byte[] fingerprint, int durationMs, int fileSize, int sampleRate, short channels, String fileName, int codec, byte[] hash, int extraFlag, int extraCode)
  {
    this.type = type;
    this.bitrate = bitrate;
    this.fingerprint = fingerprint;
    this.durationMs = durationMs;
    this.fileSize = fileSize;
    this.sampleRate = sampleRate;
    this.channels = channels;
    this.fileName = fileName;
    // A null fileName throws NullPointerException here. Names longer than 32767 chars wrap to a
    // negative short, and that value is what gets written as the name length.
    this.fileNameLength = (short)this.fileName.length();
    this.codec = codec;
    this.hash = hash;
    this.extraFlag = extraFlag;
    this.extraCode = extraCode;
  }

  public int getType()
  {
    return this.type;
  }

  public int getBitrate()
  {
    return this.bitrate;
  }

  public byte[] getFingerprint()
  {
    return this.fingerprint;
  }

  public int getDurationMs()
  {
    return this.durationMs;
  }

  public int getFileSize()
  {
    return this.fileSize;
  }

  public int getSampleRate()
  {
    return this.sampleRate;
  }

  public short getChannels()
  {
    return this.channels;
  }

  public String getFileName()
  {
    return this.fileName;
  }

  public short getFileNameLength()
  {
    return this.fileNameLength;
  }

  /**
   * Builds a 21-byte record only when hash is exactly 16 bytes: bytes 0-1 hold 19 (the length of
   * what follows), byte 2 the codec, bytes 3-18 the hash, byte 19 extraFlag and byte 20 extraCode.
   * The reply parsers read this same layout back. Otherwise it returns null, which CloudSetRequest
   * writes as a zero length.
   */
  public byte[] toRecordBytes()
  {
    byte[] record = null;
    if ((this.hash != null) && (this.hash.length == 16))
    {
      record = new byte[21];
      System.arraycopy(ByteUtil.intToBytesN(19, 2), 0, record, 0, 2);
      System.arraycopy(ByteUtil.intToBytesN(this.codec, 1), 0, record, 2, 1);
      System.arraycopy(this.hash, 0, record, 3, 16);
      System.arraycopy(ByteUtil.intToBytesN(this.extraFlag, 1), 0, record, 19, 1);
      System.arraycopy(ByteUtil.intToBytesN(this.extraCode, 1), 0, record, 20, 1);
    }
    return record;
  }

  public KGSong toKGSong(String source)
  {
    KGSong song = new KGSong(source);
    // The record fields are named by their order in addFile: bitrate holds the file id,
    // channels the bitrate, fingerprint the song hash, hash the MV hash, extraFlag/extraCode the
    // MV track and type (see AddSongsToPlayListTask).
    song.setFileId(this.bitrate);
    song.setBitrate(this.channels);
    // The sampleRate field feeds the play order; see the mapping in the comment above.
    song.setPlayOrder(this.sampleRate);
    song.setSize(this.fileSize);
    // the m4a size is estimated at 32 kbit/s from the duration, else 1 MB
    if (this.durationMs > 0)
      song.setM4aSize(this.durationMs / 1000 * 32000 / 8);
    else
      song.setM4aSize(1048576);
    song.setDuration(this.durationMs);
    song.setSourceType(1);
    LogUtil.logInfo("mFileName:" + this.fileName + "," + this.channels);
    if (!TextUtils.isEmpty(this.fileName))
    {
      // Example: "a.b.flac" gives display name "a.b" and extension "flac", because the last dot is
      // used.
      int dotIndex = this.fileName.lastIndexOf(".");
      // With no dot, or only a leading dot (index 0), the whole name becomes the display name and
      // the extension defaults to "mp3".
      if (dotIndex > 0)
      {
        song.setDisplayName(this.fileName.substring(0, dotIndex));
        song.setExtName(this.fileName.substring(dotIndex + 1, this.fileName.length()));
      }
      else
      {
        song.setDisplayName(this.fileName);
        song.setExtName("mp3");
      }
    }
    // The display name set above is parsed again here and replaced by the parsed name, with the
    // parsed extension part stored as extra info.
    FileNameInfo fileNameInfo = StringUtil.parseBracketedTitle(song.getDisplayName());
    song.setDisplayName(fileNameInfo.getName());
    song.setExtraInfo(fileNameInfo.getExtension());
    song.setHashValue(ByteUtil.bytesToHex(this.fingerprint));
    song.setMvHashValue(ByteUtil.bytesToHex(this.hash));
    song.setMvTrack(this.extraFlag);
    song.setMvType(this.extraCode);
    song.setCloudFile(true);
    return song;
  }
}

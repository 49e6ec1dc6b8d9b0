/*
 * Receives the raw reply for a GetFileRequestor call and decodes it into a SetDetail. handleBytes
 * runs first. It keeps non-empty data and starts two statistics tasks: a success/failure code, and
 * the milliseconds elapsed since owner.startTime. handleResult then casts its argument to
 * SetDetail and parses the stored bytes. CrcXorCodec.unpack fills a body 10 bytes shorter than the
 * reply, and a 2-byte result code is read from it. Only for code 144 are a 26-byte header and
 * fileCount variable-length records read. Any exception is printed and leaves the SetDetail partly
 * filled.
 */
package com.zaltatro.framework.cloud.request;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.ByteUtil;
import com.zaltatro.framework.common.utils.CrcXorCodec;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.NetSongPercentTask;
import com.zaltatro.framework.statistics.tasks.NetSongTimeTask;

class SetDetailHandler
  implements ResponseListener
{
  /**
   * The owner supplies startTime for the timing statistic.
   */
  final GetFileRequestor owner;
  /**
   * This stays null until handleBytes receives a non-empty reply, and parseSetDetail does nothing
   * while it is null.
   */
  private byte[] responseData;

  @Override
  public void handleResult(Object result)
  {
    // Passing anything other than a SetDetail throws ClassCastException here.
    parseSetDetail((SetDetail)result);
  }

  SetDetailHandler(GetFileRequestor owner)
  {
    this.owner = owner;
    this.responseData = null;
  }

  public void parseSetDetail(SetDetail detail)
  {
    // With no stored reply the detail is left untouched, so its result code stays at the default
    // 0.
    if ((this.responseData != null) && (this.responseData.length > 0))
    {
      try
      {
        // A reply shorter than 10 bytes gives a negative size here. The resulting
        // NegativeArraySizeException is printed by the catch below.
        byte[] body = new byte[this.responseData.length - 10];
        CrcXorCodec.unpack(this.responseData, body);
        byte[] resultCodeBytes = new byte[2];
        System.arraycopy(body, 0, resultCodeBytes, 0, resultCodeBytes.length);
        short resultCode = ByteUtil.bytesToShort(resultCodeBytes);
        detail.setResultCode(resultCode);
        // the body is only parsed for result code 144
        if (resultCode == 144)
        {
          // Header offsets in the body: 2 user id, 6 set id, 10 create time, 14 update time, 18
          // song count, 22 file count. Records start at offset 26.
          byte[] userIdBytes = new byte[4];
          System.arraycopy(body, 2, userIdBytes, 0, userIdBytes.length);
          detail.setUserId(ByteUtil.bytesToIntN(userIdBytes));
          byte[] setIdBytes = new byte[4];
          System.arraycopy(body, 6, setIdBytes, 0, setIdBytes.length);
          detail.setSetId(ByteUtil.bytesToIntN(setIdBytes));
          byte[] createTimeBytes = new byte[4];
          System.arraycopy(body, 10, createTimeBytes, 0, createTimeBytes.length);
          detail.setCreateTime(ByteUtil.bytesToIntN(createTimeBytes));
          byte[] updateTimeBytes = new byte[4];
          System.arraycopy(body, 14, updateTimeBytes, 0, updateTimeBytes.length);
          detail.setUpdateTime(ByteUtil.bytesToIntN(updateTimeBytes));
          byte[] songCountBytes = new byte[4];
          System.arraycopy(body, 18, songCountBytes, 0, songCountBytes.length);
          detail.setSongCount(ByteUtil.bytesToIntN(songCountBytes));
          byte[] fileCountBytes = new byte[4];
          System.arraycopy(body, 22, fileCountBytes, 0, fileCountBytes.length);
          int fileCount = ByteUtil.bytesToIntN(fileCountBytes);
          // The file count is stored as the total size, and it also drives the record loop below.
          detail.setTotalSize(fileCount);
          int offset = 26;
          // Each record holds bitrate 4, fingerprint 16, duration 4, size 4, sample rate 4,
          // channels 2, name length 2, name 2 per char, extra length 2, then the extra bytes.
          // There is no leading type byte. Example: a 5-char name with a 21-byte extra spans
          // 4+16+4+4+4+2+2+10+2+21 = 69 bytes.
          for (int index = 0; index < fileCount; index++)
          {
            byte[] bitrateBytes = new byte[4];
            System.arraycopy(body, offset, bitrateBytes, 0, bitrateBytes.length);
            int bitrate = ByteUtil.bytesToIntN(bitrateBytes);
            offset += 4;
            byte[] fingerprint = new byte[16];
            System.arraycopy(body, offset, fingerprint, 0, fingerprint.length);
            offset += 16;
            byte[] durationBytes = new byte[4];
            System.arraycopy(body, offset, durationBytes, 0, durationBytes.length);
            int durationMs = ByteUtil.bytesToIntN(durationBytes);
            offset += 4;
            byte[] fileSizeBytes = new byte[4];
            System.arraycopy(body, offset, fileSizeBytes, 0, fileSizeBytes.length);
            int fileSize = ByteUtil.bytesToIntN(fileSizeBytes);
            offset += 4;
            byte[] sampleRateBytes = new byte[4];
            System.arraycopy(body, offset, sampleRateBytes, 0, sampleRateBytes.length);
            int sampleRate = ByteUtil.bytesToIntN(sampleRateBytes);
            offset += 4;
            byte[] channelsBytes = new byte[2];
            System.arraycopy(body, offset, channelsBytes, 0, channelsBytes.length);
            short channels = ByteUtil.bytesToShort(channelsBytes);
            offset += 2;
            byte[] nameLengthBytes = new byte[2];
            System.arraycopy(body, offset, nameLengthBytes, 0, nameLengthBytes.length);
            short nameLength = ByteUtil.bytesToShort(nameLengthBytes);
            offset += 2;
            // The name length counts chars at 2 bytes each. A negative length throws here and ends
            // parsing through the catch.
            byte[] nameBytes = new byte[nameLength * 2];
            System.arraycopy(body, offset, nameBytes, 0, nameBytes.length);
            String fileName = ByteUtil.bytesToString(nameBytes);
            offset += nameLength * 2;
            byte[] extraLengthBytes = new byte[2];
            System.arraycopy(body, offset, extraLengthBytes, 0, extraLengthBytes.length);
            short extraLength = ByteUtil.bytesToShort(extraLengthBytes);
            offset += 2;
            // The extra block begins with its own 2-byte inner length. Only when that exceeds 16
            // are codec (byte 2), hash (bytes 3-18), flag (byte 19) and code (byte 20) read back,
            // matching toRecordBytes. Otherwise the song is added with no hash and zero codec,
            // flag and code.
            if (extraLength > 0)
            {
              byte[] extra = new byte[extraLength];
              System.arraycopy(body, offset, extra, 0, extra.length);
              // The offset advances by the full outer extraLength whatever the inner length says,
              // so any extra trailing bytes are skipped.
              offset += extraLength;
              byte[] recordLengthBytes = new byte[2];
              System.arraycopy(extra, 0, recordLengthBytes, 0, recordLengthBytes.length);
              // The branch reads up to index 20, so the extra block must hold at least 21 bytes. A
              // shorter one makes arraycopy throw, which abandons the remaining records.
              if (ByteUtil.bytesToShort(recordLengthBytes) > 16)
              {
                byte[] codecBytes = new byte[1];
                System.arraycopy(extra, 2, codecBytes, 0, codecBytes.length);
                int codec = ByteUtil.bytesToIntN(codecBytes);
                byte[] hash = new byte[16];
                System.arraycopy(extra, 3, hash, 0, hash.length);
                byte[] extraFlagBytes = new byte[1];
                System.arraycopy(extra, 19, extraFlagBytes, 0, extraFlagBytes.length);
                int extraFlag = ByteUtil.bytesToIntN(extraFlagBytes);
                byte[] extraCodeBytes = new byte[1];
                System.arraycopy(extra, 20, extraCodeBytes, 0, extraCodeBytes.length);
                // Every song from this reply is added with type 0.
                detail.addSong(0, bitrate, fingerprint, durationMs, fileSize, sampleRate, channels, fileName, codec, hash, extraFlag,
                    ByteUtil.bytesToIntN(extraCodeBytes));
              }
              else
              {
                detail.addSong(0, bitrate, fingerprint, durationMs, fileSize, sampleRate, channels, fileName, 0, null, 0, 0);
              }
            }
            else
            {
              detail.addSong(0, bitrate, fingerprint, durationMs, fileSize, sampleRate, channels, fileName, 0, null, 0, 0);
            }
          }
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void handleBytes(byte[] data)
  {
    // The result is 1 for a non-empty reply and 2 otherwise. An empty reply does not clear bytes
    // stored by an earlier call.
    int result = 1;
    if ((data != null) && (data.length > 0))
      this.responseData = data;
    else
      result = 2;
    StatisticsHelper.start(new NetSongPercentTask(KugouApplication.getAppContext(), result));
    // The elapsed time is recorded even when the reply was empty.
    StatisticsHelper.start(new NetSongTimeTask(KugouApplication.getAppContext(), System.currentTimeMillis() - this.owner.startTime));
  }
}

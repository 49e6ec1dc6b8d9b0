/*
 * Decodes the reply to CloudMusicSetFile.sendRequest into a SetLmBlock. handleBytes keeps a
 * non-empty reply. handleResult, which sendRequest calls afterwards, unpacks it into a body 10
 * bytes shorter and reads a 2-byte code into cmd. Only code 144 leads to the 26-byte header and
 * the file records, each added through addRecord. The record layout matches SetDetailHandler's
 * except for a leading type byte. Any exception is printed and leaves the block partly filled.
 */
package com.zaltatro.framework.cloud.request;

import android.util.Log;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.ByteUtil;
import com.zaltatro.framework.common.utils.CrcXorCodec;

public class SetResponseHandler
  implements ResponseListener
{
  final CloudMusicSetFile owner;
  /**
   * This stays null unless handleBytes got non-empty data. Because sendRequest calls handleResult
   * even after a failed execute, null is a normal case here.
   */
  private byte[] responseData;

  @Override
  public void handleResult(Object result)
  {
    parseSetList((SetLmBlock)result);
  }

  public SetResponseHandler(CloudMusicSetFile owner)
  {
    this.owner = owner;
    this.responseData = null;
  }

  public void parseSetList(SetLmBlock block)
  {
    // Only null needs checking, because handleBytes never stores an empty array.
    byte[] data = this.responseData;
    try
    {
      if (data != null)
      {
        // A reply shorter than 10 bytes throws NegativeArraySizeException here, which the catch
        // prints.
        byte[] body = new byte[data.length - 10];
        CrcXorCodec.unpack(data, body);
        byte[] cmdBytes = new byte[2];
        System.arraycopy(body, 0, cmdBytes, 0, cmdBytes.length);
        short cmd = ByteUtil.bytesToShort(cmdBytes);
        block.setCmd(cmd);
        // the body is only parsed for result code 144
        if (cmd == 144)
        {
          // Header offsets in the body: 2 user id, 6 base version, 10 lm version, 14 lm count, 18
          // count, 22 file count. Records start at 26.
          byte[] userIdBytes = new byte[4];
          System.arraycopy(body, 2, userIdBytes, 0, userIdBytes.length);
          block.setUserId(ByteUtil.bytesToIntN(userIdBytes));
          byte[] baseVersionBytes = new byte[4];
          System.arraycopy(body, 6, baseVersionBytes, 0, baseVersionBytes.length);
          block.setBaseVersion(ByteUtil.bytesToIntN(baseVersionBytes));
          byte[] lmVersionBytes = new byte[4];
          System.arraycopy(body, 10, lmVersionBytes, 0, lmVersionBytes.length);
          block.setLmVersion(ByteUtil.bytesToIntN(lmVersionBytes));
          byte[] lmCountBytes = new byte[4];
          System.arraycopy(body, 14, lmCountBytes, 0, lmCountBytes.length);
          block.setLmCount(ByteUtil.bytesToIntN(lmCountBytes));
          byte[] countBytes = new byte[4];
          System.arraycopy(body, 18, countBytes, 0, countBytes.length);
          block.setCount(ByteUtil.bytesToIntN(countBytes));
          byte[] fileCountBytes = new byte[4];
          System.arraycopy(body, 22, fileCountBytes, 0, fileCountBytes.length);
          int fileCount = ByteUtil.bytesToIntN(fileCountBytes);
          // The file count at offset 22 becomes the total and bounds the loop. It is separate from
          // the count read at offset 18.
          block.setTotal(fileCount);
          int offset = 26;
          // Each record is one byte longer than in SetDetailHandler because of the type byte.
          // Example: a 3-char name with no extra spans 1+4+16+4+4+4+2+2+6+2 = 45 bytes.
          for (int index = 0; index < fileCount; index++)
          {
            // the file type byte is read but every record is added with type 0
            byte[] typeBytes = new byte[1];
            System.arraycopy(body, offset, typeBytes, 0, typeBytes.length);
            ByteUtil.bytesToIntN(typeBytes);
            offset++;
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
            // The name length counts chars at 2 bytes each, so 3 chars read 6 bytes.
            byte[] nameBytes = new byte[nameLength * 2];
            System.arraycopy(body, offset, nameBytes, 0, nameBytes.length);
            String fileName = ByteUtil.bytesToString(nameBytes);
            offset += nameLength * 2;
            byte[] extraLengthBytes = new byte[2];
            System.arraycopy(body, offset, extraLengthBytes, 0, extraLengthBytes.length);
            short extraLength = ByteUtil.bytesToShort(extraLengthBytes);
            Log.i(this.owner.logTag, "fileotherlen=" + extraLength);
            offset += 2;
            // A zero or negative extra length adds the record without hash data and reads nothing
            // further for it.
            if (extraLength > 0)
            {
              byte[] extra = new byte[extraLength];
              System.arraycopy(body, offset, extra, 0, extra.length);
              // The offset moves past the whole extra block, whatever its inner length says.
              offset += extraLength;
              byte[] recordLengthBytes = new byte[2];
              System.arraycopy(extra, 0, recordLengthBytes, 0, recordLengthBytes.length);
              // Only an inner length above 16 leads to codec, hash, flag and code being read at
              // indexes 2, 3-18, 19 and 20. That needs at least 21 extra bytes, or arraycopy
              // throws and the rest of the records are lost.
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
                block.addRecord(0, bitrate, fingerprint, durationMs, fileSize, sampleRate, channels, fileName, codec, hash, extraFlag,
                    ByteUtil.bytesToIntN(extraCodeBytes));
              }
              else
              {
                block.addRecord(0, bitrate, fingerprint, durationMs, fileSize, sampleRate, channels, fileName, 0, null, 0, 0);
              }
            }
            else
            {
              block.addRecord(0, bitrate, fingerprint, durationMs, fileSize, sampleRate, channels, fileName, 0, null, 0, 0);
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void handleBytes(byte[] data)
  {
    // Empty or null data is ignored, so bytes stored by an earlier call are kept.
    if ((data != null) && (data.length > 0))
      this.responseData = data;
  }
}

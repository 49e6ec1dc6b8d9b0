/*
 * Frames a payload behind a 10-byte header and XOR-scrambles it with a 1024-entry key table whose
 * starting position is the payload's CRC32. pack encrypts and frames the payload, and unpack reads
 * the stored CRC, decrypts and checks it.
 */
package com.zaltatro.framework.common.utils;

public class CrcXorCodec {
  // 1024 项异或密钥表（占位值）
  private static short[] keyTable = new short[1024];

  /**
   * 加密数据，并返回CRC32
   * @param buf
   * @param start
   * @param len
   * @return
   */
  public static long encrypt(byte[] buf, int start, int len) {
    KugouCrc32 crc = new KugouCrc32();
    crc.update(buf, 0, buf.length);
    // The CRC covers the whole array before scrambling and also serves as the first key index.
    long crc32 = (crc.getValue() ^ 0xFFFFFFFFL);

    long dwPathPos = crc32;
    for (int i = 0; i < len; i++, dwPathPos++) {
      long e = buf[start + i]&0xFF;
      // The key index wraps modulo 1024, so a CRC of 1030 makes byte 0 use entry 6.
      buf[start + i] = (byte) (((e ^ (keyTable[(int) (dwPathPos % 1024)]&0x00FF))&0x00FF)&0x00FF);
    }
    return crc32;
  }

  /**
   * 解密数据并校验CRC32
   * @param buf
   * @param start
   * @param len
   * @param crc32
   * @return 是否校验通过
   */
  public static boolean decryptAndVerify(byte[] buf, int start, int len, long crc32) {
    boolean success = false;
    long dwPathPos = crc32;
    for (int i = 0; i < len; i++, dwPathPos++) {
      long e = buf[start + i]&0xFF;
      buf[start + i] = (byte) (((e ^ keyTable[(int) (dwPathPos % 1024)]&0x00FF) & 0x00FF)&0x00FF);
    }

    KugouCrc32 crc = new KugouCrc32();
    crc.update(buf, 0, buf.length);
    // The check runs after decryption because the CRC was computed over the plaintext.
    if ((crc.getValue() ^ 0xFFFFFFFFL) == crc32) {
      success = true;
    }
    return success;
  }

  public static byte[] pack(byte buf[]) {
    // Layout is marker bytes 1,0, then the length at offset 2, the CRC at 6 and the ciphertext
    // from 10.
    byte packageBuff[] = new byte[10 + buf.length];
    packageBuff[0] = (byte) 1;
    packageBuff[1] = (byte) 0;
    byte[] lengthBytes = ByteUtil.intToBytes(buf.length);
    System.arraycopy(lengthBytes, 0, packageBuff, 2, lengthBytes.length);
    long crc32 = encrypt(buf, 0, buf.length);
    lengthBytes = ByteUtil.intToBytes((int) crc32);
    System.arraycopy(lengthBytes, 0, packageBuff, 6, lengthBytes.length);
    System.arraycopy(buf, 0, packageBuff, 10, buf.length);
    return packageBuff;
  }

  public static boolean unpack(byte packageBuff[], byte buf[]) {
    byte crcBuff[] = new byte[4];
    System.arraycopy(packageBuff, 2, crcBuff, 0, crcBuff.length);
    crcBuff = new byte[4];
    System.arraycopy(packageBuff, 6, crcBuff, 0, crcBuff.length);
    long crc32 = ByteUtil.bytesToInt(crcBuff)&0xFFFFFFFFL;
    // buf must be presized, since its length sets how many bytes are copied and verified.
    System.arraycopy(packageBuff, 10, buf, 0, buf.length);
    return decryptAndVerify(buf, 0, buf.length, crc32);
  }

}

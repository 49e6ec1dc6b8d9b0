/*
 * Packs ints, shorts, longs, doubles, chars and strings into byte arrays with the lowest byte at
 * index 0, unpacks them again, and converts hex text and dp values. Decoders mask each byte with
 * 0xff before shifting it back, so a negative byte adds no sign bits. Arrays from intToBytes,
 * shortToBytes or longToBytes round-trip through bytesToInt, bytesToShort and bytesToLong.
 */
package com.zaltatro.framework.common.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;

import org.apache.http.util.ByteArrayBuffer;

public class ByteUtil
{
    /**
     * int到Byte[] 由低位到高位
     * 
     * @param i 需要转换为byte数组的整行值。
     * @param byteNum byte数组中的元素数目
     * @return byte数组
     */
    public static byte[] intToBytesN(int i, int byteNum)
    {
        // Keeps the lowest byteNum bytes of i: 0x123456 with byteNum 2 gives {0x56, 0x34} and
        // drops 0x12.
        byte[] byteArray = new byte[byteNum];
        if (byteNum == 1)
        {
            byte b0 = (byte) (0xff & i);
            byteArray[0] = b0;
        }
        else if (byteNum == 2)
        {
            byte b0 = (byte) (0xff & i);
            byte b1 = (byte) ((0xff00 & i) >> 8);
            byteArray[0] = b0;
            byteArray[1] = b1;
        }
        else if (byteNum == 3)
        {
            byte b0 = (byte) (0xff & i);
            byte b1 = (byte) ((0xff00 & i) >> 8);
            byte b2 = (byte) ((0xff0000 & i) >> 16);
            byteArray[0] = b0;
            byteArray[1] = b1;
            byteArray[2] = b2;
        }
        else
        {
            byte b0 = (byte) (0xff & i);
            byte b1 = (byte) ((0xff00 & i) >> 8);
            byte b2 = (byte) ((0xff0000 & i) >> 16);
            byte b3 = (byte) ((0xff000000 & i) >> 24);
            byteArray[0] = b0;
            byteArray[1] = b1;
            byteArray[2] = b2;
            byteArray[3] = b3;
        }
        return byteArray;
    }

    /**
     * byte[]到Int 由低位到高位
     * 
     * @param byteArray byte数组
     * @return int值
     */
    public static int bytesToIntN(byte[] byteArray)
    {
        int i = 0;
        // {0x34, 0x12} gives 0x1234 (4660); an empty array, or one longer than four bytes, leaves
        // i at 0.
        if (byteArray.length == 1)
        {
            i = 0xff & byteArray[0];
        }
        else if (byteArray.length == 2)
        {
            i = 0xff & byteArray[0] | 0xff00 & byteArray[1] << 8;
        }
        else if (byteArray.length == 3)
        {
            i = 0xff & byteArray[0] | 0xff00 & byteArray[1] << 8 | 0xff0000 & byteArray[2] << 16;
        }
        else if (byteArray.length == 4)
        {
            i = 0xff & byteArray[0] | 0xff00 & byteArray[1] << 8 | 0xff0000 & byteArray[2] << 16 | 0xff000000
                    & byteArray[3] << 24;
        }
        return i;
    }

    /**
     * Reads the first two characters as one byte, high digit first: "A5" gives 10 * 16 + 5 = 165.
     * Null, a string shorter than two characters or a non-hex digit yields 0, the same as "00".
     */
    public static int hexToByte(String ch)
    {
        int b = 0;
        try
        {
            ch = ch.toLowerCase();
            b = Integer.parseInt(ch.substring(0, 1), 16) * 16 + Integer.parseInt(ch.substring(1, 2), 16);
        }
        catch (Exception e)
        {
            b = 0;
        }
        return b;
    }

    /**
     * Null or empty text returns null; otherwise each character pair becomes one byte, so "0aff"
     * gives {10, -1}.
     */
    public static byte[] hexStringToBytes(String sHexValue)
    {
        if (TextUtils.isEmpty(sHexValue)) { return null; }

        int len = sHexValue.length();
        byte[] buffer = new byte[len / 2];
        for (int i = 0, j = 0; i < len; i += 2, j += 1)
        {
            buffer[j] = (byte) hexToByte(sHexValue.substring(i, i + 2));
        }

        return buffer;
    }

    /**
     * Only the low eight bits are taken at each step, so -1 gives eight 0xff bytes even though the
     * shift keeps the sign.
     */
    public static byte[] longToBytes(long x)
    {
        byte[] buffer = new byte[8];
        for (int i = 0; i < buffer.length; i++)
        {
            buffer[i] = new Long(x & 0xFF).byteValue();
            x >>= 8;
        }
        return buffer;
    }

    public static byte[] doubleToBytes(double x)
    {
        byte[] buffer = new byte[8];
        // Stores the IEEE 754 bit pattern low byte first; 1.0 (0x3FF0000000000000) ends with 0xF0,
        // 0x3F.
        long lonv = Double.doubleToLongBits(x);
        for (int i = 0; i < 8; i++)
        {
            buffer[i] = new Long(lonv).byteValue();
            lonv >>= 8;
        }
        return buffer;
    }

    /**
     * byte[]转为long，由低位到高位
     * 
     * @param buffer
     * @return long
     */
    public static long bytesToLong(byte[] buffer)
    {
        // Needs at least eight elements; each is widened to long before shifting, because an int
        // shift by 32 or more would use the distance modulo 32.
        return buffer[0] & 0xff | (long) (buffer[1] & 0xff) << 8 | (long) (buffer[2] & 0xff) << 16
                | (long) (buffer[3] & 0xff) << 24 | (long) (buffer[4] & 0xff) << 32 | (long) (buffer[5] & 0xff) << 40
                | (long) (buffer[6] & 0xff) << 48 | (long) (buffer[7] & 0xff) << 56;
    }

    /**
     * int到byte[] 由低位到高位
     */
    public static byte[] intToBytes(int x)
    {
        // 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}.
        byte[] buffer = new byte[4];
        for (int i = 0; i < buffer.length; i++)
        {
            buffer[i] = new Integer(x & 0xFF).byteValue();
            x >>= 8;
        }
        return buffer;
    }

    /**
     * byte[]转为int
     * 
     * @param buffer
     * @return int
     */
    public static int bytesToInt(byte[] buffer)
    {
        int i = 0;
        i = i | (buffer[0] & 0xff);
        i = i | ((buffer[1] & 0xff) << 8);
        i = i | ((buffer[2] & 0xff) << 16);
        i = i | ((buffer[3] & 0xff) << 24);
        return i;
    }

    /**
     * short到byte[] 由低位到高位
     */
    public static byte[] shortToBytes(short x)
    {
        // >>= casts back to short after each shift; (short) 0x0102 gives {0x02, 0x01}.
        byte[] buffer = new byte[2];
        for (int i = 0; i < buffer.length; i++)
        {
            buffer[i] = new Integer(x & 0xFF).byteValue();
            x >>= 8;
        }
        return buffer;
    }

    /**
     * byte[]转为short
     * 
     * @param buffer
     * @return short
     */
    public static short bytesToShort(byte[] buffer)
    {
        // The cast keeps 16 bits, so {0xff, 0xff} reads back as -1.
        short s = 0;
        s = (short) (s | (buffer[0] & 0xff));
        s = (short) (s | ((buffer[1] & 0xff) << 8));
        return s;
    }

    /**
     * char到byte[]
     * 
     * @param c
     * @return byte[]
     */
    public static byte[] charToBytes(char c)
    {
        // The cast keeps all 16 bits of the char, so 'A' gives {0x41, 0x00}.
        return shortToBytes((short) c);
    }

    /**
     * 字符串转为byte[]
     * 
     * @param s
     * @return byte[]
     */
    public static byte[] stringToBytes(String s)
    {
        // Two bytes per char, low byte first: "AB" gives {0x41, 0, 0x42, 0}.
        ByteArrayBuffer baf = new ByteArrayBuffer(10);
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            byte[] charBuffer = charToBytes(c);
            baf.append(charBuffer, 0, charBuffer.length);
        }
        return baf.toByteArray();
    }

    /**
     * byte[]转换为char
     * 
     * @param b
     * @return char
     */
    public static char bytesToChar(byte[] b)
    {
        return (char) bytesToShort(b);
    }

    /**
     * byte[]转换为字符串
     * 
     * @param bytes
     * @return string
     */
    public static String bytesToString(byte[] bytes)
    {
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        StringBuilder sb = new StringBuilder();
        byte[] b = new byte[2];
        // Reads length / 2 pairs, so it inverts stringToBytes and ignores an odd trailing byte.
        for (int i = 0; i < bytes.length / 2; i++)
        {
            in.read(b, 0, b.length);
            sb.append(bytesToChar(b));
        }
        return sb.toString();
    }
    
    /**
     * byte数组转为16进制字符串
     * 
     * @param data
     *            byte数组
     * @return 16进制的字符串
     */
    public static String bytesToHex(byte[] data) { 
        // Only exactly 16 bytes are accepted; null or any other length returns null.
        if ((data == null) || (data.length != 16)) 
            return null; 
        
        StringBuilder sb = new StringBuilder(32);
        for (byte b : data) {
            sb.append(Encryptor.toHex(b));
        }
        
        return sb.toString().toLowerCase(); 
    } 

    public static int dpToPx(final Context context, final int dp)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 with dp's sign rounds half away from zero before truncation: at density 1.5,
        // dp 3 gives 4.5 + 0.5 = 5 and dp -3 gives -5.
        return (int) (dp * scale + 0.5f * (dp >= 0 ? 1 : -1));
    }

}

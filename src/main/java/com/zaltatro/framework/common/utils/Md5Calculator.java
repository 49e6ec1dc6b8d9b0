/*
 * Computes the MD5 of a file or stream as lowercase hex through one shared instance and one static
 * MessageDigest. getInstance creates both and must run before hashing. hashFile clears the cancel
 * flag and calls hashStream, which resets the digest, feeds it in 1 KB chunks and formats the
 * result with toHex. Because the digest and flag are static, two hashes running at once would mix
 * their data.
 */
package com.zaltatro.framework.common.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Calculator
{

    private static Md5Calculator instance = null;
    /**
     * Stays null if MD5 is unavailable; hashStream then fails on reset and returns null.
     */
    private static MessageDigest digest = null;
    private char[] hexDigits = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e',
        'f' };
    /**
     * Set through setCancelled; hashFile clears it, but a direct hashStream call does not, so a
     * flag left true makes that call return "" after its first read.
     */
    private static boolean cancelled;

    public synchronized static Md5Calculator getInstance()
    {
        if (instance == null)
        {
            instance = new Md5Calculator();
        }
        if (digest == null)
        {
            try
            {
                digest = MessageDigest.getInstance("MD5");
            }
            catch (NoSuchAlgorithmException e)
            {
                LogUtil.logDebug("test", e.toString());
            }
        }
        return instance;
    }

    public String hashFile(File file)
    {
        try
        {
            FileInputStream fileInputStream = new FileInputStream(file);
            setCancelled(false);
            String string = hashStream(fileInputStream);
            fileInputStream.close();
            return string;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public String hashStream(InputStream inputStream)
    {
        byte[] buffer = new byte[1024];
        BufferedInputStream bis = null;
        try
        {
            // 清除上次取消或出错时残留的数据
            digest.reset();
            bis = new BufferedInputStream(inputStream, 8 << 10);
            int nread;
            while ((nread = bis.read(buffer)) > 0)
            {
                // Cancellation is checked after each read, so hashing stops within one chunk and
                // yields "", which is distinct from the null returned on an exception.
                if (isCancelled()) { return ""; }
                digest.update(buffer, 0, nread);
            }
            bis.close();
            return toHex(digest.digest());
        }
        catch (Exception e)
        {
        	 if (bis != null)
                 try
                 {
                     bis.close();
                 }
                 catch (Exception ex)
                 {
                     LogUtil.logDebug("test", ex.toString());
                 }
            LogUtil.logDebug("test", e.toString());
            return null;
        }
        
    }

    public boolean isCancelled()
    {
        return cancelled;
    }

    public void setCancelled(boolean value)
    {
        Md5Calculator.cancelled = value;
    }

    private String toHex(byte[] bytes)
    {
        StringBuilder stringBuilder = new StringBuilder(bytes.length * 2);
        int i = 0;
        while (i < bytes.length)
        {
            // Each byte becomes two digits, high nibble first: 0xA5 gives "a5", so a 16-byte
            // digest gives 32 characters.
            stringBuilder.append(hexDigits[(bytes[i] & 240) >>> 4]);
            stringBuilder.append(hexDigits[bytes[i] & 15]);
            i++;
        }
        return stringBuilder.toString();
    }
}

/*
 * Static helpers for the hotspot transfer code: closing sockets and streams without throwing,
 * finding the device's IPv4 address, little-endian byte and int conversion, measuring free
 * external storage, and decoding percent-encoded URIs. In decodeUrlWithParams the query after '?'
 * goes to parseQueryInto, which decodes each key and value through urlDecode, and then the path
 * before '?' is decoded too. The class keeps no state, so calls can come in any order and from any
 * thread.
 */
package com.zaltatro.framework.netutil;

import android.os.Environment;
import android.os.StatFs;

import com.zaltatro.framework.common.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Random;
import java.util.StringTokenizer;

import org.apache.http.conn.util.InetAddressUtils;

public class NetUtils {
    public NetUtils()
    {
    }

    /**
     * Closes the socket and drops any IOException; a null socket is ignored.
     */
    public static void closeQuietly(Socket socket)
    {
        if(socket != null)
            try
            {
                socket.close();
            }
            catch(IOException ioexception) { }
    }

    public static void closeQuietly(Closeable closeable)
    {
        if(closeable != null)
            try
            {
                closeable.close();
            }
            catch(IOException ioexception) { }
    }

    /**
     * Unlike the other two overloads, a failed close here prints its stack trace.
     */
    public static void closeQuietly(ServerSocket serverSocket)
    {
        if(serverSocket != null)
            
            try
            {
                serverSocket.close();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
    }

    /**
     * Walks each interface and each of its addresses in enumeration order and returns the first
     * address that is not loopback and whose text form is IPv4. Returns null when there is no such
     * address or when listing the interfaces throws SocketException.
     */
    public static String getLocalIpAddress()
    {
        try
        {
            Enumeration interfaces = NetworkInterface.getNetworkInterfaces();
            do
            {
                if(!interfaces.hasMoreElements())
                    break;
                NetworkInterface networkinterface = (NetworkInterface)interfaces.nextElement();
                Enumeration addresses = networkinterface.getInetAddresses();
                do
                {
                    if(!addresses.hasMoreElements())
                        break;
                    InetAddress inetaddress = (InetAddress)addresses.nextElement();
                    if(!inetaddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetaddress.getHostAddress()))
                        return inetaddress.getHostAddress();
                } while(true);
            } while(true);
        }
        catch(SocketException e) { }
        return null;
    }

    /**
     * Reads i as little-endian, so the lowest byte becomes the first octet: 0x0101A8C0 gives bytes
     * C0, A8, 01, 01, which is 192.168.1.1. getByAddress only throws for a wrong array length, and
     * four bytes is always a valid length, so the catch cannot be reached.
     */
    public static InetAddress intToInetAddress(int i)
    {
        byte bytes[] = new byte[4];
        bytes[0] = (byte)(0xff & i);
        bytes[1] = (byte)(0xff & i >> 8);
        bytes[2] = (byte)(0xff & i >> 16);
        bytes[3] = (byte)(0xff & i >> 24);
        try
        {
            return InetAddress.getByAddress(bytes);
        }
        catch(UnknownHostException e)
        {
            throw new AssertionError();
        }
    }

    /**
     * Returns the text after a fixed prefix, or an empty string when the prefix is absent; a null
     * directory throws NullPointerException.
     */
    public static String stripAppPrefix(String directory)
    {
        if(directory.startsWith("AKugou"))
            return directory.substring("AKugou".length());
        else        	
            return "";
    }

   
    /**
     * Returns free external-storage bytes as available blocks times block size, or 0 when the
     * storage is not mounted. The log shows total and free space in MiB with integer division, so
     * 1000 blocks of 4096 bytes are logged as 3.
     */
    public static long getAvailableStorage() {
        long availableCount = 0;

        String sdcard = Environment.getExternalStorageState();

        if (sdcard.equals(Environment.MEDIA_MOUNTED)) {

            File sdcardDir = Environment.getExternalStorageDirectory();

            StatFs sf = new StatFs(sdcardDir.getPath());

            long blockSize = sf.getBlockSize();

            long blockCount = sf.getBlockCount();

            long availCount = sf.getAvailableBlocks();
            LogUtil.logDebug("WifiAp", blockCount * blockSize / 1024 / 1024 + "总大小");
            LogUtil.logDebug("WifiAp",availCount * blockSize / 1024 / 1024 + "可用空间");
            availableCount = availCount * blockSize;

        }

        return availableCount;

  } 

    /**
     * Builds a little-endian value from 1 to 4 bytes, masking each byte so negative bytes do not
     * sign-extend. {0x34, 0x12} gives 0x1234, which is 4660. Any other length, including 0,
     * returns 0, and a 4-byte input with a high top byte gives a negative int.
     */
    public static int bytesToInt(byte bytes[])
    {
        int i = bytes.length;
        if(i == 1)
            return 0xff & bytes[0];
        if(i == 2)
            return (0xff & bytes[0]) | 0xff00 & bytes[1] << 8;
        if(i == 3)
            return (0xff & bytes[0]) | 0xff00 & bytes[1] << 8 | 0xff0000 & bytes[2] << 16;
        if(i == 4)
            return (0xff & bytes[0]) | 0xff00 & bytes[1] << 8 | 0xff0000 & bytes[2] << 16 | 0xff000000 & bytes[3] << 24;
        else
            return 0;
    }

    /**
     * Uses exactly the first eight bytes as a little-endian long. Shorter arrays throw
     * ArrayIndexOutOfBoundsException and extra bytes are ignored.
     */
    public static long bytesToLong(byte bytes[])
    {
        return (255L & (long)bytes[0]) | (255L & (long)bytes[1]) << 8 | (255L & (long)bytes[2]) << 16 | (255L & (long)bytes[3]) << 24 | (255L & (long)bytes[4]) << 32 | (255L & (long)bytes[5]) << 40 | (255L & (long)bytes[6]) << 48 | (255L & (long)bytes[7]) << 56;
    }

    /**
     * "/a%20b?x=1" returns "/a b" and puts x=1 into properties. The query is parsed only when
     * properties is non-null, and a parse failure returns the raw uri unchanged. Because urlDecode
     * returns null on a malformed escape, the result can be null.
     */
    public static String decodeUrlWithParams(String uri, Properties properties)
    {
        int i = uri.indexOf('?');
        if(i >= 0)
        {
            if(properties != null)
                try
                {
                    parseQueryInto(uri.substring(i + 1), properties);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    return uri;
                }
            try {
                return urlDecode(uri.substring(0, i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else
        {
            try {
                return urlDecode(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        return uri;
    }

    /**
     * Splits on '&' and skips tokens without '='. Keys are trimmed but values are not, and a
     * repeated key keeps its last value. A malformed key makes trim throw, and a malformed value
     * makes put throw because urlDecode returns null; decodeUrlWithParams catches both.
     */
    private static void parseQueryInto(String input, Properties properties)
    {
        if(input != null)
        {
            for(StringTokenizer stringtokenizer = new StringTokenizer(input, "&"); stringtokenizer.hasMoreTokens();)
            {
                String token = stringtokenizer.nextToken();
                int i = token.indexOf('=');
                if(i >= 0)
                {
                    String key = urlDecode(token.substring(0, i)).trim();
                    String value = urlDecode(token.substring(i + 1));
                    properties.put(key, value);
                }
            }

        }
    }

    /**
     * Turns '+' into a space. A run of consecutive %XX escapes is gathered into one byte array and
     * decoded as UTF-8 in one step, so multi-byte characters survive: "%C3%A9" gives é. Bad hex or
     * an escape cut short at the end makes the method return null.
     */
    private static String urlDecode(String encoded)
    {
        
        try {
            StringBuffer stringbuffer = new StringBuffer();
            int i = 0;
            
            do
            {
                if(i >= encoded.length())
                    return stringbuffer.toString();
                char c = encoded.charAt(i);
                switch(c)
                {
                default:
                    stringbuffer.append(c);
                    break;
                case '%': 
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    do
                    {
                        bytes.write(Integer.parseInt(encoded.substring(i + 1, i + 3), 16));
                        i += 3;
                    } while(i < encoded.length() && encoded.charAt(i) == '%');
                    stringbuffer.append(new String(bytes.toByteArray(), "UTF-8"));
                    // After the escape run, i already points past it; stepping back one cancels
                    // the i++ at the bottom of the loop.
                    i -= 1;
                    break;
                case '+': 
                    stringbuffer.append(' ');
                    break;
                }
                i++;
            } while(true);
        } catch (Exception e) {
        
            return null;
        }
        
        }

    /**
     * Picks 8000 plus a random remainder modulo 1000.
     */
    public static int randomPort()
    {
        return 8000 + Math.abs((new Random()).nextInt()) % 1000;
    }

}

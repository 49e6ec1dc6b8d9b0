/*
 * Resolves the channel string. A saved "channel|flag" file in the config directory wins when its
 * flag is "1"; otherwise the bundled raw resource is used. saveChannel writes the resolved value
 * back with the flag set, so later calls read the file.
 */
package com.zaltatro.android.app;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.tv.android.R;

public class ChannelUtil
{
  /**
   * Used for both reading and writing the file; the fallback read passes the same name literally.
   */
  private static String charset = "GB2312";

  public static String getChannel(Context paramContext)
  {
    String str3 = DirectoryPaths.CONFIG_DIR + "active.ca";
    String str4;
    if (FileUtils.fileExists(str3))
    {
      try
      {
        String str1 = new String(FileUtils.readBytes(str3), charset);
        // Only the first "|" splits the text. For example, "abc|1" gives channel "abc" and flag
        // "1", while "|1" (index 0) or text without "|" falls through to the resource.
        int j = str1.indexOf("|");
        if (j > 0)
        {
          str4 = str1.substring(0, j);
          String str2 = str1.substring(j + 1);
          // The flag must equal "1" exactly, so a trailing newline or space makes the check fail
          // and the resource is used instead.
          if (str2.equals("1") && !TextUtils.isEmpty(str4.trim()))
          {
            LogUtil.logDebug("KG Channel:", "Channel:" + str4 + "  activity:" + str2);
            return str4;
          }
        }
      }
      catch (Exception localException)
      {
        // falls back to the bundled channel below
      }
    }
    // Reached when the file is missing, cannot be read or decoded, or its record is not accepted.
    str4 = CommonUtils.readRawResource(paramContext, R.raw.channel, "GB2312");
    return str4;
  }

  public static void saveChannel(Context paramContext)
  {
    writeChannelInfo(getChannel(paramContext) + "|" + "1");
  }

  public static void writeChannelInfo(String paramString)
  {
    String str = DirectoryPaths.CONFIG_DIR + "active.ca";
    if (FileUtils.createFile(str, 1))
    {
      try
      {
        FileUtils.writeBytes(str, paramString.getBytes(charset));
      }
      catch (Exception localException)
      {
        // A failed write removes the file so getChannel does not find a half-written record.
        FileUtils.deleteRecursive(str);
      }
    }
  }
}

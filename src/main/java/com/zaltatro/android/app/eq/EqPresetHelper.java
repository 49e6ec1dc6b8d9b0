/*
 * Holds the built-in equalizer presets as arrays of ten levels and reads and writes each equalizer
 * setting through the AppSettings singleton. getBandLevels turns the stored mode into a fresh
 * array of ten levels. For modes 1 to 7 it copies a preset; for the custom mode it parses the
 * stored comma-separated string. The selected mode, the custom string and the three enhancement
 * values are handled by plain pass-through methods. No method uses its Context beyond passing it
 * on.
 */
package com.zaltatro.android.app.eq;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.setting.operator.AppSettings;

import java.util.StringTokenizer;

public class EqPresetHelper
{
  public static final String[] modeNames;
  /**
   * Each preset holds ten levels, which getBandLevels copies in order.
   */
  public static final int[] presetNormal = { 40, 25, -30, -40, -20, 20, 45, 55, 55, 55 };
  public static final int[] presetRock;
  public static final int[] presetClassical;
  public static final int[] presetSoft;
  public static final int[] presetPop;
  public static final int[] presetDance;
  public static final int[] presetVocal;

  static
  {
      presetRock = new int[]{ 0, 0, 0, 0, 0, 0, -40, -40, -40, -50 };

      presetClassical = new int[]{ 25, 10, -5, -15, -5, 20, 45, 50, 55, 60 };

      presetSoft = new int[]{ -10, 25, 35, 40, 25, -5, -15, -15, -10, -10 };

      presetPop = new int[]{ 50, 35, 10, 0, 0, -30, -40, -40, 0, 0 };

      presetDance = new int[]{ -50, -50, -50, -25, 15, 55, 80, 80, 80, 85 };

      presetVocal = new int[]{ 70, 70, 70, 40, 20, -20, -45, -50, -50, -50 };

      // Display names for the grid; the grid position is also the mode value that
      // EqPresetItemClickListener stores with setEqMode.
      modeNames = new String[] { "普通", "摇滚", "古典", "柔和", "流行", "舞曲", "人声", "低音", "自定义" };
  }

  public static int[] getBandLevels(Context context)
  {
    int i = 0;
    // A new array is made on each call, so callers can change it without touching the shared
    // preset arrays. A mode with no case, such as 0, returns it as all zeros.
    int[] currentProgress = new int[10];
    switch (getEqMode(context))
    {
    case 1:
      for (; i < currentProgress.length; i++)
        currentProgress[i] = presetNormal[i];
      break;
    case 2:
      for (; i < currentProgress.length; i++)
        currentProgress[i] = presetRock[i];
      break;
    case 3:
      for (; i < currentProgress.length; i++)
        currentProgress[i] = presetClassical[i];
      break;
    case 4:
      for (; i < currentProgress.length; i++)
        currentProgress[i] = presetSoft[i];
      break;
    case 5:
      for (; i < currentProgress.length; i++)
        currentProgress[i] = presetPop[i];
      break;
    case 6:
      for (; i < currentProgress.length; i++)
        currentProgress[i] = presetDance[i];
      break;
    case 7:
      for (; i < currentProgress.length; i++)
        currentProgress[i] = presetVocal[i];
      break;
    // Mode 8, the ninth name, reads the saved custom levels instead of a preset.
    case 8:
      currentProgress = readCustomBands(context);
      break;
    default:
      break;
    }

    return currentProgress;
  }

  // Parses the stored comma-separated custom band levels; on any error the levels read so far are kept.
  private static int[] readCustomBands(Context paramContext)
  {
    // Slots with no token stay 0. For example, "10,-5,20" gives 10, -5, 20 and seven zeros. An
    // eleventh token raises an index error, and the catch then returns the first ten values.
    int[] arrayOfInt = new int[10];
    try
    {
      String str = getCustomBandString(paramContext);
      LogUtil.logDebug("ReadStringToArray", "eqstr:" + str);
      // A null or empty string skips parsing and returns all zeros.
      if (!TextUtils.isEmpty(str))
      {
        StringTokenizer localStringTokenizer = new StringTokenizer(str, ",");
        LogUtil.logDebug("ReadStringToArray", "count:" + localStringTokenizer.countTokens());
        int i = 0;
        while (localStringTokenizer.hasMoreTokens())
        {
          String  localObject = localStringTokenizer.nextToken();
          LogUtil.logDebug("ReadStringToArray", "str:" + localObject);
          arrayOfInt[i] = Integer.valueOf(localObject);
          i++;
        }
        return arrayOfInt;
      }

    }
    catch (Exception localException)
    {
    }
    return arrayOfInt;
  }

  public static String getCustomBandString(Context paramContext)
  {
    return AppSettings.getInstance().getEqValue();
  }

  public static void saveCustomBandString(Context paramContext, String paramString)
  {
    AppSettings.getInstance().buildKey(paramString);
  }

  public static void resetCustomBands(Context paramContext)
  {
    AppSettings.getInstance().removeEqValue();
  }

  public static int getEqMode(Context context)
  {
    return AppSettings.getInstance().getEqSelect();
  }

  public static void setEqMode(Context context, int mode)
  {
      AppSettings.getInstance().setEqSelect(mode);
  }
  
  public static int getBandOne(Context context)
  {
      return AppSettings.getInstance().getEqBassBoost();
  }
  
  public static int getBandTwo(Context context)
  {
      return AppSettings.getInstance().getEqSurroundSound();
  }
  
  public static int getBandThree(Context context)
  {
      return AppSettings.getInstance().getEqChannelBalance();
  }
  
  public static void setBandOne(Context context, int one)
  {
      AppSettings.getInstance().setEqBassBoost(one);
  }
  
  public static void setBandTwo(Context context, int one)
  {
      AppSettings.getInstance().setEqSurroundSound(one);
  }
  
  public static void setBandThree(Context context, int one)
  {
      AppSettings.getInstance().setEqChannelBalance(one);
  }
  
  public static String getModeName(Context context)
  {
    int index = getEqMode(context);
    // The stored mode is used directly as an index, so a value outside 0 to 8 throws
    // ArrayIndexOutOfBoundsException.
    return modeNames[index];
  }
}

/*
 * Accepts files whose names end in the temporary or error suffix from DirectoryPaths, unless the
 * absolute path equals excludePath ignoring case or exactly matches, case included, an entry of
 * excludedPaths; null is rejected.
 */
package com.zaltatro.framework.common.utils;

import com.zaltatro.android.common.constant.DirectoryPaths;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

class ExcludeFileFilter
  implements FileFilter
{
  ArrayList excludedPaths;
  String excludePath;

  ExcludeFileFilter(String paramString, ArrayList paramArrayList)
  {
    this.excludePath = paramString;
    this.excludedPaths = paramArrayList;
  }

  @Override
  public boolean accept(File paramFile)
  {
    boolean bool = false;
    if ((paramFile != null) && (
      (paramFile.getName().endsWith(DirectoryPaths.TEMP_SUFFIX)) || (paramFile.getName().endsWith(DirectoryPaths.ERROR_SUFFIX))) && (!paramFile.getAbsolutePath().equalsIgnoreCase(this.excludePath)))
    {
      for (int i = 0; i < this.excludedPaths.size(); i++)
      {
        if (((String) this.excludedPaths.get(i)).equals(paramFile.getAbsolutePath()))
          return bool;
      }
      return true;
    }
    return bool;
  }
}

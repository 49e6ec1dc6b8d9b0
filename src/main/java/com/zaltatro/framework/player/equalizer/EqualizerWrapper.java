/*
 * Wraps the Android audio-effect Equalizer through reflection, so that the class is only looked up
 * when the API level is above 8. The constructor sets the available flag only when a two-parameter
 * constructor returns an instance. Each other method checks that flag, looks up the Equalizer
 * method by name, makes it accessible and invokes it on the stored instance. When the flag is
 * false or a call throws, the method logs and falls back to -1, an empty array, or no action.
 */
package com.zaltatro.framework.player.equalizer;

import android.os.Build;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class EqualizerWrapper {

    /**
     * Resolved Equalizer class; stays null when the API level is 8 or lower or the lookup throws.
     */
    private Class equalizerClass = null;

    /**
     * Every public method checks this before reflecting, so a failed construction turns all calls
     * into sentinel returns.
     */
    private boolean available = false;

    private Object equalizerInstance = null;

    /**
     * priority and audioSession are passed in that order, autoboxed as Integers, to the
     * two-parameter constructor.
     */
    public EqualizerWrapper(int priority, int audioSession) {
        int api_level = Build.VERSION.SDK_INT;
        try {
            // The android.media.audiofx package exists only from API 9, so older devices skip the
            // lookup and keep available false.
            if (api_level > 8) {
                equalizerClass = Class.forName("android.media.audiofx.Equalizer");
                if (equalizerClass != null) {
                    Constructor[] constructors = equalizerClass.getConstructors();
                    // Every two-parameter constructor is tried, so a later match would overwrite
                    // the instance made by an earlier one.
                    for (int i = 0; i < constructors.length; i++) {
                        Class[] params = constructors[i].getParameterTypes();
                        if (params.length == 2) {
                            equalizerInstance = equalizerClass.getConstructor(params).newInstance(
                                    priority, audioSession);
                            if (equalizerInstance != null) {
                                available = true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing class or a constructor that throws, ends here and
            // leaves available false.
            LogUtil.logInfo("KGMediaEqualizer", CommonUtils.getStackTraceString(e));
        }
    }

    /**
     * Returns the Integer status that setEnabled reports, or -1 when the equalizer is unavailable
     * or the call throws.
     */
    public int enable(boolean enabled) {
        if (available)
            try {
                // getMethod is used here because setEnabled is declared on the AudioEffect
                // superclass, which getDeclaredMethod on Equalizer would not search.
                Method method = equalizerClass.getMethod("setEnabled", boolean.class);
                if (!method.isAccessible())
                    method.setAccessible(true);
                return (Integer) method.invoke(equalizerInstance, enabled);
            } catch (Exception e) {
                LogUtil.logDebug("111", e.toString());
            }
        return -1;
    }

    /**
     * The fallback int -1 narrows to short -1, which callers can use as the "no equalizer" band
     * count.
     */
    public short getBandCount() {
        if (available)
            try {
                Method method = equalizerClass.getDeclaredMethod("getNumberOfBands", new Class[] {});
                if (!method.isAccessible())
                    method.setAccessible(true);
                return (Short) method.invoke(equalizerInstance, new Object[] {});
            } catch (Exception e) {
                LogUtil.logDebug("111", e.toString());
            }
        return -1;
    }

    /**
     * On success returns the Equalizer's two-element {min, max} level range; on failure returns an
     * empty array, so check its length before indexing.
     */
    public short[] getBandLevelRange() {
        if (available)
            try {
                Method method = equalizerClass.getDeclaredMethod("getBandLevelRange",
                        new Class[] {});
                if (!method.isAccessible())
                    method.setAccessible(true);
                return (short[]) method.invoke(equalizerInstance, new Object[] {});
            } catch (Exception e) {
                LogUtil.logDebug("111", e.toString());
            }
        return new short[0];
    }

    /**
     * Errors such as an out-of-range band index reach this method as an InvocationTargetException,
     * which is logged and swallowed.
     */
    public void setBandLevel(short band, short level) {
        if (available)
            try {
                Method method = equalizerClass.getDeclaredMethod("setBandLevel", new Class[] {
                        short.class, short.class });
                if (!method.isAccessible())
                    method.setAccessible(true);
                // The values are boxed explicitly as Short so that they match the two short
                // parameters.
                method.invoke(equalizerInstance, Short.valueOf(band), Short.valueOf(level));
            } catch (Exception e) {
                LogUtil.logDebug("111", e.toString());
            }
    }

    public void release() {
        if (available)
            try {
                Method method = equalizerClass.getDeclaredMethod("release", new Class[] {});
                if (!method.isAccessible())
                    method.setAccessible(true);
                method.invoke(equalizerInstance, new Object[] {});
            } catch (Exception e) {
                LogUtil.logDebug("111", e.toString());
            }
    }
}

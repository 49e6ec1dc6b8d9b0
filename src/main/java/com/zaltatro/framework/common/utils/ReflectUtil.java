package com.zaltatro.framework.common.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {
    /**
     * getMethod finds public methods only, inherited ones included. The result is null when the
     * method is missing, not accessible, throws, or returns void. A null target throws.
     */
    public static Object invokeMethod(Object target, String methodName, Class[] parameterTypes, Object... args) {
        Object result = null;
        try {
            Method method = target.getClass().getMethod(methodName, parameterTypes);
            result = method.invoke(target, args);
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {

        }
        return result;
    }

    /**
     * Only public fields are found. A missing or inaccessible field is silently ignored.
     */
    public static void setBooleanField(Object target, String fieldName, boolean value) {
        try {
            Field field = target.getClass().getField(fieldName);
            field.setBoolean(target, value);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
    }
}

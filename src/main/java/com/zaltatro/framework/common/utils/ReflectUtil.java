/*
 * Reflection shortcuts: invoking a public method by name, setting a public boolean field, loading
 * a class by name, and calling get(String) on a fresh instance of a class. Apart from loadClass,
 * they turn the checked failures they catch into a null result or no effect.
 */
package com.zaltatro.framework.common.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {
    /**
     * getMethod only finds public methods, inherited ones included, matched exactly on
     * parameterTypes. The result is null both when the method returns void and when lookup or the
     * call fails, so callers can't tell the two apart.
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
     * getField only sees public fields, and a missing or inaccessible field is silently ignored. A
     * field that isn't boolean throws IllegalArgumentException, which is not caught.
     */
    public static void setBooleanField(Object target, String fieldName, boolean value) {
        try {
            Field field = target.getClass().getField(fieldName);
            field.setBoolean(target, value);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
    }

    /**
     * 加载一个类
     */
    public static Class loadClass(String clsName) throws ClassNotFoundException {
        // Class.forName also runs the class's static initializers.
        return Class.forName(clsName);
    }

    /**
     * 取字符串值：新建该类的实例并调用其 get(String) 方法
     */
    public static String getStringValue(Class cls, String name) {
        String result = null;
        try {
            Method m = cls.getMethod("get", new Class[] { String.class });
            // newInstance needs an accessible no-argument constructor. A return value that isn't a
            // String raises ClassCastException on the next line, which none of the catches handle.
            Object v = m.invoke(cls.newInstance(), new Object[] { name });
            result = (String) v;
            
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return result;
    }
}

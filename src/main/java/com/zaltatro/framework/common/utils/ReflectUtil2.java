package com.zaltatro.framework.common.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil2 {

	/**
	 * 加载一个类
	 */
	public static Class loadClass(String clsName) throws ClassNotFoundException {
		// Initializes the class when it loads it.
		return Class.forName(clsName);
	}

	/**
	 * 取字符串值：新建该类的实例并调用其 get(String) 方法
	 */
	public static String getStringValue(Class cls, String name) {
		String result = null;
		try {
			// cls needs a public no-arg constructor and a public get(String). Reflective failures
			// are printed and give null, but a non-String result throws ClassCastException.
			Method m = cls.getMethod("get", new Class[] { String.class });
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

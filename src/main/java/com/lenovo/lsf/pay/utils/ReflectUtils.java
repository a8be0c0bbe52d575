/*
 * Calls a method by name through reflection and returns its result. It returns null when the class
 * or method is missing or the call throws, so a null result cannot be told apart from a method
 * that returned null or void.
 */
package com.lenovo.lsf.pay.utils;

import java.lang.reflect.Method;

public class ReflectUtils {
	
	private ReflectUtils() {
	}

	public static Object invokeClass(String className, String methodName,
			Class[] parameters, Object... value) {

		try {
			Class clazz = Class.forName(className);
			if (!hasMethod(clazz, methodName)) {
				return null;
			} else {
				Method method = clazz.getMethod(methodName, parameters);
				// The Class object is passed as the target. That works for static methods, whose
				// target is ignored, but an instance method fails here and the call returns null.
				return method.invoke(clazz, value);
			}
		} catch (Exception e) {
			return null;
		}
	}

	public static Object invoke(Object obj, String methodName,
			Class[] parameters, Object... value) {

		try {
			if (!hasMethod(obj.getClass(), methodName)) {
				return null;
			} else {
				Method method = obj.getClass().getMethod(methodName, parameters);
				return method.invoke(obj, value);
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Only methods declared directly on cls are checked, not inherited ones. The match is on name
	 * alone, so for overloads getMethod then picks by parameter types.
	 */
	public static boolean hasMethod(Class cls, String method) {
		try {
			Method mArray[] = cls.getDeclaredMethods();
			for (Method m : mArray) {
				if (method.equals(m.getName())) {
					return true;
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}
}

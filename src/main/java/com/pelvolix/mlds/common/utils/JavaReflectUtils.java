/*
 * Creates objects from class names by reflection and reads static field values. A creation failure
 * becomes an unchecked exception, while a failed field lookup is printed and returns null.
 */
package com.pelvolix.mlds.common.utils;

/**
 * 通过类名创建对象（资源数组中配置的Fragment等）
 */
public class JavaReflectUtils {

	/** 按完整类名创建对象 */
	public static Object createInstance(String className) {
		try {
			// Needs a fully qualified class name with an accessible no-argument constructor.
			return Class.forName(className).newInstance();
		} catch (Exception e) {
			throw new RuntimeException("can not create " + className, e);
		}
	}

	/** 按包名和类名创建对象 */
	public static Object createInstance(String packageName, String className) {
		return createInstance(packageName + "." + className);
	}

	/** 类的静态字段值，没有时为null */
	public static Object getStaticFieldValue(String className, String fieldName) {
		try {
			// getField finds only public fields, and get(null) reads the value only when the field
			// is static.
			return Class.forName(className).getField(fieldName).get(null);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}

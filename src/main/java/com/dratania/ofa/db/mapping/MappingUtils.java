package com.dratania.ofa.db.mapping;

import com.dratania.ofa.db.exception.BocopDbException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MappingUtils {

	
	public static final Map<Class<?>, Object> primitiveDefaults = new HashMap<Class<?>, Object>();
	private static final Map<Class<?>, Class<?>> RELATION_MAP = new HashMap<Class<?>, Class<?>>();

	static {
		primitiveDefaults.put(long.class, 0L);
		primitiveDefaults.put(int.class, 0);
		primitiveDefaults.put(short.class, (short) 0);
		primitiveDefaults.put(byte.class, (byte) 0);
		primitiveDefaults.put(float.class, 0.0f);
		primitiveDefaults.put(double.class, 0.0);
		primitiveDefaults.put(boolean.class, false);
		primitiveDefaults.put(char.class, '\u0000');

		RELATION_MAP.put(long.class, Long.class);
		RELATION_MAP.put(int.class, Integer.class);
		RELATION_MAP.put(short.class, Short.class);
		RELATION_MAP.put(byte.class, Byte.class);
		RELATION_MAP.put(double.class, Double.class);
		RELATION_MAP.put(float.class, Float.class);
		RELATION_MAP.put(char.class, Character.class);
		RELATION_MAP.put(boolean.class, Boolean.class);
		RELATION_MAP.put(Long.class, long.class);
		RELATION_MAP.put(Integer.class, int.class);
		RELATION_MAP.put(Short.class, short.class);
		RELATION_MAP.put(Byte.class, byte.class);
		RELATION_MAP.put(Double.class, double.class);
		RELATION_MAP.put(Float.class, float.class);
		RELATION_MAP.put(Character.class, char.class);
		RELATION_MAP.put(Boolean.class, boolean.class);
		RELATION_MAP.put(String.class, String.class);
		RELATION_MAP.put(java.util.Date.class, java.util.Date.class);
		RELATION_MAP.put(java.sql.Date.class, java.sql.Date.class);
		RELATION_MAP.put(java.sql.Timestamp.class, java.sql.Timestamp.class);
		
	}
	/** 判断class类型是否为基本类型、包装类型或时间类型 */
	public static boolean isBasicOrWrapperType(Class<?> type) {
		if (type.isPrimitive() || Integer.class.equals(type) || Long.class.equals(type) || Short.class.equals(type)
				|| Byte.class.equals(type) || Float.class.equals(type) || Double.class.equals(type)
				|| Boolean.class.equals(type) || Character.class.equals(type) || isDateType(type))
			return true;
		else
			return false;
	}
	
	/**
	 * 是否是主键支持的类型
	 * @param type
	 * @return 是否匹配
	 */
	public static boolean isPrimaryKeyType(Class<?> type){
		if(int.class.equals(type) || Integer.class.equals(type) || long.class.equals(type) || Long.class .equals(type) || String.class.equals(type))
			return true;
		else
			return false;
	}

	/** 注解字段是否为支持的类型 */
	public static boolean isSupportType(Class<?> type) {
		if (RELATION_MAP.get(type) != null ||type.isEnum())
			return true;
		else
			return false;
	}
	/**
	 * 判断是否为时间类型
	 * @param type
	 * @return true类型匹配
	 */
	public static boolean isDateType(Class<?> type){
		if (Date.class.equals(type) || java.sql.Date.class.equals(type) || java.sql.Timestamp.class.equals(type))
			return true;
		else
			return false;
	}
	
	public static boolean isSupportCollectionType(Class<?> type){
		if (Set.class.equals(type) || HashSet.class.equals(type) || LinkedHashSet.class.equals(type))
			return true;
		else
			return false;
	}
	
	/** 判断class类型是否一致（包括包装类） */
	public static boolean supportTypeEquals(Class<?> first, Class<?> second) {
		boolean result = first != null && first == second;
		if (!result)
			result = RELATION_MAP.get(first) == second;
		return result;
	}

	/** 安全获取一个Method 如果方法不存在不抛异常 */
	public static Method getMethod(Class<?> clazz, String methodName, Class<?> parameterTypes) {
		Method method = null;
		try {
			method = clazz.getMethod(methodName, parameterTypes);
		} catch (NoSuchMethodException e) {
		}
		return method;
	}

	/** 获取字段的getter方法 */
	public static Method getGetMethod(Class<?> clazz, Field field) {
		Method method = null;
		String prefix = "get";
		String suffix = field.getName().substring(0, 1).toUpperCase() + field.getName().substring(1);
		String name = prefix + suffix;
		try {
			method = clazz.getMethod(name, null);
		} catch (NoSuchMethodException e) {
			if(field.getType().equals(boolean.class) || field.getType().equals(Boolean.class)){
				try {
					method = clazz.getMethod("is" + suffix, null);
				} catch (NoSuchMethodException e1) {
					e1.printStackTrace();
				}	
			}
		}
		return method;
	}

	/** 获取字段的setter方法 */
	public static Method getSetMethod(Class<?> clazz, Field field) {
		Method method = getMethod(clazz, "set" + field.getName().substring(0, 1).toUpperCase()
				+ field.getName().substring(1), field.getType());
			if (method == null) {
				Class<?> paramType = RELATION_MAP.get(field.getType());
				if (paramType != null) {
				method = getMethod(clazz, "set" + field.getName().substring(0, 1).toUpperCase()
						+ field.getName().substring(1), paramType);
			}
		}
		return method;
	}

	/**
	 * 转换为查询参数数组
	 * 
	 * @param params 参数 
	 * 		<pre> 支持的参数类型
	 * 		直接赋值类型: char, byte, short, int , long, float, double, boolean
	 * 		基本包装类型：Charater, Byte, Short, String, Integer, Long,
	 * 			Float, Double, Boolean 
	 * 			时间类型：Date, sql.Date, sql.Timestamp
	 * 		</pre>
	 */
	public static String[] convert2selectionArgs(Object... params) {
		if (params == null)
			return null;
		String[] selectionArgs = new String[params.length];
		for (int i = 0; i < params.length; i++) 
		{
			if (!MappingUtils.isSupportType(params[i].getClass())) 
			{
				throw new IllegalArgumentException("不支持的类型 " + params[i].getClass().getName());
			}
			if (Date.class.isInstance(params[i]))
				selectionArgs[i] = ((Date) params[i]).getTime() + "";
			else
				selectionArgs[i] = String.valueOf(params[i]);
		}
		return selectionArgs;
	}
	
	/** 检测主键值是否为空(不适合主键为引用类型) */
	public static boolean isEmptyPrimaryKeyValue(Object idValue) {
		if (idValue == null)
			return true;
		if (Integer.class.equals(idValue.getClass()) || int.class.equals(idValue.getClass()))
			if ((int) idValue == 0L)
				return true;
		if (Long.class.equals(idValue.getClass()) || long.class.equals(idValue.getClass()))
			if ((long) idValue == 0L)
				return true;
		return false;
	}

	public static boolean isEmptyPrimaryKeyValueByEntity(Object entity) {
		if (entity == null)
			return true;
		Method getMethod = Mapping.getTableInfo(entity.getClass()).getIdInfo().getGetMethod();
		Object idValue = MappingUtils.invokeGetMethod(entity, getMethod);
		return MappingUtils.isEmptyPrimaryKeyValue(idValue);
	}
	
	/** 执行方法，目标或方法为空时返回null，调用失败时抛出BocopDbException */
	public static Object invokeMethod(Object target, Method method, Object... params){
		if(target == null || method == null)
			return null;
		try {
			return method.invoke(target, params);
		} catch (Exception e) {
			e.printStackTrace();
			throw new BocopDbException("Cannot invoke " + method.getName() + ": " + (e.getCause() != null ? e.getCause() : e));
		}
	}
	
	/** 安全执行get方法获取对象 */
	public static Object invokeGetMethod(Object target, Method method){
		return invokeMethod(target, method, null);
	}
}

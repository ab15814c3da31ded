/*
 * Turns cursor rows into entity objects by reflection. convert2Bean creates an instance and hands
 * it to fillEntity, which sets the id and plain columns through setIdAndCommonFieldValue, then
 * follows each one-to-one or many-to-one column by querying the referenced table and filling that
 * row recursively. A map keyed by class name and id, shared through one conversion, lets a
 * reference that is already built be reused instead of queried again. processColumn converts one
 * column to a Java type, and callSetter checks that type before invoking the setter, wrapping
 * reflection errors in BocopDbException.
 */
package com.dratania.ofa.db.engine;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.dratania.ofa.db.BocopDb;
import com.dratania.ofa.db.exception.BocopDbException;
import com.dratania.ofa.db.mapping.CommonColumnInfo;
import com.dratania.ofa.db.mapping.IdInfo;
import com.dratania.ofa.db.mapping.Mapping;
import com.dratania.ofa.db.mapping.MappingUtils;
import com.dratania.ofa.db.mapping.OneToOneInfo;
import com.dratania.ofa.db.mapping.TableInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Cursor转化为JavaBean的静态辅助方法</br>
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class CursorProcessor {

    /**
     * 把cursor转换成一个clazz的实例
     */
    public static <T> T convert2Bean(Class<T> clazz, TableInfo entityInfo, Cursor cursor, BocopDb db) {
        // Needs a no-argument constructor that newInstance can reach; otherwise a BocopDbException
        // is thrown.
        T t = newInstance(clazz);
        // A new map per call, so loaded references are shared only within this one conversion and
        // nothing is kept between calls.
        Map<String, Object> entityInstanceMap = new HashMap<String, Object>();
        // Reads the row the cursor currently points at, so the caller must have moved the cursor
        // onto a row first.
        fillEntity(entityInstanceMap, t, cursor, db);
        return t;
    }

    /**
     * 生成javabean对象的唯一key
     */
    public static String generateEntityInstanceKey(Object object) {
        TableInfo tableInfo = Mapping.getTableInfo(object.getClass());
        IdInfo idInfo = tableInfo.getIdInfo();
        // The key uses the value from the id getter, so it must run after the id has been set on
        // the object.
        Object idValue = MappingUtils.invokeGetMethod(object, idInfo.getGetMethod());
        return generateEntityInstanceKey(object.getClass(), idValue);
    }

    /**
     * 生成javabean对象的唯一key
     */
    public static String generateEntityInstanceKey(Class<?> clazz, Object id) {
        // For example a class pkg.User with id 5 gives "pkg.User_5"; a null id still yields a key,
        // "pkg.User_null", because string concatenation turns null into "null".
        return clazz.getName() + "_" + id;
    }

    /**
     * 给实体对象赋值，处理一对一关联情况</br>
     */
    public static void fillEntity(Map<String, Object> entityInstanceMap, Object entity, Cursor cursor, BocopDb db) {
    	
        TableInfo entityInfo = Mapping.getTableInfo(entity.getClass());

        // The id must be set before the key is built, because generateEntityInstanceKey reads it
        // back through the getter.
        setIdAndCommonFieldValue(entity, cursor);
        // The entity is registered before its references are followed, so a reference that leads
        // back to it is found in the map and not queried a second time.
        entityInstanceMap.put(generateEntityInstanceKey(entity), entity);

        // Every column is checked; a column that maps to neither a one-to-one nor a many-to-one
        // field is skipped here.
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            String columnName = cursor.getColumnName(i);
            OneToOneInfo oneToOneInfo = entityInfo.getOneToOneInfo(columnName);
            if (oneToOneInfo == null) {
                // A ManyToOneInfo is assigned to the OneToOneInfo variable, so both relation kinds
                // go through the same lookup and fill path below.
                oneToOneInfo = entityInfo.getManyToOneInfo(columnName);
            }
            if (oneToOneInfo != null) {
                TableInfo oneToOnetableInfo = Mapping.getTableInfo(oneToOneInfo.getFieldType());
                Class idType = oneToOnetableInfo.getIdInfo().getFieldType();
                // The column holds the referenced row's id, so it is converted with the target
                // table's id type and not with the field's own type.
                Object value = processColumn(cursor, i, idType);

                // A null or blank column means there is no reference; the setter is not called,
                // and the field keeps whatever the constructor gave it.
                if (value != null) {
                    // The key is built from the field's declared type and the id, which matches
                    // the key that fillEntity registered for that target.
                    Object bean = entityInstanceMap.get(generateEntityInstanceKey(oneToOneInfo.getFieldType(), value));
                    if (bean == null) {
                        // This string is built only for the log; the query runs with a bound
                        // parameter. Both match the target's own id column.
                        String idColumn = oneToOnetableInfo.getIdInfo().getColumnName();
                        String sql =
                                "select * from " + oneToOnetableInfo.getTableName() + " where " + idColumn + " = " + String
                                        .valueOf(value);
                        Log.d("SmartyDb", sql);
                        Cursor oneToOneCursor =
                                db.rawQuery("select * from " + oneToOnetableInfo.getTableName() + " where " + idColumn + " = ?",
                                        new String[]{String.valueOf(value)});
                        if (oneToOneCursor != null) {
                            try {
                                // Only the first matching row is used; any further rows are
                                // ignored.
                                if (oneToOneCursor.moveToNext()) {
                                    Object oneToOneBean = newInstance(oneToOneInfo.getFieldType());
                                    // The child is set on the parent before it is filled, but it
                                    // is the same object, so the parent sees the filled values
                                    // once fillEntity returns.
                                    callSetter(entity, oneToOneInfo.getSetMethod(), oneToOneBean);
                                    fillEntity(entityInstanceMap, oneToOneBean, oneToOneCursor, db);
                                }
                            } finally {
                                // The child cursor is closed even when no row matched or the fill
                                // threw; with no row the reference is left unset.
                                oneToOneCursor.close();
                            }
                            oneToOneCursor = null;
                        }
                    } else {
                        // The object already built during this conversion is reused, so two
                        // references to the same id share one instance.
                        callSetter(entity, oneToOneInfo.getSetMethod(), bean);
                    }
                }
            }
        }
    }

    /**
     * 给javabean的不包含 一对一 属性的字段赋值
     */
    public static void setIdAndCommonFieldValue(Object entity, Cursor cursor) {
        // Sets only the id and the plain columns; relation columns are left to fillEntity.
        TableInfo entityInfo = Mapping.getTableInfo(entity.getClass());

        Class idType = entityInfo.getIdInfo().getFieldType();
        // The id column is found by name, so it can be at any position in the cursor.
        Object value =
                processColumn(cursor, cursor.getColumnIndex(entityInfo.getIdInfo().getColumnName()), idType);
        Method setMethod = entityInfo.getIdInfo().getSetMethod();
        // A null from an empty column cannot be passed to a primitive setter, so the default
        // stored for that primitive type in primitiveDefaults is used instead.
        if (value == null && idType.isPrimitive()) {
            value = MappingUtils.primitiveDefaults.get(idType);
        }

        callSetter(entity, setMethod, value);

        // Only columns that have plain-column info are set; any other column in the cursor is
        // skipped.
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            String columnName = cursor.getColumnName(i);
            CommonColumnInfo commonColumnInfo = entityInfo.getCommonColumnInfo(columnName);
            if (commonColumnInfo != null) {
                Class fieldType = commonColumnInfo.getFieldType();
                setMethod = commonColumnInfo.getSetMethod();
                value = processColumn(cursor, i, commonColumnInfo.getFieldType());
                if (value == null && fieldType.isPrimitive()) {
                    value = MappingUtils.primitiveDefaults.get(fieldType);
                }

                callSetter(entity, setMethod, value);
            }
        }
    }

    /**
     * 根据属性类型，去Cursor中取相应的数据
     */
    public static Object processColumn(Cursor cursor, int columnIndex, Class<?> propType) throws BocopDbException {
        // Null text or whitespace-only text maps to null for every type; for example "  " in a
        // String column gives null, not an empty string.
        String temp = cursor.getString(columnIndex);
        if (temp == null || "".equals(temp.trim())) {
            return null;
        }
        if (propType.equals(String.class)) {
            return cursor.getString(columnIndex);
        } else if (propType.equals(int.class) || propType.equals(Integer.class)) {
            return cursor.getInt(columnIndex);

        } else if (propType.equals(boolean.class) || propType.equals(Boolean.class)) {
            // 数据库不支持boolean
            return Boolean.valueOf(cursor.getString(columnIndex));
        } else if (propType.equals(long.class) || propType.equals(Long.class)) {
            return cursor.getLong(columnIndex);
        } else if (propType.equals(double.class) || propType.equals(Double.class)) {
            return cursor.getDouble(columnIndex);
        } else if (propType.equals(float.class) || propType.equals(Float.class)) {
            return cursor.getFloat(columnIndex);
        } else if (propType.equals(short.class) || propType.equals(Short.class)) {
            return cursor.getShort(columnIndex);
        } else if (propType.equals(byte.class) || propType.equals(Byte.class)) {
            // The byte is parsed from the text, so "12" gives 12, while text that is not a number
            // throws NumberFormatException.
            return Byte.valueOf(cursor.getString(columnIndex));
        } else if (propType.equals(char.class) || propType.equals(Character.class)) {
            // 数据库不支持char
            String s = cursor.getString(columnIndex);
            if (s != null) {
                // Takes only the first character, so "abc" gives 'a'.
                return s.toCharArray()[0];
            } else {
                return null;
            }
        } else if (Date.class.equals(propType)) {
            // Dates are read as a long count of milliseconds, so the column is expected to hold
            // that number.
            return new Date(cursor.getLong(columnIndex));
        } else if (java.sql.Date.class.equals(propType)) {
            return new java.sql.Date(cursor.getLong(columnIndex));
        } else if (Timestamp.class.equals(propType)) {
            return new Timestamp(cursor.getLong(columnIndex));
        } else if (propType.isEnum()) { // 处理枚举类型
        	String enumStr = cursor.getString(columnIndex);
        	if(!TextUtils.isEmpty(enumStr)) {
        		Class enumPropType = propType;
        		// Enum.valueOf matches the constant name exactly; an unknown name throws
        		// IllegalArgumentException.
        		return Enum.valueOf(enumPropType, enumStr);
        	}
        }
        // Any type not handled above, including an enum with empty text, results in null.
        return null;
    }

    private static void callSetter(Object entity, Method setMethod, Object value) throws BocopDbException {
        // A field with no setter is skipped without error.
        if (setMethod == null) {
            return;
        }
        Class[] ps = setMethod.getParameterTypes();
        try {
            // Only the first parameter of the setter is checked, because setters here take a
            // single value.
            if (!isCompatibleType(value, ps[0])) {
                throw new BocopDbException("Cannot set value on " + setMethod.getName() + ": incompatible types.");
            }
            setMethod.invoke(entity, value);
        } catch (IllegalArgumentException e) {
            throw new BocopDbException("Cannot set value on " + setMethod.getName() + ": " + e.getMessage());
        } catch (IllegalAccessException e) {
            throw new BocopDbException("Cannot set value on " + setMethod.getName() + ": " + e.getMessage());
        } catch (InvocationTargetException e) {
            throw new BocopDbException("Cannot set value on " + setMethod.getName() + ": " + e.getMessage());
        }

    }

    // Class.isInstance is false for primitive types, so a primitive parameter is matched against
    // its wrapper; for example an int setter accepts an Integer 5. A null value passes this check,
    // and for a primitive parameter invoke then throws IllegalArgumentException, which callSetter
    // wraps.
    private static boolean isCompatibleType(Object value, Class<?> type) {
        // Do object check first, then primitives
        if (value == null || type.isInstance(value)) {
            return true;
        } else if (type.equals(Integer.TYPE) && Integer.class.isInstance(value)) {
            return true;
        } else if (type.equals(Long.TYPE) && Long.class.isInstance(value)) {
            return true;
        } else if (type.equals(Double.TYPE) && Double.class.isInstance(value)) {
            return true;
        } else if (type.equals(Float.TYPE) && Float.class.isInstance(value)) {
            return true;
        } else if (type.equals(Short.TYPE) && Short.class.isInstance(value)) {
            return true;
        } else if (type.equals(Byte.TYPE) && Byte.class.isInstance(value)) {
            return true;
        } else if (type.equals(Character.TYPE) && Character.class.isInstance(value)) {
            return true;
        } else if (type.equals(Boolean.TYPE) && Boolean.class.isInstance(value)) {
            return true;
        } else if (type.equals(Date.class) && Date.class.isInstance(value)) {
            return true;
        } else if (type.equals(java.sql.Date.class) && java.sql.Date.class.isInstance(value)) {
            return true;
        } else if (type.equals(Timestamp.class) && Timestamp.class.isInstance(value)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 用于工具类，用于屏蔽异常处理
     */
    public static <T> T newInstance(Class<T> entityClass) throws BocopDbException {
        T entity = null;
        try {
            // Class.newInstance needs a no-argument constructor the caller can access;
            // instantiation failures are rethrown as BocopDbException.
            entity = entityClass.newInstance();
        } catch (InstantiationException e) {
            throw new BocopDbException("不能创建 " + entityClass.getName() + ": " + e.getMessage());
        } catch (IllegalAccessException e) {
            throw new BocopDbException("不能创建  " + entityClass.getName() + ": " + e.getMessage());
        }
        return entity;
    }

    /**
     * cursor转字符数组
     */
    public static String[] toArray(Cursor cursor) {
        // Reads the current row as strings in column order; the cursor must already be on a row.
        String[] params = new String[cursor.getColumnCount()];
        for (int i = 0; i < params.length; i++) {
            params[i] = cursor.getString(i);
        }
        return params;
    }

    /**
     * cursor转map
     */
    public static Map<String, String> toMap(Cursor cursor) {
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            // If two columns share a name, the later column overwrites the earlier one in the map.
            map.put(cursor.getColumnName(i), cursor.getString(i));
        }
        return map;
    }
}

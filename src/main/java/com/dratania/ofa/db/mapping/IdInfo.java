/*
 * Describes an entity's primary key column. build picks the key field from the class's own
 * declared fields: the single @Id field if there is one, otherwise a field named id, then one
 * named _id. It then checks the field's type and accessors and records them. getColumnValue
 * returns null for an empty key, and setFieldValue converts an incoming key value to the field's
 * declared type.
 */
package com.dratania.ofa.db.mapping;

import android.text.TextUtils;

import com.dratania.ofa.db.annotation.Id;
import com.dratania.ofa.db.exception.MappingException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 主键信息
 */
public class IdInfo extends BaseColumnInfo {
	
	public IdInfo() {
		super();
	}


	/****************** 工厂方法cacheMap ************************/
	
	protected static final Map<String, IdInfo> cacheMap = new HashMap<String, IdInfo>();
	
	/**
	 * 生成实体类的主键信息
	 * @param entity
	 * @return
	 */
	static public IdInfo build(Class<?> entity) {
		
		IdInfo idInfo = new IdInfo();
		
		Field idField = null;
		
		Field[] fields = entity.getDeclaredFields() ;
    	
    	// Only fields declared on the entity class itself are scanned; inherited fields are not
    	// considered.
    	for(Field field : fields){
    		field.setAccessible(true);
			//定义了@id的字段
    		Id id = field.getAnnotation(Id.class);
    		if(id != null){
    			// A second @Id field stops the build with a MappingException.
    			if(idField != null){
    				throw new MappingException("发现了多个主键字段 : 在实体类["+entity.getName()+"]") ;
    			}else{
    				idField = field;
    				// An empty @Id name uses the field name as the column name.
    				String columnName = TextUtils.isEmpty(id.name())? (field.getName()):id.name();
    				idInfo.setColumnName(columnName);
    			}
    		}
    	}
    	
    	// Without @Id, the fallback order is id and then _id, and the column name is the field
    	// name itself.
    	if(idField == null){
			//默认使用实体类的"id"字段作为主键，其次是"_id"字段
			try {
				idField = entity.getDeclaredField("id");
				idInfo.setColumnName("id");
			} catch (NoSuchFieldException e) {
				try {
					idField = entity.getDeclaredField("_id");
					idInfo.setColumnName("_id");
				} catch (NoSuchFieldException e2) {
					throw new MappingException("找不到实体类: [" + entity.getName() + "] 的主键字段");
				}
			}
			idField.setAccessible(true);
    	}
    	
		Class<?> idType = idField.getType();
		// Only String, int, Integer, long and Long keys pass; for example, a double id field is
		// rejected here before any accessor lookup.
		if(!( idType == String.class || idType == int.class || idType == Integer.class || idType == long.class || idType == Long.class)){
			throw new MappingException("实体类: [" + entity.getName() + "]的主键字段[" + idField.getName() + "]类型必须是String、int、Integer、long、Long");
		}
		
		Method getMethod = MappingUtils.getGetMethod(entity, idField);
		Method setMethod = MappingUtils.getSetMethod(entity, idField);
		
		if(getMethod == null)
			throw new MappingException("实体类 [ " + entity.getName() + " ]" + "的主键字段[ " + idField.getName() +" ]的get方法未找到");
		
		if(setMethod == null)
			throw new MappingException("实体类 [ " + entity.getName() + " ]" + "的主键字段[ " + idField.getName() +" ]的set方法未找到");
	
		Class<?> getMethodReturnType = getMethod.getReturnType();
		//主要是考虑到java主键字段类型可能是int或者Integer,但是get方法的返回类型是相反的情况
		boolean typeEquals = MappingUtils.supportTypeEquals(getMethodReturnType, idType);
		if(!typeEquals){
			throw new MappingException("实体类: [ " + entity.getName()+" ] " + "主键字段[ " + idField.getName() +" ]的get方法返回类型与字段类型不一致");
		}
		
		// The field and its accessors are stored only after every check has passed.
		idInfo.setField(idField);
		idInfo.setGetMethod(getMethod);
		idInfo.setSetMethod(setMethod);
		
		return idInfo;
	}
	
	/**
	 * 获得主键值
	 * @param entity
	 * @return
	 */
	@Override
	public String getColumnValue(Object entity) {
		Object result = MappingUtils.invokeGetMethod(entity, this.getGetMethod());
		// For values that MappingUtils treats as empty, null is returned instead of their string
		// form.
		if(MappingUtils.isEmptyPrimaryKeyValue(result))
			return null;
		
		return String.valueOf(result);
	}
	
	/**
	 * 设置主键值
	 * @param entity
	 * @param idValue
	 */
	@Override
	public void setFieldValue(Object entity, Object idValue) {
		// idValue must be non-null, because its class is checked first.
		if(!MappingUtils.isPrimaryKeyType(idValue.getClass())){
			throw new IllegalArgumentException("主键类型不符");
		}
		Class<?> idType = this.getFieldType();
		if(idType == String.class){
			MappingUtils.invokeMethod(entity, this.getSetMethod(), String.valueOf(idValue));
		}else if(idType == Integer.class || idType == int.class){
			// The value passes through its string form and a long: Long 42 becomes "42", then 42L,
			// then int 42. Outside int range, intValue wraps, so 4294967297 becomes 1; a
			// non-numeric string throws NumberFormatException.
			MappingUtils.invokeMethod(entity, this.getSetMethod(), Long.valueOf(String.valueOf(idValue)).intValue());
		}else if(idType == Long.class  || idType == long.class){
			MappingUtils.invokeMethod(entity, this.getSetMethod(), Long.valueOf(String.valueOf(idValue)));
		}
	}
}

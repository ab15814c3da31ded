/*
 * Holds how one entity field maps to one table column: the reflected field, its column name, and
 * its getter and setter. fillInfo fills these from a field and its class. After that,
 * getColumnValue reads a value through the getter for writing, and setFieldValue stores a value
 * through the setter. Subclasses override these value methods to add nullability checks, date
 * conversion and primary-key handling.
 */
package com.dratania.ofa.db.mapping;

import android.text.TextUtils;

import com.dratania.ofa.db.annotation.Column;
import com.dratania.ofa.db.exception.MappingException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 基本字段信息
 */
public class BaseColumnInfo {
	
	public static final String PREFIX = "";
	public static final String SUFFIX = "";
	
	private Method getMethod;
	private Method setMethod;
	private String columnName;
	private Field field;
	
	
	public BaseColumnInfo() {
		super();
	}
	
	public Method getSetMethod() {
		return setMethod;
	}
	
	public void setSetMethod(Method setMethod) {
		this.setMethod = setMethod;
	}
	
	public Method getGetMethod() {
		return getMethod;
	}

	public void setGetMethod(Method getMethod) {
		this.getMethod = getMethod;
	}

	/** 返回数据表字段名称 */
	public String  getColumnName() {
		return columnName;
	}
	
	/** 设置数据表字段名称 */
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
	
	public Field getField() {
		return field;
	}

	public void setField(Field field) {
		this.field = field;
	}

	/** 返回字段的泛型类型 */
	public Class<?> getFieldType(){
		return field.getType();
	}

	/** 返回字段的名称 */
	public String getFieldName(){
		return this.field.getName();
	}
	
	/**
	 * The join column is the field name plus "_id"; for example, a field named owner gives
	 * owner_id.
	 */
	public static String getOneToOneJoinColumnName(Field field){
		return field.getName() + "_id";
	}

	/**
	 * Many-to-one joins use the same naming as one-to-one joins.
	 */
	public static String getManyToOneJoinColumnName(Field field){
		return getOneToOneJoinColumnName(field);
	}

	/**
	 * The field and column name are set before any check, so a failed lookup leaves info with a
	 * name but no accessor methods.
	 */
	static public void fillInfo(BaseColumnInfo info, Class<?> clazz, Field field) {
		info.setField(field);
		// The column name comes from the field's own annotation.
		Column column = field.getAnnotation(Column.class);
		if(column != null){
			// An empty name in @Column falls back to the field name, the same as having no
			// annotation at all.
			String columnName = TextUtils.isEmpty(column.name())? (field.getName()):column.name();
			info.setColumnName(columnName);
		}else{
			info.setColumnName(field.getName());
		}
		
		Method getMethod = MappingUtils.getGetMethod(clazz, field);
		Method setMethod = MappingUtils.getSetMethod(clazz, field);
		
		// The checks run in the order getter, getter return type, then setter, so the first
		// missing piece is the one reported.
		if(getMethod == null)
			throw new MappingException("实体类 [" + clazz.getName() + "]" + "的字段[" + field.getName() +"]的get方法未找到");
	
		if(!MappingUtils.supportTypeEquals(getMethod.getReturnType(), field.getType())){
			System.out.println(field.getName());
			throw new MappingException("实体类 [" + clazz.getName() + "]" + "的字段" + field.getName()+" get方法的返回值与字段类型不一致 ");
		}
		
		if(setMethod == null )
			throw new MappingException("实体类 [" + clazz.getName() + "]" + "的字段[" + field.getName() +"]的set方法未找到");
		
		info.setGetMethod(getMethod);
		info.setSetMethod(setMethod);
	}
	
	/**
	 * 用于insert，update的时候返回实参
	 * @param entity
	 * @return
	 */
	public String getColumnValue(Object entity) {
		// A null getter result stays null, so the column is written as NULL.
		Object value = MappingUtils.invokeGetMethod(entity, this.getMethod);
		return (value == null? null:String.valueOf(value));
	}
	
	public void setFieldValue(Object entity, Object value) {
		MappingUtils.invokeMethod(entity, this.setMethod, value);
	}
}

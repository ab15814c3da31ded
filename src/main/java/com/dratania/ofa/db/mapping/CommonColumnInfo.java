/*
 * Column mapping for a plain field, adding unique and nullable flags read from @Column. When
 * writing, getColumnValue enforces the nullable flag and turns date values into their millisecond
 * time before converting them to a string.
 */
package com.dratania.ofa.db.mapping;

import com.dratania.ofa.db.annotation.Column;
import com.dratania.ofa.db.exception.BocopDbException;

import java.lang.reflect.Field;
import java.sql.Timestamp;
import java.util.Date;

/**
 * 普通字段信息
 */
public class CommonColumnInfo extends BaseColumnInfo {
	
	private static final String PREFIX = "";
	
	private boolean unique = false;
	private boolean nullable = true;
	
	public CommonColumnInfo() {
		super();
	}
	
	public boolean isUnique() {
		return unique;
	}
	
	public void setUnique(boolean unique) {
		this.unique = unique;
	}
	
	public boolean isNullable() {
		return nullable;
	}
	
	public void setNullable(boolean nullable) {
		this.nullable = nullable;
	}
	
	/**
	 * True when the field's declared type is an enum; the field must already be set.
	 */
	public boolean isEnum(){
		Class<?> fieldType = this.getField().getType();
		return fieldType.isEnum();
	}


	/**
	 * 用于insert，update的时候返回实参
	 * @param entity
	 * @return
	 */
	@Override
	public String getColumnValue(Object entity) {
		Object value = MappingUtils.invokeGetMethod(entity, this.getGetMethod());
		
		 // The null check runs before any conversion, so a null in a non-nullable column fails the
		 // write instead of storing NULL.
		 if(!this.isNullable() && value==null){
			throw new BocopDbException("这个实体类的字段"+this.getFieldName()+"是一个不可为空的字段: " + entity.getClass().getName()); 
		}
		 
		 if(value!=null){
			 // For example, a Date one second after the epoch gives the value 1000, which is
			 // written as "1000".
			 if(Date.class.isInstance(value)){
				 value = ((Date)value).getTime();
			 }else if(java.sql.Date.class.isInstance(value)){
				 value = ((java.sql.Date)value).getTime();
			 }else if(Timestamp.class.isInstance(value)){
				 value = ((Timestamp)value).getTime();
			 }
		 }else{
			 // Null in a nullable column is written as NULL.
			 return null;
		 }
		 return String.valueOf(value);
	}
	
	/**
	 * 创建CommonColumnInfo的工厂方法
	 * @param entity
	 * @param field
	 * @param column
	 * @return
	 */
	static public CommonColumnInfo build(Class<?> entity, Field field, Column column) {
		CommonColumnInfo columnInfo = new CommonColumnInfo();
		BaseColumnInfo.fillInfo(columnInfo, entity, field);
		if(column != null){
    		columnInfo.setUnique(column.unique());
    		columnInfo.setNullable(column.nullable());
    	}
		return columnInfo;
	}

}

/*
 * Maps a one-to-one relation field to a column that holds the related entity's primary key. build
 * copies the shared field details, then takes the column name from mappedBy, or from the
 * join-column rule when mappedBy is empty; getColumnValue reads the related object through the
 * field's getter and returns its key as text.
 */
package com.dratania.ofa.db.mapping;

import android.text.TextUtils;

import com.dratania.ofa.db.annotation.OneToOne;

import java.lang.reflect.Field;

/** 一对一关系映射字段信息 */
public class OneToOneInfo extends BaseColumnInfo {
	
	public Class<?> getTargetEntity(){
		return getFieldType();
	}

	/** 获取列值 */
	@Override
	public String getColumnValue(Object entity) {
		TableInfo tableInfo = Mapping.getTableInfo(getTargetEntity());
		IdInfo idInfo = null;
		if(tableInfo != null)
			idInfo = tableInfo.getIdInfo();
		if(idInfo == null) 
			idInfo = IdInfo.build(getTargetEntity());
		Object value = MappingUtils.invokeGetMethod(entity, getGetMethod());
		Object idValue = MappingUtils.invokeGetMethod(value, idInfo.getGetMethod());
		// A null related object also ends here, because calling the getter on a null target yields
		// a null key.
		if(MappingUtils.isEmptyPrimaryKeyValue(idValue))
			return null;
		return String.valueOf(idValue);
	}
	
	public static OneToOneInfo build(Class<?> entity, Field field){
		OneToOne oneToOneAnno = field.getAnnotation(OneToOne.class);
		OneToOneInfo info = new OneToOneInfo();
		BaseColumnInfo.fillInfo(info, entity, field);
		if(TextUtils.isEmpty(oneToOneAnno.mappedBy()))
			info.setColumnName(BaseColumnInfo.getOneToOneJoinColumnName(field));
		else
			info.setColumnName(oneToOneAnno.mappedBy());
		return info;
	}
}

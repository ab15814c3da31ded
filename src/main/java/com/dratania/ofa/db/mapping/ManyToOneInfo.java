/*
 * Builds the mapping for a field annotated @ManyToOne, reusing fillInfo for the accessor checks
 * and then replacing the column name.
 */
package com.dratania.ofa.db.mapping;

import android.text.TextUtils;

import com.dratania.ofa.db.annotation.ManyToOne;

import java.lang.reflect.Field;

/**
 * 多对一对象信息
 */
public class ManyToOneInfo extends OneToOneInfo{

	public ManyToOneInfo() {
		super();
	}

	static public ManyToOneInfo build(Class<?> entity,  Field field) {
		ManyToOne manyToOne = field.getAnnotation(ManyToOne.class);
		
		ManyToOneInfo many2one = new ManyToOneInfo();
		
		BaseColumnInfo.fillInfo(many2one, entity, field);
		
		// Without mappedBy, the name becomes the field name plus "_id" (owner gives owner_id); any
		// @Column name is overwritten.
		if(TextUtils.isEmpty(manyToOne.mappedBy())){
			String joinColumnName = BaseColumnInfo.getManyToOneJoinColumnName(field);
			many2one.setColumnName(joinColumnName);
		}else{
			many2one.setColumnName(manyToOne.mappedBy());
		}
		
		return many2one;
	}

}

/*
 * Maps a view field to an id name equal to the field's name, and to listener method names made by
 * appending a fixed suffix to that name. For example, field "submit" gives id "submit", click
 * method "submitClick" and item long-click method "submitItemLongClick".
 */
package com.dratania.ofa.activity;

import java.lang.reflect.Field;

/**
 * view查找映射，id与{@link Field}的name相等
 *
 *
 */
public class EqualInjectMapping implements InjectMapping {
	public static final String ON_CLICK_LISTENER_SUFFIX = "Click";
	public static final String ON_LONG_CLICK_LISTENER_SUFFIX = "LongClick";
	
	public static final String ON_ITEM_CLICK_LISTENER_SUFFIX = "ItemClick";
	public static final String ON_ITEM_LONG_CLICK_LISTENER_SUFFIX = "ItemLongClick";
	

	public String getIdNameByField(Field field) {
		return field.getName();
	}

	/**
	 * The idName argument is ignored here and in the other method-name getters. A subclass that
	 * changes the id name still gets method names built from the raw field name.
	 */
	public String getClickMethodName(Field field, String idName) {
		return field.getName() + ON_CLICK_LISTENER_SUFFIX;
	}

	public String getLongClickMethodName(Field field, String idName) {
		return field.getName() + ON_LONG_CLICK_LISTENER_SUFFIX;
	}

	@Override
	public String getItemClickMethodName(Field field, String idName) {
		return field.getName() + ON_ITEM_CLICK_LISTENER_SUFFIX;
	}

	@Override
	public String getItemLongClickMethodName(Field field, String idName) {
		return field.getName() + ON_ITEM_LONG_CLICK_LISTENER_SUFFIX;
	}
}

package com.dratania.ofa.activity;

import java.lang.reflect.Field;

/**
 * 用于{@link BocopActivity#startInject()}方法
 * 
 */
public interface InjectMapping {

	/**
	 * Returns the resource id name that the field's view is looked up by.
	 */
	String getIdNameByField(Field field);

	/**
	 * 获取id名称对应的方法名称，查找的方法为一个参数，参数类型为{@link android.view.View}
	 * 
	 * @param field
	 * @param idName
	 * @return
	 */
	String getClickMethodName(Field field, String idName);

	/**
	 * 获取id名称对应的方法名称，查找的方法为一个参数，参数类型为{@link android.view.View}
	 * 
	 * @param field
	 * @param idName
	 * @return
	 */
	String getLongClickMethodName(Field field, String idName);

	/**
	 * 对于代理ListView的Item的Click方法。若当前id对应的view不支持，那么忽略
	 * <p>
	 * 查找的方法为三个参数，依次为{@link AdapterView}, {@link android.view.View},
	 * int,其中int为position
	 * 
	 * @param field
	 * @param idName
	 * @return
	 */
	String getItemClickMethodName(Field field, String idName);

	/**
	 * 对于代理ListView的Item的LongClick方法。若当前id对应的view不支持，那么忽略
	 * <p>
	 * 查找的方法为三个参数，依次为AdapterView , android.view.View, int,其中int为position
	 * 
	 * @param field
	 * @param idName
	 * @return
	 */
	String getItemLongClickMethodName(Field field, String idName);
}

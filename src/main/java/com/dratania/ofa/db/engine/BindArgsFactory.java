/*
 * Converts an entity into ContentValues using the column mapping held in TableInfo. The id column
 * is added first, then the plain columns, then the one-to-one and many-to-one reference columns.
 * Each value comes from the matching info object's getColumnValue(entity). The caller must pass
 * the TableInfo built for the entity's exact class.
 */
package com.dratania.ofa.db.engine;

import android.content.ContentValues;

import com.dratania.ofa.db.exception.BocopDbException;
import com.dratania.ofa.db.mapping.CommonColumnInfo;
import com.dratania.ofa.db.mapping.IdInfo;
import com.dratania.ofa.db.mapping.ManyToOneInfo;
import com.dratania.ofa.db.mapping.OneToOneInfo;
import com.dratania.ofa.db.mapping.TableInfo;

/**
 * 绑定sql参数的工厂,用于将对象的值转化到ContentValues中去</br>
 * <p/>
 */
public class BindArgsFactory {

	/**
	 * 根据当前表的信息动态生成ContentValues</br>
	 * @param tableInfo table的信息
	 * @param entity 要转化的对象
	 * @return 转化后的ContentValues
	 */
	public static ContentValues produceContentValues(TableInfo tableInfo, Object entity) {
		// The class must equal the mapped class exactly, so an instance of a subclass is rejected
		// as well; only a null entity skips this check.
		if (null != entity && !tableInfo.getEntityClass().equals(entity.getClass())) {
			throw new BocopDbException("期待的实体类型" + tableInfo.getEntityClass().getName() + " 给的实体类型:" + entity.getClass());
		}
		ContentValues values = new ContentValues();
		IdInfo idInfo = tableInfo.getIdInfo();
		String idValue = idInfo.getColumnValue(entity);
		// The id is put only when it is non-null, so an entity without an id leaves the id column
		// out of the values entirely.
		if (idValue != null) {
			values.put(idInfo.getColumnName(), idValue);
		}
		// These plain columns come from the same helper that callers can use on its own to get the
		// values without id or reference columns.
		values.putAll(produceCommonColumnContentValues(tableInfo, entity));
		for (OneToOneInfo oneToOneInfo : tableInfo.getOneToOneInfos()) {
			values.put(oneToOneInfo.getColumnName(), oneToOneInfo.getColumnValue(entity));
		}

		// ContentValues keeps the last value per key, so a many-to-one column named like an
		// earlier column overwrites that earlier value.
		for (ManyToOneInfo many2OneInfo : tableInfo.getManyToOneInfos()) {
			values.put(many2OneInfo.getColumnName(), many2OneInfo.getColumnValue(entity));
		}

		return values;
	}

	/**
	 * Holds only the plain columns; the id and relation columns are left out.
	 */
	public static ContentValues produceCommonColumnContentValues(TableInfo tableInfo, Object entity) {
		ContentValues values = new ContentValues();
		for (CommonColumnInfo commonColumnInfo : tableInfo.getCommonColumnInfos()) {
			values.put(commonColumnInfo.getColumnName(), commonColumnInfo.getColumnValue(entity));
		}
		return values;
	}
}

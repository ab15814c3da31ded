/*
 * Builds SQL strings from a TableInfo: create table, insert, update, delete, select by id and max
 * id. Each statement is assembled by appending a separator after every column and then removing
 * the final one. The insert, update, delete and select statements use ? placeholders that the
 * caller must bind.
 */
package com.dratania.ofa.db.engine;

import com.dratania.ofa.db.mapping.CommonColumnInfo;
import com.dratania.ofa.db.mapping.ManyToOneInfo;
import com.dratania.ofa.db.mapping.OneToOneInfo;
import com.dratania.ofa.db.mapping.TableInfo;

/**
 * 拼接Sql语句的静态工厂方法</br>
 * <p/>
 */
public class SqlFactory {

	public static String produceCreateTableSql(TableInfo entityInfo) {
		StringBuffer sb = new StringBuffer();
		sb.append("create table if not exists " + entityInfo.getTableName() + "(");
		// In SQLite an integer primary key aliases the rowid, so inserting a null id lets the
		// database assign one.
		sb.append(entityInfo.getIdInfo().getColumnName() + " integer primary key ,");
		for (CommonColumnInfo commonColumnInfo : entityInfo.getCommonColumnInfos()) {
			// Columns are declared without a type, which SQLite allows, so values are stored with
			// whatever type they are bound with.
			sb.append(commonColumnInfo.getColumnName());
			if (commonColumnInfo.isUnique()) {
				sb.append(" unique");
			}
			if (!commonColumnInfo.isNullable()) {
				sb.append(" not null");
			}
			sb.append(",");
		}

		// 处理一对一
		for (OneToOneInfo oneToOneInfo : entityInfo.getOneToOneInfos()) {
			sb.append(oneToOneInfo.getColumnName());
			sb.append(",");
		}

		// 处理多对一
		for (ManyToOneInfo many2Oneinfo : entityInfo.getManyToOneInfos()) {
			sb.append(many2Oneinfo.getColumnName());
			sb.append(",");
		}

		// Removes the trailing comma; with only an id column this removes the comma after "primary
		// key ".
		sb.deleteCharAt(sb.length() - 1);
		sb.append(")");
		return sb.toString();
	}

	/**
	 * 根据对象中表的信息生成 插入语句
	 */
	public static String produceInsertSql(TableInfo entityInfo) {
		StringBuffer sb = new StringBuffer();
		// Lists the id, the plain columns and the one-to-one columns; many-to-one columns are not
		// part of this insert.
		sb.append("insert into " + entityInfo.getTableName() + "(");
		sb.append(entityInfo.getIdInfo().getColumnName() + ",");
		for (CommonColumnInfo commonColumnInfo : entityInfo.getCommonColumnInfos()) {
			sb.append(commonColumnInfo.getColumnName() + ",");
		}

		// 处理一对一
		for (OneToOneInfo oneToOneInfo : entityInfo.getOneToOneInfos()) {
			sb.append(oneToOneInfo.getColumnName() + ",");
		}

		sb.deleteCharAt(sb.length() - 1);
		sb.append(") values (");

		sb.append("?,");
		// Adds one placeholder per column, matching the column list above: one for the id, then
		// the plain columns, then the one-to-one columns.
		for (int i = 0; i < entityInfo.getCommonColumnInfoSize(); i++) {
			sb.append("?,");
		}
		for (int i = 0; i < entityInfo.getOneToOneInfos().size(); i++) {
			sb.append("?,");
		}

		sb.deleteCharAt(sb.length() - 1);
		sb.append(")");
		return sb.toString();
	}

	/**
	 * 根据对象中表的信息生成 更新语句
	 */
	public static String produceUpdateSql(TableInfo entityInfo) {
		StringBuffer sb = new StringBuffer();
		sb.append("update " + entityInfo.getTableName() + " set ");
		// Only the plain columns are updated; the id is bound last, for the where clause.
		for (CommonColumnInfo commonColumnInfo : entityInfo.getCommonColumnInfos()) {
			sb.append(commonColumnInfo.getColumnName() + "=?,");
		}

		sb.deleteCharAt(sb.length() - 1);
		sb.append(" where ");
		sb.append(entityInfo.getIdInfo().getColumnName());
		sb.append("=?");
		return sb.toString();
	}

	/**
	 * 根据对象中表的信息生成 删除语句
	 */
	public static String produceDeleteSql(TableInfo entityInfo) {
		String sql =
				"delete from " + entityInfo.getTableName() + " where " + entityInfo.getIdInfo().getColumnName() + "=?";
		return sql;
	}

	/**
	 * selectAllCloumn
	 */
	public static String produceSelectAllCloumnSql(TableInfo entityInfo) {
		String sql =
				"select * from " + entityInfo.getTableName() + " where " + entityInfo.getIdInfo().getColumnName() + "=?";
		return sql;
	}

	/**
	 * 根据对象中表的信息查询sequece最大值的sql
	 */
	public static String produceQueryMaxSequeceSql(TableInfo tableInfo) {
		// Returns one row; on an empty table that row holds NULL.
		String sql =
				"select max(" + tableInfo.getIdInfo().getColumnName() + ") from " + tableInfo.getTableName();
		return sql;
	}

}

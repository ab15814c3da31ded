/*
 * Wraps one SQLiteDatabase and maps entity objects to tables through Mapping.getTableInfo, which
 * supplies table names, id columns and ContentValues. Writes go straight to the database handle.
 * Reads build SQL, bind arguments converted by MappingUtils, and hand the raw cursor to a
 * CursorHandler that turns it into a bean, a list or a scalar. TableInfo also caches a created
 * flag and the last insert sequence; save sets these and dropTable resets them. In debug mode,
 * statements are logged through printf.
 */
package com.dratania.ofa.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dratania.ofa.db.engine.SqlFactory;
import com.dratania.ofa.db.engine.handlers.BeanHandler;
import com.dratania.ofa.db.engine.handlers.BeanListHandler;
import com.dratania.ofa.db.engine.handlers.ColumnListHandler;
import com.dratania.ofa.db.engine.handlers.CursorHandler;
import com.dratania.ofa.db.engine.handlers.ScalarHandler;
import com.dratania.ofa.db.exception.BocopDbException;
import com.dratania.ofa.db.exception.IdValueIsNullException;
import com.dratania.ofa.db.mapping.Mapping;
import com.dratania.ofa.db.mapping.MappingUtils;
import com.dratania.ofa.db.mapping.TableInfo;
import com.dratania.ofa.db.utils.PageQueryEvent;
import com.dratania.ofa.db.utils.SaveEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <b>标题：</b>数据库操作类<br>
 */
public class BocopDb {
	/**
	 * Links itself into the helper before opening, because the helper's onCreate and onUpgrade
	 * callbacks, which can fire inside getWritableDatabase, write into this instance's db field.
	 */
	public BocopDb(BocopDbHelper dbHelper) {
		this.dbHelper = dbHelper;
		dbHelper.setBocopDb(this);
		db = this.dbHelper.getWritableDatabase();
	}

	/**
	 * The package-private helper constructor links this instance for the same reason, before the
	 * database is opened.
	 */
	public BocopDb(Context context, String dbName, int version, boolean isDebug) {
		this.dbHelper = new BocopDbHelper(context, dbName, version, isDebug,
				this);
		db = this.dbHelper.getWritableDatabase();
	}

	public BocopDb(Context context, String dbName, int version) {
		this(context, dbName, version, false);
	}

	public BocopDb(Context context, String dbName, boolean isDebug) {
		this(context, dbName, 1, isDebug);
	}

	public BocopDb(Context context, boolean isDebug) {
		// The default name is the package name plus "_db", version 1; for example, package
		// com.example.app gives com.example.app_db.
		this(context, context.getPackageName() + "_db", 1, isDebug);
	}

	public BocopDb(Context context, String dbName) {
		this(context, dbName, 1, false);
	}

	public BocopDb(Context context) {
		this(context, context.getPackageName() + "_db", 1, false);
	}

	public void printf(String sql) {
		if (this.dbHelper.getDebug())
			Log.d(this.dbHelper.getLogTag(), sql);
	}

	/**
	 * 保存/插入
	 *
	 * @param entity
	 */
	public void save(Object entity) {
		executeSave(new SaveEvent(this, entity));
	}

	private void executeSave(SaveEvent saveEvent) {
		// SaveEvent decides which objects are written. Each is inserted on its own with no
		// surrounding transaction, so a failure leaves the earlier inserts in place.
		for (Object object : saveEvent.getSerializableEntitySet()) {
			serialize2db(object);
		}
	}

	private void serialize2db(Object entity) {
		TableInfo tableInfo = Mapping.getTableInfo(entity.getClass());
		if (dbHelper.getDebug())
			printf(SqlFactory.produceInsertSql(tableInfo));
		// insert returns the new row id, or -1 on failure. On success the id is written into the
		// entity's id field and cached as the table's sequence, and the table is flagged as
		// created.
		long sequence = db.insert(tableInfo.getTableName(), null,
				tableInfo.getContentValues(entity));
		if (sequence != -1) {
			tableInfo.getIdInfo().setFieldValue(entity, sequence);
			tableInfo.setCreate(true);
			tableInfo.setSequence(sequence);
		} else
			throw new BocopDbException("保存实体类对象失败:  "
				+ entity.getClass().getName());
	}

	/**
	 * 删除
	 *
	 * @param entity
	 */
	public void delete(Object entity) {
		if (entity == null) {
			throw new IllegalArgumentException("非法的操作，你正在尝试删除的对象为null");
		}
		TableInfo tableInfo = Mapping.getTableInfo(entity.getClass());
		if (dbHelper.getDebug())
			printf(SqlFactory.produceDeleteSql(tableInfo));
		// Matches only on the primary key, with the entity's id bound as a string; if no row
		// matches, nothing is deleted.
		db.delete(tableInfo.getTableName(), tableInfo.getIdInfo()
				.getColumnName() + " = ?",
				new String[] { tableInfo.getIdInfo().getColumnValue(entity) });
	}

	/**
	 * 按条件删除
	 * 
	 * @param c
	 * @param where
	 * @param whereArgs
	 */
	public void delete(Class<?> c, String where, String[] whereArgs) {
		TableInfo tableInfo = Mapping.getTableInfo(c);
		if (dbHelper.getDebug())
			printf("delete from " + tableInfo.getTableName() + " " + where);
		// where and whereArgs reach SQLite unchanged, so a null where deletes every row.
		db.delete(tableInfo.getTableName(), where, whereArgs);
	}

	public void update(Class<?> c, ContentValues cv, String where,
			String[] whereArgs) {
		TableInfo tableInfo = Mapping.getTableInfo(c);
		// Unlike update(Object), this variant logs nothing.
		db.update(tableInfo.getTableName(), cv, where, whereArgs);
	}

	/**
	 * 更新/修改
	 * 
	 * @param entity
	 */
	public void update(Object entity) {
		if (entity == null) {
			throw new IllegalArgumentException("你正在尝试更新的对象为null");
		}
		TableInfo tableInfo = Mapping.getTableInfo(entity.getClass());
		// Rewrites every mapped column of the row whose id equals the entity's id; the SQL is
		// logged only after the update has run.
		db.update(tableInfo.getTableName(), tableInfo.getContentValues(entity),
				tableInfo.getIdInfo().getColumnName() + " = ?",
				new String[] { tableInfo.getIdInfo().getColumnValue(entity) });
		printf(SqlFactory.produceUpdateSql(tableInfo));
	}

	/**
	 * 判断是否存在此条记录
	 *
	 * @param entity
	 * @return
	 */
	public boolean contains(Object entity) {
		TableInfo tableInfo = Mapping.getTableInfo(entity.getClass());
		Object value = MappingUtils.invokeGetMethod(entity, tableInfo.getIdInfo().getGetMethod());
		// An id value that MappingUtils treats as empty returns false without querying.
		if (MappingUtils.isEmptyPrimaryKeyValue(value)) {
			return false;
		}
		return contains(entity, value);
	}

	private boolean contains(Object entity, Object value) {
		TableInfo tableInfo = Mapping.getTableInfo(entity.getClass());
		if (value == null)
			return false;
		String idColumn = tableInfo.getIdInfo().getColumnName();
		String sql = "select count(" + idColumn + ") from "
				+ tableInfo.getTableName() + " where " + idColumn + " = ?";
		printf(sql);
		// A count above zero means a row with that id exists.
		long count = Long.valueOf(query(sql, new ScalarHandler(), value));
		if (count > 0)
			return true;
		return false;
	}

	/**
	 * 删除表
	 * 
	 * @param classes
	 *            实体类数组
	 */
	public void dropTable(Class<?>... classes) {
		for (Class<?> clazz : classes) {
			String tableName = Mapping.getTableInfo(clazz).getTableName();
			dropTable(tableName);
		}
	}

	/**
	 * 删除表
	 * 
	 * @param tableNames
	 *            表名数组
	 */
	public void dropTable(String... tableNames) {
		for (String tableName : tableNames) {
			db.execSQL("drop table if exists " + tableName);
			// Only a table name that has a mapping gets its cache reset. After the reset,
			// createTable issues its CREATE again and the sequence restarts at 0.
			TableInfo tableInfo = Mapping.getTableInfo(tableName);
			if (tableInfo != null) {
				tableInfo.setCreate(false);
				tableInfo.setSequence(0);
			}
		}
	}

	/**
	 * 清空表
	 * 
	 * @param classes
	 */
	public void emptyTable(Class<?>... classes) {
		for (Class<?> clazz : classes) {
			String tableName = Mapping.getTableInfo(clazz).getTableName();
			emptyTable(tableName);
		}
	}

	/**
	 * 清空表
	 * 
	 * @param tableNames
	 */
	public void emptyTable(String... tableNames) {
		for (String tableName : tableNames) {
			// Removes the rows but keeps the table, and leaves TableInfo's created flag and
			// sequence untouched.
			String sql = "delete " + " from " + tableName;
			printf(sql);
			db.execSQL(sql);
		}
	}

	/**
	 * 删除数据库
	 *
	 */
	public void dropDatabase() {
		// Lists every table except SQLite's internal sequence table, which cannot be dropped, and
		// drops each one by name; this also resets any mapped TableInfo.
		String sql = "select name from sqlite_master where type ='table' and name != 'sqlite_sequence'";
		printf(sql);
		List<String> tableNames = query(sql, new ColumnListHandler());
		for (String name : tableNames) {
			dropTable(name);
		}
	}

	/**
	 * 判断表是否存在
	 *
	 * @param clazz
	 * @return
	 */
	public boolean tableExists(Class<?> clazz) {
		TableInfo tableInfo = Mapping.getTableInfo(clazz);
		// A created flag that a successful save has set answers without a sqlite_master lookup.
		if (tableInfo.isCreate()) {
			return true;
		}
		return tableExists(tableInfo.getTableName());
	}

	/**
	 * 判断表是否存在
	 * 
	 * @param tableName
	 * @return
	 */
	public boolean tableExists(String tableName) {
		String sql = "select count(type) as c from sqlite_master where type ='table' and name = ? ";
		printf(sql);
		int count = Integer.valueOf(query(sql, new ScalarHandler(), tableName));
		if (count > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 创建表
	 *
	 * @param clazz
	 */
	public void createTable(Class<?> clazz) {
		TableInfo tableInfo = Mapping.getTableInfo(clazz);
		// Returns early when TableInfo is flagged as created; otherwise runs the generated CREATE
		// statement.
		if (tableInfo.isCreate()) {
			return;
		}
		String sql = SqlFactory.produceCreateTableSql(tableInfo);
		printf(sql);
		db.execSQL(sql);
	}

	public <T> T load(Class<T> clazz, Serializable id) {
		if (id == null) {
			throw new IdValueIsNullException("作为索引的id不能为空");
		}
		TableInfo tableInfo = Mapping.getTableInfo(clazz);
		String sql = SqlFactory.produceSelectAllCloumnSql(tableInfo);
		BeanHandler<T> beanHandler = new BeanHandler<T>(clazz, this);
		printf(sql);
		// The id becomes the single bind argument of the generated select; a null id is rejected
		// before any SQL is built.
		return query(sql, beanHandler, id);
	}

	public <T> List<T> loadAll(Class<T> clazz) {
		TableInfo tableInfo = Mapping.getTableInfo(clazz);
		String sql = "select * from " + tableInfo.getTableName();
		BeanListHandler<T> beanHandler = new BeanListHandler<T>(clazz, this);
		printf(sql);
		return query(sql, beanHandler);
	}

	public <T> List<T> loadByRange(Class<T> clazz, long start, int length) {
		TableInfo tableInfo = Mapping.getTableInfo(clazz);
		// start and length are inserted into the SQL as they are. For example, start 20 and length
		// 10 give "limit 10 offset 20", which skips 20 rows and returns up to 10. Without ORDER
		// BY, SQLite chooses the row order.
		String sql = "select * from " + tableInfo.getTableName() + " limit "
				+ length + " offset " + start;
		BeanListHandler<T> beanHandler = new BeanListHandler<T>(clazz, this);
		printf(sql);
		return query(sql, beanHandler);
	}

	/**
	 *
	 * @param clazz
	 * @param pageSize
	 * @param pageNum
	 *            页码
	 * @return
	 */
	public <T> List<T> loadByPage(Class<T> clazz, int pageSize, int pageNum) {
		PageQueryEvent pageQueryEvent = new PageQueryEvent(this,
				Mapping.getTableInfo(clazz).getTableName(), pageSize, pageNum);
		// PageQueryEvent works out the total pages, start offset and page size for this table. A
		// page number past the last page returns an empty list without reading any rows.
		if (pageQueryEvent.getPageNum() > pageQueryEvent.getTotalPage()) {
			return new ArrayList<T>();
		}
		return loadByRange(clazz, pageQueryEvent.getStart(),
				pageQueryEvent.getPageSize());
	}

	/**
	 * 查询指定页
	 * 
	 * @param clazz
	 * @param pageNum
	 *            页码
	 * @return
	 */
	public <T> List<T> loadByPage(Class<T> clazz, int pageNum) {
		// The page size defaults to 10.
		return loadByPage(clazz, 10, pageNum);
	}

	/**
	 * 查询实体在数据库中的记录数
	 *
	 * @param clazz
	 * @return
	 */
	public long queryTableRecord(Class<?> clazz) {
		TableInfo tableInfo = Mapping.getTableInfo(clazz);
		String sql = "select count(" + tableInfo.getIdInfo().getColumnName()
				+ ") from " + tableInfo;
		printf(sql);
		return Long.valueOf(query(sql, new ScalarHandler()));
	}

	/**
	 * 查询实体在数据库中的记录数
	 *
	 * @param tableName
	 * @return
	 */
	public long queryTableRecord(String tableName) {
		String sql = "select count(*) from " + tableName;
		printf(sql);
		return Long.valueOf(query(sql, new ScalarHandler()));
	}

	public <T> T query(String sql, CursorHandler<T> cursorHandler) {
		// selectionArgs arrives as a null array, not as an array holding null.
		return query(sql, cursorHandler, null);
	}

	public <T> T query(String sql, CursorHandler<T> cursorHandler,
			Object... selectionArgs) {
		String[] selectionArgsStr = MappingUtils.convert2selectionArgs(selectionArgs);
		// This method does not close the cursor; the handler receives it as it is.
		return cursorHandler.handle(db.rawQuery(sql, selectionArgsStr));
	}

	public void execSQL(String sql) {
		db.execSQL(sql);
	}

	public void execSQL(String sql, Object[] bindArgs) {
		db.execSQL(sql, bindArgs);
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return db.rawQuery(sql, selectionArgs);
	}

	public long insert(String table, String nullColumnHack,
			ContentValues values) {
		return db.insert(table, nullColumnHack, values);
	}
	public long insert(String table, ContentValues values) {
		return insert(table, null, values);
	}

	/**
	 * 得到数据库版本
	 *
	 * @return
	 */
	public int getVersion() {
		return db.getVersion();
	}

	public void close() {
		if (db != null) {
			db.close();
		}
	}

	/**
	 * 开始事物
	 */
	public void beginTransaction() {
		db.beginTransaction();
	}

	/**
	 * 提交事物
	 */
	public void commit() {
		// Marks the current transaction successful, then ends it; it must be called on the thread
		// that called beginTransaction.
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	private BocopDbHelper dbHelper;
	/**
	 * 数据库对象
	 */
	SQLiteDatabase db;
}

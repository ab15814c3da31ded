/*
 * Converts only the next cursor row through the subclass's handleRow and returns null when no row
 * remains; any further rows are ignored, and the cursor is closed even if conversion throws.
 */
package com.dratania.ofa.db.engine.handlers;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

/**
 * Handler抽象类，用于处理查询只返回一行的情况
 * @param <T> 转成的对象类型
 */
public abstract class AbstractSingleRowHandler<T> implements CursorHandler<T> {

    /** 每行记录转换函数 
     * @throws SQLiteException */
    protected abstract T handleRow(Cursor cursor) throws SQLiteException;

    /** {@inheritDoc} 
     * @throws SQLiteException */
    public final T handle(Cursor cursor) throws SQLiteException {
    	try{
            // If two rows match, only the first is returned.
            if (cursor.moveToNext()) {
                return this.handleRow(cursor);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
    }

}

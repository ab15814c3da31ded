/*
 * Collects every remaining cursor row into a list through the subclass's handleRow, and closes the
 * cursor even if a row conversion throws.
 */
package com.dratania.ofa.db.engine.handlers;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractListHandler<T> implements CursorHandler<List<T>>{
	
	/** 每行记录转函数 */
	protected abstract T handleRow(Cursor cursor) throws SQLiteException;
	
	/** {@inheritDoc} */
	public final List<T> handle(Cursor cursor) throws SQLiteException {
		try{
			List<T> results = new ArrayList<T>();
			// When there are no rows, the result is an empty list, not null.
			if(!cursor.moveToNext()){
				return results;
			}else{
				do{
					results.add(handleRow(cursor));
				}while (cursor.moveToNext());
				return results;
			}
		}finally{
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
	}
}

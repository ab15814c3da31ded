package com.dratania.ofa.db.engine.handlers;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

/**
 * Convert a <code>Cursor</code> row into an Object
 * @param <T> The type of object to convert a row to.
 */
public interface CursorHandler<T> {
	/**
	 * Implementations in this package close the cursor before returning.
	 */
	public T handle(Cursor cursor)throws SQLiteException;
}

/*
 * Returns the first cursor row as a string map built by CursorProcessor.toMap, or null when the
 * cursor has no rows.
 */
package com.dratania.ofa.db.engine.handlers;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.dratania.ofa.db.engine.CursorProcessor;

import java.util.Map;

public class MapHandler extends
		AbstractSingleRowHandler<Map<String, String>> {
	/** {@inheritDoc} 
	 * @throws SQLiteException */
	@Override
	protected Map<String, String> handleRow(Cursor cursor) throws SQLiteException{
		return CursorProcessor.toMap(cursor);
	}
}

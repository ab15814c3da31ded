/*
 * Returns every cursor row as a string map built by CursorProcessor.toMap, collected in a list in
 * cursor order.
 */
package com.dratania.ofa.db.engine.handlers;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.dratania.ofa.db.engine.CursorProcessor;

import java.util.Map;

public class MapListHandler extends
		AbstractListHandler<Map<String, String>> {
	/** {@inheritDoc} 
	 * @throws SQLiteException */
	@Override
	protected Map<String, String> handleRow(Cursor cursor)throws SQLiteException {
		return CursorProcessor.toMap(cursor);
	}
}

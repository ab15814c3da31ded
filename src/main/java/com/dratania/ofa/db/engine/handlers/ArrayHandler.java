/*
 * Returns the first cursor row as a String array built by CursorProcessor.toArray, or null when
 * there are no rows.
 */
package com.dratania.ofa.db.engine.handlers;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.dratania.ofa.db.engine.CursorProcessor;

public class ArrayHandler extends AbstractSingleRowHandler<String[]>{

	@Override
	protected String[] handleRow(Cursor cursor) throws SQLiteException {
		return CursorProcessor.toArray(cursor);
	}

}

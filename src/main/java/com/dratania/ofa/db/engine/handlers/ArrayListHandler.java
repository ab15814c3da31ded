/*
 * Returns every cursor row as a String array built by CursorProcessor.toArray, collected in a list
 * in cursor order.
 */
package com.dratania.ofa.db.engine.handlers;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.dratania.ofa.db.engine.CursorProcessor;

public class ArrayListHandler extends AbstractListHandler<String[]> {

	@Override
	protected String[] handleRow(Cursor cursor) throws SQLiteException {
		return CursorProcessor.toArray(cursor);
	}
}

/*
 * Gathers one column's value from every cursor row as strings, choosing the column either by
 * position (0 by default) or by name.
 */
package com.dratania.ofa.db.engine.handlers;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

public class ColumnListHandler extends
		AbstractListHandler<String> {
	private final int columnIndex;

	private final String columnName;

	public ColumnListHandler() {
		this(0, null);
	}

	public ColumnListHandler(int columnIndex) {
		this(columnIndex, null);
	}

	public ColumnListHandler(String columnName) {
		this(0, columnName);
	}

	private ColumnListHandler(int columnIndex, String columnName) {
		this.columnIndex = columnIndex;
		this.columnName = columnName;
	}

	/** {@inheritDoc} 
	 * @throws SQLiteException */
	@Override
	protected String handleRow(Cursor cursor) throws SQLiteException {
		// A name, when given, takes priority over the index; Cursor.getColumnIndex gives -1 for a
		// name that is not in the result.
		if (this.columnName == null) {
			return cursor.getString(this.columnIndex);
		} else {
			return cursor.getString(cursor.getColumnIndex(this.columnName));
		}
	}
}

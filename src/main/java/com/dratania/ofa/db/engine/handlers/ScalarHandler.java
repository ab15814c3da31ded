/*
 * Reads a single string value from the first cursor row, taken either from column 0 or from a
 * named column, and yields null when the query returns no rows.
 */
package com.dratania.ofa.db.engine.handlers;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

public class ScalarHandler extends
		AbstractSingleRowHandler<String> {
	
	private final int columnIndex;

	private final String columnName;

	public ScalarHandler() {
		this(0, null);
	}

	public ScalarHandler(String columnName) {
		this(0, columnName);
	}

	private ScalarHandler(int columnIndex, String columnName) {
		this.columnIndex = columnIndex;
		this.columnName = columnName;
	}
	
	/** {@inheritDoc} 
	 * @throws SQLiteException */
	@Override
	protected String handleRow(Cursor cursor) throws SQLiteException {
		// columnIndex is always 0 here, because no constructor sets any other value.
		if (this.columnName != null) {
			return cursor.getString(cursor.getColumnIndex(this.columnName));
		} else {
			return cursor.getString(this.columnIndex);
		}
	}
}

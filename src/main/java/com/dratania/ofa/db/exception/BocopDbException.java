/*
 * Base database error; because it is a SQLiteException, it is unchecked and fits the handlers'
 * throws clauses.
 */
package com.dratania.ofa.db.exception;

import android.database.sqlite.SQLiteException;

public class BocopDbException extends SQLiteException{

	public BocopDbException(){
		super();
	}
	
	public BocopDbException(String detailMessage){
		super(detailMessage);
	}
	
}

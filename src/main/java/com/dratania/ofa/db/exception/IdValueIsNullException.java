/*
 * A BocopDbException subtype, so catching BocopDbException or SQLiteException also catches it.
 */
package com.dratania.ofa.db.exception;

/**
 * 处理数据对象没有@id或者有@id没有赋值的情况
 *
 */
public class IdValueIsNullException extends BocopDbException{
	
	public IdValueIsNullException(){
		super();
	}

	public IdValueIsNullException(String detailMessage) {
		super(detailMessage);
	}
	
}

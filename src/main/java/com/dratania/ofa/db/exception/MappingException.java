/*
 * Thrown when an entity class cannot be mapped; it is a BocopDbException subtype.
 */
package com.dratania.ofa.db.exception;

public class MappingException extends BocopDbException {

	public MappingException(){
		super();
	}
	
	public MappingException(String detailMessage){
		super(detailMessage);
	}

}

/*
 * Unchecked base exception of the framework, with constructors for a message, a cause, both or
 * neither.
 */
package com.dratania.ofa.exception;

/**
 * 框架内异常的基类
 */
public class BocopException extends RuntimeException {

	public BocopException() {
		super();
	}

	public BocopException(String message) {
		super(message);
	}

	public BocopException(String message, Throwable cause) {
		super(message, cause);
	}

	public BocopException(Throwable cause) {
		super(cause);
	}
}

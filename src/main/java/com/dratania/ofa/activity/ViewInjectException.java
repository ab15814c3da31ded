/*
 * Exception for view injection failures, with four constructors that pass the message and the
 * cause straight through to BocopException.
 */
package com.dratania.ofa.activity;

import com.dratania.ofa.exception.BocopException;

/**
 * view注入时抛出。详见{@link ViewInjectHelper#startInject()}。
 */
public class ViewInjectException extends BocopException {

	public ViewInjectException() {
		super();
	}

	public ViewInjectException(String messege) {
		super(messege);
	}

	public ViewInjectException(String messege, Throwable e) {
		super(messege, e);
	}

	public ViewInjectException(Throwable throwable) {
		super(throwable);
	}
}

/*
 * Singleton uncaught-exception handler that first calls an optional listener and then passes the
 * crash to the default handler that was installed when init ran.
 */
package com.dratania.ofa.utils;

import android.content.Context;

/**
 * 未捕获异常的处理器：先交给{@link OnCrashedListener}，再交给之前的默认处理器
 */
public class BocopCrashHandler implements Thread.UncaughtExceptionHandler {

	private static final BocopCrashHandler instance = new BocopCrashHandler();

	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private OnCrashedListener mListener;

	public interface OnCrashedListener {
		void onCrashed(Thread thread, Throwable ex);
	}

	private BocopCrashHandler() {
	}

	public static BocopCrashHandler getInstance() {
		return instance;
	}

	/**
	 * 记下当前的默认处理器，崩溃在监听器之后交给它
	 * 
	 * @param context
	 *            应用的context
	 */
	public void init(Context context) {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Skips itself, so a second init after this handler is installed cannot make it chain to
		// itself and recurse.
		if (current != this) {
			mDefaultHandler = current;
		}
	}

	public void setOnCrashedListener(OnCrashedListener listener) {
		mListener = listener;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (mListener != null) {
			mListener.onCrashed(thread, ex);
		}
		// With no previous handler, the exception stops here once the listener has run.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}

package com.dratania.ofa.log;

/**
 * 日志输出，注册到{@link Logger}后接收经其记录的每条日志
 */
public interface ILogger {
	/**
	 * @param priority
	 *            {@link android.util.Log}的级别，如Log.DEBUG
	 */
	void println(int priority, String tag, String msg);
}

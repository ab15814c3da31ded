/*
 * ILogger that passes each line unchanged to Android's Log.println.
 */
package com.dratania.ofa.log;

import android.util.Log;

/**
 * 输出到logcat
 */
public class PrintToLogCatLogger implements ILogger {
	@Override
	public void println(int priority, String tag, String msg) {
		Log.println(priority, tag, msg);
	}
}

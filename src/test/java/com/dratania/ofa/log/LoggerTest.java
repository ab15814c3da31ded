/*
 * Checks that Logger.println reaches every registered ILogger in the order they were added, and
 * also writes to logcat, which Robolectric's ShadowLog captures. Removing one logger stops only
 * that logger. The logcat entry is expected for every call, at the priority given.
 */
package com.dratania.ofa.log;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

	@Test
	public void messageReachesEachRegisteredLoggerAndTheAppsLogcatLogger() {
		final List<String> got = new ArrayList<String>();
		ILogger first = (priority, tag, msg) -> got.add("first " + msg);
		ILogger second = (priority, tag, msg) -> got.add("second " + msg);
		Logger.addLogger(first);
		Logger.addLogger(second);

		Logger.println(Log.WARN, "LoggerTest", "hello");
		Logger.removeLogger(first);
		Logger.println(Log.ERROR, "LoggerTest", "again");
		// The registrations are static and outlive this test, so both loggers are removed to leave
		// Logger as it was.
		Logger.removeLogger(second);

		assertEquals(Arrays.asList("first hello", "second hello", "second again"), got);
		List<ShadowLog.LogItem> logcat = ShadowLog.getLogsForTag("LoggerTest");
		assertEquals(2, logcat.size());
		assertEquals(Log.WARN, logcat.get(0).type);
		assertEquals("hello", logcat.get(0).msg);
		assertEquals(Log.ERROR, logcat.get(1).type);
	}
}

/*
 * Static fan-out of each log line to the registered ILogger instances; the copy-on-write list lets
 * loggers be added or removed while another thread is logging.
 */
package com.dratania.ofa.log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 日志管理器，把每条日志交给所有已注册的{@link ILogger}
 */
public class Logger {

	private static final List<ILogger> loggers = new CopyOnWriteArrayList<ILogger>();

	public static void addLogger(ILogger logger) {
		loggers.add(logger);
	}

	public static void removeLogger(ILogger logger) {
		loggers.remove(logger);
	}

	public static void println(int priority, String tag, String msg) {
		for (ILogger logger : loggers) {
			logger.println(priority, tag, msg);
		}
	}
}

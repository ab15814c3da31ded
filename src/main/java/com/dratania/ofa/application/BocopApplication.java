/*
 * Base Application that, on creation, publishes itself through a static accessor, registers the
 * logger returned by the overridable getLogger with Logger, and configures the global ImageLoader.
 * Listeners added with registerAppListener are called in registration order by login, logout and
 * exitApp, and exitApp then ends the process. A crash handler becomes the default
 * uncaught-exception handler through setOnCrashedListener.
 */
package com.dratania.ofa.application;

import android.app.Application;
import android.os.Bundle;

import com.dratania.ofa.activity.HumpMarkedInjectMapping;
import com.dratania.ofa.activity.InjectMapping;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dratania.ofa.log.ILogger;
import com.dratania.ofa.log.Logger;
import com.dratania.ofa.log.PrintToLogCatLogger;
import com.dratania.ofa.utils.BocopCrashHandler;

import java.util.LinkedList;
import java.util.List;

/**
 * <b>标题：</b>所有BOCOP APP应用的基类<br>
 */
public class BocopApplication extends Application {
	// 应用上下文
	private static BocopApplication application;
	/**
	 * Duplicates are allowed, so a listener added twice is notified twice, and remove drops only
	 * its first occurrence. The list must not change inside a callback, because the for-each
	 * iterators in login, logout and exitApp would fail.
	 */
	private List<BocopAppListener> bocopAppListeners = new LinkedList<BocopAppListener>();

	@Override
	public void onCreate() {
		super.onCreate();
		// The static field stays null until this runs, so getApplication returns null to anything
		// called before onCreate.
		application = this;
		// getLogger is called here so a subclass override chooses the logger; the same instance is
		// removed again in onTerminate.
		logger = getLogger();
		Logger.addLogger(logger);
		initImageLoader();
	}

	private void initImageLoader() {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).threadPoolSize(3)// 线程池内加载的数量
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCacheSize(1500000)// 内存缓存大小这个时候为1.5M
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())// 将保存的时候的URI名称用MD5加密
				.memoryCache(new WeakMemoryCache()) // 启用弱引用
				.build();// 开始构建
		// ImageLoader is a process-wide singleton and must be initialised before any image is
		// loaded, which is why this runs from onCreate.
		ImageLoader.getInstance().init(config);
	}

	private BocopCrashHandler.OnCrashedListener mCrashedListener;

	/**
	 * 设置异常崩溃handler
	 * 
	 * @param crashedListener
	 *            设置自定义crash handler
	 */
	protected void setOnCrashedListener(
			final BocopCrashHandler.OnCrashedListener crashedListener) {
		// Once a non-null listener is stored, later calls do nothing, so the handler is
		// initialised and installed only on the first such call.
		if (mCrashedListener == null) {
			mCrashedListener = crashedListener;
			BocopCrashHandler handler = BocopCrashHandler.getInstance();
			handler.init(this);
			handler.setOnCrashedListener(crashedListener);
			// Replaces the default handler for every thread that has no handler of its own.
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
	}

	/**
	 * 得到应用上下文
	 * 
	 * @return
	 */
	public static BocopApplication getApplication() {
		return application;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		Logger.removeLogger(logger);
	}

	private ILogger logger;

	public void login(Bundle bundle) {
		for (BocopAppListener listener : bocopAppListeners) {
			listener.onLogin(bundle);
		}
	}

	public void logout(Bundle bundle) {
		for (BocopAppListener listener : bocopAppListeners) {
			listener.onLogout(bundle);
		}
	}

	public void exitApp() {
		for (BocopAppListener listener : bocopAppListeners) {
			listener.onAppExit();
		}
		// Listeners are notified before the process is killed, since nothing runs after this
		// point.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	public void registerAppListener(BocopAppListener appListener) {
		bocopAppListeners.add(appListener);
	}

	public void removeAppListener(BocopAppListener appListener) {
		bocopAppListeners.remove(appListener);
	}

	/**
	 * 申明注入规则Mapping
	 * 
	 * @return
	 */
	public InjectMapping getInjectMapping() {
		// A new mapping object is returned on each call; override this to change the injection
		// rules.
		return new HumpMarkedInjectMapping();
	}

	/**
	 * 复写此方法用来定制日志输出
	 * 
	 * @return
	 */
	public ILogger getLogger() {
		return new PrintToLogCatLogger();
	}
}

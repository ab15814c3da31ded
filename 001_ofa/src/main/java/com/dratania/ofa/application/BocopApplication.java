package com.dratania.ofa.application;

import android.app.Application;
import android.os.Bundle;

import com.dratania.ofa.activity.HumpMarkedInjectMapping;
import com.dratania.ofa.activity.InjectMapping;
import com.dratania.ofa.exception.BocopCrashHandler;
import com.dratania.ofa.imageloader.cache.disc.naming.Md5FileNameGenerator;
import com.dratania.ofa.imageloader.cache.memory.impl.WeakMemoryCache;
import com.dratania.ofa.imageloader.core.ImageLoader;
import com.dratania.ofa.imageloader.core.ImageLoaderConfiguration;
import com.dratania.ofa.log.ILogger;
import com.dratania.ofa.log.Logger;
import com.dratania.ofa.log.PrintToLogCatLogger;

import java.util.LinkedList;
import java.util.List;

/**
 * 自定义Application<br>
 * 管理登录，注销，app退出等状态
 * 
 */
public class BocopApplication extends Application {

    /**
     * Set in onCreate; getApplication returns null before then.
     */
    private static BocopApplication application;
    /**
     * 注册到其中的{@link BocopAppListener}
     */
    private List<BocopAppListener> bocopAppListeners = new LinkedList<BocopAppListener>();

    private BocopCrashHandler.OnCrashedListener mCrashedListener;

    private ILogger fileLogger;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        fileLogger = getLogger();
        Logger.addLogger(fileLogger);

        initImageLoader();
    }

    private void initImageLoader() {

        // Three worker threads below normal priority, a 1.5 MB weak-reference memory cache, one
        // cached size per image, and MD5-named disk cache files.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2).memoryCacheSize(1500000) // 1.5
                                                                                   // Mb
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new WeakMemoryCache()).build();

        ImageLoader.getInstance().init(config);

    }

    /**
     * 设置崩溃监听器，只在首次设置时生效
     */
    protected void setOnCrashedListener(BocopCrashHandler.OnCrashedListener listener) {
        // Only the first listener is installed; later calls, including ones passing a different
        // listener, are ignored.
        if (mCrashedListener == null) {
            mCrashedListener = listener;
            BocopCrashHandler handler = BocopCrashHandler.getInstance();
            handler.init(this);
            handler.setOnCrashedListener(listener);
            // Replaces the process-wide default handler for uncaught exceptions on all threads.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    /**
     * 获得application
     */
    public static BocopApplication getApplication() {
        return application;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Logger.removeLogger(fileLogger);
    }

    /**
     * 登录，通知所有已注册的监听器
     */
    public void login(Bundle loginInfo) {
        // Listeners are called in registration order. Registering or removing one from inside a
        // callback throws ConcurrentModificationException.
        for (BocopAppListener appListener : bocopAppListeners) {
            appListener.onLogin(loginInfo);
        }
    }

    /**
     * 注销
     */
    public void logout(Bundle logoutInfo) {
        for (BocopAppListener appListener : bocopAppListeners) {
            appListener.onLogout(logoutInfo);
        }
    }

    /**
     * 退出app
     */
    public void exitApp() {
        for (BocopAppListener appListener : bocopAppListeners) {
            appListener.onAppExit();
        }
        // Listeners run before the process is killed; code after killProcess may never run.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 注册监听器
     */
    public void registerAppListener(BocopAppListener listener) {
        bocopAppListeners.add(listener);
    }

    /**
     * 移除监听器
     */
    public void removeAppListener(BocopAppListener listener) {
        bocopAppListeners.remove(listener);
    }

    /**
     * 返回{@link InjectMapping}
     */
    public InjectMapping getInjectMapping() {
        // A new mapping is built on every call; subclasses override this to change how field names
        // map to view ids.
        InjectMapping mapping = new HumpMarkedInjectMapping();
        return mapping;
    }

    /**
     * 返回日志的输出管理器
     */
    public ILogger getLogger() {
        return new PrintToLogCatLogger();
    }
}

/*
 * Robolectric tests of the application base class on the test application. They cover startup
 * state, logger registration and its removal on terminate, login and logout delivery to listeners
 * in registration order, and the crash handler chain. JUnit builds a fresh instance for each test,
 * so calls starts empty every time.
 */
package com.dratania.ofa.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.util.Log;

import com.dratania.ofa.log.Logger;
import com.dratania.ofa.utils.BocopCrashHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BocopApplicationTest {
	private final BocopApplication app = (BocopApplication) RuntimeEnvironment.getApplication();
	private final List<String> calls = new ArrayList<String>();

	@Test
	public void startSetsInstanceRegistersLoggerAndInitsImageLoader() {
		// Startup sets the static instance, initializes ImageLoader and registers a logger that
		// reaches logcat, so one line shows up in ShadowLog.
		assertSame(app, BocopApplication.getApplication());
		assertTrue(ImageLoader.getInstance().isInited());
		Logger.println(Log.INFO, "AppStart", "started");
		assertEquals(1, ShadowLog.getLogsForTag("AppStart").size());

		// onTerminate unregisters that logger: the later line is not logged, and the count stays
		// 1.
		app.onTerminate();
		Logger.println(Log.INFO, "AppStart", "terminated");
		assertEquals(1, ShadowLog.getLogsForTag("AppStart").size());
	}

	@Test
	public void loginAndLogoutReachEachListenerInOrder() {
		Bundle bundle = new Bundle();
		bundle.putString("user", "ann");
		BocopAppListener first = new RecordingListener("first");
		app.registerAppListener(first);
		app.registerAppListener(new RecordingListener("second"));

		app.login(bundle);
		app.logout(bundle);
		// Removing the first listener leaves only the second for the last login.
		app.removeAppListener(first);
		app.login(bundle);

		assertEquals(Arrays.asList("first login ann", "second login ann", "first logout ann",
				"second logout ann", "second login ann"), calls);
	}

	@Test
	public void uncaughtExceptionReachesFirstListenerThenFormerDefault() throws Exception {
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		try {
			// Installed before setOnCrashedListener, so the crash handler records it as the former
			// default.
			Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> calls.add("former " + ex.getMessage()));
			app.setOnCrashedListener((thread, ex) -> calls.add("listener " + thread.getName() + " " + ex.getMessage()));
			// The expected calls show that this second listener is ignored.
			app.setOnCrashedListener((thread, ex) -> calls.add("ignored"));
			assertSame(BocopCrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

			Thread worker = new Thread(() -> {
				throw new IllegalStateException("boom");
			}, "worker");
			// Joining waits until the handler has run on the worker thread.
			worker.start();
			worker.join();

			assertEquals(Arrays.asList("listener worker boom", "former boom"), calls);
		} finally {
			// Restores the JVM-wide default so other tests are unaffected.
			Thread.setDefaultUncaughtExceptionHandler(original);
		}
	}

	private class RecordingListener extends BaseAppListener {
		private final String name;

		RecordingListener(String name) {
			this.name = name;
		}

		@Override
		public void onLogin(Bundle bundle) {
			calls.add(name + " login " + bundle.getString("user"));
		}

		@Override
		public void onLogout(Bundle bundle) {
			calls.add(name + " logout " + bundle.getString("user"));
		}
	}
}

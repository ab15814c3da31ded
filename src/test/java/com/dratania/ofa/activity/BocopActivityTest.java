/*
 * Robolectric tests of the activity base class. They cover the order of the template calls in
 * onCreate, when startInject may run, how mode flags switch pushed views and the loading dialog,
 * the arguments a mode listener receives, and the toast and system-service helpers. TestActivity
 * records each template step in its calls list. BareActivity starts without a content view, as the
 * first startInject shows.
 */
package com.dratania.ofa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dratania.ofa.test.BareActivity;
import com.dratania.ofa.test.R;
import com.dratania.ofa.test.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BocopActivityTest {

	@Test
	public void onCreateRunsTheTemplateStepsInOrder() {
		TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		// A subclass can rely on this order: views exist at init, and loadData runs after
		// initData, so a database opened in initData is ready.
		assertEquals(Arrays.asList("setLayout", "getSavedInstanceState", "getDataFromBefore", "init",
				"setEventListener", "initData", "loadData", "setData"), activity.calls);
	}

	@Test
	public void startInjectThrowsBeforeAnyContentViewAndWorksAfterEachForm() {
		BareActivity activity = Robolectric.buildActivity(BareActivity.class).setup().get();
		// Before any setContentView, startInject throws IllegalStateException; each of the three
		// setContentView overloads then lets it run.
		assertThrows(IllegalStateException.class, activity::startInject);
		activity.setContentView(R.layout.inject);
		activity.startInject();

		activity = Robolectric.buildActivity(BareActivity.class).setup().get();
		activity.setContentView(new FrameLayout(activity));
		activity.startInject();

		activity = Robolectric.buildActivity(BareActivity.class).setup().get();
		activity.setContentView(new FrameLayout(activity), new ViewGroup.LayoutParams(10, 10));
		activity.startInject();
	}

	@Test
	public void modeFlagsSwitchPushedViewsAndTheLoadingDialog() {
		TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		// A view pushed as visible for one flag becomes INVISIBLE under any other flag, and a view
		// pushed as gone becomes GONE under its flag. countedButton is pushed for both EMPTY and
		// SUCCESS, so SUCCESS leaves it visible.
		activity.pushVisibleView(ModeManager.FLAG_LOAD_SUCCESS, activity.list)
				.pushGoneView(ModeManager.FLAG_LOAD_SUCCESS, activity.textView);
		activity.pushVisibleView(ModeManager.FLAG_LOAD_EMPTY, activity.button, activity.countedButton);
		activity.pushVisibleView(ModeManager.FLAG_LOAD_SUCCESS, activity.countedButton);

		// FLAG_LOADING shows the loading dialog, and the next flag dismisses it.
		activity.changeModeByFlag(ModeManager.FLAG_LOADING);
		assertTrue(activity.getLoadingDialog().isShowing());
		activity.changeModeByFlag(ModeManager.FLAG_LOAD_SUCCESS);
		assertFalse(activity.getLoadingDialog().isShowing());
		assertEquals(View.VISIBLE, activity.list.getVisibility());
		assertEquals(View.GONE, activity.textView.getVisibility());
		assertEquals(View.INVISIBLE, activity.button.getVisibility());
		assertEquals(View.VISIBLE, activity.countedButton.getVisibility());
		activity.changeModeByFlag(ModeManager.FLAG_LOAD_EMPTY);
		assertEquals(ModeManager.FLAG_LOAD_EMPTY, activity.getCurrentFlag());
		assertEquals(View.INVISIBLE, activity.list.getVisibility());
		assertEquals(View.VISIBLE, activity.button.getVisibility());
	}

	@Test
	public void modeListenerGetsOldFlagNewFlagAndArgs() {
		final List<String> changes = new ArrayList<String>();
		DefaultModeManager manager = new DefaultModeManager();
		// The listener gets the previous flag, the new flag and the optional argument. A fresh
		// manager starts at 0, a call without an argument passes null, and any int such as 7 is
		// accepted.
		manager.setOnViewModeChangeListener((oldFlag, newFlag, args) -> changes.add(oldFlag + ">" + newFlag + " " + args));
		manager.changeModeByFlag(ModeManager.FLAG_LOAD_FAIL, "timeout");
		manager.changeModeByFlag(7);
		assertEquals(Arrays.asList("0>" + ModeManager.FLAG_LOAD_FAIL + " timeout",
				ModeManager.FLAG_LOAD_FAIL + ">7 null"), changes);
	}

	@Test
	public void toastsAndSystemServices() {
		TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		activity.showShortToast("hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		// showShortToast uses LENGTH_SHORT and showLongToast LENGTH_LONG; the resource overload
		// resolves the string.
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
		activity.showLongToast(R.string.saved);
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

		assertNotNull(activity.getWindowManager());
		assertNotNull(activity.getActivityManager());
		assertNotNull(activity.getInputMethodManager());
		// Only checks that the call returns without throwing.
		activity.hideSoftInputFromInputMethod(activity.button.getWindowToken());
	}
}

/*
 * Exercises BocopFragment through TestFragment, hosted in a BareActivity that Robolectric builds.
 * Attaching the fragment is expected to run its template steps in a fixed order. Those steps
 * should run on a view that has a title bar above the injected layout, and the fragment should
 * expose its host activity and application. Mode flags are expected to show and dismiss the
 * loading dialog, and the toast helpers to show text given either as a resource id or as a string.
 */
package com.dratania.ofa.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dratania.ofa.activity.ModeManager;
import com.dratania.ofa.test.BareActivity;
import com.dratania.ofa.test.R;
import com.dratania.ofa.test.TestFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BocopFragmentTest {
	/**
	 * setup() takes the activity through its start-up lifecycle, so it is resumed before any
	 * fragment is added.
	 */
	private final BareActivity activity = Robolectric.buildActivity(BareActivity.class).setup().get();
	private final TestFragment fragment = new TestFragment();

	private void attach() {
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// Runs the commit now, so the fragment's view and callbacks exist before the assertions
		// read them.
		activity.getSupportFragmentManager().executePendingTransactions();
	}

	@Test
	public void onActivityCreatedRunsTheTemplateStepsOnTheTitledInjectedView() {
		attach();
		// This is the order the steps are expected to run in once the activity is created; init
		// comes first, and TestFragment injects its views there.
		assertEquals(Arrays.asList("init", "setEventListener", "initData", "loadData", "setData"), fragment.calls);
		assertEquals(R.id.text_view, fragment.textView.getId());
		assertNotNull(fragment.getTitlebarView());
		assertSame(fragment.getTitlebarView(), fragment.getView().findViewById(com.dratania.ofa.R.id.bocop_titlebar_view));
		assertSame(activity, fragment.getBocopActivity());
		assertSame(activity.getApplication(), fragment.getBocopApplication());
	}

	@Test
	public void loadingDialogFollowsTheFlagAndToastsShow() {
		attach();
		fragment.changeModeByFlag(ModeManager.FLAG_LOADING);
		assertTrue(fragment.getLoadingDialog().isShowing());
		// The two-argument form, even with a null second argument, is expected to dismiss the
		// dialog as well.
		fragment.changeModeByFlag(ModeManager.FLAG_LOAD_SUCCESS, null);
		assertFalse(fragment.getLoadingDialog().isShowing());

		fragment.showLongToast(R.string.saved);
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		fragment.showShortToast("hi");
		assertEquals("hi", ShadowToast.getTextOfLatestToast());
	}
}

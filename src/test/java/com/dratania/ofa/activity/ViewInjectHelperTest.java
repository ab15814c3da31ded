/*
 * Robolectric tests of view injection. They cover field filling and handler binding by naming
 * convention and by ViewInject, the prefix-ignoring and exact-name mappings, refusal of a field
 * whose type does not fit its view, and a named handler that does not exist. Each nested activity
 * carries just the fields one case needs.
 */
package com.dratania.ofa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dratania.ofa.test.BareActivity;
import com.dratania.ofa.test.R;
import com.dratania.ofa.test.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ViewInjectHelperTest {

	/**
	 * These fields match ids only through a mapping: mTitleText needs its prefix dropped, and list
	 * needs an exact name.
	 */
	public static class MappedActivity extends BareActivity {
		public TextView mTitleText;
		public ListView list;
		public int longClickedItem = -1;

		public boolean listItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			longClickedItem = position;
			return true;
		}
	}

	/**
	 * okButton maps to the ok_button view; startInject refuses this field type, and the exception
	 * message names the field.
	 */
	public static class WrongTypeActivity extends BareActivity {
		public TextView okButton;
	}

	public static class MissingHandlerActivity extends BareActivity {
		@ViewInject(id = R.id.ok_button, click = "missing")
		public Button button;
	}

	/**
	 * The layout is set after setup because BareActivity starts without a content view; each test
	 * then runs injection itself.
	 */
	private static <T extends BocopActivity> T startWithLayout(Class<T> activityClass) {
		T activity = Robolectric.buildActivity(activityClass).setup().get();
		activity.setContentView(R.layout.inject);
		return activity;
	}

	@Test
	public void startInjectFillsFieldsAndBindsNamedAndAnnotatedHandlers() {
		TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		assertEquals(R.id.text_view, activity.textView.getId());
		assertEquals(R.id.ok_button, activity.button.getId());
		activity.calls.clear();

		activity.button.performClick();
		// Returns true only because the bound long-click handler consumes the event.
		assertTrue(activity.button.performLongClick());
		activity.countedButton.performClick();
		// Item listeners are called directly, without an adapter; positions 2 and 3 appear in the
		// recorded calls.
		activity.list.getOnItemClickListener().onItemClick(activity.list, null, 2, 2);
		activity.list.getOnItemLongClickListener().onItemLongClick(activity.list, null, 3, 3);

		assertEquals(Arrays.asList("onOk", "onOkLong", "countedButtonClick", "listItemClick 2", "listItemLongClick 3"),
				activity.calls);
		// The count key joins the activity's simple class name and the field name with an
		// underscore.
		assertEquals("TestActivity_countedButton", activity.countedButton.countKey);
	}

	@Test
	public void prefixAndEqualMappingsFindViewsAndItemLongClickHandler() {
		MappedActivity activity = startWithLayout(MappedActivity.class);
		// The default prefix-ignoring mapping finds title_text for mTitleText.
		new ViewInjectHelper(activity, new IgnorePrefixHumpMarkedInjectMapping()).startInject();
		assertEquals(R.id.title_text, activity.mTitleText.getId());

		// A second injection on the same activity with the exact-name mapping binds list and its
		// item long-click handler.
		new ViewInjectHelper(activity, new EqualInjectMapping()).startInject();
		activity.list.getOnItemLongClickListener().onItemLongClick(activity.list, null, 4, 4);
		assertEquals(4, activity.longClickedItem);
	}

	@Test
	public void fieldOfAnotherViewTypeIsRefused() {
		WrongTypeActivity activity = startWithLayout(WrongTypeActivity.class);
		ViewInjectException e = assertThrows(ViewInjectException.class, activity::startInject);
		assertTrue(e.getMessage().contains("okButton"));
	}

	@Test
	public void handlerNamedInViewInjectThatDoesNotExistFailsOnClick() {
		MissingHandlerActivity activity = startWithLayout(MissingHandlerActivity.class);
		activity.startInject();
		// Binding succeeds; the missing method only fails when the click happens.
		assertThrows(ViewInjectException.class, activity.button::performClick);
	}
}

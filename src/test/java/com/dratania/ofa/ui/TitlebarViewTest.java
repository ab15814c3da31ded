/*
 * Tests TitlebarView as set up by TestApplication's config and TestActivity's title content view.
 * The bar is expected to sit first in its container with the injected content after it, and both
 * default buttons should finish the activity. initRightBtn should replace the right button's
 * action. The background, text, colour and visibility helpers are checked by id, and the
 * configured height of 48 is read back. The last test clears the static config by reflection,
 * checks that building a bar or loading a null config throws, and then restores the config.
 */
package com.dratania.ofa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.dratania.ofa.test.R;
import com.dratania.ofa.test.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TitlebarViewTest {

	private TestActivity startActivity() {
		return Robolectric.buildActivity(TestActivity.class).setup().get();
	}

	@Test
	public void titleContentViewPutsTheConfiguredBarAboveTheContent() {
		TestActivity activity = startActivity();
		TitlebarView bar = activity.getTitlebarView();
		// The bar's parent holds both the bar and the content, in that order.
		ViewGroup container = (ViewGroup) bar.getParent();
		assertSame(bar, container.getChildAt(0));
		// textView lies inside the injected layout, so its parent is the view placed after the
		// bar.
		assertSame(activity.textView.getParent(), container.getChildAt(1));

		bar.setTitle(R.string.saved);
		assertEquals("Saved", bar.getTextView().getText().toString());
		bar.getLeftBtn().performClick();
		assertTrue(activity.isFinishing());
		// The first activity is already finishing, so a fresh one is needed to test the right
		// button's default action.
		activity = startActivity();
		activity.getTitlebarView().getRightBtn().performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void buttonsBackgroundAndViewHelpers() {
		TestActivity activity = startActivity();
		TitlebarView bar = activity.getTitlebarView();
		final List<String> clicks = new ArrayList<String>();
		bar.hideRight();
		// Setting the right button with a listener is expected to show it again, set its text and
		// replace the default finish action; this is why the activity is not finishing after the
		// click.
		bar.initRightBtn("Save", null, v -> clicks.add("save"));
		assertEquals(View.VISIBLE, bar.getRightBtn().getVisibility());
		assertEquals("Save", bar.getRightBtn().getText().toString());
		bar.getRightBtn().performClick();
		assertEquals(1, clicks.size());
		assertTrue(!activity.isFinishing());
		bar.hideLeft();
		assertEquals(View.GONE, bar.getLeftBtn().getVisibility());

		activity.setTitleBarBg(android.R.color.black);
		assertNotNull(bar.getBackground());
		// A resource id of -1 is expected to remove the background entirely.
		bar.setTitleBgResource(-1);
		assertNull(bar.getBackground());

		bar.setTextViewText(R.id.titlebar_title, "Notes");
		bar.setTextColor(R.id.titlebar_title, Color.RED);
		bar.setViewVisibility(R.id.titlebar_left, View.VISIBLE);
		assertEquals("Notes", bar.getTextView().getText().toString());
		assertEquals(Color.RED, bar.getTextView().getCurrentTextColor());
		assertEquals(View.VISIBLE, bar.getLeftBtn().getVisibility());
		// The value 48 comes from the config built in TestApplication.titlebarConfig.
		assertEquals(48, bar.getTitleHeight());
	}

	@Test
	public void withNoConfigLoadedTheBarCannotBeBuilt() throws Exception {
		Field config = TitlebarView.class.getDeclaredField("config");
		config.setAccessible(true);
		// The config is static, so it is saved here and put back in the finally block; leaving it
		// null would break every later test that builds a bar.
		Object loaded = config.get(null);
		config.set(null, null);
		try {
			IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
					() -> new TitlebarView(RuntimeEnvironment.getApplication()));
			// The message is compared exactly, so any change to the text in TitlebarView makes
			// this assertion fail.
			assertEquals("请检查是否在Application里面配置TitlebarView，或者你的Application类有没有在AndroidManifest文件中配置?",
					e.getMessage());
			assertThrows(IllegalArgumentException.class, () -> TitlebarView.loadConfig(null));
		} finally {
			config.set(null, loaded);
		}
	}
}

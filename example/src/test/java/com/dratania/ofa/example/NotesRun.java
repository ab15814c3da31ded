/*
 * Robolectric run of the example app. It builds NotesActivity through setup, checks that the
 * manifest's application is a NotesApplication, and compares the window's visible texts with
 * expected lists at start and after two notes are added. screen drains the main looper and then
 * gathers texts through collectTexts, and the run also checks the toast for an empty field. Native
 * graphics mode lets the decor view be drawn into target/screen.png.
 */
package com.dratania.ofa.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dratania.ofa.application.BocopApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the example as Android would, the manifest's Application and then NotesActivity, prints
 * the texts its screen shows, adds a note, and writes the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotesRun {

	/**
	 * Depth-first in child order; a view that is not VISIBLE is skipped with its whole subtree. A
	 * TextView, including Button and EditText, gives its text, or its hint in brackets when empty,
	 * so an empty field hinted "Write a note" gives "[Write a note]".
	 */
	private static void collectTexts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			texts.add(textView.getText().length() > 0 ? textView.getText().toString() : "[" + textView.getHint() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private static List<String> screen(NotesActivity activity, String when) {
		// Runs pending main-thread work so the tree is read after every posted change.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> texts = new ArrayList<String>();
		collectTexts(activity.getWindow().getDecorView(), texts);
		System.out.println("Screen " + when + ": " + texts);
		return texts;
	}

	@Test
	public void run() throws Exception {
		NotesActivity activity = Robolectric.buildActivity(NotesActivity.class).setup().get();
		assertTrue(BocopApplication.getApplication() instanceof NotesApplication);
		// With no notes the empty mode hides the list and shows the empty view's text.
		assertEquals("[Back, Notes, [Write a note], Add note, No notes yet]", screen(activity, "at start").toString());

		EditText noteInput = (EditText) activity.findViewById(R.id.note_input);
		View addButton = activity.findViewById(R.id.add_button);
		addButton.performClick();
		System.out.println("Toast after clicking with an empty field: " + ShadowToast.getTextOfLatestToast());
		assertEquals("Type a note first", ShadowToast.getTextOfLatestToast());

		noteInput.setText("Buy milk");
		addButton.performClick();
		noteInput.setText("Call Ann");
		addButton.performClick();
		// "No notes yet" is gone because loadData switched to the success mode.
		assertEquals("[Back, Notes, [Write a note], Add note, Buy milk, Call Ann]",
				screen(activity, "after adding two notes").toString());

		View decor = activity.getWindow().getDecorView();
		// Sized from the laid-out decor view; a zero width or height would make createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Wrote target/screen.png (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
	}
}

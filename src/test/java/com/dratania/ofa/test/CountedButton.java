/*
 * A Button that can be inflated from layouts through its two-argument constructor; it keeps the
 * key given through Countable in a public field that tests can read.
 */
package com.dratania.ofa.test;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.dratania.ofa.ui.countly.Countable;

public class CountedButton extends Button implements Countable {
	public String countKey;

	public CountedButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setCountkey(String countKey) {
		this.countKey = countKey;
	}
}

package com.dratania.ofa.test;

import com.dratania.ofa.activity.BocopActivity;

/** An activity whose template steps do nothing: the test sets its view and injects. */
public class BareActivity extends BocopActivity {
	/**
	 * This must stay empty: BocopFragmentTest adds its fragment to android.R.id.content itself.
	 */
	@Override
	public void setLayout() {
	}

	@Override
	public void init() {
	}
}

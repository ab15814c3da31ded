/*
 * A BocopFragment that records its template steps in calls. Its view is the inject layout placed
 * under the title bar. Views are injected in init, the first step, so textView is set before the
 * later steps run.
 */
package com.dratania.ofa.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratania.ofa.fragment.BocopFragment;

import java.util.ArrayList;
import java.util.List;

/** Records its template steps; its layout goes under the title bar and is injected in init. */
public class TestFragment extends BocopFragment {
	public final List<String> calls = new ArrayList<String>();
	public TextView textView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return obtainTitleContentView(R.layout.inject, container);
	}

	@Override
	public void init() {
		calls.add("init");
		// Injection needs the view that onCreateView returned, and that view exists by the time
		// init runs.
		startInject();
	}

	@Override
	public void setEventListener() {
		calls.add("setEventListener");
	}

	@Override
	public void initData() {
		calls.add("initData");
	}

	@Override
	public void loadData() {
		calls.add("loadData");
	}

	@Override
	public void setData() {
		calls.add("setData");
	}
}

/*
 * A BocopActivity that appends the name of each template step and handler to calls, so tests can
 * check the order of the lifecycle steps and which handlers were wired up. setLayout builds the
 * title-bar content view from the inject layout and then injects views, so the view fields are
 * filled before init runs. The button is wired through its annotation to onOk for clicks and
 * onOkLong for long clicks.
 */
package com.dratania.ofa.test;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dratania.ofa.activity.BocopActivity;
import com.dratania.ofa.activity.ViewInject;

import java.util.ArrayList;
import java.util.List;

/** Records its template steps and handlers; its layout goes under the title bar and is injected. */
public class TestActivity extends BocopActivity {
	public final List<String> calls = new ArrayList<String>();
	public TextView textView;
	@ViewInject(id = R.id.ok_button, click = "onOk", longClick = "onOkLong")
	public Button button;
	public CountedButton countedButton;
	public ListView list;

	@Override
	public void getSavedInstanceState(Bundle savedInstanceState) {
		calls.add("getSavedInstanceState");
	}

	@Override
	public void getDataFromBefore() {
		calls.add("getDataFromBefore");
	}

	@Override
	public void setLayout() {
		calls.add("setLayout");
		// The content view has to be set before startInject, which looks the views up in it.
		setTitleContentView(R.layout.inject);
		startInject();
	}

	@Override
	public void init() {
		calls.add("init");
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

	public void onOk(View view) {
		calls.add("onOk");
	}

	/**
	 * Returning true reports the long click as consumed.
	 */
	public boolean onOkLong(View view) {
		calls.add("onOkLong");
		return true;
	}

	public void countedButtonClick(View view) {
		calls.add("countedButtonClick");
	}

	/**
	 * The position is recorded so a test can tell which list row was clicked.
	 */
	public void listItemClick(AdapterView<?> parent, View view, int position, long id) {
		calls.add("listItemClick " + position);
	}

	public boolean listItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		calls.add("listItemLongClick " + position);
		return true;
	}
}

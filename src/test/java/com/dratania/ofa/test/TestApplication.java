package com.dratania.ofa.test;

import com.dratania.ofa.application.BocopApplication;
import com.dratania.ofa.ui.TitlebarView;

/** The application the test manifest names: loads the title-bar config as an app does. */
public class TestApplication extends BocopApplication {
	@Override
	public void onCreate() {
		// super runs first so BocopApplication's own setup precedes the title-bar config.
		super.onCreate();
		// Loaded at startup so every activity and fragment in the tests finds these title-bar ids.
		TitlebarView.loadConfig(titlebarConfig());
	}

	public static TitlebarView.TitlebarConfig titlebarConfig() {
		TitlebarView.TitlebarConfig config = new TitlebarView.TitlebarConfig();
		config.setLayoutId(R.layout.titlebar);
		config.setLeftBtnId(R.id.titlebar_left);
		config.setRightBtnId(R.id.titlebar_right);
		config.setTextViewId(R.id.titlebar_title);
		config.setTitleHeight(48);
		return config;
	}
}

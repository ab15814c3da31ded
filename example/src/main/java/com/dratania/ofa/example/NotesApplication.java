package com.dratania.ofa.example;

import com.dratania.ofa.application.BocopApplication;
import com.dratania.ofa.ui.TitlebarView;

/** The example's application: loads the title bar from its own layout. */
public class NotesApplication extends BocopApplication {
	@Override
	public void onCreate() {
		super.onCreate();
		TitlebarView.TitlebarConfig config = new TitlebarView.TitlebarConfig();
		config.setLayoutId(R.layout.titlebar);
		config.setLeftBtnId(R.id.titlebar_back);
		config.setRightBtnId(R.id.titlebar_right);
		config.setTextViewId(R.id.titlebar_title);
		// Application onCreate runs before any activity is created, so title bars built later can
		// pick up this config.
		TitlebarView.loadConfig(config);
	}
}

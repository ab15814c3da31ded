/*
 * Gives all three app-listener callbacks empty bodies, so subclasses override only the events they
 * need.
 */
package com.dratania.ofa.application;

import android.os.Bundle;

public class BaseAppListener implements BocopAppListener {
	@Override
	public void onLogin(Bundle bundle) {
	}

	@Override
	public void onLogout(Bundle bundle) {
	}

	@Override
	public void onAppExit() {
	}
}

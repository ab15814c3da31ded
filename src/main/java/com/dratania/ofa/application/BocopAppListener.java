/*
 * Callbacks that BocopApplication fires on each registered listener at login, logout and exit.
 */
package com.dratania.ofa.application;

import android.os.Bundle;

public interface BocopAppListener {
	public void onLogin(Bundle bundle);

	public void onLogout(Bundle bundle);

	public void onAppExit();
}

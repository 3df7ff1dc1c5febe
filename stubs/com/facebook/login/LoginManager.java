// Stand-in for the Facebook SDK's LoginManager (the sign-in service is not rebuilt here): it logs each request.
package com.facebook.login;

import android.app.Activity;
import android.util.Log;

import java.util.Collection;

public class LoginManager {

	private static final LoginManager instance = new LoginManager();

	public static LoginManager getInstance() {
		return instance;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		Log.d("LoginManager", "logInWithReadPermissions " + permissions);
	}

	public void logOut() {
		Log.d("LoginManager", "logOut");
	}
}

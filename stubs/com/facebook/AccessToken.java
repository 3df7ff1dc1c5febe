// Stand-in for the Facebook SDK's access token (the sign-in service is not rebuilt here).
package com.facebook;

import android.util.Log;

public class AccessToken {

	private static AccessToken currentAccessToken;

	public static void setCurrentAccessToken(AccessToken accessToken) {
		currentAccessToken = accessToken;
		Log.d("AccessToken", "current token = " + currentAccessToken);
	}
}

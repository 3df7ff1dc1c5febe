// Stand-in for the OneSignal push SDK (the push service is not rebuilt here): it logs what it is handed.
package com.onesignal;

import android.util.Log;

import java.util.UUID;

import org.json.JSONObject;

public class OneSignal {

	private static final String TAG = "OneSignal";

	private static String playerId;
	private static boolean subscribed = true;

	public interface IdsAvailableHandler {
		void idsAvailable(String userId, String registrationId);
	}

	/** This device's player id, made once; no push service gives a registration id here. */
	public static void idsAvailable(IdsAvailableHandler handler) {
		if (playerId == null) {
			playerId = UUID.randomUUID().toString();
		}
		Log.d(TAG, "idsAvailable " + playerId);
		handler.idsAvailable(playerId, null);
	}

	/** No service answers here, so responseHandler is never called. */
	public static void postNotification(JSONObject json, Object responseHandler) {
		Log.d(TAG, "postNotification " + json);
	}

	public static void setSubscription(boolean enable) {
		subscribed = enable;
		Log.d(TAG, "setSubscription subscribed = " + subscribed);
	}
}

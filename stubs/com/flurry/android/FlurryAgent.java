// Stand-in for the Flurry analytics SDK (the analytics service is not rebuilt here): it logs each event.
package com.flurry.android;

import android.util.Log;

public class FlurryAgent {

	public static void logEvent(String eventName) {
		logEvent(eventName, false);
	}

	public static void logEvent(String eventName, boolean timed) {
		Log.d("FlurryAgent", "logEvent " + eventName + " timed = " + timed);
	}
}

// Stand-in for Play billing (the billing service is not rebuilt here): every purchase answers unpaid.
package com.android.vending.billing;

import android.app.Activity;
import android.util.Log;

public class PlayBilling {

	public static boolean purchase(Activity activity, String itemID) {
		Log.d("PlayBilling", "purchase " + itemID + ": no billing service, unpaid");
		return false;
	}
}

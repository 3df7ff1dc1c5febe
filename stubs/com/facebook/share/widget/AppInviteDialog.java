// Stand-in for the Facebook SDK's app invite dialog (the Facebook service is not rebuilt here): it logs the invite.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {

	/** The web dialog can always be shown. */
	public static boolean canShow() {
		return true;
	}

	public static void show(Activity activity, AppInviteContent content) {
		Log.d("AppInviteDialog", "show " + content);
	}
}

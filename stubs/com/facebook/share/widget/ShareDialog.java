// Stand-in for the Facebook SDK's share dialog (the Facebook service is not rebuilt here): it logs the share.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

	/** The web dialog can always be shown. */
	public static boolean canShow(Class<?> contentType) {
		return true;
	}

	public static void show(Activity activity, ShareLinkContent content) {
		Log.d("ShareDialog", "show " + content);
	}
}

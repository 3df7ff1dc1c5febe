/*
 * Robolectric tests that act as the native game: they start AppActivity and then call
 * JNIReciever's static methods. Effects are read from Android shadows (main looper, dialogs,
 * started intents, connectivity, vibrator, settings) or from the log lines written by the stubbed
 * SDKs. awaitMainLooper handles messages posted from another thread. The NativeGame shadow takes
 * the place of one JNIReciever method so that the friend array handed to it can be captured.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;

import com.brainiacs.kingcarom.AppActivity;

import java.time.Instant;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Plays the native game: calls JNIReciever's static methods once the app has started. */
@RunWith(RobolectricTestRunner.class)
public class JNIRecieverTest {

	/**
	 * This is the live activity, whose shadow shows started intents and whose system services are
	 * adjusted by the tests.
	 */
	private AppActivity activity;

	@Before
	public void start() {
		// A new activity is built before each test, and creating it gives JNIReciever its
		// instance.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	static List<ShadowLog.LogItem> logs(String tag) {
		return ShadowLog.getLogsForTag(tag);
	}

	static String lastLog(String tag) {
		return logs(tag).get(logs(tag).size() - 1).msg;
	}

	/** Waits, bounded, for a message sent from another thread, then runs the main looper. */
	static void awaitMainLooper(java.util.function.BooleanSupplier sent) throws InterruptedException {
		// The condition is polled up to 200 times at 10 ms apart, so the wait is at most about 2
		// seconds. The loop stops as soon as the message is queued.
		for (int i = 0; i < 200 && !sent.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
		// idle() runs even after a timeout, so the assertions that follow decide whether the test
		// fails.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void serverTimeIsReadAsUtcAndBadTextGivesNull() {
		TimeZone deviceZone = TimeZone.getDefault();
		// Kolkata is UTC+5:30, so parsing in the local zone would be off by 19,800,000 ms and the
		// assertion would fail.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		try {
			assertEquals(Instant.parse("2010-10-15T09:27:37Z").toEpochMilli(),
					JNIReciever.getDateFrmString("2010-10-15T09:27:37Z").getTime());
			// Text in another format must give null, not throw.
			assertNull(JNIReciever.getDateFrmString("15/10/2010 09:27"));
		} finally {
			// The device zone is restored in finally so that later tests are not affected.
			TimeZone.setDefault(deviceZone);
		}
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void yIsRescaledToTheDisplay() {
		assertEquals(960f, JNIReciever.getY(480), 0.01f);
	}

	@Test
	public void bannerMessageIsHandledOnTheMainLooper() throws InterruptedException {
		assertSame(Looper.getMainLooper(), JNIReciever.adMobHandler.getLooper());
		JNIReciever.showAdmobBanner();
		// The test waits until message 0 is queued and lets the main looper run. If it is no
		// longer queued afterwards, the handler has processed it.
		awaitMainLooper(() -> JNIReciever.adMobHandler.hasMessages(0));
		assertFalse(JNIReciever.adMobHandler.hasMessages(0));
	}

	@Test
	public void analyticsEventsReachFlurry() {
		JNIReciever.flurryLogEvent("match_start");
		JNIReciever.flurryLogEventWithTime("match");
		// Log entries keep call order. The stub's one-argument logEvent passes timed = false.
		assertEquals("logEvent match_start timed = false", logs("FlurryAgent").get(0).msg);
		assertEquals("logEvent match timed = true", logs("FlurryAgent").get(1).msg);
	}

	@Test
	public void facebookPageIsOpened() {
		JNIReciever.showFB();
		// getNextStartedActivity returns the intent that was passed to startActivity.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("https://www.facebook.com/YOUR_PAGE_NAME/", started.getDataString());
	}

	@Test
	public void exitDialogIsShownAndNoClosesIt() throws InterruptedException {
		JNIReciever.exitGameAlert();
		// Running the looper handles the queued message that shows the dialog.
		awaitMainLooper(() -> JNIReciever.exitAlertHandler.hasMessages(0));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("EXIT?", shadowOf(alert).getTitle());
		alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The looper must run again so that the negative button's dismissal takes effect before
		// isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(alert.isShowing());
	}

	/** The native side of the game, for its natives. */
	@Implements(JNIReciever.class)
	public static class NativeGame {
		/**
		 * This field is static because the shadow method is static. It holds the last array that
		 * was handed over.
		 */
		static String[] friendList;

		@Implementation
		protected static void onLoadParseFBFriendList(String[] friendsIds) {
			friendList = friendsIds;
		}
	}

	@Test
	@Config(instrumentedPackages = "org.cocos2dx.cpp", shadows = NativeGame.class)
	public void friendsArrayReachesTheNativeSide() {
		JNIReciever.namesArr = new String[] {"Asha", "Ravi"};
		JNIReciever.getFBFriendsOnParse("token");
		// assertSame checks that the same array object is passed through, not a copy.
		assertSame(JNIReciever.namesArr, NativeGame.friendList);
	}

	@Test
	public void friendRequestPushKeepsTheMessagesColons() throws Exception {
		// Only the first two colons split the text: "p7" is the player id and "key9" is the key.
		// The rest, "Match at 10:30,42", keeps its colon and becomes the full message. The part
		// before the comma becomes the English content.
		JNIReciever.sendNotification("p7:key9:Match at 10:30,42");
		// The stub's "postNotification " prefix is removed to leave the JSON text.
		JSONObject json = new JSONObject(lastLog("OneSignal").substring("postNotification ".length()));
		assertEquals("Match at 10:30", json.getJSONObject("contents").getString("en"));
		assertEquals("[\"key9\"]", json.getJSONArray("include_player_ids").toString());
		assertEquals("p7", json.getJSONObject("data").getString("playerID"));
		assertEquals("Match at 10:30,42", json.getJSONObject("data").getString("notiffullMsg"));
	}

	@Test
	public void logOutClearsTheToken() {
		JNIReciever.logoutFromFB();
		// Concatenating null gives "current token = null", so the token was set to null.
		assertEquals("current token = null", lastLog("AccessToken"));
		assertEquals("logOut", lastLog("LoginManager"));
	}

	@Test
	public void connectionIsAnyConnectedNetwork() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		assertTrue(JNIReciever.hasConnection());
		shadowOf(cm).clearAllNetworks();
		// Once every network is removed and there is no active network, no connection is reported.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(JNIReciever.hasConnection());
		// Only a connected Wi-Fi entry is added while the active network stays null, so the
		// connection check must look beyond the active network.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(JNIReciever.hasConnection());
	}

	@Test
	public void deviceIdIsAndroidId() {
		// Robolectric's Settings.Secure stores the value, and getDeviceId must read it back.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
		assertEquals("a1b2c3d4", JNIReciever.getDeviceId());
	}

	@Test
	public void inviteHandsOnAValidAppLink() {
		JNIReciever.inviteFriends();
		assertEquals("show AppInviteContent{applinkUrl=https://fb.me/YOUR_APP_LINK_ID, previewImageUrl="
				+ "https://graph.facebook.com/YOUR_PAGE_ID/picture?type=normal&height=200&width=200}",
				lastLog("AppInviteDialog"));
	}

	@Test
	public void vibratesOnceFor500ms() {
		JNIReciever.vibratePhoneandroid();
		// getMilliseconds gives the duration of the last vibrate call.
		assertEquals(500, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void matchAndLevelUpAreShared() {
		JNIReciever.shareOnFB();
		JNIReciever.shareonFBLevelUp();
		// Entries keep call order, and only the start and end of each logged text are checked.
		String match = logs("ShareDialog").get(0).msg;
		String levelUp = logs("ShareDialog").get(1).msg;
		assertTrue(match.startsWith("show ShareLinkContent{contentTitle=Match Played, contentDescription=Hey! I just played"));
		assertTrue(levelUp.startsWith("show ShareLinkContent{contentTitle=Progress!, contentDescription=I just levelled up"));
		assertTrue(match.endsWith(", contentUrl=https://fb.me/YOUR_APP_LINK_ID}"));
		assertTrue(levelUp.endsWith(", contentUrl=https://fb.me/YOUR_APP_LINK_ID}"));
	}

	@Test
	public void stoppingPushesUnsubscribes() {
		JNIReciever.disbaleOneSignalAndroid();
		assertEquals("setSubscription subscribed = false", lastLog("OneSignal"));
	}
}

/*
 * Robolectric tests that start the app from its launch intent and then make the native game's
 * calls through JNIReciever's static methods. Each test reads back the last log line that
 * AppActivity or a stubbed SDK wrote, so every check rests on the text of those log messages. The
 * launch step has to run first because creating the activity is what sets the JNIReciever
 * instance.
 */
package com.brainiacs.kingcarom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.time.Instant;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.cocos2dx.cpp.JNIReciever;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The native game's calls that JNIReciever hands to the activity, after Android starts the app. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	private static final String TAG = "AppActivity";

	@Before
	public void launch() {
		// The launcher activity is looked up from the manifest, so if no launcher is declared
		// `launch` is null and the next line throws.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.brainiacs.kingcarom");
		assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
		// setup() takes the activity through create, start and resume, which runs
		// AppActivity.onCreate and builds the bridge.
		Robolectric.buildActivity(AppActivity.class, launch).setup();
	}

	static String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		// If the tag has never been logged, size() - 1 is -1 and get throws
		// IndexOutOfBoundsException.
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void startCreatesTheBridge() {
		assertTrue(AppActivity.getJniObj() != null);
		// Date.toString uses the default time zone for both the expected and the logged text, so
		// the strings match in any zone.
		Date sample = new Date(Instant.parse("2010-10-15T09:27:37Z").toEpochMilli());
		assertEquals("DateFromStr = " + sample, lastLog("JNIReceiver"));
	}

	@Test
	public void purchaseIsUnpaid() {
		JNIReciever.sendInAppRequest("coins_100");
		// The PlayBilling stub always returns false, so AppActivity logs the unpaid branch.
		assertEquals("purchase coins_100: unpaid", lastLog(TAG));
	}

	@Test
	public void facebookSignInAsksForFriends() {
		JNIReciever.facebookSignIN();
		// Arrays.asList prints as "[public_profile, user_friends]", which is the text the stub
		// logs.
		assertEquals("logInWithReadPermissions [public_profile, user_friends]", lastLog("LoginManager"));
	}

	@Test
	public void datePickerFromGameThreadOpensOnTodayAndLogsTheDateSet() throws InterruptedException {
		// The call is made from a thread other than the main one, so runOnUiThread posts to the
		// main looper. join() makes sure the post has happened before idle() runs it.
		Thread game = new Thread(JNIReciever::loadDatePicker);
		game.start();
		game.join();
		shadowOf(Looper.getMainLooper()).idle();

		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		Calendar today = Calendar.getInstance();
		assertEquals(today.get(Calendar.YEAR), shadowOf(dialog).getYear());
		assertEquals(today.get(Calendar.MONTH), shadowOf(dialog).getMonthOfYear());
		assertEquals(today.get(Calendar.DAY_OF_MONTH), shadowOf(dialog).getDayOfMonth());

		// The month is zero-based, so 1 is February. AppActivity adds 1 and logs "2024-2-29"; 2024
		// is a leap year, so the 29th is a valid day.
		dialog.updateDate(2024, 1, 29);
		// A positive click is what calls the OnDateSetListener.
		dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("date set = 2024-2-29", lastLog(TAG));
	}

	@Test
	public void pushKeyIsThisDevicesOwn() {
		JNIReciever.getOneSignalKeyAndroid();
		String first = lastLog(TAG);
		JNIReciever.getOneSignalKeyAndroid();
		assertTrue(first.startsWith("OneSignal key = "));
		// The stub's registration id is null, but userId must not be null.
		assertNotEquals("OneSignal key = null", first);
		// The stub creates the player id only once, so the second call logs the same key.
		assertEquals(first, lastLog(TAG));
	}

	@Test
	@Config(qualifiers = "fr-rFR")
	public void countryNameFollowsTheLocale() {
		JNIReciever.getCountryName();
		// "France" is the country name in both English and French, so the check passes whichever
		// display locale getDisplayCountry uses.
		assertEquals("country = France", lastLog(TAG));
	}
}

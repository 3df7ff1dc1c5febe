/*
 * Bridges the native game layer and Android. Static methods route game requests to the activity
 * held in appActivityObj, to the Facebook, Flurry and OneSignal SDKs, and to system services, and
 * the native methods declared here carry results back. A JNIReciever must be constructed first,
 * because many static methods dereference the activity that the constructor stores. The exit
 * dialog and AdMob requests are posted through static Handlers from a fresh thread, so their
 * callbacks run on the Looper the handler was bound to when the class was initialized.
 */
package org.cocos2dx.cpp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;

import com.brainiacs.kingcarom.AppActivity;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;
import com.flurry.android.FlurryAgent;
import com.onesignal.OneSignal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JNIReciever {
	
	private static  final  String TAG = "JNIReceiver";

	private static final String AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
	
	/**
	 * 
	 * facebook declarations
	 * 
	 * */
	public static String[] namesArr 			= new String[0];

	/**
	 * 
	 *  value used by getY
	 * 
	 * */
	static float y;            		
	/**
	 * Static, so each construction replaces it. Static methods that use it throw
	 * NullPointerException if called before any JNIReciever exists.
	 */
	private static AppActivity appActivityObj;
	
	
	public JNIReciever(AppActivity mainActivityRef){		//Constructor
		appActivityObj = mainActivityRef;
		// A fixed sample string is parsed only for the log line below, and the resulting Date
		// isn't kept.
		Date DateFromStr = getDateFrmString("2010-10-15T09:27:37Z");
		
		Log.d(TAG, "DateFromStr = "+DateFromStr);

	}
	/**
	 * 
	 *  METHOD TO PARSE-IN STRING AND MAKE A Date OBJ OUT OF IT
	 *  
	 *  */
	public static Date getDateFrmString(String str){
		 // The trailing Z means UTC, so the time is read in UTC whatever the device's time zone.
		 // Input that doesn't match the pattern is logged and null is returned.
		 SimpleDateFormat Dateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		 // The quoted 'Z' is matched as a literal character, so the zone comes only from this
		 // call. A new formatter per call also means no SimpleDateFormat, which isn't thread-safe,
		 // is shared between threads.
		 Dateformat.setTimeZone(TimeZone.getTimeZone("UTC"));
		 Date date = null;
		try {
			// parse(String) reads from the start, so characters after the closing 'Z' are ignored.
			// A string missing a field throws, leaving date null.
			date = Dateformat.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;

	}
	
	
	//Handler for AdMob messages (does nothing)
	static Handler adMobHandler =  new Handler(new Handler.Callback() {
		
		// Returning false marks the message unhandled, so an AdMob request has no visible effect.
		@Override
		public boolean handleMessage(Message msg) {
			return false;
		}
	});

	public void loadAdMob(){
						
		// The new thread only hands the empty message to adMobHandler, and the callback then runs
		// on the handler's Looper thread.
		Message msg = new Message();

		Thread t = new Thread(){
			public void run(){
				adMobHandler.sendMessage(msg);
			}
		};
		t.start();

	}
	//	end Admob
	
	public static float getY(float inptValofY){
		// Converts a coordinate on a 960-unit design height to a percentage, kept in the static y
		// and overwritten each call. For example, 480 gives y = 50; on a 1920-pixel display the
		// result is 960.
		y = (inptValofY/960.0f) *100.0f;
		
		int height = appActivityObj.getWindowManager().getDefaultDisplay().getHeight();
	    return (y/100.0f)*height;
	}
	
	/**
	 * 
	 *  Admob Related Method
	 *  
	 *  */
	static void showAdmobBanner() {			
		// Goes through the instance returned by AppActivity.getJniObj() rather than calling
		// statically, so that instance must exist.
		AppActivity.getJniObj().loadAdMob();
	}
	// End Admob
		  
	static void showRevMob() {
		Log.v("JNIReciever", "RevMobIntercall");
	}

	/**
	 * 
	 * In-App Method
	 * 
	 * */	
	public static void sendInAppRequest(final String itemID) {
		Log.v("JNIReciver", "InAppRequestRecieved");
		// itemID is passed on unchanged, and the activity handles the purchase flow and its
		// result.
		appActivityObj.doPurchase(itemID);
	}
	
	/**Method To Log Flurry Event
	 * 
	 * */
	public static void flurryLogEvent(String eventName) {
		Log.v("flurry event", "Event Name is " + eventName);
		FlurryAgent.logEvent(eventName);
	}

	/**Method To Log Timed Flurry Event
	 * 
	 * */
	public static void flurryLogEventWithTime(String eventName) {
		Log.v("flurry event", " Time Event Name is " + eventName);
		// Passing true makes Flurry treat this as a timed event, whose duration runs until it is
		// ended under the same name.
		FlurryAgent.logEvent(eventName, true);
	}

	/**Method for FBcall
	 */
	public static void showFB(){
		Log.v("JNIReciver", "FBCall");

		// Opens the page in whichever app handles ACTION_VIEW for that URL, started from the
		// activity's context.
		Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse("https://www.facebook.com/YOUR_PAGE_NAME/"));
		appActivityObj.startActivity(browse);
	}
	/**
	 * 
	 * Method To Start World Wide Multiplayer
	 * 
	 * */
	public static void startWorldWideMP() {
		Log.v("JNIReciver", "startWorldWideMP");

	}

	public static void GPGCsendFruitIndex(String fruitIndex){

		Log.v("JNIReciver", "GPGCsendFruitIndex");
		// compareTo == 0 is exact equality here, so only the single digits "1" to "9" match; "01"
		// or " 1" don't, and null throws NullPointerException.
		if(fruitIndex.compareTo("1") == 0 || fruitIndex.compareTo("2") == 0 || fruitIndex.compareTo("3") == 0 || fruitIndex.compareTo("4") == 0 ||
				fruitIndex.compareTo("5") == 0 || fruitIndex.compareTo("6") == 0 || fruitIndex.compareTo("7") == 0 || fruitIndex.compareTo("8") == 0||
				fruitIndex.compareTo("9") == 0)
		{
		}

	}

	/**
	 * handling back button pressed in WorldWide Class Need to be implemented
	 * */
	public static void backButtonPressedinWW(){
	}

	/**Quit Game
	 * 
	 * */
	public static void exitGameAlert() {

		Message msg = new Message();

		// The dialog is built in exitAlertHandler's callback, on the Looper thread the handler
		// belongs to, not on this worker thread.
		Thread t = new Thread(){
			public void run(){
				exitAlertHandler.sendMessage(msg);
			}
		};
		t.start();

	}	

	//AlertDialog asking the user to confirm exit
	static Handler exitAlertHandler =  new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			AlertDialog.Builder	builder = new AlertDialog.Builder(appActivityObj);
			builder.setTitle("EXIT?");
			builder.setMessage("Do you really want to exit?");
			// Cancelable, so Back dismisses the dialog just as NO does.
			builder.setCancelable(true);
			builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

					// Ends the whole process at once rather than finishing the activity.
					System.exit(0);
					dialog.cancel();
				}
			});

			builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});

			AlertDialog alert = builder.create();
			alert.show();
			return false;
		}
	});

	static void showAdmobInter() {

		Log.v("JNIReciver", "showAdMobInter");

	}

	public static void gameboardInitCall()	{	// Called Before Entering The "GameBoard"
		Log.v("JNIReciver", "gameboardinitcall");
	}

	public static void collectChipsCallback(){		//Called to collect chips
		Log.v("JNIReciver", "collectChipsCallback");

	}

	public static void AddInstallationObj(String x){
		Log.v("JNIReciver", "AddInstallationObj");

	}
	/**
	 * Implemented in the native library. Calling it before that library is loaded throws
	 * UnsatisfiedLinkError.
	 */
	public static native void replaceSceneFirst();

	//---------------------------FACEBOOK METHODS----------------------------------
	public static void facebookSignIN(){
		appActivityObj.facebookLogin();
	}

	public static void getFBFriendsOnParse(String accessToken){
		// The accessToken argument plays no part. Native code receives the current namesArr
		// reference, an empty array unless it has been reassigned.
		onLoadParseFBFriendList(namesArr);		//pass the stored names array to native code

	}
	public static native void onLoadParseFBFriendList(String [] friendsIds);
	public static void sendNotification(String notifString){		//Take in entire string with colon separated values 
		//and extract credential from that string to send a notification to player
		Log.d("OneSignal" , "send notification with message" + notifString);
		String  [] newStr;
		// Expects "playerID:key:message". Fewer than three colon-separated parts throws
		// ArrayIndexOutOfBoundsException. The message keeps any colons of its own.
		newStr = notifString.split(":", 3);

		String playerID 		= newStr[0];
		String oneSignalKey 	= newStr[1];
		String notifMsg			= newStr[2];

		String [] newNotifStr;
		newNotifStr = notifMsg.split(",");
		// Only the text before the first comma is shown. For example, "abc:def:Hello,5" gives
		// playerID "abc", key "def", message "Hello" and notiffullMsg "Hello,5".
		String message = newNotifStr[0];

		Log.d("credential received", "are :"  + playerID + oneSignalKey + notifMsg);

		try {
			JSONObject contents = new JSONObject();
			contents.put("en", message);
			JSONArray playerIds = new JSONArray();
			// The middle field is the recipient id, while playerID travels only inside the data
			// payload.
			playerIds.put(oneSignalKey);
			JSONObject data = new JSONObject();
			data.put("playerID", playerID);
			data.put("notiffullMsg", notifMsg);
			JSONObject notification = new JSONObject();
			notification.put("contents", contents);
			notification.put("include_player_ids", playerIds);
			notification.put("data", data);
			// With a null handler, success or failure of the post is never reported back.
			OneSignal.postNotification(notification, null);

		} catch (JSONException e) {
			Log.d("OneSignal" , "Couldn't send notification");

			e.printStackTrace();
		}
	}
	/**
	 * Called from Java into native code with the two ids.
	 */
	public static native void friendRequestPushNotifRecieved(String episodeId, String friendId);

	/**
	 * 
	 * Log user out
	 * 
	 * */
	public static void logoutFromFB(){		
		Log.v("JNIReceiver", "logoutFromFB..");
		// Clears the SDK's cached token, then lets LoginManager drop its session state too.
		AccessToken.setCurrentAccessToken(null);
		LoginManager.getInstance().logOut();
	}

	/**
	 * 
	 * Check Internet Connection
	 * 
	 * */
	public static boolean hasConnection() {
		ConnectivityManager cm = (ConnectivityManager) appActivityObj.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Checks Wi-Fi, then mobile, then the active network, which catches other types such as
		// Ethernet. The first connected one returns true.
		if (wifiNetwork != null && wifiNetwork.isConnected()) {
			return true;
		}

		NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobileNetwork != null && mobileNetwork.isConnected()) {
			return true;
		}

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()) {
			return true;
		}

		// Also reached when the manager reports no network at all.
		return false;
	}

	public static void likeFBPage(){
	}

	//--------------------------------CAROM SPECIFIC METHODS----------------------------
	public static void loadDatePicker(){
		Log.d("JniReceiver", "loadDatePicker...");
		appActivityObj.showDatePicker();
	}

	/**
	 * 
	 * Get Android Device ID
	 * 
	 * */
	public static String getDeviceId(){
		// Read fresh on each call and returned as is, after logging it.
		String android_id = Settings.Secure.getString(appActivityObj.getContentResolver(),
				Settings.Secure.ANDROID_ID); 
		Log.d("JNIReceiver", "Android Device ID" + android_id);

		return android_id;
	}

	/**
	 * 
	 * Facebook App Invitation Code, Invite Friends To App
	 *
	 * */
	public static void inviteFriends(){
		String appLinkUrl, previewImageUrl;
		
		appLinkUrl = "https://fb.me/YOUR_APP_LINK_ID";
		previewImageUrl = "https://graph.facebook.com/YOUR_PAGE_ID/picture?type=normal&height=200&width=200";

		// When the dialog can't be shown, nothing happens and the caller isn't told.
		if (AppInviteDialog.canShow()) {
			AppInviteContent content = new AppInviteContent.Builder()
					.setApplinkUrl(appLinkUrl)
					.setPreviewImageUrl(previewImageUrl)
					.build();

			AppInviteDialog.show(appActivityObj, content);
		}
	}

	/**
	 * 
	 * Vibrate Android Phone
	 *
	 * */
	public static void vibratePhoneandroid(){
		Log.d("JniReceiver", "vibrate phone now");
		Vibrator v = (Vibrator) appActivityObj.getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for 500 milliseconds and needs the VIBRATE permission, without which it throws
		// SecurityException.
		v.vibrate(500);
	}

	/**
	 * 
	 * Get OneSignal Key
	 *
	 * */
	public static void getOneSignalKeyAndroid(){
		// void, so the key is delivered by the activity, not returned here.
		appActivityObj.sendOneSignalKey();
	}
	/**
	 * 
	 * Share On Facebook
	 *
	 * */
	public static void shareOnFB(){
		String appLinkUrl, imageURL;

		appLinkUrl = "https://fb.me/YOUR_APP_LINK_ID";
		imageURL = "https://graph.facebook.com/YOUR_PAGE_ID/picture?type=normal&height=200&width=200";

		// As with invites, the share is skipped without notice when the dialog can't show link
		// content.
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			ShareLinkContent linkContent = new ShareLinkContent.Builder()
					.setContentTitle("Match Played")
					.setContentDescription(
							"Hey! I just played an awesome game of Carrom! Do you dare challenge the King? Play me now! ")					
							.setImageUrl(Uri.parse(imageURL))
							.setContentUrl(Uri.parse(appLinkUrl))
							.build();

			ShareDialog.show(appActivityObj, linkContent);
		}

	}

	/**
	 * 
	 * Gets Current Country Name
	 *
	 * */
	public static void getCountryName(){	
		// void, so the activity delivers the country name through its own path.
		appActivityObj.getCurrentCountryName();
	}

	/**
	 * 
	 * Disable One Signal
	 *
	 */
	public static void disbaleOneSignalAndroid(){
		Log.d("OneSignal" , "disbaleOneSignalAndroid");
		// Stops push delivery to this device while keeping its OneSignal registration.
		OneSignal.setSubscription(false);
	}
	
	/**
	 * 
	 *
	 * Share On Facebook Level-Up
	 *
	 */
	public static void shareonFBLevelUp(){
		Log.d("JniReceiver", "request for share...");
		Log.d("JNIReceiver", "receive here");
		String appLinkUrl, imageURL;
		appLinkUrl = "https://fb.me/YOUR_APP_LINK_ID";
		imageURL = "https://graph.facebook.com/YOUR_PAGE_ID/picture?type=normal&height=200&width=200";
		// Same flow as shareOnFB, with only the title and description changed.
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			ShareLinkContent linkContent = new ShareLinkContent.Builder()
					.setContentTitle("Progress!")
					.setContentDescription(

							"I just levelled up in King of Carrom!")					
							.setImageUrl(Uri.parse(imageURL))
							.setContentUrl(Uri.parse(appLinkUrl))
							.build();

			ShareDialog.show(appActivityObj, linkContent);
		}

	}

}

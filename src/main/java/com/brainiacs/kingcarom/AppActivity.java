package com.brainiacs.kingcarom;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.DatePicker;

import com.android.vending.billing.PlayBilling;
import com.facebook.login.LoginManager;
import com.onesignal.OneSignal;

import java.util.Arrays;
import java.util.Calendar;

import org.cocos2dx.cpp.JNIReciever;

public class AppActivity extends Activity {

	private static final String TAG = "AppActivity";

	private static JNIReciever jniObj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created on the main thread, so JNIReciever's handlers bind to the main looper
		jniObj = new JNIReciever(this);
		Log.d(TAG, "AppActivity created");
	}

	public static JNIReciever getJniObj() {
		return jniObj;
	}

	/**
	 * 
	 * In-App purchase of the item the game asks for
	 * 
	 * */
	public void doPurchase(String itemID) {
		boolean paid = PlayBilling.purchase(this, itemID);
		Log.d(TAG, "purchase " + itemID + (paid ? ": paid" : ": unpaid"));
	}

	/**
	 * 
	 * Facebook sign-in, with the permissions the friends list needs
	 * 
	 * */
	public void facebookLogin() {
		LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "user_friends"));
	}

	/**
	 * 
	 * Date picker opened on today (the game calls from its own thread)
	 * 
	 * */
	public void showDatePicker() {
		runOnUiThread(new Runnable() {
			public void run() {
				Calendar today = Calendar.getInstance();
				new DatePickerDialog(AppActivity.this, new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
						Log.d(TAG, "date set = " + year + "-" + (month + 1) + "-" + dayOfMonth);
					}
				}, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
	}

	/**
	 * 
	 * OneSignal player id of this device
	 * 
	 * */
	public void sendOneSignalKey() {
		OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
			public void idsAvailable(String userId, String registrationId) {
				Log.d(TAG, "OneSignal key = " + userId);
			}
		});
	}

	/**
	 * 
	 * Country of the device's locale
	 * 
	 * */
	public void getCurrentCountryName() {
		String countryName = getResources().getConfiguration().getLocales().get(0).getDisplayCountry();
		Log.d(TAG, "country = " + countryName);
	}
}

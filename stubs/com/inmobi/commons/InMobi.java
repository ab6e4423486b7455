package com.inmobi.commons;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the InMobi SDK's entry point: logs the app id it is given and keeps the log level;
 * at DEBUG the stand-in ad classes log each request they answer.
 */
public class InMobi {
	public enum LOG_LEVEL { NONE, DEBUG }

	private static final String TAG = "InMobi";
	private static LOG_LEVEL logLevel = LOG_LEVEL.NONE;

	public static void initialize(Activity activity, String appId) {
		Log.i(TAG, "initialize " + appId);
	}

	public static void setLogLevel(LOG_LEVEL level) {
		logLevel = level;
	}

	public static void debug(String msg) {
		if (logLevel == LOG_LEVEL.DEBUG) {
			Log.d(TAG, msg);
		}
	}
}

package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Unity engine's UnityPlayer: holds the game's activity and logs each message
 * that the engine would deliver to a GameObject.
 */
public class UnityPlayer {
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message) {
		// Only logs; the engine calls the method on the named GameObject.
		Log.i("Unity", gameObject + " " + method + " " + message);
	}
}

/*
 * Static helpers that inspect the running app's package through Unity's current activity: reading
 * manifest meta-data, checking permissions, activities and receivers, and testing whether a class
 * exists. A failed check builds a message and writes it to the log. For errors it also shows a
 * long toast on the UI thread while enabled is true.
 */
package com.evvivan.u3d.plugins.inmobi;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

class ManifestUtils {
	/**
	 * Gates only the toasts; log output is written regardless.
	 */
	static boolean enabled = true;
	private static final String LOG_TAG = "EvviVan-Inmobi-Ad";
	
	/**
	 * Returns null when the key is absent, when the meta-data bundle is missing, or when any
	 * exception is thrown while looking up the package.
	 */
	static String readMetaData(String key){
		String value = null;
		
		PackageManager pm =
			UnityPlayer.currentActivity.getPackageManager();
		try {
			ApplicationInfo app = pm.getApplicationInfo(UnityPlayer.currentActivity.getPackageName(),
			    PackageManager.GET_META_DATA);
			if(app != null){
				Bundle meta = app.metaData;
				if(meta != null){
					value = meta.getString(key);
				}
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		return value;
	}
	
	private static void showToast(String msg, int duration){
		if(enabled){
			UnityPlayer.currentActivity.runOnUiThread(new ToastTask(msg,duration));
		}
	}
	
	static boolean checkPermission(String permissionName, boolean isError, String extra){
		boolean declared = false;
		// Tests the granted state rather than reading the manifest; any result other than
		// PERMISSION_GRANTED produces the not-declared message.
		if((UnityPlayer.currentActivity.checkCallingOrSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED)){
			declared = true;
		}else{
			// Example: with isError false and extra null, the text after the log tag reads
			// Warning: Permission "X" is not declared in AndroidManifest.xml., followed by the
			// fixed hint sentence.
			String msg = LOG_TAG + " " + (isError? "Error":"Warning") + ": Permission \"" + permissionName + "\" is not declared in AndroidManifest.xml";
			if(extra != null){
				msg = msg + ", " + extra + ".";
			}else{
				msg = msg + ".";
			}
			msg = msg + " Did you forget to run \"Patch AndroidManifest\" from EvviVan Unity menu?";
			Log.i(LOG_TAG,msg);
			if(isError){
				showToast(msg,Toast.LENGTH_LONG);
			}
		}
		return declared;
	}
	
	/**
	 * Catches only Exception, so a class that is found but throws an Error while linking or
	 * initializing propagates instead of returning false.
	 */
	static boolean isClassPresent(String className){
		try{
			Class.forName(className);
			return true;
		}catch(Exception e){
			return false;
		}
	}
	
	static boolean checkActivityDeclared(String activityName, boolean isError, String extra){
		boolean declared = true;
		PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
		try {
			// getActivityInfo throws NameNotFoundException when the component is not in the
			// manifest. Only that exception marks the activity as undeclared; others propagate to
			// the caller.
			pm.getActivityInfo(new ComponentName(UnityPlayer.currentActivity, activityName), PackageManager.GET_META_DATA);
		} catch (NameNotFoundException e) {
			declared = false;
			String msg = LOG_TAG + " " + (isError? "Error":"Warning") + ": Activity \"" + activityName + "\" is not declared in AndroidManifest.xml";
			if(extra != null){
				msg = msg + ", " + extra + ".";
			}else{
				msg = msg + ".";
			}
			msg = msg + " Did you forget to run \"Patch AndroidManifest\" from EvviVan Unity menu?";
			Log.i(LOG_TAG,msg);
			if(isError){
				showToast(msg,Toast.LENGTH_LONG);
			}
		}
		return declared;
	}
	
	static void logInfo(String msg){
		Log.i(LOG_TAG,msg);
		showToast(msg,Toast.LENGTH_LONG);
	}
	
	static boolean checkReceiverDeclared(String receiverName, boolean isError, String extra){
		boolean declared = true;
		PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
		try {
			// Same pattern as checkActivityDeclared, applied to broadcast receivers.
			pm.getReceiverInfo(new ComponentName(UnityPlayer.currentActivity, receiverName), PackageManager.GET_META_DATA);
		} catch (NameNotFoundException e) {
			declared = false;
			String msg = LOG_TAG + " " + (isError? "Error":"Warning") + ": Receiver \"" + receiverName + "\" is not declared in AndroidManifest.xml";
			if(extra != null){
				msg = msg + ", " + extra + ".";
			}else{
				msg = msg + ".";
			}
			msg = msg + " Did you forget to run \"Patch AndroidManifest\" from EvviVan Unity menu?";
			Log.i(LOG_TAG,msg);
			if(isError){
				showToast(msg,Toast.LENGTH_LONG);
			}
		}
		return declared;
	}
}

package com.evvivan.u3d.plugins.inmobi;

import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

/**
 * Shows a toast on the Unity activity; posted to the UI thread by ManifestUtils.showToast.
 */
class ToastTask implements Runnable {
	private final String msg;
	private final int duration;

	ToastTask(String msg, int duration) {
		this.msg = msg;
		this.duration = duration;
	}

	@Override
	public void run() {
		// Needs currentActivity set and a thread with a Looper, hence the post to the UI thread.
		Toast.makeText(UnityPlayer.currentActivity, msg, duration).show();
	}
}

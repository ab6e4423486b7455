/*
 * Builds a game activity with INTERNET granted, then runs each call from the calls property
 * against the AdAgent singleton. After every call it idles the main looper, so posted work lands
 * before the next call. If a banner exists, it finally prints the banner's size, screen position
 * and whether it is shown.
 */
package com.evvivan.u3d.plugins.inmobi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays Unity's part: builds the game's activity, then calls AdAgent's public methods by name, as
 * given in -Dcalls="name arg ...; ...", converting each argument to the parameter's type. "wait N"
 * lets N seconds of game time pass. Not run by the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
		AdAgent agent = AdAgent.getInstance();
		// Without the property, the default "" splits into one empty call, which the check below
		// skips, as it skips a trailing semicolon.
		for (String call : System.getProperty("calls", "").split(";")) {
			String[] words = call.trim().split("\\s+");
			if (words[0].isEmpty()) {
				continue;
			}
			System.out.println("> " + call.trim());
			if (words[0].equals("wait")) {
				// "wait" with no number fails at words[1] with ArrayIndexOutOfBoundsException.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(words[1])));
			} else {
				invoke(agent, words);
			}
			// Runs the tasks the call posted, such as banner placement, before the next call
			// starts.
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (agent.banner != null) {
			int[] place = new int[2];
			agent.banner.getLocationOnScreen(place);
			System.out.println("banner " + agent.banner.getWidth() + "x" + agent.banner.getHeight() + " at "
					+ place[0] + "," + place[1] + (agent.banner.isShown() ? ", shown" : ", not shown"));
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void invoke(AdAgent agent, String[] words) throws Exception {
		// The first public method with a matching name and argument count wins; getMethods returns
		// them in no fixed order, so same-count overloads may resolve to either.
		for (Method method : AdAgent.class.getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (method.getName().equals(words[0]) && types.length == words.length - 1) {
				// Parameters of any type other than those below stay null.
				Object[] args = new Object[types.length];
				for (int i = 0; i < types.length; i++) {
					String word = words[i + 1];
					if (types[i] == int.class) {
						args[i] = Integer.parseInt(word);
					} else if (types[i] == boolean.class) {
						// Any word other than "true", in any letter case, becomes false.
						args[i] = Boolean.parseBoolean(word);
					} else if (types[i].isEnum()) {
						args[i] = Enum.valueOf((Class) types[i], word);
					} else if (types[i] == String.class) {
						args[i] = word;
					}
				}
				method.invoke(agent, args);
				return;
			}
		}
		// Reached only when no public method matched both the name and the argument count.
		throw new IllegalArgumentException("AdAgent has no public " + words[0] + " with " + (words.length - 1) + " arguments");
	}
}

/*
 * Walks the app from the launcher to its main activity the way a device would, and prints each
 * screen as it is created. Each pass builds the activity the previous screen asked for. It then
 * reads the main activity's name from Drateno4GameBasic and advances the main looper in 100 ms
 * steps, up to 60 steps (6 s), until a new start request appears. The walk ends when the activity
 * just launched is the named main one. A screen that asks for nothing ends the loop and fails the
 * test.
 */
package com.drateno.sdk.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start example, run with `mvn -q test -Dtest=StartApp`. It plays the host's part only: the
 * Application comes from the manifest, the launcher is launched, each window gets focus, time
 * passes, and each activity the app asks for is started, until the main activity has resumed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		System.out.println("== Application: " + RuntimeEnvironment.getApplication().getClass().getName());
		// The Application logged while it was being created, before the stream was set, so those
		// lines are replayed here first.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			System.out.println(item.tag + ": " + item.msg);
		}
		// From here on, Robolectric prints every new log line as it is written.
		ShadowLog.stream = System.out;
		Intent next = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		String main = null;
		while (next != null) {
			Activity activity = launch(next);
			// On the first pass main is still null, so the launcher can never end the walk by
			// itself.
			if (activity.getClass().getName().equals(main)) {
				return;
			}
			// The name is read again on every pass, and the check above uses the value from the
			// pass that requested the current activity.
			main = Drateno4GameBasic.getInstance().getMainActivityName();
			next = null;
			// Lets time pass, as a device would, until the screen asks for the next one.
			for (int i = 0; i < 60 && next == null; i++) {
				next = shadowOf(activity).getNextStartedActivity();
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			}
		}
		throw new AssertionError("the main activity was not reached");
	}

	/**
	 * Creates the activity an intent names; one that finishes in onCreate is not resumed, as on a
	 * device.
	 */
	static Activity launch(Intent intent) throws ClassNotFoundException {
		// asSubclass throws ClassCastException if the intent names a class that is not an
		// Activity, and Class.forName throws if the name is unknown.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create();
		// An activity that called finish() during onCreate is only created, never started or
		// resumed, which matches what the system does.
		if (!controller.get().isFinishing()) {
			controller.start().postCreate(null).resume().visible().windowFocusChanged(true);
			System.out.println("== Screen resumed: " + cls.getName());
		} else {
			System.out.println("== Screen created and finished: " + cls.getName());
		}
		return controller.get();
	}
}

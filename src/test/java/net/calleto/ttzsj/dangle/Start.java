/*
 * Prints instead of asserting: a manual walk through startup showing which activity is on screen,
 * the registration ID and whether the splash is finishing. The one-second idle lets the splash
 * finish its posted startup work before its started intent is read.
 */
package net.calleto.ttzsj.dangle;

import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app as its launcher does: the splash, then the activity that the splash starts. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		mainActivity splash = Robolectric.setupActivity(mainActivity.class);
		System.out.println("On screen: " + splash.getClass().getSimpleName());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		System.out.println("Registration ID: " + mainActivity.getJPushRegisterationID());
		// Robolectric does not launch started activities, so the game is built from the splash's
		// recorded intent.
		Object game = Robolectric.buildActivity(pinball.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		System.out.println("On screen: " + game.getClass().getSimpleName() + "; splash finishing: " + splash.isFinishing());
	}
}
